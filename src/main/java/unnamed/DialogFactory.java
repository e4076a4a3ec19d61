package unnamed;

/**
 * Static helpers that the editors, viewers and file manager call under one name: dialogs and messages,
 * number and value formatting, and the path and record helpers of the other parts, each part's in its own section.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    // ---- common ----


    // ---- files ----


    // ---- model-core ----


    // ---- shapes ----


    // ---- word-model ----


    // ---- word-ui ----


    // ---- sheet-model ----


    // ---- sheet-ui ----


    // ---- slides-model ----


    // ---- slides-ui ----


    // ---- pdf ----

    /** A number for a content stream: at most decimals decimals, no trailing zeros, no exponent. */
    public static String formatNumber(float value, int decimals) {
        java.math.BigDecimal d = new java.math.BigDecimal(Float.toString(value)).setScale(decimals, java.math.RoundingMode.HALF_UP);
        String s = d.stripTrailingZeros().toPlainString();
        return s.equals("-0") ? "0" : s;
    }

    /** value / divisor as a content stream number with at most decimals decimals. */
    public static String formatScaledValue(int value, int decimals, int divisor) {
        java.math.BigDecimal d = new java.math.BigDecimal(value).divide(new java.math.BigDecimal(divisor), decimals, java.math.RoundingMode.HALF_UP);
        String s = d.stripTrailingZeros().toPlainString();
        return s.equals("-0") ? "0" : s;
    }

}
