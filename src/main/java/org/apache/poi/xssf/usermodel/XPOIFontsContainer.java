/*
 * Keeps one font table in static state shared by every caller in the process, with static methods
 * to add, find, fetch and clear fonts. add appends without checking for duplicates, and indexOf
 * returns the first equal font or -1. When the table is empty or the index is out of range,
 * getFont returns a new default XPOIFont that is not stored. The lazily created instance carries
 * no state of its own.
 */
package org.apache.poi.xssf.usermodel;

import java.util.ArrayList;

import org.apache.poi.commonxml.model.XPOIStubObject;

public class XPOIFontsContainer extends XPOIStubObject {
    private static XPOIFontsContainer instance;
    private static ArrayList fonts = new ArrayList();

    private XPOIFontsContainer() {
    }

    public static int count() {
        return fonts.size();
    }

    public static int indexOf(XPOIFont font) {
        for (int i = 0; i < fonts.size(); ++i) {
            if (!((XPOIFont)fonts.get(i)).equals(font)) continue;
            return i;
        }
        return -1;
    }

    public static XPOIFont getFont(int i) {
        if (fonts.size() == 0) {
            return new XPOIFont();
        }
        if (i >= 0 && i < fonts.size()) {
            return (XPOIFont)fonts.get(i);
        }
        return new XPOIFont();
    }

    public static void add(XPOIFont font) {
        fonts.add(font);
    }

    public static void clear() {
        fonts.clear();
    }

    public static XPOIFontsContainer getInstance() {
        if (instance == null) {
            instance = new XPOIFontsContainer();
        }
        return instance;
    }
}
