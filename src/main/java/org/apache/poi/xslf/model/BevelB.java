package org.apache.poi.xslf.model;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * Concrete BevelAbstract tagged DrawingMlNames.bevelBName when it is built without a parser.
 */
public class BevelB extends BevelAbstract {
    
    public BevelB() {
        super(DrawingMlNames.bevelBName);
    }

    public BevelB(final XmlPullParser xmlp) {
        super(xmlp);
    }
}
