/*
 * Fixed lookup between auto-number type indices and scheme name strings, with a reverse search by
 * name.
 */
package com.qo.android.quickpoint;

import java.util.HashMap;

/** Maps auto-number type indices to their scheme names. */
public final class QPUtilsClosure extends HashMap<Integer, String> {
    /**
     * Keys run from 0 to 40 with no gaps, 41 entries in all, and every name is distinct, so each
     * name maps back to exactly one index.
     */
    public QPUtilsClosure() {
        put(0, "alphaLcPeriod");
        put(1, "alphaUcPeriod");
        put(2, "arabicParenR");
        put(3, "arabicPeriod");
        put(4, "romanLcParenBoth");
        put(5, "romanLcParenR");
        put(6, "romanLcPeriod");
        put(7, "romanUcPeriod");
        put(8, "alphaLcParenBoth");
        put(9, "alphaLcParenR");
        put(10, "alphaUcParenBoth");
        put(11, "alphaUcParenR");
        put(12, "arabicParenBoth");
        put(13, "arabicPlain");
        put(14, "romanUcParenBoth");
        put(15, "romanUcParenR");
        put(16, "ea1ChsPlain");
        put(17, "ea1ChsPeriod");
        put(18, "circleNumDbPlain");
        put(19, "circleNumWdWhitePlain");
        put(20, "circleNumWdBlackPlain");
        put(21, "ea1ChtPlain");
        put(22, "ea1ChtPeriod");
        put(23, "arabic1Minus");
        put(24, "arabic2Minus");
        put(25, "hebrew2Minus");
        put(26, "ea1JpnKorPlain");
        put(27, "ea1JpnKorPeriod");
        put(28, "arabicDbPlain");
        put(29, "arabicDbPeriod");
        put(30, "thaiAlphaPeriod");
        put(31, "thaiAlphaParenR");
        put(32, "thaiAlphaParenBoth");
        put(33, "thaiNumPeriod");
        put(34, "thaiNumParenR");
        put(35, "thaiNumParenBoth");
        put(36, "hindiAlphaPeriod");
        put(37, "hindiNumPeriod");
        put(38, "ea1JpnChsDbPeriod");
        put(39, "hindiNumParenR");
        put(40, "hindiAlpha1Period");
    }

    /**
     * The index of a scheme name; null when the name is not one of them.
     */
    public Integer getKey(Object name) {
        // Linear scan over the current entries, so names added later through the HashMap methods
        // are found too. For example, "arabicPeriod" returns 3, while an unknown name or null
        // scans every entry and returns null.
        for (java.util.Map.Entry<Integer, String> entry : entrySet()) {
            if (entry.getValue().equals(name)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
