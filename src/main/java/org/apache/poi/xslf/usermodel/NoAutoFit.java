/*
 * An element with no content of its own. getAttributes and getChildren return null, and any parsed
 * attributes or children are ignored, so only the element itself remains.
 */
package org.apache.poi.xslf.usermodel;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class NoAutoFit extends XSLFFullRoundtripContainer {
    public NoAutoFit() {
        super( DrawingMlNames.noAutofitName );
    }

    public NoAutoFit( XmlPullParser parser ) {
        super( parser );
    }

    @Override
    public final Hashtable getAttributes() {
        return null;
    }

    @Override
    public final List getChildren() {
        return null;
    }

    @Override
    protected final void applyAttribute( String att, String val, String namespaceURI ) {}

    @Override
    protected final void onChildAdded( XPOIStubObject child ) {}
}
