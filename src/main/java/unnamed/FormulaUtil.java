/*
 * Gathers static formula and cell helpers: a list separator that depends on the locale, renaming a
 * sheet inside formula text, giving date formulas a date format, and testing whether a cell is
 * blank. The locale helpers read the JVM default locale on every call. applyCurrentDateFormat
 * changes only cells whose style format is General, and does so through applyFormat, which
 * registers a style in the workbook and stores its index on the cell.
 */
package unnamed;

import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public final class FormulaUtil {

    // ------------------------------------------------------------------------
	// Static Fields
	// ------------------------------------------------------------------------

	private static Pattern REFERENCE_PATTERN = Pattern
			.compile("((\\'?[A-Za-z0-9 -!~!@#$%^&*,]*\\'?\\!{1}){1})?\\$?([A-Za-z]+)\\$?([0-9]+)");

    // ------------------------------------------------------------------------
    // Static Methods
    // ------------------------------------------------------------------------

	public static char getListSeparator() {
		// A locale whose decimal separator is a comma gets ';'; one using '.' gets ','.
		char separator = getDecimalSeparator2() == '.' ? ',' : ';';
		return separator;
	}
	
	/**
	 * Matching ignores case and the new name is inserted as given, so renaming Data to Report
	 * turns =data!A1+DATA!B2 into =Report!A1+Report!B2. Any occurrence is replaced, including one
	 * that ends a longer sheet name, and a null formula gives an empty string.
	 */
	public static String replaceSheetName(String originalSheet, String currentSheet, String formula) {
		if (formula != null) {
            String s = originalSheet.toLowerCase() + "!";
			StringBuilder wb = new StringBuilder(formula);
			String currentSheet2 = currentSheet + "!";
			int ix = 0;
			while ((ix = wb.toString().toLowerCase().indexOf(s, ix)) != -1) {
				wb.replace(ix, s.length() + ix, currentSheet2);
				// The search resumes after the inserted text, so it cannot loop when the new name
				// contains the old one.
				ix = ix + currentSheet2.length();
			}
			return wb.toString();
		}
		return "";
	}

    public static void applyCurrentDateFormat(FormulaCell fc) {
        // Tried in order and only the first match applies: today( and date( take dateFormats entry
        // 0, now( takes entry 12.
        if (fc.getFormula().toLowerCase().contains("today(")) {
            if (fc.getStyle() != null && fc.getStyle().getFormat().equalsIgnoreCase("General")) {
                applyFormat(fc, ExcelFormats.toLocalizedPattern((String) ExcelFormats.dateFormats.get(0)));
            }
        } else if (fc.getFormula().toLowerCase().contains("date(")) {
            if (fc.getStyle() != null && fc.getStyle().getFormat().equalsIgnoreCase("General")) {
                applyFormat(fc, ExcelFormats.toLocalizedPattern((String) ExcelFormats.dateFormats.get(0)));
            }
        } else if (fc.getFormula().toLowerCase().contains("now(")) {
            if (fc.getStyle() != null && fc.getStyle().getFormat().equalsIgnoreCase("General")) {
                applyFormat(fc, ExcelFormats.toLocalizedPattern((String) ExcelFormats.dateFormats.get(12)));

            }
        }
    }

    public static boolean isEmptyCell(EvaluationContext context, int row, int col) {
        // A missing cell counts as empty, just like a blank one.
        CellRef cr = context.sheetRange.getCell(row, col);
        // cell type 3: blank
        return cr == null || cr.getCellType() == 3;
    }

    public static char getDecimalSeparator2() {
        return new DecimalFormatSymbols(Locale.getDefault()).getDecimalSeparator();
    }

    private static void applyFormat(FormulaCell fc, String format) {
        // Registers a style based on the cell's current one, so the format is set on that style
        // and not on the one passed in.
        CellStyle cs = fc.getWorkbook().getWorkbook().addStyle(fc.getStyle());
        cs.setFormat(format);
        int ix = fc.getWorkbook().getWorkbook().indexOfStyle(cs);
        fc.setIntValue(ix);
    }
}
