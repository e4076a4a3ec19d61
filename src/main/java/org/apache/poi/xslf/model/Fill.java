package org.apache.poi.xslf.model;

import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;
import unnamed.ColorContext;

/**
 * Abstract base for fills. Subclasses must produce a recolored fill through applyColor, and may
 * add their colors to a set, which by default adds nothing.
 */
public abstract class Fill extends XSLFFullRoundtripContainer {

    public Fill(QualifiedName qname) {
        super(qname);
    }

    public Fill(final XmlPullParser xmlp) {
        super(xmlp);
    }

    public void collectColors(Set out) {
        // override it if needed
    }

    public abstract Fill applyColor(Color color, ColorContext theme);
}
