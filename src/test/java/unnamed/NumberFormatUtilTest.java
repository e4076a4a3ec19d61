/*
 * Checks each fix-up with one call per case, pairing the formatter's raw text with the text the
 * cell should show.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The steps that fit a number's formatted text to its cell before the grid draws it: General
 * numbers lose decimals (or go scientific) to fit the cell's width, elapsed hours count whole
 * days, a negative section draws its own sign, fractions and AM/PM keep Excel's form; text
 * already in that form stays as it is.
 */
public class NumberFormatUtilTest {

    @Test
    public void formattedNumbersFitTheirCellAndFormat() {
        // General at width 6: 3.14159265359 keeps only as many decimals as fit, rounding to the
        // six characters of 3.1416.
        assertEquals("3.1416", NumberFormatUtil.applyGeneralPrecision("General", "3.14159265359", 3.14159265359, 6));
        // The minus sign takes one of the five characters, which leaves room for two decimals.
        assertEquals("-3.14", NumberFormatUtil.applyGeneralPrecision("General", "-3.14159265359", -3.14159265359, 5));
        assertEquals("12346", NumberFormatUtil.applyGeneralPrecision("General", "12345.6789", 12345.6789, 5));
        // Nine digits cannot fit in width 7 even with no decimals, so the value turns scientific;
        // 1.2E+08 is itself seven characters.
        assertEquals("1.2E+08", NumberFormatUtil.applyGeneralPrecision("General", "123456789", 123456789, 7));
        // Only General is fitted; a fixed format such as 0.00 gets its text back unchanged.
        assertEquals("3.14159265359", NumberFormatUtil.applyGeneralPrecision("0.00", "3.14159265359", 3.14159265359, 6));
        // 2.25 days is 54 hours, so the wrapped clock text 6:00 becomes 54:00.
        assertEquals("54:00", NumberFormatUtil.applyElapsedHours("[h]:mm", "6:00", 2.25));
        assertEquals("54:00", NumberFormatUtil.applyElapsedHours("[h]:mm", "54:00", 2.25));
        assertEquals("5", NumberFormatUtil.stripNegativeSign("0;[Red]0", "-5"));
        // A negative section that writes its own minus keeps the sign.
        assertEquals("-5", NumberFormatUtil.stripNegativeSign("0;-0", "-5"));
        assertEquals("-$5.00", NumberFormatUtil.fixCurrencyPrefix("$0.00", "$-5.00"));
        assertEquals("1 3/4", NumberFormatUtil.applyFractionFormat("# ?/?", "1.75", 1.75));
        assertEquals("1 3/4", NumberFormatUtil.applyFractionFormat("# ?/?", "1 3/4", 1.75));
        assertEquals("3:05 PM", NumberFormatUtil.fixAmPmSpacing("h:mm AM/PM", "3:05PM"));
        assertEquals("12", NumberFormatUtil.replaceByPattern("12.00", "[.,]0*$", ""));
    }
}
