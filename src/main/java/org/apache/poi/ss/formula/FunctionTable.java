/*
 * Records how many arguments each worksheet function accepts and evaluates those functions. The
 * static block fills FUNCTIONS once; FormulaParser checks arities through get. Evaluation enters
 * through call, which passes the upper-case name, already-evaluated arguments and a Context to
 * evaluate. evaluate tests names in a fixed order and hands groups to helpers; the text and date
 * helpers return null for names they do not own, so the search falls through to mathFunction.
 * Argument errors travel by throwing ErrorEval from the Context conversions, and call turns them
 * back into values.
 */
package org.apache.poi.ss.formula;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;

import unnamed.BlankEval;
import unnamed.BoolEval;
import unnamed.ErrorEval;
import unnamed.NumberEval;
import unnamed.StringEval;
import unnamed.ValueEval;

/**
 * The worksheet functions the parser knows, with the number of arguments each takes, and
 * their evaluation.
 */
final class FunctionTable {

    /**
     * Inclusive bounds on the argument count, empty argument slots included.
     */
    static final class Function {
        final int minArgs;
        final int maxArgs;

        Function(int minArgs, int maxArgs) {
            this.minArgs = minArgs;
            this.maxArgs = maxArgs;
        }
    }

    /**
     * Maps an upper-case name to its Function. Only add writes it, and add runs only from the
     * static block, so it is read-only afterwards.
     */
    private static final HashMap FUNCTIONS = new HashMap();

    /**
     * Names are separated by single spaces; a name added again replaces its earlier entry.
     */
    private static void add(String names, int min, int max) {
        for (String name : names.split(" ")) {
            FUNCTIONS.put(name, new Function(min, max));
        }
    }

    static {
        add("SUM PRODUCT SUMSQ COUNT COUNTA MIN MAX AVERAGE MEDIAN STDEV STDEVP VAR VARP AND OR"
                + " CONCATENATE", 1, 255);
        // TRUE and FALSE are listed so that TRUE() and FALSE() parse as zero-argument calls.
        add("PI TODAY NOW RAND TRUE FALSE NA", 0, 0);
        add("ABS INT SQRT EXP LN LOG10 SIGN SIN COS TAN ASIN ACOS ATAN DEGREES RADIANS FACT EVEN"
                + " ODD NOT ISBLANK ISNUMBER ISTEXT ISNONTEXT ISLOGICAL ISERROR ISERR ISNA LEN UPPER"
                + " LOWER PROPER TRIM VALUE CHAR CODE T N YEAR MONTH DAY HOUR MINUTE SECOND ROWS"
                + " COLUMNS COUNTBLANK", 1, 1);
        add("MOD POWER ATAN2 ROUNDUP ROUNDDOWN ROUND REPT EXACT TEXT IFERROR", 2, 2);
        // CEILING and FLOOR are replaced by the later add, so they end up needing exactly two
        // arguments; TRUNC, LOG, LEFT, RIGHT and WEEKDAY keep an optional second one.
        add("TRUNC LOG LEFT RIGHT CEILING FLOOR WEEKDAY", 1, 2);
        add("ROW COLUMN", 0, 1);
        add("IF", 2, 3);
        add("MID DATE TIME", 3, 3);
        add("REPLACE", 4, 4);
        add("FIND SEARCH COUNTIF MATCH", 2, 3);
        add("SUMIF AVERAGEIF", 2, 3);
        add("SUBSTITUTE", 3, 4);
        add("VLOOKUP HLOOKUP", 3, 4);
        add("INDEX", 2, 3);
        add("CHOOSE", 2, 255);
        add("SUMPRODUCT", 1, 255);
        // Rounding to a multiple wants two arguments, as in Excel.
        add("CEILING FLOOR", 2, 2);
    }

    private FunctionTable() {
    }

    /**
     * Returns null for an unknown name. Keys are upper case, and the parser upper-cases names
     * before lookup.
     */
    static Function get(String name) {
        return (Function) FUNCTIONS.get(name);
    }

    /** A number result; infinities and NaN become #NUM!. */
    static ValueEval number(double d) {
        // Used wherever a result can overflow: EXP(1000) is infinite and comes back as #NUM!.
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return ErrorEval.NUM_ERROR;
        }
        return new NumberEval(d);
    }

    /**
     * Where a function runs: the formula's cell, and the conversions of argument values.
     */
    static final class Context {
        final WorkbookEvaluator evaluator;
        final int sheet;
        /**
         * Zero-based, as ROW() and COLUMN() without arguments add 1 to them.
         */
        final int row;
        final int column;

        Context(WorkbookEvaluator evaluator, int sheet, int row, int column) {
            this.evaluator = evaluator;
            this.sheet = sheet;
            this.row = row;
            this.column = column;
        }

        /**
         * One value for a reference: the cell itself, or the cell of a one-column area in the
         * formula's row (of a one-row area in its column); otherwise #VALUE!.
         */
        ValueEval scalar(ValueEval v) {
            // Implicit intersection: a formula at row index 4 reading a one-column range over rows
            // 0 to 9 gets the value at offset 4. The same range read from row 12, or from another
            // sheet, yields #VALUE!. Values that are not ranges pass through unchanged.
            if (!(v instanceof RangeEval)) {
                return v;
            }
            RangeEval r = (RangeEval) v;
            if (r.getWidth() == 1 && r.getHeight() == 1) {
                return r.getValue(0, 0);
            }
            if (r.getWidth() == 1 && row >= r.firstRow && row <= r.lastRow && r.sheetIndex == sheet) {
                return r.getValue(row - r.firstRow, 0);
            }
            if (r.getHeight() == 1 && column >= r.firstColumn && column <= r.lastColumn && r.sheetIndex == sheet) {
                return r.getValue(0, column - r.firstColumn);
            }
            return ErrorEval.VALUE_INVALID;
        }

        /**
         * Errors, including the #VALUE! of a range that does not intersect, are thrown rather than
         * returned, so callers need no checks and call converts them. Text is trimmed before
         * parsing: " 2.5 " gives 2.5, while "abc" throws #VALUE!.
         */
        double toNumber(ValueEval value) {
            ValueEval v = scalar(value);
            if (v instanceof NumberEval) {
                return ((NumberEval) v).getNumberValue();
            }
            if (v instanceof BlankEval) {
                return 0;
            }
            if (v instanceof BoolEval) {
                return ((BoolEval) v).getBooleanValue() ? 1 : 0;
            }
            if (v instanceof ErrorEval) {
                throw (ErrorEval) v;
            }
            String s = ((StringEval) v).getStringValue().trim();
            try {
                return Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw ErrorEval.VALUE_INVALID;
            }
        }

        /**
         * Numbers are formatted with the General format in the US locale, so 1.5 gives "1.5"
         * whatever the default locale is. Booleans give TRUE or FALSE, and errors are thrown.
         */
        String toText(ValueEval value) {
            ValueEval v = scalar(value);
            if (v instanceof StringEval) {
                return ((StringEval) v).getStringValue();
            }
            if (v instanceof BlankEval) {
                return "";
            }
            if (v instanceof BoolEval) {
                return ((BoolEval) v).getBooleanValue() ? "TRUE" : "FALSE";
            }
            if (v instanceof ErrorEval) {
                throw (ErrorEval) v;
            }
            double d = ((NumberEval) v).getNumberValue();
            return new DataFormatter().getFormat(d, 0, "General", Locale.US).format(Double.valueOf(d));
        }

        /**
         * From text only the words TRUE and FALSE, in any case, are accepted; anything else, "1"
         * included, is #VALUE!. Other values go through toNumber, so a blank is false and any
         * non-zero number true.
         */
        boolean toBoolean(ValueEval value) {
            ValueEval v = scalar(value);
            if (v instanceof BoolEval) {
                return ((BoolEval) v).getBooleanValue();
            }
            if (v instanceof StringEval) {
                String s = ((StringEval) v).getStringValue();
                if (s.equalsIgnoreCase("TRUE")) {
                    return true;
                }
                if (s.equalsIgnoreCase("FALSE")) {
                    return false;
                }
                throw ErrorEval.VALUE_INVALID;
            }
            return toNumber(v) != 0;
        }

        /**
         * Floors, so 2.9 gives 2 and -1.5 gives -2.
         */
        int toInt(ValueEval value) {
            return (int) Math.floor(toNumber(value));
        }

        /**
         * The numbers of the arguments as aggregate functions count them: from references only
         * the numbers (and errors); typed values are converted.
         */
        List numbers(ValueEval[] args, boolean countTextAndBooleansInRanges) {
            // Inside ranges, text and booleans are skipped unless the flag is set (then booleans
            // count as 1 or 0 and text as 0). Direct arguments other than blanks go through
            // toNumber, so SUM("3",TRUE) is 4 while a SUM over cells holding "3" and TRUE is 0.
            // The first error met is thrown.
            List out = new ArrayList();
            for (ValueEval arg : args) {
                if (arg instanceof RangeEval) {
                    RangeEval r = (RangeEval) arg;
                    for (int i = 0; i < r.getHeight(); i++) {
                        for (int j = 0; j < r.getWidth(); j++) {
                            ValueEval v = r.getValue(i, j);
                            if (v instanceof NumberEval) {
                                out.add(Double.valueOf(((NumberEval) v).getNumberValue()));
                            } else if (v instanceof ErrorEval) {
                                throw (ErrorEval) v;
                            } else if (countTextAndBooleansInRanges && v instanceof BoolEval) {
                                out.add(Double.valueOf(((BoolEval) v).getBooleanValue() ? 1 : 0));
                            } else if (countTextAndBooleansInRanges && v instanceof StringEval) {
                                out.add(Double.valueOf(0));
                            }
                        }
                    }
                } else if (!(arg instanceof BlankEval)) {
                    out.add(Double.valueOf(toNumber(arg)));
                }
            }
            return out;
        }

        /** Every value of the arguments, areas read row by row. */
        List values(ValueEval[] args) {
            // Keeps every value, errors and blanks included; conversion is left to the caller.
            List out = new ArrayList();
            for (ValueEval arg : args) {
                if (arg instanceof RangeEval) {
                    RangeEval r = (RangeEval) arg;
                    for (int i = 0; i < r.getHeight(); i++) {
                        for (int j = 0; j < r.getWidth(); j++) {
                            out.add(r.getValue(i, j));
                        }
                    }
                } else {
                    out.add(arg);
                }
            }
            return out;
        }
    }

    /**
     * Every failure ends here as a value. A thrown ErrorEval is returned as itself, an index out
     * of range becomes #REF!, and any IllegalArgumentException, NumberFormatException included,
     * becomes #VALUE!.
     */
    static ValueEval call(String name, ValueEval[] args, Context c) {
        try {
            return evaluate(name, args, c);
        } catch (ErrorEval e) {
            return e;
        } catch (IndexOutOfBoundsException e) {
            return ErrorEval.REF_INVALID;
        } catch (IllegalArgumentException e) {
            return ErrorEval.VALUE_INVALID;
        }
    }

    /**
     * Names are compared exactly, so they must be upper case. A name that no branch or helper
     * claims reaches mathFunction and gives #NAME?.
     */
    private static ValueEval evaluate(String name, ValueEval[] args, Context c) {
        // Aggregates over numbers.
        if (name.equals("SUM") || name.equals("PRODUCT") || name.equals("SUMSQ")
                || name.equals("MIN") || name.equals("MAX") || name.equals("AVERAGE")
                || name.equals("MEDIAN") || name.equals("STDEV") || name.equals("STDEVP")
                || name.equals("VAR") || name.equals("VARP") || name.equals("COUNT")) {
            // COUNT collects its numbers through countable; the other aggregates use numbers with
            // text and booleans in ranges skipped.
            return aggregate(name, name.equals("COUNT") ? countable(args, c) : c.numbers(args, false));
        }
        // Counts everything but blanks, so cells holding errors or empty text are counted too.
        if (name.equals("COUNTA")) {
            int n = 0;
            for (Object v : c.values(args)) {
                if (!(v instanceof BlankEval)) {
                    n++;
                }
            }
            return new NumberEval(n);
        }
        // Empty text counts as blank here, as well as true blanks.
        if (name.equals("COUNTBLANK")) {
            int n = 0;
            for (Object v : c.values(args)) {
                if (v instanceof BlankEval || (v instanceof StringEval && ((StringEval) v).getStringValue().length() == 0)) {
                    n++;
                }
            }
            return new NumberEval(n);
        }
        // The result starts true for AND and false for OR. The first error among the values is
        // returned. Blanks and text, typed text too, are skipped, and when nothing else remains
        // the result is #VALUE!. Example: OR(A1:A2) with A1 blank and A2 = 0 gives FALSE.
        if (name.equals("AND") || name.equals("OR")) {
            boolean and = name.equals("AND");
            boolean result = and;
            boolean any = false;
            for (Object o : c.values(args)) {
                ValueEval v = (ValueEval) o;
                if (v instanceof ErrorEval) {
                    return v;
                }
                if (v instanceof BlankEval || v instanceof StringEval) {
                    continue;
                }
                any = true;
                boolean b = c.toBoolean(v);
                result = and ? result && b : result || b;
            }
            return any ? BoolEval.valueOf(result) : ErrorEval.VALUE_INVALID;
        }
        // Each argument goes through toText, so a multi-cell range is intersected and numbers are
        // General-formatted.
        if (name.equals("CONCATENATE")) {
            StringBuilder sb = new StringBuilder();
            for (ValueEval arg : args) {
                sb.append(c.toText(arg));
            }
            return new StringEval(sb.toString());
        }
        if (name.equals("IF")) {
            // Reached only for an IF that the parser did not compile to jumps.
            boolean cond = c.toBoolean(args[0]);
            // With no third argument a false condition yields FALSE. The chosen argument is
            // returned untouched, whether or not it is a range.
            return cond ? args[1] : args.length > 2 ? args[2] : BoolEval.FALSE;
        }
        if (name.equals("IFERROR")) {
            // The first argument is tested after intersection but returned as given, so a range
            // that is not an error stays a range.
            ValueEval v = c.scalar(args[0]);
            return v instanceof ErrorEval ? args[1] : args[0];
        }
        if (name.equals("CHOOSE")) {
            // The index is floored and counts from 1 over the choices after it, so
            // CHOOSE(2.7,"a","b","c") gives "b". 0, or more than the number of choices, is
            // #VALUE!.
            int i = c.toInt(args[0]);
            if (i < 1 || i >= args.length) {
                return ErrorEval.VALUE_INVALID;
            }
            return args[i];
        }
        // Every name beginning with IS goes to information; no other name in the table begins with
        // those letters.
        if (name.startsWith("IS") || name.equals("N") || name.equals("T")) {
            return information(name, args, c);
        }
        if (name.equals("ROW") || name.equals("COLUMN") || name.equals("ROWS") || name.equals("COLUMNS")) {
            // With no argument, ROW and COLUMN give the formula's own cell, counted from 1. With a
            // reference they use the range bounds: ROW(B3:D7) is 3 and ROWS(B3:D7) is 5.
            if (args.length == 0) {
                return new NumberEval((name.equals("ROW") ? c.row : c.column) + 1);
            }
            if (!(args[0] instanceof RangeEval)) {
                return ErrorEval.VALUE_INVALID;
            }
            RangeEval r = (RangeEval) args[0];
            if (name.equals("ROW")) {
                return new NumberEval(r.firstRow + 1);
            }
            if (name.equals("COLUMN")) {
                return new NumberEval(r.firstColumn + 1);
            }
            return new NumberEval(name.equals("ROWS") ? r.lastRow - r.firstRow + 1 : r.getWidth());
        }
        if (name.equals("SUMIF") || name.equals("COUNTIF") || name.equals("AVERAGEIF")) {
            return conditional(name, args, c);
        }
        if (name.equals("VLOOKUP") || name.equals("HLOOKUP") || name.equals("MATCH") || name.equals("INDEX")) {
            return lookup(name, args, c);
        }
        if (name.equals("SUMPRODUCT")) {
            return sumProduct(args, c);
        }
        // Each helper below returns null for names it does not handle, so evaluation moves on to
        // the next helper.
        ValueEval text = textFunction(name, args, c);
        if (text != null) {
            return text;
        }
        ValueEval date = dateFunction(name, args, c);
        if (date != null) {
            return date;
        }
        return mathFunction(name, args, c);
    }

    /**
     * First takes the numbers among the flattened values, covering number cells and typed numbers.
     * Then typed text and booleans are retried through toNumber. Example: COUNT(1,"2","x",TRUE)
     * gives 3, because "x" is dropped. Text or booleans inside ranges never count.
     */
    private static List countable(ValueEval[] args, Context c) {
        List out = new ArrayList();
        for (Object o : c.values(args)) {
            if (o instanceof NumberEval) {
                out.add(Double.valueOf(((NumberEval) o).getNumberValue()));
            }
        }
        // Typed arguments that read as numbers count too.
        for (ValueEval arg : args) {
            if (arg instanceof StringEval || arg instanceof BoolEval) {
                try {
                    out.add(Double.valueOf(c.toNumber(arg)));
                } catch (ErrorEval e) {
                    // Text that is no number is not counted.
                }
            }
        }
        return out;
    }

    /**
     * values holds only Double objects; every statistic below works on the copied array.
     */
    private static ValueEval aggregate(String name, List values) {
        int n = values.size();
        double[] v = new double[n];
        for (int i = 0; i < n; i++) {
            v[i] = ((Double) values.get(i)).doubleValue();
        }
        if (name.equals("COUNT")) {
            return new NumberEval(n);
        }
        if (name.equals("SUM")) {
            double s = 0;
            for (double d : v) {
                s += d;
            }
            return number(s);
        }
        if (name.equals("SUMSQ")) {
            double s = 0;
            for (double d : v) {
                s += d * d;
            }
            return number(s);
        }
        if (name.equals("PRODUCT")) {
            // An empty list gives 0; otherwise the running product starts at 1.
            double p = n == 0 ? 0 : 1;
            for (double d : v) {
                p *= d;
            }
            return number(p);
        }
        if (name.equals("MIN") || name.equals("MAX")) {
            // MIN and MAX of an empty list are 0 rather than an error.
            if (n == 0) {
                return NumberEval.ZERO;
            }
            double m = v[0];
            for (double d : v) {
                m = name.equals("MIN") ? Math.min(m, d) : Math.max(m, d);
            }
            return new NumberEval(m);
        }
        // Every remaining statistic needs a mean, so an empty list here is #DIV/0!.
        if (n == 0) {
            return ErrorEval.DIV_ZERO;
        }
        double mean = 0;
        for (double d : v) {
            mean += d;
        }
        mean /= n;
        if (name.equals("AVERAGE")) {
            return number(mean);
        }
        if (name.equals("MEDIAN")) {
            double[] sorted = v.clone();
            Arrays.sort(sorted);
            // Takes the median of a sorted copy: [1,3,7] gives 3, and [1,3,7,9] gives (3+7)/2 = 5.
            return new NumberEval(n % 2 == 1 ? sorted[n / 2] : (sorted[n / 2 - 1] + sorted[n / 2]) / 2);
        }
        // Sample forms divide by n-1 and population forms by n. For 2 and 4 the mean is 3 and the
        // squares sum to 2, so VAR is 2 and VARP is 1. A sample of one value is #DIV/0!.
        double squares = 0;
        for (double d : v) {
            squares += (d - mean) * (d - mean);
        }
        boolean sample = name.equals("STDEV") || name.equals("VAR");
        if (sample && n < 2) {
            return ErrorEval.DIV_ZERO;
        }
        double variance = squares / (sample ? n - 1 : n);
        return number(name.startsWith("STDEV") ? Math.sqrt(variance) : variance);
    }

    private static ValueEval information(String name, ValueEval[] args, Context c) {
        // Every test looks at the single value after intersection. So ISBLANK over a one-column
        // range tests the cell in the formula's row; from a row outside the range it tests the
        // #VALUE! error, and ISERROR there is true.
        ValueEval v = c.scalar(args[0]);
        if (name.equals("ISBLANK")) {
            return BoolEval.valueOf(v instanceof BlankEval);
        }
        if (name.equals("ISNUMBER")) {
            return BoolEval.valueOf(v instanceof NumberEval);
        }
        if (name.equals("ISTEXT")) {
            return BoolEval.valueOf(v instanceof StringEval);
        }
        if (name.equals("ISNONTEXT")) {
            return BoolEval.valueOf(!(v instanceof StringEval));
        }
        if (name.equals("ISLOGICAL")) {
            return BoolEval.valueOf(v instanceof BoolEval);
        }
        if (name.equals("ISERROR")) {
            return BoolEval.valueOf(v instanceof ErrorEval);
        }
        if (name.equals("ISERR")) {
            // Only #N/A is left out, found by identity with ErrorEval.NA.
            return BoolEval.valueOf(v instanceof ErrorEval && v != ErrorEval.NA);
        }
        if (name.equals("ISNA")) {
            return BoolEval.valueOf(v == ErrorEval.NA);
        }
        // T passes errors through and turns every value that is not text into empty text.
        if (name.equals("T")) {
            if (v instanceof ErrorEval) {
                return v;
            }
            return v instanceof StringEval ? v : StringEval.EMPTY;
        }
        // N
        if (v instanceof NumberEval || v instanceof ErrorEval) {
            return v;
        }
        return new NumberEval(v instanceof BoolEval && ((BoolEval) v).getBooleanValue() ? 1 : 0);
    }

    /** Does a value meet a criterion such as 5, "apple", ">3", "<>x" or "=" ? */
    private static boolean matches(ValueEval value, ValueEval criterion, Context c) {
        // A criterion that is not text must compare equal to the value under Operators.compare. A
        // blank value never matches it, because the second clause is false whenever the value is
        // blank.
        if (!(criterion instanceof StringEval)) {
            return Operators.compare(value instanceof BlankEval ? StringEval.EMPTY : value, criterion) == 0
                    && !(value instanceof BlankEval && !(criterion instanceof StringEval));
        }
        String s = ((StringEval) criterion).getStringValue();
        String op = "=";
        // Two-character operators come before their prefixes, so ">=3" splits into ">=" and "3";
        // text with no operator means "=".
        for (String candidate : new String[]{"<>", "<=", ">=", "<", ">", "="}) {
            if (s.startsWith(candidate)) {
                op = candidate;
                s = s.substring(candidate.length());
                break;
            }
        }
        ValueEval target;
        // The operand becomes a number if it parses after trimming, else a boolean for the words
        // TRUE or FALSE, else text kept as written. So ">=10" targets the number 10 and "=yes" the
        // text yes.
        try {
            target = new NumberEval(Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
            target = s.equalsIgnoreCase("TRUE") ? BoolEval.TRUE
                    : s.equalsIgnoreCase("FALSE") ? BoolEval.FALSE : new StringEval(s);
        }
        // Error values never match, whatever the criterion.
        if (value instanceof ErrorEval) {
            return false;
        }
        // Text equality uses the wildcard pattern against the lower-cased value, so "app*" matches
        // "Apple". An empty criterion, "" or "=", matches only blanks and empty text, and "<>"
        // inverts the result.
        if (target instanceof StringEval && (op.equals("=") || op.equals("<>"))) {
            boolean equal;
            if (value instanceof BlankEval) {
                equal = s.length() == 0;
            } else if (value instanceof StringEval) {
                String regex = wildcard(s);
                equal = ((StringEval) value).getStringValue().toLowerCase(Locale.ROOT).matches(regex);
            } else {
                equal = false;
            }
            return op.equals("=") == equal;
        }
        // For the ordering operators, and for = or <> against a number or boolean, a blank or a
        // value of another type matches only "<>". So ">5" never matches text, while "<>5" does.
        if (value instanceof BlankEval) {
            return op.equals("<>");
        }
        boolean sameKind = value.getClass() == target.getClass();
        if (!sameKind) {
            return op.equals("<>");
        }
        int cmp = Operators.compare(value, target);
        if (op.equals("=")) {
            return cmp == 0;
        }
        if (op.equals("<>")) {
            return cmp != 0;
        }
        if (op.equals("<")) {
            return cmp < 0;
        }
        if (op.equals("<=")) {
            return cmp <= 0;
        }
        if (op.equals(">")) {
            return cmp > 0;
        }
        return cmp >= 0;
    }

    /** Excel's * and ? wildcards (~ escapes them) as a lower-case regular expression. */
    private static String wildcard(String pattern) {
        // Every ordinary character is quoted, so regex metacharacters stay literal. "a?c*" becomes
        // a quoted a, '.', a quoted c and ".*", and "~*" becomes a quoted '*'. A '~' at the very
        // end is kept as a literal tilde.
        StringBuilder sb = new StringBuilder();
        String p = pattern.toLowerCase(Locale.ROOT);
        for (int i = 0; i < p.length(); i++) {
            char ch = p.charAt(i);
            if (ch == '~' && i + 1 < p.length()) {
                sb.append(java.util.regex.Pattern.quote(String.valueOf(p.charAt(++i))));
            } else if (ch == '*') {
                sb.append(".*");
            } else if (ch == '?') {
                sb.append('.');
            } else {
                sb.append(java.util.regex.Pattern.quote(String.valueOf(ch)));
            }
        }
        return sb.toString();
    }

    /**
     * Walks the criteria range cell by cell and reads the sum range, when given, at the same row
     * and column offsets. SUMIF and AVERAGEIF add only number cells. Example: criterion "x" over
     * x, y, x with sums 2, 4, 6 gives SUMIF 8 and AVERAGEIF 4.
     */
    private static ValueEval conditional(String name, ValueEval[] args, Context c) {
        if (!(args[0] instanceof RangeEval)) {
            return ErrorEval.VALUE_INVALID;
        }
        RangeEval range = (RangeEval) args[0];
        // The criterion is intersected first, and an error there is the result.
        ValueEval criterion = c.scalar(args[1]);
        if (criterion instanceof ErrorEval) {
            return criterion;
        }
        RangeEval sumRange = range;
        if (args.length > 2) {
            if (!(args[2] instanceof RangeEval)) {
                return ErrorEval.VALUE_INVALID;
            }
            sumRange = (RangeEval) args[2];
        }
        double sum = 0;
        int count = 0;
        for (int i = 0; i < range.getHeight(); i++) {
            for (int j = 0; j < range.getWidth(); j++) {
                if (!matches(range.getValue(i, j), criterion, c)) {
                    continue;
                }
                if (name.equals("COUNTIF")) {
                    count++;
                    continue;
                }
                ValueEval v = sumRange.getValue(i, j);
                if (v instanceof NumberEval) {
                    sum += ((NumberEval) v).getNumberValue();
                    count++;
                }
            }
        }
        if (name.equals("COUNTIF")) {
            return new NumberEval(count);
        }
        if (name.equals("SUMIF")) {
            return number(sum);
        }
        // AVERAGEIF divides by the number of matched number cells, and with none it is #DIV/0!.
        return count == 0 ? ErrorEval.DIV_ZERO : number(sum / count);
    }

    private static ValueEval lookup(String name, ValueEval[] args, Context c) {
        // INDEX counts from 1, and 0 or a missing column is treated like 1. A one-row range with a
        // single index reads that index as a column, so INDEX(A1:C1,2) takes offset (0,1). An
        // index past the range is #REF!, and a first argument that is not a range is returned as
        // it is.
        if (name.equals("INDEX")) {
            if (!(args[0] instanceof RangeEval)) {
                return args[0];
            }
            RangeEval r = (RangeEval) args[0];
            int row = c.toInt(args[1]);
            int col = args.length > 2 ? c.toInt(args[2]) : 0;
            if (r.getHeight() == 1 && args.length == 2) {
                col = row;
                row = 1;
            }
            if (row < 0 || col < 0 || row > r.getHeight() || col > r.getWidth()) {
                return ErrorEval.REF_INVALID;
            }
            return r.getRelativeRef(Math.max(row, 1) - 1, Math.max(col, 1) - 1);
        }
        // The key is intersected, and an error there is returned; a table that is not a range
        // gives #N/A.
        ValueEval key = c.scalar(args[0]);
        if (key instanceof ErrorEval) {
            return key;
        }
        if (!(args[1] instanceof RangeEval)) {
            return ErrorEval.NA;
        }
        RangeEval table = (RangeEval) args[1];
        if (name.equals("MATCH")) {
            // Type 0 searches with matches, so the key acts as a criterion and wildcards apply to
            // text. Type 1, the default, scans only values of the key's class, keeps the last one
            // not greater than the key and stops at the first greater one; negative types keep
            // values not less and stop at the first smaller. A one-column table is scanned down,
            // any other along its first row. Key 25 over 10, 20, 30 gives 2.
            int type = args.length > 2 ? c.toInt(args[2]) : 1;
            boolean vertical = table.getWidth() == 1;
            int n = vertical ? table.getHeight() : table.getWidth();
            int found = -1;
            for (int i = 0; i < n; i++) {
                ValueEval v = vertical ? table.getValue(i, 0) : table.getValue(0, i);
                if (type == 0) {
                    if (matches(v, key, c)) {
                        found = i;
                        break;
                    }
                } else if (v.getClass() == key.getClass()) {
                    int cmp = Operators.compare(v, key);
                    if (type > 0 ? cmp <= 0 : cmp >= 0) {
                        found = i;
                    } else {
                        break;
                    }
                }
            }
            return found < 0 ? ErrorEval.NA : new NumberEval(found + 1);
        }
        boolean vertical = name.equals("VLOOKUP");
        int index = c.toInt(args[2]);
        // The search is approximate when the fourth argument is missing, blank or true.
        boolean approximate = args.length < 4 || args[3] instanceof BlankEval || c.toBoolean(args[3]);
        int n = vertical ? table.getHeight() : table.getWidth();
        // The result index must lie within the table's columns (VLOOKUP) or rows (HLOOKUP), and is
        // checked before any search.
        if (index < 1 || index > (vertical ? table.getWidth() : table.getHeight())) {
            return ErrorEval.REF_INVALID;
        }
        int found = -1;
        // Exact search uses the criterion rules; approximate search keeps the last same-class key
        // not above the search key. VLOOKUP(25,A1:B3,2) with 10, 20, 30 in column A stops at 30
        // and returns B2.
        for (int i = 0; i < n; i++) {
            ValueEval v = vertical ? table.getValue(i, 0) : table.getValue(0, i);
            if (!approximate) {
                if (matches(v, key, c)) {
                    found = i;
                    break;
                }
            } else if (v.getClass() == key.getClass()) {
                if (Operators.compare(v, key) <= 0) {
                    found = i;
                } else {
                    break;
                }
            }
        }
        if (found < 0) {
            return ErrorEval.NA;
        }
        return vertical ? table.getValue(found, index - 1) : table.getValue(index - 1, found);
    }

    /**
     * The first pass requires every argument to share one height and width, a single value
     * counting as 1 by 1, or the result is #VALUE!. The second pass multiplies cell by cell and
     * adds. Cells that are not numbers count as 0, and the first error met is returned. With 2, 3
     * and 4, 5 the result is 2*4 + 3*5 = 23.
     */
    private static ValueEval sumProduct(ValueEval[] args, Context c) {
        int height = -1;
        int width = -1;
        for (ValueEval arg : args) {
            int h = arg instanceof RangeEval ? ((RangeEval) arg).getHeight() : 1;
            int w = arg instanceof RangeEval ? ((RangeEval) arg).getWidth() : 1;
            if (height >= 0 && (h != height || w != width)) {
                return ErrorEval.VALUE_INVALID;
            }
            height = h;
            width = w;
        }
        double sum = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                double p = 1;
                for (ValueEval arg : args) {
                    ValueEval v = arg instanceof RangeEval ? ((RangeEval) arg).getValue(i, j) : arg;
                    if (v instanceof ErrorEval) {
                        return v;
                    }
                    p *= v instanceof NumberEval ? ((NumberEval) v).getNumberValue() : 0;
                }
                sum += p;
            }
        }
        return number(sum);
    }

    /**
     * Returns null for names it does not handle, so evaluate goes on to the date functions.
     */
    private static ValueEval textFunction(String name, ValueEval[] args, Context c) {
        if (name.equals("LEN")) {
            return new NumberEval(c.toText(args[0]).length());
        }
        // UPPER and LOWER use the default locale's case rules.
        if (name.equals("UPPER")) {
            return new StringEval(c.toText(args[0]).toUpperCase());
        }
        if (name.equals("LOWER")) {
            return new StringEval(c.toText(args[0]).toLowerCase());
        }
        if (name.equals("PROPER")) {
            // A letter is capitalised when it starts the text or follows a non-letter: "hello
            // wORLD-2x" becomes "Hello World-2X".
            StringBuilder sb = new StringBuilder(c.toText(args[0]).toLowerCase());
            for (int i = 0; i < sb.length(); i++) {
                if (i == 0 || !Character.isLetter(sb.charAt(i - 1))) {
                    sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
                }
            }
            return new StringEval(sb.toString());
        }
        if (name.equals("TRIM")) {
            // Trims both ends (String.trim also drops control characters), then collapses each run
            // of spaces to one.
            return new StringEval(c.toText(args[0]).trim().replaceAll(" +", " "));
        }
        if (name.equals("LEFT") || name.equals("RIGHT")) {
            String s = c.toText(args[0]);
            // The count defaults to 1 and is capped at the text length, so LEFT("ab",5) is "ab"; a
            // negative count is #VALUE!.
            int n = args.length > 1 ? c.toInt(args[1]) : 1;
            if (n < 0) {
                return ErrorEval.VALUE_INVALID;
            }
            n = Math.min(n, s.length());
            return new StringEval(name.equals("LEFT") ? s.substring(0, n) : s.substring(s.length() - n));
        }
        if (name.equals("MID")) {
            String s = c.toText(args[0]);
            // start is 1-based, so MID("abcdef",2,3) is "bcd". A start past the end gives empty
            // text, and the length is capped at the end of the text.
            int start = c.toInt(args[1]);
            int n = c.toInt(args[2]);
            if (start < 1 || n < 0) {
                return ErrorEval.VALUE_INVALID;
            }
            if (start > s.length()) {
                return StringEval.EMPTY;
            }
            return new StringEval(s.substring(start - 1, Math.min(s.length(), start - 1 + n)));
        }
        if (name.equals("REPT")) {
            String s = c.toText(args[0]);
            int n = c.toInt(args[1]);
            if (n < 0) {
                return ErrorEval.VALUE_INVALID;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < n; i++) {
                sb.append(s);
            }
            return new StringEval(sb.toString());
        }
        if (name.equals("EXACT")) {
            // The comparison is case-sensitive, made after both values are turned into text.
            return BoolEval.valueOf(c.toText(args[0]).equals(c.toText(args[1])));
        }
        if (name.equals("FIND") || name.equals("SEARCH")) {
            String needle = c.toText(args[0]);
            String hay = c.toText(args[1]);
            // start counts from 1 and may be one past the end. FIND is case-sensitive and literal.
            // SEARCH lower-cases the text and uses the wildcard pattern, so SEARCH("b?d","ABCD")
            // gives 2.
            int start = args.length > 2 ? c.toInt(args[2]) : 1;
            if (start < 1 || start > hay.length() + 1) {
                return ErrorEval.VALUE_INVALID;
            }
            int at;
            if (name.equals("FIND")) {
                at = hay.indexOf(needle, start - 1);
            } else {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile(wildcard(needle))
                        .matcher(hay.toLowerCase(Locale.ROOT));
                at = m.find(start - 1) ? m.start() : -1;
            }
            return at < 0 ? ErrorEval.VALUE_INVALID : new NumberEval(at + 1);
        }
        if (name.equals("SUBSTITUTE")) {
            String s = c.toText(args[0]);
            String from = c.toText(args[1]);
            String to = c.toText(args[2]);
            // Empty search text leaves the input unchanged.
            if (from.length() == 0) {
                return new StringEval(s);
            }
            if (args.length < 4) {
                return new StringEval(s.replace(from, to));
            }
            // Only the nth occurrence is replaced. Each search starts one past the previous match,
            // so overlaps count: SUBSTITUTE("aaa","aa","b",2) finds the second at index 1 and
            // gives "ab". With fewer occurrences the text is unchanged.
            int which = c.toInt(args[3]);
            if (which < 1) {
                return ErrorEval.VALUE_INVALID;
            }
            int at = -1;
            for (int i = 0; i < which; i++) {
                at = s.indexOf(from, at + 1);
                if (at < 0) {
                    return new StringEval(s);
                }
            }
            return new StringEval(s.substring(0, at) + to + s.substring(at + from.length()));
        }
        if (name.equals("REPLACE")) {
            String s = c.toText(args[0]);
            int start = c.toInt(args[1]);
            int n = c.toInt(args[2]);
            if (start < 1 || n < 0) {
                return ErrorEval.VALUE_INVALID;
            }
            // Start and length are clamped to the text, so replacing past the end appends:
            // REPLACE("abc",5,1,"x") gives "abcx".
            int from = Math.min(start - 1, s.length());
            int to = Math.min(from + n, s.length());
            return new StringEval(s.substring(0, from) + c.toText(args[3]) + s.substring(to));
        }
        if (name.equals("VALUE")) {
            ValueEval v = c.scalar(args[0]);
            if (v instanceof NumberEval) {
                return v;
            }
            // Anything but a number goes through toText first, so VALUE(TRUE) reads the text TRUE
            // and throws #VALUE!.
            return new NumberEval(c.toNumber(new StringEval(c.toText(v))));
        }
        if (name.equals("TEXT")) {
            double d = c.toNumber(args[0]);
            String format = c.toText(args[1]);
            // Unlike toText, TEXT formats in the default locale with the given format string.
            return new StringEval(new DataFormatter().getFormat(d, -1, format, Locale.getDefault())
                    .format(Double.valueOf(d)));
        }
        if (name.equals("CHAR")) {
            int code = c.toInt(args[0]);
            if (code < 1 || code > 255) {
                return ErrorEval.VALUE_INVALID;
            }
            // Codes 1 to 255 become the char with that value.
            return new StringEval(String.valueOf((char) code));
        }
        if (name.equals("CODE")) {
            String s = c.toText(args[0]);
            // Gives the first UTF-16 unit of the text; empty text is #VALUE!.
            return s.length() == 0 ? ErrorEval.VALUE_INVALID : new NumberEval(s.charAt(0));
        }
        return null;
    }

    /**
     * Serials use the 1900 date system (the false passed to DateUtil) and the default time zone.
     * Returns null for other names.
     */
    private static ValueEval dateFunction(String name, ValueEval[] args, Context c) {
        if (name.equals("TODAY") || name.equals("NOW")) {
            // TODAY is NOW with the time of day cleared to midnight.
            Calendar cal = new GregorianCalendar();
            if (name.equals("TODAY")) {
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
            }
            return new NumberEval(DateUtil.getExcelDate(cal, false));
        }
        if (name.equals("DATE")) {
            int year = c.toInt(args[0]);
            // Years below 1900 get 1900 added, so 99 means 1999. Month and day are added to 1
            // January, so overflow rolls over: DATE(2020,13,1) is 1 January 2021, and
            // DATE(2021,3,0) is 28 February 2021.
            if (year < 1900) {
                year += 1900;
            }
            Calendar cal = new GregorianCalendar(year, 0, 1);
            cal.add(Calendar.MONTH, c.toInt(args[1]) - 1);
            cal.add(Calendar.DAY_OF_MONTH, c.toInt(args[2]) - 1);
            double serial = DateUtil.getExcelDate(cal, false);
            // A negative serial from DateUtil is reported as #NUM!.
            return serial < 0 ? ErrorEval.NUM_ERROR : new NumberEval(serial);
        }
        if (name.equals("TIME")) {
            // Counts seconds over a day and keeps only the fraction: TIME(12,0,0) is 0.5, and
            // TIME(25,0,0) wraps to 1/24. A negative total is #NUM!.
            double t = (c.toInt(args[0]) * 3600.0 + c.toInt(args[1]) * 60.0 + c.toInt(args[2])) / 86400.0;
            return t < 0 ? ErrorEval.NUM_ERROR : new NumberEval(t - Math.floor(t));
        }
        if (name.equals("YEAR") || name.equals("MONTH") || name.equals("DAY") || name.equals("HOUR")
                || name.equals("MINUTE") || name.equals("SECOND") || name.equals("WEEKDAY")) {
            // The serial becomes a date in the default time zone; a serial that DateUtil cannot
            // convert gives #NUM!.
            double serial = c.toNumber(args[0]);
            Date date = DateUtil.getJavaDate(serial, false);
            if (date == null) {
                return ErrorEval.NUM_ERROR;
            }
            Calendar cal = new GregorianCalendar();
            cal.setTime(date);
            if (name.equals("YEAR")) {
                return new NumberEval(cal.get(Calendar.YEAR));
            }
            if (name.equals("MONTH")) {
                return new NumberEval(cal.get(Calendar.MONTH) + 1);
            }
            if (name.equals("DAY")) {
                // Serial 0 is shown as 1900-01-00.
                return new NumberEval(serial < 1 ? 0 : cal.get(Calendar.DAY_OF_MONTH));
            }
            if (name.equals("HOUR")) {
                return new NumberEval(cal.get(Calendar.HOUR_OF_DAY));
            }
            if (name.equals("MINUTE")) {
                return new NumberEval(cal.get(Calendar.MINUTE));
            }
            if (name.equals("SECOND")) {
                return new NumberEval(cal.get(Calendar.SECOND));
            }
            // Calendar numbers Sunday 1 to Saturday 7, which is type 1. Type 2 makes Monday 1 and
            // Sunday 7, type 3 makes Monday 0 and Sunday 6, and any other type falls back to type
            // 1.
            int day = cal.get(Calendar.DAY_OF_WEEK);
            int type = args.length > 1 ? c.toInt(args[1]) : 1;
            if (type == 2) {
                return new NumberEval(day == Calendar.SUNDAY ? 7 : day - 1);
            }
            if (type == 3) {
                return new NumberEval(day == Calendar.SUNDAY ? 6 : day - 2);
            }
            return new NumberEval(day);
        }
        return null;
    }

    /**
     * The zero-argument functions and NOT are handled before args[0] is read. The one-argument
     * group below runs only when exactly one argument was given, so TRUNC and LOG with a second
     * argument go on to the two-argument code.
     */
    private static ValueEval mathFunction(String name, ValueEval[] args, Context c) {
        if (name.equals("PI")) {
            return new NumberEval(Math.PI);
        }
        if (name.equals("RAND")) {
            return new NumberEval(Math.random());
        }
        if (name.equals("TRUE") || name.equals("FALSE")) {
            return BoolEval.valueOf(name.equals("TRUE"));
        }
        if (name.equals("NA")) {
            return ErrorEval.NA;
        }
        if (name.equals("NOT")) {
            return BoolEval.valueOf(!c.toBoolean(args[0]));
        }
        double x = c.toNumber(args[0]);
        if (args.length == 1) {
            if (name.equals("ABS")) {
                return new NumberEval(Math.abs(x));
            }
            if (name.equals("INT")) {
                return new NumberEval(Math.floor(x));
            }
            if (name.equals("SQRT")) {
                return x < 0 ? ErrorEval.NUM_ERROR : new NumberEval(Math.sqrt(x));
            }
            if (name.equals("EXP")) {
                return number(Math.exp(x));
            }
            // LOG with a single argument is base 10.
            if (name.equals("LN") || name.equals("LOG") || name.equals("LOG10")) {
                if (x <= 0) {
                    return ErrorEval.NUM_ERROR;
                }
                return new NumberEval(name.equals("LN") ? Math.log(x) : Math.log10(x));
            }
            if (name.equals("SIGN")) {
                return new NumberEval(Math.signum(x));
            }
            if (name.equals("SIN")) {
                return new NumberEval(Math.sin(x));
            }
            if (name.equals("COS")) {
                return new NumberEval(Math.cos(x));
            }
            if (name.equals("TAN")) {
                return number(Math.tan(x));
            }
            if (name.equals("ASIN")) {
                return number(Math.asin(x));
            }
            if (name.equals("ACOS")) {
                return number(Math.acos(x));
            }
            if (name.equals("ATAN")) {
                return new NumberEval(Math.atan(x));
            }
            if (name.equals("DEGREES")) {
                return new NumberEval(Math.toDegrees(x));
            }
            if (name.equals("RADIANS")) {
                return new NumberEval(Math.toRadians(x));
            }
            if (name.equals("FACT")) {
                if (x < 0) {
                    return ErrorEval.NUM_ERROR;
                }
                double f = 1;
                // The cast truncates, so FACT(4.9) is 24. The loop stops once the product
                // overflows, and number turns that infinity into #NUM!.
                for (long i = 2; i <= (int) x && !Double.isInfinite(f); i++) {
                    f *= i;
                }
                return number(f);
            }
            if (name.equals("EVEN") || name.equals("ODD")) {
                // Rounds the magnitude up, then on to the next even or odd whole number, and
                // restores the sign: EVEN(1.5) is 2, ODD(2) is 3, EVEN(-1) is -2.
                double a = Math.ceil(Math.abs(x));
                if (name.equals("EVEN")) {
                    a = a % 2 == 0 ? a : a + 1;
                } else {
                    a = a % 2 == 1 ? a : a + 1;
                }
                return new NumberEval(x < 0 ? -a : a);
            }
            if (name.equals("TRUNC")) {
                // TRUNC with one argument cuts toward zero: -2.7 gives -2.
                return new NumberEval(x < 0 ? Math.ceil(x) : Math.floor(x));
            }
        }
        // A missing second argument reads as 0.
        double y = args.length > 1 ? c.toNumber(args[1]) : 0;
        if (name.equals("MOD")) {
            if (y == 0) {
                return ErrorEval.DIV_ZERO;
            }
            // The result takes the divisor's sign: MOD(-3,2) is -3 - 2*floor(-1.5) = 1, and
            // MOD(3,-2) is -1.
            return new NumberEval(x - y * Math.floor(x / y));
        }
        if (name.equals("POWER")) {
            return number(Math.pow(x, y));
        }
        if (name.equals("ATAN2")) {
            if (x == 0 && y == 0) {
                return ErrorEval.DIV_ZERO;
            }
            // The worksheet order is x then y, so the arguments are swapped for Math.atan2; both
            // zero is #DIV/0!.
            return new NumberEval(Math.atan2(y, x));
        }
        if (name.equals("LOG")) {
            // Base 1 would divide by log(1) = 0, so it is refused along with non-positive values.
            if (x <= 0 || y <= 0 || y == 1) {
                return ErrorEval.NUM_ERROR;
            }
            return new NumberEval(Math.log(x) / Math.log(y));
        }
        if (name.equals("ROUND") || name.equals("ROUNDUP") || name.equals("ROUNDDOWN") || name.equals("TRUNC")) {
            RoundingMode mode = name.equals("ROUND") ? RoundingMode.HALF_UP
                    : name.equals("ROUNDUP") ? RoundingMode.UP : RoundingMode.DOWN;
            // Rounds the shortest decimal string of x, so ROUND(2.675,2) gives 2.68 although the
            // double lies just below 2.675. The digit count is truncated to int and may be
            // negative: ROUND(1234,-1) gives 1230. Two-argument TRUNC uses DOWN, toward zero.
            return new NumberEval(new BigDecimal(Double.toString(x)).setScale((int) y, mode).doubleValue());
        }
        if (name.equals("CEILING") || name.equals("FLOOR")) {
            // A zero step gives 0, and a positive number with a negative step is #NUM!. Otherwise
            // the quotient is nudged by 1e-12 before rounding. 0.3/0.1 is 2.9999999999999996,
            // which FLOOR would take down to 2 without the nudge; with it the result is 3 steps,
            // about 0.3.
            if (y == 0) {
                return NumberEval.ZERO;
            }
            if (x > 0 && y < 0) {
                return ErrorEval.NUM_ERROR;
            }
            double q = x / y;
            double r = name.equals("CEILING") ? Math.ceil(q - 1e-12) : Math.floor(q + 1e-12);
            return new NumberEval(r * y);
        }
        return ErrorEval.NAME_INVALID;
    }
}
