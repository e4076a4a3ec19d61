package org.apache.poi.xssf.usermodel;

import java.util.ArrayList;

import org.apache.poi.commonxml.model.XPOIStubObject;

public class XPOIBordersContainer extends XPOIStubObject {
	/**
	 * The instance and the list are static, so every caller shares them.
	 */
	private static XPOIBordersContainer a;
    private static ArrayList a_5;

    static {
        a_5 = new ArrayList();
    }

    private XPOIBordersContainer() {
    }

    public static int a() {
        return a_5.size();
    }

    public static XPOIBordersContainer a_4() {
        if (a == null) a = new XPOIBordersContainer();
        return a;
    }

    /**
     * Empty or out-of-range lookups get a fresh default object instead of an exception. That
     * object is not stored.
     */
    public static XPOICellBorders a(int i) {
        if (a_5.size() == 0) return new XPOICellBorders();
        if (i < 0 || i >= a_5.size()) return new XPOICellBorders();
        return (XPOICellBorders) a_5.get(i);
    }

    public static void a(XPOICellBorders xpoicellborders) {
        a_5.add(xpoicellborders);
    }

    /**
     * Earlier indexes stop resolving after this.
     */
    public static void b() {
        a_5.clear();
    }
}
