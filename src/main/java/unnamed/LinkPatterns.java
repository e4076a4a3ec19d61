/*
 * Collects the regular expressions the link finders match text against. It reuses the platform's
 * Patterns for web, e-mail and phone, and adds one case-insensitive street-address pattern that
 * needs a 1 to 6 digit number, one to five words and a street kind at word boundaries. So "12 Main
 * Street" matches, but "Main Street" does not.
 */
package unnamed;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the link finders look for in text: web addresses, e-mail addresses and phone numbers (the
 * platform's patterns), and street addresses; a phone number's link keeps only its digits and plus
 * signs.
 */
final class LinkPatterns {

    static final Pattern WEB_URL = Patterns.WEB_URL;

    static final Pattern EMAIL = Patterns.EMAIL_ADDRESS;

    static final Pattern PHONE = Patterns.PHONE;

    /** A house number, up to five words of street name and the kind of street: "12 Main Street". */
    static final Pattern STREET_ADDRESS = Pattern.compile("\\b\\d{1,6}(?:\\s+[A-Za-z][A-Za-z.'-]*){1,5}\\s+"
            + "(?:street|st|avenue|ave|road|rd|boulevard|blvd|lane|ln|drive|dr|court|ct|way|place|pl)\\b\\.?",
            Pattern.CASE_INSENSITIVE);

    private LinkPatterns() {
    }

    /** The link of a matched phone number: "+1 (555) 010-2030" gives "+15550102030". */
    static String transform(Matcher match) {
        // The matcher must have just matched, since its current match is what gets read.
        return Patterns.digitsAndPlusOnly(match);
    }
}
