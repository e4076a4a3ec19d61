/*
 * Supplies the effectDag element name or a parser to EffectsContainer and inherits all other
 * behavior unchanged.
 */
package org.apache.poi.xslf.model.effect;

import org.apache.poi.xslf.usermodel.EffectsContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class EffectDag extends EffectsContainer {

	public EffectDag() {
		super(DrawingMlNames.effectDagName);
	}

	public EffectDag(final XmlPullParser pParser) {
		super(pParser);
	}
}
