/*
 * Checks a formula's function names once, in the constructor. The result goes into valid and is
 * not checked again later.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * The result of checking a formula's function names against the function catalog: valid when the
 * text is no formula or every name written before a '(' is a known function.
 */
public final class FunctionValidator {
    public final boolean valid;

    /**
     * Without a context every formula passes, as in FormulaValidator.isKnownFunction.
     */
    public FunctionValidator(String formula, Context context) {
        // The checks short-circuit, so the catalog is only fetched for a non-null formula starting
        // with '=' when a context is given.
        this.valid = context == null || formula == null || !formula.startsWith("=")
                || unknownFunction(formula, FunctionCatalog.getInstance(context)) == null;
    }

    /**
     * The first name followed by '(' that the catalog lacks, or null. Quoted text is skipped.
     */
    private static String unknownFunction(String formula, FunctionCatalog catalog) {
        // Start of the name being read, or -1 when no name is open.
        int start = -1;
        boolean quoted = false;
        // Starts at 1 to skip the leading '='.
        for (int i = 1; i < formula.length(); i++) {
            char c = formula.charAt(i);
            if (c == '"') {
                // A doubled quote inside a string toggles twice and leaves the state unchanged.
                // Every quote also ends any open name.
                quoted = !quoted;
                start = -1;
            } else if (quoted) {
                continue;
            } else if (Character.isLetterOrDigit(c) || c == '.' || c == '_') {
                if (start < 0) {
                    start = i;
                }
            } else {
                // The name must touch '(' directly: in "=SUM (1)" the space ends the name, so SUM
                // is never looked up. Example: "=sum(A1)" looks up "SUM".
                if (c == '(' && start >= 0) {
                    String name = formula.substring(start, i).toUpperCase(Locale.ROOT);
                    if (catalog.findFunction(name) == null) {
                        return name;
                    }
                }
                start = -1;
            }
        }
        return null;
    }
}
