/*
 * Reads a style's list reference straight from the parser through parseStart without any document,
 * because the paragraphs that take the list from the style bind it later.
 */
package org.apache.poi.xwpf.model;

import org.apache.poi.xwpf.usermodel.XListProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * The list reference of a style (w:numPr in a style's w:pPr): read without a document, which the
 * paragraphs that take the list from the style bind to their copy.
 */
public class XListPropertiesStyle extends XListProperties {

    public XListPropertiesStyle(XmlPullParser parser) {
        parseStart(parser);
    }
}
