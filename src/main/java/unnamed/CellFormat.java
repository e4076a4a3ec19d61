/*
 * Classifies a spreadsheet number-format code into a CellFormat: a type from 0 to 8, an index into
 * the ExcelFormats tables, a variant, an accounting flag and currency details. parse tests the
 * code against date, percent, General, padded, currency, exponent and text shapes in that order,
 * and the first test that matches picks the type. The matchers then build each candidate code with
 * ExcelFormats for indices 0 to 30 and compare strings to recover the index and variant.
 * extractCurrency reads a bracketed locale tag and, as a side effect, fills currencyCode and
 * localeCode, which the matchers then pass on to the format builders.
 */
package unnamed;

import android.content.Context;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;

public final class CellFormat {
    public boolean accounting;
    public int variant;
    public int type;
    public int formatIndex;
    public String formatCode;
    /**
     * -1 means no locale id was read; extractCurrency sets it from the hex number after the dash
     * in a tag, e.g. a tag ending in -409 gives 1033.
     */
    private int localeCode = -1;
    public String currencyText;
    public String currencyCode;
    
    /**
     * Currency strings start empty, not null; formatCode and the other fields keep their defaults
     * until parse fills them.
     */
    public CellFormat() {
        this.currencyText = "";
        this.currencyCode = "";
    }
    
    public static CellFormat parse(String formatCode, Context context) {
        CellFormat cf = new CellFormat();
        boolean openCurrencyFormat = true;
        // A null or empty code yields a default CellFormat with type 0, index 0 and formatCode
        // left null.
        if(formatCode == null || formatCode.equals(""))
            return cf;
        cf.formatCode = formatCode;
        // POI dependent
        if(HSSFDateUtil.isADateFormat(60, formatCode)) {
            // A date-like code counts as a time (type 5) only when it has h, H or s together with
            // m and has no d or y; e.g. "h:mm" gives 5, while "d/m/yy" gives 4.
            if((formatCode.contains("h") || formatCode.contains("H") || formatCode.contains("s")) && formatCode.contains("m") && !formatCode.contains("d") && !formatCode.contains("y"))
                cf.setType(5);
            else
                cf.setType(4);
            cf.formatCode = formatCode;
        // POI dependent
        } else if(formatCode.contains("%")) {
            cf.setType(6);
            // Index 2 is the fallback when none of the percent table entries 0 to 30 equals the
            // code exactly.
            cf.formatIndex = 2;
            for(int i = 0; i <= 30; i++)
               if(formatCode.equals(ExcelFormats.percentFormat(i))) {
                  cf.formatIndex = i;
                  break;
               }

        } else if(formatCode.equalsIgnoreCase("General"))
            cf.setType(0);
        else if(formatCode.contains("* ")) {
            // An asterisk followed by a space (a padding fill) marks the accounting layout, type
            // 3, with its separator flag set.
            cf.setType(3);
            cf.formatIndex = 2;
            cf.accounting = true;
            cf.variant = 0;
            DecimalFormatSymbols symbols;
            if(context == null)
                symbols = new DecimalFormatSymbols(Locale.getDefault());
            else
                symbols = new DecimalFormatSymbols(context.getResources().getConfiguration().locale);
            // A quoted local currency symbol selects the open form; otherwise the symbol comes
            // from the bracketed tag through extractCurrency.
            if(formatCode.contains("\"" + symbols.getCurrencySymbol() + "\"")) {
                openCurrencyFormat = true;
                cf.currencyCode = symbols.getCurrencySymbol();
                cf.currencyText = cf.currencyCode;
            } else {
                openCurrencyFormat = false;
                cf.currencyText = extractCurrency(formatCode, cf);
            }
            String currencyCode = cf.currencyCode;
            int lId = cf.localeCode;
            // Only the section before the first semicolon is compared, with backslashes removed,
            // and the built candidates get the same trimming; e.g. "X;Y" is compared as "X".
            String excelStyle = formatCode.indexOf(";") != -1 ? formatCode.substring(0, formatCode.indexOf(";")) : formatCode;
            excelStyle = excelStyle.replace("\\", "");
            for(int i = 0; i <= 30; i++) {
                // Candidates use variant 0 only; the first index whose positive section matches
                // wins, and if none matches the index stays 2.
                String code = ExcelFormats.buildFormat(i, 0, currencyCode, openCurrencyFormat, lId);
                if(code.indexOf(";") != -1)
                    code = code.substring(0, code.indexOf(";"));
                code = code.replace("\\", "");
                if(excelStyle.equals(code)) {
                    cf.formatIndex = i;
                    cf.variant = 0;
                    break;
                }
            }
        } else if(formatCode.contains("$") || formatCode.startsWith("\"")) {
            // A dollar sign or a leading quote selects the currency matcher, type 2.
            matchCurrencyFormat(formatCode, cf, context);
        } else if(formatCode.contains("E") || formatCode.contains("e") && !formatCode.contains("Red") && !formatCode.contains("$")) {
            matchDateFormat(formatCode, cf);
        } else if(formatCode.equals("@")) {
            //StringDataType
            cf.setType(8);
        } else {
            // Anything not caught above is treated as a plain number, type 1.
            matchNumberFormat(formatCode, cf);
        }
        return cf;
    }
    
    /**
     * Returns the currency text to show: "No" when no usable tag is found, the symbol plus the
     * locale display name for a known numeric id, or the three characters after the first one for
     * a four-character tag. Only the first bracket pair is read.
     */
    private static String extractCurrency(String excelStyle, CellFormat cf) {
        int locaStartIndex = excelStyle.indexOf("[", 0);
        int locaEndIndex = excelStyle.indexOf("]", 0);
        String currencyCode = "No";
        DecimalFormatSymbols dfs = null;
        Locale l = null;
        if(locaEndIndex != -1 && locaStartIndex != -1) {
            String locale = excelStyle.substring(locaStartIndex + 1, locaEndIndex);
            // A [Red] colour tag yields "No"; it has no dash and is not four characters long, so
            // neither branch below changes that.
            if(locale.equals("Red")) {
                currencyCode = "No";
                cf.currencyCode = "No";
            }
            int startCode = locale.indexOf("-", 0);
            if(startCode != -1) {
                String code = locale.substring(startCode + 1, locale.length());
                try {
                    // The id is hex; an unparsable id sets both currency values to "No" and leaves
                    // localeCode unchanged.
                    int intCode = Integer.parseInt(code, 16);
                    cf.localeCode = intCode;
                    l = LocaleCodes.localeOf(intCode);
                    // An id that LocaleCodes cannot map leaves the result "No" but keeps
                    // localeCode set.
                    if(l != null) {
                        dfs = new DecimalFormatSymbols(l);
                        currencyCode = dfs.getCurrencySymbol();
                        cf.currencyCode = currencyCode;
                        currencyCode = currencyCode + " " + l.getDisplayName();
                    }
                } catch(NumberFormatException e) {
                    currencyCode = "No";
                    cf.currencyCode = "No";
                }
            } else if(locale.length() == 4)
            {
                // A four-character tag such as "$ABC" keeps "ABC" and clears localeCode.
                currencyCode = locale.substring(1);
                cf.currencyCode = currencyCode;
                cf.localeCode = -1;
            }
        }
        return currencyCode;
    }
    
    /**
     * Type 1, with index 2, no separator and variant 0 by default; all 31 indices times 4 variants
     * are built without and then with the separator and compared exactly. The break leaves only
     * the variant loop, so a later index that also matches overwrites the result.
     */
    private static void matchNumberFormat(String excelStyle, CellFormat cf) {
        cf.setType(1);
        cf.formatIndex = 2;
        cf.accounting = false;
        cf.variant = 0;
        for(int i = 0; i <= 30; i++) {
            for(int k = 0; k <= 3; k++) {
                if(excelStyle.equals(ExcelFormats.buildNumberFormat(i, false, k))) {
                    cf.formatIndex = i;
                    cf.accounting = false;
                    cf.variant = k;
                    break;
                } else if(excelStyle.equals(ExcelFormats.buildNumberFormat(i, true, k))) {
                    cf.formatIndex = i;
                    cf.accounting = true;
                    cf.variant = k;
                    break;
                }
            }
        }
    }
    
    /**
     * Detects the currency symbol the same way as the accounting branch of parse, but compares
     * whole codes with backslashes removed over 31 indices and 4 variants and returns on the first
     * match; with no match the index stays 2 and the variant 0.
     */
    private static void matchCurrencyFormat(String excelStyle, CellFormat cf, Context context) {
        cf.setType(2);
        cf.formatIndex = 2;
        cf.accounting = true;
        cf.variant = 0;
        boolean openCurrencyFormat = true;
        DecimalFormatSymbols symbols;
        if(context == null)
            symbols = new DecimalFormatSymbols(Locale.getDefault());
        else
            symbols = new DecimalFormatSymbols(context.getResources().getConfiguration().locale);
        if(excelStyle.contains("\"" + symbols.getCurrencySymbol() + "\"")) {
            openCurrencyFormat = true;
            cf.currencyCode = symbols.getCurrencySymbol();
            cf.currencyText = cf.currencyCode;
        } else {
            openCurrencyFormat = false;
            cf.currencyText = extractCurrency(excelStyle, cf);
        }
        String currencyCode = cf.currencyCode;
        int lId = cf.localeCode;
        String excelStyle1 = excelStyle.replace("\\", "");
        for(int i = 0; i <= 30; i++) {
            for(int k = 0; k <= 3; k++) {
                String excelStyle2 = ExcelFormats.buildCurrencyFormat(i, k, currencyCode, openCurrencyFormat, lId).replace("\\", "");
                if(excelStyle1.equals(excelStyle2)) {
                    cf.formatIndex = i;
                    cf.variant = k;
                    return;
                }
            }
        }
    }
    
    /**
     * Type 7; the index stays 2 unless one of the 31 scientific table entries equals the code
     * exactly.
     */
    private static void matchDateFormat(String excelStyle, CellFormat cf) {
        cf.setType(7);
        cf.formatIndex = 2;
        for(int i = 0; i <= 30; i++) {
            if(excelStyle.equals(ExcelFormats.scientificFormat(i))) {
                cf.formatIndex = i;
                break;
            }
        }
    }
    
    /**
     * Values outside 0 to 8 are ignored and leave the current type.
     */
    public final void setType(int newType) {
        if(newType >= 0 && newType < 9){
            this.type = newType;
        }
    }
}
