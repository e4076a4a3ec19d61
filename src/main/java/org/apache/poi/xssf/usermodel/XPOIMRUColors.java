/*
 * Keeps a most-recently-used colour list in one static list shared by every instance. setColor
 * appends to it, getPalette reads by position, and indexOfColor searches by RGB string. No code
 * here removes entries, so a colour keeps its position once it is added.
 */
package org.apache.poi.xssf.usermodel;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;

import unnamed.ColorEntry2;
import unnamed.ColorSetter;
import unnamed.PaletteLookup;

public class XPOIMRUColors extends XPOIStubObject implements PaletteLookup, ColorSetter {
    private static ArrayList mruColors = new ArrayList();
    
    public XPOIMRUColors() {}

    public XPOIMRUColors(byte b) {}

    /**
     * Linear search that returns the first position whose RGB string equals rgb exactly, case
     * included, or -1.
     */
    public static int indexOfColor(String rgb) {
        if (mruColors != null) {
            int index = 0;
            Iterator i = mruColors.iterator();
            while (i.hasNext()) {
                XPOIColor color = (XPOIColor) i.next();
                if (color.getRgb().equals(rgb)) return index;
                index++;
            }
        }
        
        return -1;
    }

    @Override
    public final ColorEntry2 getPalette(short index) {
        // Unlike the indexed palette, an unknown index throws here instead of yielding a default
        // colour.
        if (index < 0 || index >= mruColors.size()) {
            throw new IllegalArgumentException("mru colors: illegal index " + index + "!");
        }
        return (ColorEntry2) mruColors.get(index);
    }

    @Override
    public final void setColor(XPOIColor c) {
        mruColors.add(c);
    }
}
