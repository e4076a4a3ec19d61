/*
 * Collects AttributeName children in the order onChildAdded receives them and reports that same
 * list as its children; it has no attributes.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * A collection of animation attributes.
 */
public class AttributeNameList extends AnimationNode {
    /**
     * The list of animation attributes.
     */
    private ArrayList attrNameList = new ArrayList();

    /**
     * Creates a new instance with the "attrNameLst" tag name.
     */
    public AttributeNameList() {
        super(PresentationElements.attrNameLst);
    }

    /**
     * Creates a new instance.
     * @param parser The XML parser.
     */
    public AttributeNameList(final XmlPullParser parser) {
        super(parser);
    }

    /**
     * Returns the live list, so changes made by a caller are seen by getChildren.
     */
    public final ArrayList getAttrNameList() {
        return attrNameList;
    }

    @Override
    public final Hashtable getAttributes() {
        return null;
    }

    @Override
    public final List getChildren() {
        // Copies the list so a caller changing the returned list leaves attrNameList untouched.
        final ArrayList ch = new ArrayList();
        ch.addAll(attrNameList);
        return ch;
    }

    @Override
    protected final void applyAttribute(final String name, final String value, final String uri) {
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
        if (child instanceof AttributeName) {
            attrNameList.add((AttributeName) child);
        }
    }

    @Override
    protected final void onCloned() {
        super.onCloned();

        // Gives the clone a new empty list instead of sharing the source's, so it holds only
        // AttributeName children added to it afterwards.
        attrNameList = new ArrayList();
    }
}
