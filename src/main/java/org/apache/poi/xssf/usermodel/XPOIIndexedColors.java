/*
 * Holds a process-wide ARGB colour palette in static state. A static initializer fills one shared
 * map with entries keyed 0 to 65, and every instance, as well as getArgb, getPalette, addColor and
 * clearColors, reads or changes that same map. getInstance creates the single instance lazily, and
 * its constructor rebuilds the default table, so colours added before the first getInstance call
 * are discarded. getArgb turns an entry's eight-digit hex string into a packed int. getPalette
 * resolves a short index to a colour object and returns a fresh default colour instead of failing
 * for unknown indices. The custom-colours flag is the only per-instance state.
 */
package org.apache.poi.xssf.usermodel;

import java.util.HashMap;

import org.apache.poi.commonxml.model.XPOIStubObject;

import unnamed.ColorEntry2;
import unnamed.PaletteLookup;

public class XPOIIndexedColors extends XPOIStubObject implements PaletteLookup {

    /**
     * Keyed by boxed Integer. The bounds check in getArgb uses size(), so it only matches the
     * stored entries while the keys run contiguously from 0.
     */
    private static HashMap indexedColors = null;
    /**
     * Next key that addColor writes to. initColors never advances it, so after the defaults are
     * loaded addColor starts at key 0 and replaces the built-in entries in order; only after
     * clearColors does it fill an empty map.
     */
    private static int nextColorIndex = 0;
    /**
     * These shared objects are stored at keys 64 and 65, and getPalette also returns them directly
     * for those indices, even after clearColors.
     */
    private static XPOIColor systemForegroundColor = null;
    private static XPOIColor systemBackgroundColor = null;
    private static XPOIIndexedColors instance = null;
    /**
     * Set only by markCustomColorsFound and never reset; because getInstance hands out one
     * instance, the flag stays set for the rest of the process.
     */
    private boolean customIndexedColorsFound = false;

    static {
        indexedColors = new HashMap();
        systemForegroundColor = new XPOIColor("FF000000");
        systemBackgroundColor = new XPOIColor("FFFFFFFF");
        // Runs once at class load, so the map is populated even if getInstance is never called.
        initColors();
    }

    private XPOIIndexedColors() {
        // Clearing first drops any colours added through addColor before the instance existed,
        // leaving exactly the defaults.
        indexedColors.clear();
        nextColorIndex = 0;
        initColors();
    }

    /**
     * Packs the entry's AARRGGBB hex string into an int. Example: for "FF800000", a is 0xFF
     * shifted to 0xFF000000 and r is 0x80 shifted to 0x00800000, with g and b zero, so the result
     * is 0xFF800000 = -8388608, negative because the alpha byte sets the sign bit. Indices outside
     * 0..size-1 throw IllegalArgumentException, and an rgb string shorter than eight characters
     * fails in substring.
     */
    public static int getArgb(int n) {
        if (n < 0 || n >= indexedColors.size()) {
            throw new IllegalArgumentException("Trying to get indexed color from illegal index!");
        }
        // The int argument autoboxes to an Integer, which equals the map's Integer keys.
        String rgb = ((XPOIColor) indexedColors.get(n)).getRgb();
        String aHex = rgb.substring(0, 2);
        String rHex = rgb.substring(2, 4);
        String gHex = rgb.substring(4, 6);
        String bHex = rgb.substring(6, 8);
        int a = Integer.parseInt(aHex, 16);
        int r = Integer.parseInt(rHex, 16);
        int g = Integer.parseInt(gHex, 16);
        int b = Integer.parseInt(bHex, 16);
        a = a << 24;
        r = r << 16;
        g = g << 8;
        int argb = a | r | g | b;
        return argb;
    }

    /**
     * Returns the live shared map, so changes made through it affect every caller, and
     * nextColorIndex is not kept in step with them.
     */
    public static HashMap getColorMap() {
        return indexedColors;
    }

    /**
     * Lazy and unsynchronized, and the first call resets the shared palette to its defaults.
     */
    public static XPOIIndexedColors getInstance() {
        if (instance == null) {
            instance = new XPOIIndexedColors();
        }

        return instance;
    }

    public static void addColor(XPOIColor color) {
        indexedColors.put(new Integer(nextColorIndex), color);
        nextColorIndex++;
    }

    /**
     * After this the next addColor goes to key 0, and getArgb rejects every index until colours
     * are added, while getPalette still serves 64 and 65.
     */
    public static void clearColors() {
        indexedColors.clear();
        nextColorIndex = 0;
    }

    /**
     * Uses put for keys 0 to 65, so existing entries are overwritten; several hex values repeat at
     * different keys, for example 0 and 8.
     */
    private static void initColors() {
        indexedColors.put(new Integer(0), new XPOIColor("FF000000"));
        indexedColors.put(new Integer(1), new XPOIColor("FFFFFFFF"));
        indexedColors.put(new Integer(2), new XPOIColor("FFFF0000"));
        indexedColors.put(new Integer(3), new XPOIColor("FF00FF00"));
        indexedColors.put(new Integer(4), new XPOIColor("FF0000FF"));
        indexedColors.put(new Integer(5), new XPOIColor("FFFFFF00"));
        indexedColors.put(new Integer(6), new XPOIColor("FFFF00FF"));
        indexedColors.put(new Integer(7), new XPOIColor("FF00FFFF"));
        indexedColors.put(new Integer(8), new XPOIColor("FF000000"));
        indexedColors.put(new Integer(9), new XPOIColor("FFFFFFFF"));
        indexedColors.put(new Integer(10), new XPOIColor("FFFF0000"));
        indexedColors.put(new Integer(11), new XPOIColor("FF00FF00"));
        indexedColors.put(new Integer(12), new XPOIColor("FF0000FF"));
        indexedColors.put(new Integer(13), new XPOIColor("FFFFFF00"));
        indexedColors.put(new Integer(14), new XPOIColor("FFFF00FF"));
        indexedColors.put(new Integer(15), new XPOIColor("FF00FFFF"));
        indexedColors.put(new Integer(16), new XPOIColor("FF800000"));
        indexedColors.put(new Integer(17), new XPOIColor("FF008000"));
        indexedColors.put(new Integer(18), new XPOIColor("FF000080"));
        indexedColors.put(new Integer(19), new XPOIColor("FF808000"));
        indexedColors.put(new Integer(20), new XPOIColor("FF800080"));
        indexedColors.put(new Integer(21), new XPOIColor("FF008080"));
        indexedColors.put(new Integer(22), new XPOIColor("FFC0C0C0"));
        indexedColors.put(new Integer(23), new XPOIColor("FF808080"));
        indexedColors.put(new Integer(24), new XPOIColor("FF9999FF"));
        indexedColors.put(new Integer(25), new XPOIColor("FF993366"));
        indexedColors.put(new Integer(26), new XPOIColor("FFFFFFCC"));
        indexedColors.put(new Integer(27), new XPOIColor("FFCCFFFF"));
        indexedColors.put(new Integer(28), new XPOIColor("FF660066"));
        indexedColors.put(new Integer(29), new XPOIColor("FFFF8080"));
        indexedColors.put(new Integer(30), new XPOIColor("FF0066CC"));
        indexedColors.put(new Integer(31), new XPOIColor("FFCCCCFF"));
        indexedColors.put(new Integer(32), new XPOIColor("FF000080"));
        indexedColors.put(new Integer(33), new XPOIColor("FFFF00FF"));
        indexedColors.put(new Integer(34), new XPOIColor("FFFFFF00"));
        indexedColors.put(new Integer(35), new XPOIColor("FF00FFFF"));
        indexedColors.put(new Integer(36), new XPOIColor("FF800000"));
        indexedColors.put(new Integer(37), new XPOIColor("FF800080"));
        indexedColors.put(new Integer(38), new XPOIColor("FF008080"));
        indexedColors.put(new Integer(39), new XPOIColor("FF0000FF"));
        indexedColors.put(new Integer(40), new XPOIColor("FF00CCFF"));
        indexedColors.put(new Integer(41), new XPOIColor("FFCCFFFF"));
        indexedColors.put(new Integer(42), new XPOIColor("FFCCFFCC"));
        indexedColors.put(new Integer(43), new XPOIColor("FFFFFF99"));
        indexedColors.put(new Integer(44), new XPOIColor("FF99CCFF"));
        indexedColors.put(new Integer(45), new XPOIColor("FFFF99CC"));
        indexedColors.put(new Integer(46), new XPOIColor("FFCC99FF"));
        indexedColors.put(new Integer(47), new XPOIColor("FFFFCC99"));
        indexedColors.put(new Integer(48), new XPOIColor("FF3366FF"));
        indexedColors.put(new Integer(49), new XPOIColor("FF33CCCC"));
        indexedColors.put(new Integer(50), new XPOIColor("FF99CC00"));
        indexedColors.put(new Integer(51), new XPOIColor("FFFFCC00"));
        indexedColors.put(new Integer(52), new XPOIColor("FFFF9900"));
        indexedColors.put(new Integer(53), new XPOIColor("FFFF6600"));
        indexedColors.put(new Integer(54), new XPOIColor("FF666699"));
        indexedColors.put(new Integer(55), new XPOIColor("FF969696"));
        indexedColors.put(new Integer(56), new XPOIColor("FF003366"));
        indexedColors.put(new Integer(57), new XPOIColor("FF339966"));
        indexedColors.put(new Integer(58), new XPOIColor("FF003300"));
        indexedColors.put(new Integer(59), new XPOIColor("FF333300"));
        indexedColors.put(new Integer(60), new XPOIColor("FF993300"));
        indexedColors.put(new Integer(61), new XPOIColor("FF993366"));
        indexedColors.put(new Integer(62), new XPOIColor("FF333399"));
        indexedColors.put(new Integer(63), new XPOIColor("FF333333"));
        indexedColors.put(new Integer(64), systemForegroundColor);
        indexedColors.put(new Integer(65), systemBackgroundColor);
    }

    @Override
    public final ColorEntry2 getPalette(short index) {
        ColorEntry2 ret = null;
        // Tested before the range check, so 64 and 65 resolve to the system colours even when the
        // map has been cleared or is smaller.
        if (index == 65) {
            ret = systemBackgroundColor;
        } else if (index == 64) {
            ret = systemForegroundColor;
        } else if (index < 0 || index >= indexedColors.size()) {
            ret = new XPOIColor();
        } else {
            // Boxing the short gives an Integer equal to the stored key; a gap in the key range
            // still falls back to a new default colour.
            if (indexedColors.containsKey(new Integer(index))) {
                ret = (ColorEntry2) indexedColors.get(new Integer(index));
            } else {
                ret = new XPOIColor();
            }
        }

        return ret;
    }

    public final boolean hasCustomColors() {
        return customIndexedColorsFound;
    }

    public final void markCustomColorsFound() {
        customIndexedColorsFound = true;
    }
}
