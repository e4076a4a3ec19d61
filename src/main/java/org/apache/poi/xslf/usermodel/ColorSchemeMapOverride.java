/*
 * Models a color-map override element that either defers to the master's mapping or carries its
 * own color scheme map. Parsed children set one of two states: a child with the master-mapping
 * name sets a flag, and a ColorSchemeMap child is kept. When the element is written, the flag
 * takes precedence, so at most one child is emitted. getColorMap returns null while the flag is
 * set.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;
import unnamed.PresentationElements;
import unnamed.QualifiedName;

public class ColorSchemeMapOverride extends XSLFFullRoundtripContainer {
    private ColorSchemeMap colorMap;
    /**
     * Boolean rather than boolean: null means no master-mapping child was seen, and the code only
     * ever sets it to true.
     */
    private Boolean masterClrMapping;

    public ColorSchemeMapOverride() {
        super(PresentationElements.clrMapOvr);
    }

    public ColorSchemeMapOverride(XmlPullParser xppInit) {
        super(xppInit);
    }

    @Override
    public final Hashtable getAttributes() {
        return null;
    }

    @Override
    public final List getChildren() {
        ArrayList<XPOIStubObject> children = new ArrayList<XPOIStubObject>();

        // The flag is checked first, so if both states were set only the master-mapping marker
        // would be written; with neither set, the list is empty.
        if (masterClrMapping != null) {
            children.add(new XPOIStubObject(DrawingMlNames.masterClrMappingName));
        } else if (colorMap != null) {
            children.add(colorMap);
        }

        return children;
    }

    @Override
    public final void parseBody() {
        super.parseBody();
    }

    @Override
    protected final void applyAttribute(String localName, String value, String namespace) {

    }

    @Override
    protected final void onChildAdded(XPOIStubObject childObj) {
        QualifiedName childName = childObj.getQualifiedName();

        if (childName.equals(DrawingMlNames.masterClrMappingName)) {
            masterClrMapping = true;
        } else {
            if (childObj instanceof ColorSchemeMap) {
                colorMap = (ColorSchemeMap) childObj;
            }
        }
    }

    public final HashMap<String, String> getColorMap() {
        HashMap result;
        if (masterClrMapping != null) {
            result = null;
        } else result = colorMap.getColorMap();

        return result;
    }
}
