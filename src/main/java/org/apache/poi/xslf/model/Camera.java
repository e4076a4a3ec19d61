/*
 * Camera element with fov, prst and zoom attributes and an optional Rot child. fov and zoom are
 * parsed as integers and written back unchanged. getFov converts the stored fov to a float by
 * dividing it by 60000, so 2700000 gives 45.0.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Camera extends XSLFFullRoundtripContainer {
    private Integer fov;
    private Rot rot;
    private String prst;
    private Integer zoom;
    
    public Camera() {
        super(DrawingMlNames.cameraName);
    }
    
    public Camera(final XmlPullParser xmlp) {
        super(xmlp);
    }
    
    /**
     * Returns null when fov was never set. The division is done in float, so fractions survive:
     * 90000 gives 1.5.
     */
    public final Float getFov() {
        return 
            fov != null ?
            Float.valueOf(fov.intValue() / 60000f) :
            null;
    }
    
    public final String getPreset() {
        return prst;
    }

    @Override
	public final Hashtable getAttributes() {
        Hashtable attribs = new Hashtable();
        if (fov != null) {
            attribs.put("fov", fov.toString());
        }
        if (prst != null) {
            attribs.put("prst", prst);
        }
        if (zoom != null) {
            attribs.put("zoom", zoom.toString());
        }
        return attribs;
    }
    
    /**
     * Only a Rot child is listed. The list is empty when none was parsed.
     */
    @Override
	public final List getChildren() {
        List children = new ArrayList();
        if (rot != null) {
            children.add(rot);
        }
        return children;
    }
    
    public final Rot getRot() {
        return rot;
    }
    
    /**
     * Integer.parseInt throws NumberFormatException for a non-integer fov or zoom. Each name is
     * tested on its own.
     */
    @Override
	protected final void applyAttribute(String name, String value, String namespace) {
        if (name.equals("fov")) {
            fov = Integer.parseInt(value);
        }
        if (name.equals("prst")) {
            prst = value;
        }
        if (name.equals("zoom")) {
            zoom = Integer.parseInt(value);
        }
    }
    
    /**
     * A later Rot replaces an earlier one. Other children are not kept here.
     */
    @Override
	protected final void onChildAdded(XPOIStubObject c) {
        if (c instanceof Rot) {
            rot = (Rot) c;
        }
    }
}
