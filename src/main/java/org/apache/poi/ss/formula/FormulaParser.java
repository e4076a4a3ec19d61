/*
 * Turns formula text into a token array by recursive descent. parse strips one leading '=', then
 * each precedence level calls the next tighter level and builds ParseNode trees, which
 * ParseNode.toTokens flattens at the end. All methods share one cursor, pos, over text. Readers
 * move it forward, and the reference readers save and restore it to backtrack when text turns out
 * not to be a reference. Each call to parse builds a fresh parser, so no state carries over
 * between formulas; function arities are checked against FunctionTable once a call's arguments
 * have been read.
 */
package org.apache.poi.ss.formula;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.poi.hssf.util.CellReference;

import unnamed.Area3dRefToken;
import unnamed.AreaRefToken;
import unnamed.AreaRefToken2;
import unnamed.BoolEval;
import unnamed.CellRefToken;
import unnamed.ConditionTable;
import unnamed.ErrorCodes;
import unnamed.ErrorEval;
import unnamed.FormulaToken;
import unnamed.FunctionToken;
import unnamed.MarkerToken;
import unnamed.NumberEval;
import unnamed.OperatorToken;
import unnamed.ParseNode;
import unnamed.RelativeRefToken;
import unnamed.StringEval;
import unnamed.ValueToken;

/**
 * Parses formula text ("SUM(A1:B3)*2", with or without a leading '=') into tokens in reverse
 * Polish order. Precedence, lowest first: comparisons, &amp;, + -, * /, ^, unary + -, %.
 * Sheet names in references are looked up in the workbook's table.
 */
public final class FormulaParser {

    private final String text;
    private final ConditionTable table;
    /**
     * Index of the next unread character of text. Every reader advances it, and only the reference
     * readers and identifier move it back.
     */
    private int pos;

    private FormulaParser(String text, ConditionTable table) {
        this.text = text;
        this.table = table;
    }

    public static FormulaToken[] parse(String formula, ConditionTable table) {
        if (formula == null) {
            throw new FormulaParser$FormulaParseException("No formula");
        }
        String body = formula.trim();
        // Only one '=' is removed, so "==1" leaves "=1", and primary rejects the second '=' as an
        // unexpected character.
        if (body.startsWith("=")) {
            body = body.substring(1);
        }
        FormulaParser parser = new FormulaParser(body, table);
        parser.skipSpaces();
        if (parser.pos >= body.length()) {
            throw new FormulaParser$FormulaParseException("Empty formula");
        }
        // comparison is the loosest level, so starting there reads the whole expression; it
        // returns at the first character that no level can use.
        ParseNode root = parser.comparison();
        parser.skipSpaces();
        // Text left after a complete expression, such as the ')' in "1)", is an error rather than
        // being ignored.
        if (parser.pos < body.length()) {
            throw parser.error("Unexpected character '" + body.charAt(parser.pos) + "'");
        }
        return ParseNode.toTokens(root);
    }

    /**
     * Returns rather than throws, so callers write throw error(...). The position is pos at the
     * moment of the call, counted in the text after the '=' and the outer spaces were removed.
     */
    private FormulaParser$FormulaParseException error(String message) {
        return new FormulaParser$FormulaParseException(message + " at position " + pos
                + " in formula '" + text + "'");
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    /**
     * Matches s literally after skipping whitespace; on a miss only the whitespace has been
     * consumed.
     */
    private boolean take(String s) {
        skipSpaces();
        if (text.startsWith(s, pos)) {
            pos += s.length();
            return true;
        }
        return false;
    }

    /**
     * Returns '\0' at the end of the text, which primary reports as an unexpected end.
     */
    private char peek() {
        skipSpaces();
        return pos < text.length() ? text.charAt(pos) : '\0';
    }

    /**
     * Left-associative: "1<2=TRUE" builds ((1<2)=TRUE), each right operand being a full
     * concatenation.
     */
    private ParseNode comparison() {
        ParseNode left = concatenation();
        while (true) {
            String op;
            // Two-character operators are tried before their one-character prefixes, so "<=" is
            // never read as "<" followed by "=".
            if (take("<>")) {
                op = "<>";
            } else if (take("<=")) {
                op = "<=";
            } else if (take(">=")) {
                op = ">=";
            } else if (take("<")) {
                op = "<";
            } else if (take(">")) {
                op = ">";
            } else if (take("=")) {
                op = "=";
            } else {
                return left;
            }
            left = new ParseNode(new OperatorToken(op), left, concatenation());
        }
    }

    private ParseNode concatenation() {
        ParseNode left = additive();
        while (take("&")) {
            left = new ParseNode(new OperatorToken("&"), left, additive());
        }
        return left;
    }

    /**
     * Left-associative: "5-2-1" builds ((5-2)-1) = 2, not 5-(2-1).
     */
    private ParseNode additive() {
        ParseNode left = multiplicative();
        while (true) {
            if (take("+")) {
                left = new ParseNode(new OperatorToken("+"), left, multiplicative());
            } else if (take("-")) {
                left = new ParseNode(new OperatorToken("-"), left, multiplicative());
            } else {
                return left;
            }
        }
    }

    private ParseNode multiplicative() {
        ParseNode left = power();
        while (true) {
            if (take("*")) {
                left = new ParseNode(new OperatorToken("*"), left, power());
            } else if (take("/")) {
                left = new ParseNode(new OperatorToken("/"), left, power());
            } else {
                return left;
            }
        }
    }

    /**
     * Also left-associative, so "2^3^2" is (2^3)^2 = 64. Operands come from unary, so a sign binds
     * tighter than ^: "-2^2" is (-2)^2.
     */
    private ParseNode power() {
        ParseNode left = unary();
        while (take("^")) {
            left = new ParseNode(new OperatorToken("^"), left, unary());
        }
        return left;
    }

    /**
     * Signs recurse, so "--3" nests two unary-minus nodes. Percent applies only after a primary
     * and repeats, so "50%%" wraps 50 in two percent nodes.
     */
    private ParseNode unary() {
        if (take("-")) {
            return new ParseNode(new OperatorToken(OperatorToken.UNARY_MINUS), unary());
        }
        if (take("+")) {
            return new ParseNode(new OperatorToken(OperatorToken.UNARY_PLUS), unary());
        }
        ParseNode node = primary();
        while (take("%")) {
            node = new ParseNode(new OperatorToken(OperatorToken.PERCENT), node);
        }
        return node;
    }

    private ParseNode primary() {
        char c = peek();
        if (c == '\0') {
            throw error("Unexpected end of formula");
        }
        // The PARENTHESES node is kept in the tree rather than dropped, so the grouping survives
        // into the tokens.
        if (c == '(') {
            pos++;
            ParseNode inner = comparison();
            if (!take(")")) {
                throw error("Expected ')'");
            }
            return new ParseNode(new OperatorToken(OperatorToken.PARENTHESES), inner);
        }
        if (c == '"') {
            return new ParseNode(new ValueToken(new StringEval(quotedString())));
        }
        // Error constants are matched without regard to case against each known error text, in the
        // order ErrorCodes returns them; the first one that matches wins.
        if (c == '#') {
            for (Object o : ErrorCodes.getErrorTexts()) {
                String err = (String) o;
                if (text.regionMatches(true, pos, err, 0, err.length())) {
                    pos += err.length();
                    return new ParseNode(new ValueToken(ErrorEval.valueOf(ErrorCodes.getErrorCode(err))));
                }
            }
            throw error("Unknown error constant");
        }
        // A leading digit may begin a whole-row range such as 3:5, so that is tried first.
        // tryWholeRows restores pos when it fails, and the text is then read as a number.
        if (Character.isDigit(c) || c == '.') {
            ParseNode rows = tryWholeRows();
            return rows != null ? rows : new ParseNode(new ValueToken(new NumberEval(number())));
        }
        // A quoted name must be followed by '!' and a reference, so single-quoted text on its own
        // is never a value.
        if (c == '\'') {
            String sheet = quotedSheetName();
            return sheetReference(sheet);
        }
        if (c == '$' || Character.isLetter(c) || c == '_') {
            return identifier();
        }
        throw error("Unexpected character '" + c + "'");
    }

    /**
     * Entered with pos on the opening quote. A doubled quote inside stands for one quote, so
     * "a""b" yields a"b. Reaching the end without a closing quote is an error.
     */
    private String quotedString() {
        StringBuilder sb = new StringBuilder();
        pos++;
        while (true) {
            if (pos >= text.length()) {
                throw error("Unterminated text");
            }
            char c = text.charAt(pos++);
            if (c == '"') {
                if (pos < text.length() && text.charAt(pos) == '"') {
                    sb.append('"');
                    pos++;
                } else {
                    return sb.toString();
                }
            } else {
                sb.append(c);
            }
        }
    }

    /**
     * The same doubling rule with apostrophes: 'Q1''s data'!A1 names the sheet Q1's data. The '!'
     * must follow the closing apostrophe directly, with no spaces between them.
     */
    private String quotedSheetName() {
        StringBuilder sb = new StringBuilder();
        pos++;
        while (true) {
            if (pos >= text.length()) {
                throw error("Unterminated sheet name");
            }
            char c = text.charAt(pos++);
            if (c == '\'') {
                if (pos < text.length() && text.charAt(pos) == '\'') {
                    sb.append('\'');
                    pos++;
                } else {
                    break;
                }
            } else {
                sb.append(c);
            }
        }
        if (pos >= text.length() || text.charAt(pos) != '!') {
            throw error("Expected '!' after sheet name");
        }
        pos++;
        return sb.toString();
    }

    /**
     * Reads digits and dots greedily, then an optional exponent. A run such as "1.2.3", or a lone
     * ".", reaches parseDouble and is reported as a bad number.
     */
    private double number() {
        int start = pos;
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        if (pos < text.length() && (text.charAt(pos) == 'E' || text.charAt(pos) == 'e')) {
            int save = pos;
            pos++;
            if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                pos++;
            }
            int digits = pos;
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
            // An 'E' with no digits after it, as in "2E", is given back, so the number ends before
            // the 'E' and the 'E' is left for the caller.
            if (digits == pos) {
                pos = save;
            }
        }
        try {
            return Double.parseDouble(text.substring(start, pos));
        } catch (NumberFormatException e) {
            throw error("Bad number '" + text.substring(start, pos) + "'");
        }
    }

    /** Whole rows such as 3:5 or $3:$5, when digits are followed by a colon and digits. */
    private ParseNode tryWholeRows() {
        // Without a colon and a second row, pos is restored and null returned, so "12" alone falls
        // back to number().
        int save = pos;
        RowPart first = rowPart();
        if (first != null && pos < text.length() && text.charAt(pos) == ':') {
            pos++;
            RowPart last = rowPart();
            if (last != null) {
                // The range spans columns 0 to MAX_COLUMN, and its column ends are passed as not
                // relative.
                return new ParseNode(new AreaRefToken2(first.row, last.row, 0, AreaRefToken.MAX_COLUMN,
                        first.relative, last.relative, false, false));
            }
        }
        pos = save;
        return null;
    }

    /**
     * A row read from text: row is zero-based (text 1 gives 0), and relative is false when a '$'
     * came before the digits.
     */
    private static final class RowPart {
        int row;
        boolean relative;
    }

    /**
     * The caller resets pos when this returns null; rowPart itself does not.
     */
    private RowPart rowPart() {
        RowPart part = new RowPart();
        part.relative = true;
        if (pos < text.length() && text.charAt(pos) == '$') {
            part.relative = false;
            pos++;
        }
        int start = pos;
        while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
            pos++;
        }
        // Accepting at most seven digits keeps Integer.parseInt from overflowing. Row text 0 gives
        // -1 and is refused just like no digits at all.
        if (start == pos || pos - start > 7) {
            return null;
        }
        part.row = Integer.parseInt(text.substring(start, pos)) - 1;
        return part.row >= 0 ? part : null;
    }

    /** A name: a function call, TRUE/FALSE, a sheet name before '!', or a cell or area. */
    private ParseNode identifier() {
        // Collects the longest run of letters, digits, '_', '.' and '$', then decides by what
        // follows. "Sheet1!B2" goes to sheetReference. In "sum (1)" the space is skipped and the
        // call goes to SUM in upper case. A name containing '$' is never a function.
        int start = pos;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '$') {
                pos++;
            } else {
                break;
            }
        }
        String name = text.substring(start, pos);
        if (pos < text.length() && text.charAt(pos) == '!') {
            pos++;
            return sheetReference(name);
        }
        skipSpaces();
        if (pos < text.length() && text.charAt(pos) == '(' && name.indexOf('$') < 0) {
            pos++;
            return function(name.toUpperCase(Locale.ROOT));
        }
        // Tested only after the '(' check, so TRUE() is a function call and a bare TRUE is a
        // constant.
        if (name.equalsIgnoreCase("TRUE")) {
            return new ParseNode(new ValueToken(BoolEval.TRUE));
        }
        if (name.equalsIgnoreCase("FALSE")) {
            return new ParseNode(new ValueToken(BoolEval.FALSE));
        }
        // Rewinds to the start of the name and rereads it as a reference. "$3:$5" arrives here
        // because it begins with '$', and reference reads it through its whole-row fallback.
        pos = start;
        FormulaToken ref = reference(-1);
        if (ref == null) {
            // Moves pos to the end of the name, so the error position points just past the unknown
            // name.
            pos = start + name.length();
            throw error("Unknown name '" + name + "'");
        }
        return new ParseNode(ref);
    }

    /**
     * A negative sheet number means the sheet name is unknown. Otherwise the reference after the
     * '!' is built with this index, which gives 3-D tokens.
     */
    private ParseNode sheetReference(String sheetName) {
        int sheet = table.getSheetNumber(sheetName);
        if (sheet < 0) {
            throw error("Unknown sheet '" + sheetName + "'");
        }
        FormulaToken ref = reference(sheet);
        if (ref == null) {
            throw error("Bad reference after sheet name '" + sheetName + "'");
        }
        return new ParseNode(ref);
    }

    /**
     * A cell (A1), an area (A1:B2), whole columns (A:C) or whole rows (1:3) at pos; the sheet
     * is -1 for the formula's own sheet. Null when the text there is no reference.
     */
    private FormulaToken reference(int sheet) {
        // When no column letters start the text, only whole rows remain possible; otherwise a
        // following colon decides between a single cell and an area.
        int save = pos;
        Corner first = corner();
        if (first == null) {
            pos = save;
            RowPart rowFirst = rowPart();
            if (rowFirst != null && pos < text.length() && text.charAt(pos) == ':') {
                pos++;
                RowPart rowLast = rowPart();
                if (rowLast != null) {
                    return area(sheet, rowFirst.row, rowLast.row, 0, AreaRefToken.MAX_COLUMN,
                            rowFirst.relative, rowLast.relative, false, false);
                }
            }
            pos = save;
            return null;
        }
        if (pos < text.length() && text.charAt(pos) == ':') {
            int afterFirst = pos;
            pos++;
            Corner last = corner();
            // Both corners must agree on having a row. A1:B2 and A:C are areas, but in A1:C the
            // second corner has none, so pos returns to the colon and only A1 is returned, leaving
            // ":C" for parse to reject.
            if (last != null && (first.row < 0) == (last.row < 0)) {
                // Whole columns such as A:C cover rows 0 to MAX_ROW, with both row ends passed as
                // not relative.
                if (first.row < 0) {
                    return area(sheet, 0, AreaRefToken.MAX_ROW, first.col, last.col,
                            false, false, first.colRelative, last.colRelative);
                }
                return area(sheet, first.row, last.row, first.col, last.col, first.rowRelative,
                        last.rowRelative, first.colRelative, last.colRelative);
            }
            pos = afterFirst;
        }
        // A column without a row, such as plain "AB", is no reference on its own; pos is reset so
        // identifier can report it.
        if (first.row < 0) {
            pos = save;
            return null;
        }
        // Sheet -1 means the formula's own sheet and gives a plain cell token; a named sheet gives
        // a RelativeRefToken carrying its index.
        if (sheet < 0) {
            return new CellRefToken(first.row, first.col, first.rowRelative, first.colRelative);
        }
        return new RelativeRefToken(sheet, first.row, first.col, first.rowRelative, first.colRelative);
    }

    /**
     * Picks the token class by sheet: -1 gives an AreaRefToken2, and any other index gives an
     * Area3dRefToken.
     */
    private static FormulaToken area(int sheet, int row1, int row2, int col1, int col2,
            boolean row1Rel, boolean row2Rel, boolean col1Rel, boolean col2Rel) {
        if (sheet < 0) {
            return new AreaRefToken2(row1, row2, col1, col2, row1Rel, row2Rel, col1Rel, col2Rel);
        }
        return new Area3dRefToken(sheet, row1, row2, col1, col2, row1Rel, row2Rel, col1Rel, col2Rel);
    }

    /**
     * row stays -1 for a column-only corner such as A or $B; both relative flags start true and a
     * '$' clears them.
     */
    private static final class Corner {
        int row = -1;
        int col;
        boolean rowRelative = true;
        boolean colRelative = true;
    }

    /** $A$1 or a column alone (A, $A); null when no column letters are at pos. */
    private Corner corner() {
        // Allows at most three letters, and the resulting column must not exceed MAX_COLUMN;
        // otherwise pos goes back to start and the text can still be tried as a name.
        Corner corner = new Corner();
        int start = pos;
        if (pos < text.length() && text.charAt(pos) == '$') {
            corner.colRelative = false;
            pos++;
        }
        int letters = pos;
        while (pos < text.length() && Character.isLetter(text.charAt(pos))) {
            pos++;
        }
        if (pos == letters || pos - letters > 3) {
            pos = start;
            return null;
        }
        corner.col = CellReference.convertColString(text.substring(letters, pos));
        if (corner.col > AreaRefToken.MAX_COLUMN) {
            pos = start;
            return null;
        }
        int afterLetters = pos;
        // Row digits are optional. When they are absent, pos returns to just after the letters and
        // row stays -1.
        RowPart row = rowPart();
        if (row != null) {
            corner.row = row.row;
            corner.rowRelative = row.relative;
            if (corner.row > AreaRefToken.MAX_ROW) {
                pos = start;
                return null;
            }
        } else {
            pos = afterLetters;
        }
        // A name such as "ABC1X" or "A1B" is no reference.
        if (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
            pos = start;
            return null;
        }
        return corner;
    }

    /**
     * Entered with pos just past '('; ',' and ';' both separate arguments.
     */
    private ParseNode function(String name) {
        List args = new ArrayList();
        skipSpaces();
        // Checked before the loop because an immediate ')' would otherwise count as one empty
        // argument, while f() takes none.
        if (!take(")")) {
            while (true) {
                char c = peek();
                // An empty slot, as in IF(A1,,2) or the last one in SUM(1,), becomes a MarkerToken
                // argument and counts toward the arity.
                if (c == ',' || c == ';' || c == ')') {
                    args.add(new ParseNode(new MarkerToken()));
                } else {
                    args.add(comparison());
                }
                if (take(")")) {
                    break;
                }
                if (!take(",") && !take(";")) {
                    throw error("Expected ',' or ')' in arguments of " + name);
                }
            }
        }
        // The function is looked up only after its arguments are parsed, so an error inside them
        // is reported first. An arity failure reads, for example, "MID takes 3 arguments, not 2".
        FunctionTable.Function fn = FunctionTable.get(name);
        if (fn == null) {
            throw error("Unknown function " + name);
        }
        if (args.size() < fn.minArgs || args.size() > fn.maxArgs) {
            throw error(name + " takes " + (fn.minArgs == fn.maxArgs ? String.valueOf(fn.minArgs)
                    : fn.minArgs + " to " + fn.maxArgs) + " arguments, not " + args.size());
        }
        // The children are the argument trees in order, and the token records how many were given,
        // empty slots included.
        return new ParseNode(new FunctionToken(name, args.size()),
                (ParseNode[]) args.toArray(new ParseNode[args.size()]));
    }
}
