package org.apache.poi.xslf.model;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * Concrete BevelAbstract tagged DrawingMlNames.bevelTName when it is built without a parser.
 */
public class BevelT extends BevelAbstract {
    
    public BevelT() {
        super(DrawingMlNames.bevelTName);
    }

    public BevelT(final XmlPullParser xmlp) {
        super(xmlp);
    }
}
