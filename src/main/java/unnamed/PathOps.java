package unnamed;

/**
 * Static helpers that the shapes, editors, file manager and viewers call under one name: path building
 * for the preset shapes, and the small shared operations of the other parts, each part's in its own section.
 */
public final class PathOps {

    private PathOps() {
    }

    // ---- common ----


    // ---- files ----


    // ---- model-core ----

    /**
     * Escapes text for XML content or a double-quoted attribute value: &amp;, &lt;, &gt; and
     * &quot;. Null gives null.
     */
    public static String escapeXml(String text) {
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    // ---- shapes ----


    // ---- word-model ----


    // ---- word-ui ----


    // ---- sheet-model ----

    /**
     * Writes parsed formula tokens back as formula text (without '='); the IF jumps write
     * nothing, and sheets are named from the table.
     */
    public static String toFormulaString(ConditionTable table, FormulaToken[] tokens) {
        java.util.Stack stack = new java.util.Stack();
        for (int i = 0; i < tokens.length; i++) {
            FormulaToken token = tokens[i];
            if (token == null || token instanceof JumpPtg) {
                continue;
            }
            String[] operands = new String[token.getOperandCount()];
            for (int k = operands.length - 1; k >= 0; k--) {
                operands[k] = (String) stack.pop();
            }
            stack.push(token.toFormulaString(table, operands));
        }
        return stack.isEmpty() ? "" : (String) stack.pop();
    }

    // ---- sheet-ui ----


    // ---- slides-model ----


    // ---- slides-ui ----


    // ---- pdf ----

}
