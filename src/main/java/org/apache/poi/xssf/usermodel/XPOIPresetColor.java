package org.apache.poi.xssf.usermodel;

import org.xmlpull.v1.XmlPullParser;

public class XPOIPresetColor extends XPOIColorSchemeColor {
    
    private String name;
    private XPOIColor color = null;
    
    /**
     * The preset name is resolved to a colour once, at construction.
     */
    public XPOIPresetColor(XmlPullParser p) {
        super(p);

        String val = getAttribute("val");
        if (val != null) {
            name = val;
            color = XPOIPresetColorsContainer.getInstance().getColor(name);
        }
    }
    
    @Override
    public final XPOIColor toColor() {
        XPOIColor r = null;
        if (color != null) {
            // Modifiers are applied to a new copy of the colour, so the stored preset, shared by
            // every use of its name, stays unchanged.
            r = new XPOIColor(color.getRgb());
            applyModifiers(r);
        } else {
            // An unknown or missing name gives a new default colour.
            r = new XPOIColor();
        }
        
        return r;
    }
}
