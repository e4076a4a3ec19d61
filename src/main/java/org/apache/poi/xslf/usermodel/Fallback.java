/*
 * Keeps a fallback element's content as parsed. Each attribute becomes a RoundtripPart, added in
 * arrival order, and each child is stored in a list that is returned as-is when the element is
 * written. getTransition scans those children for the first Transition and returns null when there
 * is none.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.usermodel.transition.Transition;
import org.xmlpull.v1.XmlPullParser;

import unnamed.RoundtripPart;

public class Fallback extends XSLFFullRoundtripContainer {
    private List elements = new ArrayList();
    private List attributes = new ArrayList();

    public Fallback(XmlPullParser xppInit) 
    {
        super(xppInit);
    }
    
    @Override
    public final Hashtable getAttributes() {
        Hashtable result = new Hashtable();
        for(Object objAttribute: attributes) {
            RoundtripPart attribute = (RoundtripPart) objAttribute;
            // The key joins the part's relationId and partName, and the value is its contentType.
            // Two parts with the same joined key keep only the later entry.
            String key = attribute.relationId + attribute.partName;
            result.put(key, attribute.contentType);
        }
        return result;
    }
    
    @Override
    public final List getChildren() {
        // The live list is returned, so a caller's changes alter this element's children.
        return elements;
    }

    public final Transition getTransition(){
        // Children are checked in parse order, so the first Transition found wins.
        for (Object objChild: elements){
            final XPOIStubObject child = (XPOIStubObject) objChild;
            if (child instanceof Transition){
                return (Transition) child;
            }
        }
        return null;
    }

    @Override
    protected final void applyAttribute(String localName, String value, String namespace) 
    {
        // Every attribute is kept, whatever its name or namespace, so unknown attributes survive a
        // round trip.
        final RoundtripPart attribute = new RoundtripPart(this, localName, value, namespace);
        attributes.add(attribute);
    }
    
    @Override
    protected final void onChildAdded(XPOIStubObject childObj) 
    {
        elements.add(childObj);
    }

    @Override
    protected final void onCloned() {
        elements = new ArrayList();
    }
}
