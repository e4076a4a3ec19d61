/*
 * Supplies the Cont element name or a parser to EffectsContainer and inherits all other behavior
 * unchanged.
 */
package org.apache.poi.xslf.model.effect;

import org.apache.poi.xslf.usermodel.EffectsContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Cont extends EffectsContainer {

	public Cont() {
		super(DrawingMlNames.contName);
	}

	public Cont(final XmlPullParser pParser) {
		super(pParser);
	}
}
