/*
 * A FontProperties element created under the latin element name or read from a parser.
 */
package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Latin extends FontProperties {
    public Latin() {
        super( DrawingMlNames.latinName );
    }

    public Latin( XmlPullParser parser ) {
        super( parser );
    }
}
