package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * This element specifies the rectangular area of the picture which is to be displayed. This source
 * rectangle is defined such that the size is that of the entire input picture and then a smaller
 * rectangular subset of that picture is selected for display.
 */
public class SourceRectangle extends RectangleRegion {
    /**
     * Creates an empty srcRect element for new pictures.
     */
    public SourceRectangle() {
        super(DrawingMlNames.srcRectName);
    }

    public SourceRectangle(XmlPullParser par) {
        super(par);
    }
}
