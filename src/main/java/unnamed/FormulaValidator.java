package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qo.android.quicksheet.Quicksheet;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.hssf.util.CellReference;

public final class FormulaValidator {
    private Context context;

    /**
     * The editor that takes the focus back when the incorrect-function dialog is dismissed.
     */
    public static FocusTarget pendingFocus;
    
    public FormulaValidator(Context context){
        this.context = context;
    }
    
    /**
     * Returns the text before the first '(' or ',', after dropping one leading '='; for example
     * "=SUM(A1)" gives "SUM".
     */
    public static String extractFunctionName(final String formula) {
        StringBuilder name = new StringBuilder();

        int i = 0;
        String toCheck = formula;
        if((toCheck.length() > 0) && (toCheck.charAt(0) == '=')) {
            toCheck = toCheck.substring(1);
        }

        while(i < toCheck.length()) {
            if((toCheck.charAt(i) == '(') || (toCheck.charAt(i) == ','))
                break;
            name.append(toCheck.charAt(i));
            i++;
        }
        return name.toString();
    }
    
    /**
     * A lone "=" passes; anything not starting with '=' fails.
     */
    public final boolean isKnownFunction(String formula) {
           if(formula.length() == 1 && formula
              .charAt(0) == '=') {
              return true;
           } else {
              if(formula.length() > 0 && formula
                 .charAt(0) == '=') {
                 String toCheck = extractFunctionName(formula);
                 // without a context every formula is accepted
                 return this.context == null || 
                    FunctionCatalog.getInstance(this.context).findFunction(toCheck.toUpperCase(Locale.ROOT)) != null;
              }
              return false;
           }    
    }

    /**
     * Checks the function names of a formula typed in the sheet.
     */
    public static FunctionValidator validate(String formula) {
        return new FunctionValidator(formula, Quicksheet.getAppContext());
    }

    /**
     * Tells the user that the formula names an unknown function.
     */
    public static void showError(Context context) {
        MessageDialog.create((Activity) context, context.getString(ResourceIds.stringId("incorrect_fn_name"))).show();
    }

    /**
     * Reads the numbers in the cells a chart series refers to (CellReferences with sheet names),
     * keyed by their position in the list; a cell that is missing, blank or holds no number leaves
     * its position out. Without a workbook, the one whose cells are loaded (SheetCell's) is read.
     * The values do not depend on the series index.
     */
    public static Map readValues(ArrayList cellReferences, Workbook workbook, int seriesIndex) {
        Map values = new TreeMap();
        Workbook book = workbook != null ? workbook : SheetCell.getWorkbook2();
        if (book == null) {
            return values;
        }
        for (int i = 0; i < cellReferences.size(); i++) {
            CellReference ref = (CellReference) cellReferences.get(i);
            int sheetIndex = ref.getSheetName() != null ? book.getSheetIndex(ref.getSheetName()) : 0;
            SheetData sheet = sheetIndex >= 0 ? book.getSheet(sheetIndex) : null;
            Row row = sheet != null ? sheet.getRowOrNull(ref.getRow()) : null;
            FormulaCell cell = row != null ? row.getCellOrNull(ref.getColumn()) : null;
            // getLastRow is the cell type: 0 a number, 2 a formula
            if (cell != null && !cell.isBlank() && (cell.getLastRow() == 0 || cell.getLastRow() == 2)) {
                try {
                    values.put(Integer.valueOf(i), Double.valueOf(cell.getDoubleValue()));
                } catch (RuntimeException notANumber) {
                    // a formula whose result is text
                }
            }
        }
        return values;
    }
}
