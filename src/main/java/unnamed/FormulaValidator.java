package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qo.android.quicksheet.Quicksheet;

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
                    FunctionCatalog.getInstance(this.context).findFunction(toCheck.toUpperCase()) != null;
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
}
