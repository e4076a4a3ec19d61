package org.apache.poi.ss.usermodel;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;


/**
 * Shows numbers as Excel shows them under their number format: the General format,
 * digit, grouping, percent, scientific and fraction codes, currency and literal text, sections
 * for negative and zero values, and date and time codes.
 */
public class DataFormatter {

    /** Marks an elapsed-time field ([h], [m], [s]) inside a converted date pattern. */
    private static final char ELAPSED_HOURS = '\uE000';
    private static final char ELAPSED_MINUTES = '\uE001';
    private static final char ELAPSED_SECONDS = '\uE002';
    /** Marks one digit of a fraction of a second inside a converted date pattern. */
    private static final char FRACTION_DIGIT = '\uE003';

    /**
     * A Format that shows this value under the given format code; the code's section for
     * negative or zero values is picked by the value.
     */
    public Format getFormat(double value, int formatIndex, String formatString, Locale locale) {
        if (formatString == null || formatString.trim().length() == 0
                || formatString.equalsIgnoreCase("General")) {
            return new GeneralFormat(locale);
        }
        List sections = splitSections(formatString);
        String section = (String) sections.get(0);
        boolean negativeSection = false;
        if (value < 0 && sections.size() > 1 && ((String) sections.get(1)).length() > 0) {
            section = (String) sections.get(1);
            negativeSection = true;
        } else if (value == 0 && sections.size() > 2 && ((String) sections.get(2)).length() > 0) {
            section = (String) sections.get(2);
        }
        if (section.equalsIgnoreCase("General")) {
            return new GeneralFormat(locale);
        }
        if (DateUtil.isADateFormat(formatIndex, section)) {
            return new ExcelDateFormat(toDatePattern(section), locale);
        }
        return new ExcelNumberFormat(section, negativeSection, locale);
    }

    /** Splits a code at the semicolons that stand outside quotes and brackets. */
    private static List splitSections(String code) {
        List sections = new ArrayList();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        boolean bracket = false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '\\' && !quoted && i + 1 < code.length()) {
                current.append(c).append(code.charAt(++i));
                continue;
            }
            if (c == '"') {
                quoted = !quoted;
            } else if (c == '[' && !quoted) {
                bracket = true;
            } else if (c == ']' && !quoted) {
                bracket = false;
            } else if (c == ';' && !quoted && !bracket) {
                sections.add(current.toString());
                current.setLength(0);
                continue;
            }
            current.append(c);
        }
        sections.add(current.toString());
        return sections;
    }

    /** Turns an Excel date code into a SimpleDateFormat pattern. */
    static String toDatePattern(String code) {
        String lower = code.toLowerCase(Locale.ROOT);
        boolean twelveHour = lower.contains("am/pm") || lower.contains("a/p");
        StringBuilder out = new StringBuilder();
        // Kinds of the date fields found so far, to tell minutes (after h, before s) from months.
        List kinds = new ArrayList();
        List runs = new ArrayList();
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            char l = Character.toLowerCase(c);
            if (c == '"') {
                int end = code.indexOf('"', i + 1);
                if (end < 0) {
                    end = code.length();
                }
                appendLiteral(out, code.substring(i + 1, end));
                i = end;
            } else if (c == '\\' && i + 1 < code.length()) {
                appendLiteral(out, String.valueOf(code.charAt(++i)));
            } else if (c == '_' && i + 1 < code.length()) {
                out.append(' ');
                i++;
            } else if (c == '*' && i + 1 < code.length()) {
                i++;
            } else if (c == '[') {
                int end = code.indexOf(']', i + 1);
                if (end < 0) {
                    end = code.length();
                }
                String inner = code.substring(i + 1, end).toLowerCase(Locale.ROOT);
                if (inner.startsWith("h")) {
                    out.append('\'').append(ELAPSED_HOURS).append('\'');
                    kinds.add("h");
                    runs.add(null);
                } else if (inner.startsWith("m")) {
                    out.append('\'').append(ELAPSED_MINUTES).append('\'');
                    kinds.add("h");
                    runs.add(null);
                } else if (inner.startsWith("s")) {
                    out.append('\'').append(ELAPSED_SECONDS).append('\'');
                    kinds.add("s");
                    runs.add(null);
                } else if (inner.startsWith("$")) {
                    int dash = inner.indexOf('-');
                    appendLiteral(out, code.substring(i + 2, dash < 0 ? end : i + 1 + dash));
                }
                i = end;
            } else if (lower.startsWith("am/pm", i)) {
                out.append('a');
                i += 4;
            } else if (lower.startsWith("a/p", i)) {
                out.append('a');
                i += 2;
            } else if (l == 'y' || l == 'm' || l == 'd' || l == 'h' || l == 's') {
                int j = i;
                while (j < code.length() && Character.toLowerCase(code.charAt(j)) == l) {
                    j++;
                }
                int n = j - i;
                kinds.add(String.valueOf(l));
                // Month-or-minute runs are settled once the next field is known: a placeholder
                // keeps their place in the output.
                runs.add(new int[]{out.length(), n});
                if (l == 'm') {
                    out.append('\u0000');
                } else if (l == 'y') {
                    out.append(n <= 2 ? "yy" : "yyyy");
                } else if (l == 'd') {
                    out.append(n == 1 ? "d" : n == 2 ? "dd" : n == 3 ? "EEE" : "EEEE");
                } else if (l == 'h') {
                    out.append(repeat(twelveHour ? 'h' : 'H', Math.min(n, 2)));
                } else {
                    out.append(repeat('s', Math.min(n, 2)));
                }
                i = j - 1;
            } else if (c == '.' && i + 1 < code.length() && code.charAt(i + 1) == '0'
                    && !kinds.isEmpty() && "s".equals(kinds.get(kinds.size() - 1))) {
                int j = i + 1;
                while (j < code.length() && code.charAt(j) == '0') {
                    j++;
                }
                out.append('.').append('\'').append(repeat(FRACTION_DIGIT, j - i - 1)).append('\'');
                i = j - 1;
            } else if (Character.isLetter(c)) {
                appendLiteral(out, String.valueOf(c));
            } else if (c == '\'') {
                out.append("''");
            } else {
                out.append(c);
            }
        }
        // Settles each m run: minutes right after an hour or right before a second field.
        StringBuilder result = new StringBuilder(out);
        for (int k = runs.size() - 1; k >= 0; k--) {
            if (!"m".equals(kinds.get(k)) || runs.get(k) == null) {
                continue;
            }
            int[] run = (int[]) runs.get(k);
            boolean minute = (k > 0 && "h".equals(kinds.get(k - 1)))
                    || (k + 1 < kinds.size() && "s".equals(kinds.get(k + 1)));
            String field;
            if (minute) {
                field = run[1] == 1 ? "m" : "mm";
            } else {
                field = repeat('M', Math.min(run[1], 4));
            }
            result.replace(run[0], run[0] + 1, field);
        }
        return result.toString();
    }

    private static void appendLiteral(StringBuilder out, String text) {
        if (text.length() == 0) {
            return;
        }
        out.append('\'').append(text.replace("'", "''")).append('\'');
    }

    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    /** Dates and times: the number is a serial date of the 1900 system. */
    private static final class ExcelDateFormat extends Format {
        private final SimpleDateFormat format;

        ExcelDateFormat(String pattern, Locale locale) {
            format = new SimpleDateFormat(pattern, locale);
        }

        @Override
        public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
            double serial = ((Number) obj).doubleValue();
            Date date = DateUtil.getJavaDate(serial, false);
            if (date == null) {
                // Excel shows a negative date as a row of hashes.
                return toAppendTo.append("########");
            }
            String text = format.format(date);
            long seconds = Math.round(serial * 86400);
            text = text.replace(String.valueOf(ELAPSED_HOURS), String.valueOf(seconds / 3600))
                    .replace(String.valueOf(ELAPSED_MINUTES), String.valueOf(seconds / 60))
                    .replace(String.valueOf(ELAPSED_SECONDS), String.valueOf(seconds));
            int f = text.indexOf(FRACTION_DIGIT);
            if (f >= 0) {
                int n = 0;
                while (f + n < text.length() && text.charAt(f + n) == FRACTION_DIGIT) {
                    n++;
                }
                String ms = String.format(Locale.ROOT, "%03d", Math.round(serial * 86400000d) % 1000)
                        + repeat('0', n);
                text = text.substring(0, f) + ms.substring(0, n) + text.substring(f + n);
            }
            return toAppendTo.append(text);
        }

        @Override
        public Object parseObject(String source, ParsePosition pos) {
            return null;
        }
    }

    /**
     * Excel's General format: integers in full, other numbers to at most ten significant digits,
     * very large or small ones in scientific notation.
     */
    private static final class GeneralFormat extends Format {
        private final DecimalFormatSymbols symbols;

        GeneralFormat(Locale locale) {
            symbols = DecimalFormatSymbols.getInstance(locale);
        }

        @Override
        public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
            double value = ((Number) obj).doubleValue();
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                return toAppendTo.append("#NUM!");
            }
            double abs = Math.abs(value);
            String text;
            if (value == 0) {
                text = "0";
            } else if (abs >= 1e11 || abs < 1e-9) {
                DecimalFormat sci = new DecimalFormat("0.#####E00", symbols);
                sci.setRoundingMode(RoundingMode.HALF_UP);
                text = sci.format(value);
                int e = text.indexOf('E');
                if (e >= 0 && text.charAt(e + 1) != '-') {
                    text = text.substring(0, e + 1) + "+" + text.substring(e + 1);
                }
            } else {
                BigDecimal bd = value == Math.rint(value) ? new BigDecimal(value)
                        : new BigDecimal(value).round(new MathContext(10, RoundingMode.HALF_UP));
                text = bd.stripTrailingZeros().toPlainString();
                // The General format fits a number into eleven characters.
                int integerDigits = bd.abs().toBigInteger().toString().length();
                if (text.replace("-", "").length() > 11 && integerDigits < 10) {
                    text = bd.setScale(10 - integerDigits, RoundingMode.HALF_UP).stripTrailingZeros()
                            .toPlainString();
                }
                if (symbols.getDecimalSeparator() != '.') {
                    text = text.replace('.', symbols.getDecimalSeparator());
                }
            }
            return toAppendTo.append(text);
        }

        @Override
        public Object parseObject(String source, ParsePosition pos) {
            return null;
        }
    }

    /**
     * Digit codes (0 # ? . , % E+), fractions (# ?/?), trailing commas that scale by a thousand,
     * and literal text, currency symbols and padding around them.
     */
    private static final class ExcelNumberFormat extends Format {
        private final DecimalFormat decimal;
        private final boolean negativeSection;
        private final boolean explicitPlusExponent;
        private final double scale;
        private final boolean fraction;
        private final int fractionDenominator;
        private final int fractionDigits;
        private final boolean fractionWhole;
        /** The text of a section without digit codes, shown as it is. */
        private final String literal;

        ExcelNumberFormat(String section, boolean negativeSection, Locale locale) {
            this.negativeSection = negativeSection;
            StringBuilder pattern = new StringBuilder();
            boolean plus = false;
            double scaling = 1;
            int digits = 0;
            for (int i = 0; i < section.length(); i++) {
                char c = section.charAt(i);
                if (c == '"') {
                    int end = section.indexOf('"', i + 1);
                    if (end < 0) {
                        end = section.length();
                    }
                    appendLiteral(pattern, section.substring(i + 1, end));
                    i = end;
                } else if (c == '\\' && i + 1 < section.length()) {
                    appendLiteral(pattern, String.valueOf(section.charAt(++i)));
                } else if (c == '_' && i + 1 < section.length()) {
                    pattern.append(' ');
                    i++;
                } else if (c == '*' && i + 1 < section.length()) {
                    i++;
                } else if (c == '[') {
                    int end = section.indexOf(']', i + 1);
                    if (end < 0) {
                        end = section.length();
                    }
                    if (i + 1 < end && section.charAt(i + 1) == '$') {
                        int dash = section.indexOf('-', i);
                        appendLiteral(pattern, section.substring(i + 2, dash < 0 || dash > end ? end : dash));
                    }
                    i = end;
                } else if ((c == 'E' || c == 'e') && i + 1 < section.length()
                        && (section.charAt(i + 1) == '+' || section.charAt(i + 1) == '-')) {
                    pattern.append('E');
                    plus = section.charAt(i + 1) == '+';
                    i++;
                } else if (c == ',') {
                    // A comma after the last digit placeholder divides by a thousand.
                    int j = i;
                    while (j < section.length() && section.charAt(j) == ',') {
                        j++;
                    }
                    boolean digitAfter = j < section.length() && "0#?".indexOf(section.charAt(j)) >= 0;
                    if (digitAfter) {
                        pattern.append(',');
                    } else {
                        for (int k = i; k < j; k++) {
                            scaling /= 1000;
                        }
                    }
                    i = j - 1;
                } else if (c == '?') {
                    pattern.append('#');
                    digits++;
                } else if ("0#.%".indexOf(c) >= 0) {
                    pattern.append(c);
                    digits += c == '0' || c == '#' ? 1 : 0;
                } else if (c == '@') {
                    // A text placeholder shows nothing for a number.
                } else if (c == '\'') {
                    pattern.append("''");
                } else if (Character.isLetter(c) || c == '-' || c == '+' || c == ';') {
                    appendLiteral(pattern, String.valueOf(c));
                } else {
                    pattern.append(c);
                }
            }
            this.literal = digits == 0 ? pattern.toString().replace("''", "\u0000").replace("'", "")
                    .replace('\u0000', '\'') : null;
            this.explicitPlusExponent = plus;
            this.scale = scaling;
            String p = pattern.toString();
            int slash = p.indexOf('/');
            int denominator = 0;
            int denominatorDigits = 0;
            boolean whole = false;
            if (slash > 0) {
                // A fraction: [whole ]numerator/denominator, the denominator a number or a run
                // of placeholders giving its largest number of digits.
                int numStart = slash;
                while (numStart > 0 && "#0".indexOf(p.charAt(numStart - 1)) >= 0) {
                    numStart--;
                }
                int denEnd = slash + 1;
                while (denEnd < p.length() && "#0123456789".indexOf(p.charAt(denEnd)) >= 0) {
                    denEnd++;
                }
                String den = p.substring(slash + 1, denEnd);
                if (den.matches("[0-9]+") && !den.matches("0+")) {
                    denominator = Integer.parseInt(den);
                } else {
                    denominatorDigits = Math.max(1, den.length());
                }
                String before = p.substring(0, numStart);
                int wholeEnd = before.length();
                while (wholeEnd > 0 && before.charAt(wholeEnd - 1) == ' ') {
                    wholeEnd--;
                }
                whole = wholeEnd > 0 && "#0".indexOf(before.charAt(wholeEnd - 1)) >= 0;
                p = whole ? before.substring(0, wholeEnd) : "0";
            }
            this.fraction = slash > 0;
            this.fractionDenominator = denominator;
            this.fractionDigits = denominatorDigits;
            this.fractionWhole = whole;
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
            DecimalFormat df;
            try {
                df = new DecimalFormat(p.length() == 0 ? "''" : p, symbols);
            } catch (IllegalArgumentException e) {
                df = new DecimalFormat("0.##########", symbols);
            }
            df.setRoundingMode(RoundingMode.HALF_UP);
            this.decimal = df;
        }

        @Override
        public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
            double value = ((Number) obj).doubleValue() * scale;
            if (negativeSection) {
                // The negative section draws its own sign, if any.
                value = Math.abs(value);
            }
            if (literal != null) {
                return toAppendTo.append(literal);
            }
            if (fraction) {
                return toAppendTo.append(formatFraction(value));
            }
            String text = decimal.format(value);
            if (explicitPlusExponent) {
                int e = text.indexOf('E');
                if (e >= 0 && e + 1 < text.length() && text.charAt(e + 1) != '-') {
                    text = text.substring(0, e + 1) + "+" + text.substring(e + 1);
                }
            }
            return toAppendTo.append(text);
        }

        private String formatFraction(double value) {
            boolean negative = value < 0;
            double abs = Math.abs(value);
            long wholePart = fractionWhole ? (long) Math.floor(abs) : 0;
            double rest = abs - wholePart;
            long num;
            long den;
            if (fractionDenominator > 0) {
                den = fractionDenominator;
                num = Math.round(rest * den);
            } else {
                long maxDen = (long) Math.pow(10, fractionDigits) - 1;
                num = Math.round(rest);
                den = 1;
                double best = Math.abs(rest - num);
                for (long d = 2; d <= maxDen; d++) {
                    long n = Math.round(rest * d);
                    double err = Math.abs(rest - (double) n / d);
                    if (err < best - 1e-12) {
                        best = err;
                        num = n;
                        den = d;
                    }
                }
            }
            if (fractionWhole && num == den) {
                wholePart++;
                num = 0;
            }
            StringBuilder sb = new StringBuilder();
            if (negative) {
                sb.append('-');
            }
            if (fractionWhole) {
                sb.append(decimal.format(wholePart));
                if (num == 0) {
                    return sb.toString();
                }
                sb.append(' ');
            }
            return sb.append(num).append('/').append(den).toString();
        }

        @Override
        public Object parseObject(String source, ParsePosition pos) {
            return null;
        }
    }
}
