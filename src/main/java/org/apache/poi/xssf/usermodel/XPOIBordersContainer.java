/*
 * Keeps one process-wide list of cell border sets in static fields, so every caller shares the
 * same list whichever instance it holds. Lookups by index fall back to an empty border set instead
 * of failing.
 */
package org.apache.poi.xssf.usermodel;

import java.util.ArrayList;

import org.apache.poi.commonxml.model.XPOIStubObject;

public class XPOIBordersContainer extends XPOIStubObject {
	private static XPOIBordersContainer instance;
    private static ArrayList bordersList;

    static {
        bordersList = new ArrayList();
    }

    private XPOIBordersContainer() {
    }

    public static int getBordersCount() {
        return bordersList.size();
    }

    public static XPOIBordersContainer getInstance() {
        if (instance == null) instance = new XPOIBordersContainer();
        return instance;
    }

    public static XPOICellBorders getBorders(int index) {
        // An empty list, or an index outside 0..size-1 (for example index 3 with 3 entries),
        // yields a fresh XPOICellBorders with no sides set. That fallback is not stored in the
        // list.
        if (bordersList.size() == 0) return new XPOICellBorders();
        if (index < 0 || index >= bordersList.size()) return new XPOICellBorders();
        return (XPOICellBorders) bordersList.get(index);
    }

    public static void addBorders(XPOICellBorders borders) {
        bordersList.add(borders);
    }

    public static void clearBorders() {
        bordersList.clear();
    }
}
