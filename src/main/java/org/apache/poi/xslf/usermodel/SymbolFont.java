package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * Specifies that a symbol font will be used for the current run. This has the effect
 * that the character values in this rPr element will be pulled from the installed
 * symbol font specified rather than the currently used latin char font.
 */
public class SymbolFont extends FontProperties {
    /**
     * Creates an empty sym element for new runs.
     */
    public SymbolFont() {
        super(DrawingMlNames.symName);
    }

    public SymbolFont(XmlPullParser p) {
        super(p);
    }
}
