package unnamed;

import android.content.Context;

public final class FormulaValidator {
    private Context context;
    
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
}
