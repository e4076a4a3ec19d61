/*
 * Finds links in plain text and reports each as a UrlMatch holding its url and character range.
 * gatherLinks splits the text on spaces and runs each word through gatherMatches for the web,
 * email and phone patterns chosen by the Linkify mask. It then shifts the hits to text offsets,
 * adds map addresses found in the whole text and drops overlaps. gatherPatternLinks runs one given
 * pattern over the whole text. Both add a missing scheme through applySchemeIfMissing.
 */
package unnamed;

import android.text.util.Linkify;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Static helper utils to find Links in text (or URLs or Emails etc)
 *
 */
public final class LinkifyHelper {

    /** Matches a leading URL scheme
     */
    private static Pattern schemePattern = Pattern.compile("^(\\w+\\:).*");

    private static final String applySchemeIfMissing(String url, String[] schemes, Matcher m, Linkify.TransformFilter filter) {

        String prefixed = filter != null ? filter.transformUrl(m, url) : url;

        boolean hasPrefix = false;
        for (int i = 0; i < schemes.length; i++) {
            if (prefixed.regionMatches(true, 0, schemes[i], 0, schemes[i].length())) {
                hasPrefix = true;
                break;
            }
        }
        if (!hasPrefix) {
            return schemes[0] + prefixed;
        } else {
            return prefixed;
        }
    }

    /**
     * Sorts in place by start, with the longer match first on equal starts, then compares each
     * match only with its right-hand neighbour.
     */
    private final static void removeOverlaps(ArrayList links) {
        Collections.sort(links, UrlMatch.byStart);

        int size = links.size();
        prev: for (int i = 0; i < size - 1; i++) {
            UrlMatch prevMatch = (UrlMatch) links.get(i);
            UrlMatch nextMatch = (UrlMatch) links.get(i + 1);

            // Skips pairs that don't overlap, where the first ends at or before the second begins.
            if (prevMatch.from > nextMatch.from || prevMatch.to <= nextMatch.from) {
                continue prev;
            }

            // drop the contained or shorter match; keep both when equally long
            int rmIndex = -1;

            if (nextMatch.to <= prevMatch.to) {
                rmIndex = i + 1;
            } else if (prevMatch.to - prevMatch.from > nextMatch.to - nextMatch.from) {
                rmIndex = i + 1;
            } else if (prevMatch.to - (prevMatch.from) < nextMatch.to - nextMatch.from) {
                // Example: [0,10) against [5,20) removes the first, as its length of 10 is shorter
                // than 15.
                rmIndex = i;
            }

            if (rmIndex == -1) {
                continue prev;
            }

            // Stepping i back makes the loop re-check the same index against its new neighbour.
            links.remove(rmIndex);
            size--;
            i--;
        }
    }

    /**
     * Asks WebView.findAddress for the first address in the remaining text, records it in
     * original-text offsets, then cuts the text after it. An address of length 10 found at 4 gives
     * [4,14), and the next search starts at offset 14.
     */
    private final static void gatherAddresses(ArrayList matches, String text) {
        int from;
        int offset = 0;
        String address;
        while ((address = WebView.findAddress(text)) != null) {
            from = text.indexOf(address);
            if (from < 0) {
                break; // shouldn't happen, but avoid infinite loop if it does
            }

            int preEaten = from + address.length();
            UrlMatch match = new UrlMatch();
            match.from = offset + from;
            match.to = offset + preEaten;
            text = text.substring(preEaten);
            offset += preEaten;


            // An encoding failure skips only this address, since the text has already been cut.
            String encodedAddress;
            try {
                encodedAddress = URLEncoder.encode(address, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                // should never happen
                continue;
            }
            match.url = "geo:0,0?q=" + encodedAddress;
            matches.add(match);
        }
    }

    /**
     * Adds one UrlMatch for each hit that the match filter, if one is given, accepts, with offsets
     * relative to source.
     */
    private final static void gatherMatches(ArrayList links, CharSequence source, Pattern pattern,
                                     String[] schemes, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {
        Matcher m = pattern.matcher(source);

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            if (matchFilter != null && !matchFilter.acceptMatch(source, start, end)) {
                continue;
            }

            UrlMatch lm = new UrlMatch();
            lm.url = applySchemeIfMissing(m.group(0), schemes, m, transformFilter);
            lm.from = start;
            lm.to = end;

            links.add(lm);
        }
    }
    private final static UrlMatch[] EMPTY = new UrlMatch[0];
    private static Linkify.MatchFilter urlFilter = new AtSignMatchFilter();
    private static Linkify.MatchFilter telFilter = new PhoneNumberMatchFilter();
    private static Linkify.TransformFilter urlTransform = new UrlTransformFilter();

    /**
     * Finds the links of the kinds selected by the Linkify mask in the text.
     */
    public final static UrlMatch[] gatherLinks(final String text, final int mask) {
        if (mask == 0) {
            return EMPTY;
        }

        ArrayList all = new ArrayList();
        ArrayList words = new ArrayList();

        // prev is the start of the current word, and index is the space that ends it or the text
        // length for the last word. Runs of spaces yield empty words, which every length check
        // rejects.
        int prev = 0;
        int index = text.indexOf(' ', prev);
        while (prev < text.length()) {
            if (index == -1) {
                index = text.length();
            }
            String word = text.substring(prev, index);
            // Words are tried for web urls at 2 to 2082 characters with a '.', for email at 2 to
            // 319 with an '@', and for phone numbers at 2 to 49.
            if ((mask & Linkify.WEB_URLS) != 0 && index - prev > 1 && index - prev < 2083 && word.indexOf('.') != -1) {
                gatherMatches(words, word, LinkPatterns.WEB_URL, new String[] {
                    "http://", "https://"
                }, urlFilter, null);
            }
            if ((mask & Linkify.EMAIL_ADDRESSES) != 0 && index - prev > 1 && index - prev < 320 && word.indexOf('@') != -1) {
                gatherMatches(words, word, LinkPatterns.EMAIL, new String[] {
                    "mailto:"
                }, null, null);
            }
            if ((mask & Linkify.PHONE_NUMBERS) != 0 && index - prev > 1 && index - prev < 50) {
                gatherMatches(words, word, LinkPatterns.PHONE, new String[] {
                    "tel:"
                }, telFilter, urlTransform);
            }

            if (!words.isEmpty()) {
                for (Object item: words) {
                    UrlMatch m = (UrlMatch) item;
                    m.from += prev;
                    m.to += prev;
                    all.add(m);
                }
                words.clear();
            }

            prev = index + 1;
            index = text.indexOf(' ', prev);
        }

        // Addresses are searched on the whole text, so their offsets need no shift.
        if ((mask & Linkify.MAP_ADDRESSES) != 0) {
            gatherAddresses(all, text);
        }

        // Overlaps are resolved across all kinds together, which leaves the result sorted by
        // start.
        removeOverlaps(all);

        return all.size() == 0 ? EMPTY : (UrlMatch[]) all.toArray(EMPTY);
    }

    /**
     * Finds the matches of the pattern in the text, prefixed with the given scheme.
     */
    public final static UrlMatch[] gatherPatternLinks(final String plainText, Pattern pattern, String scheme) {
        // A null scheme becomes an empty one; otherwise it is lowercased and used as the only
        // scheme.
        String linkScheme = scheme == null ? "" : scheme.toLowerCase();
        Matcher matcher = pattern.matcher(plainText);
        ArrayList result = new ArrayList();

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            if (pattern == LinkPatterns.STREET_ADDRESS) {
                // For street addresses a match not at the start, preceded by neither a digit nor
                // whitespace, moves its start past the next space; if no space remains before its
                // end, the whole result is empty, discarding earlier matches as well.
                if (start != 0 && (!Character.isDigit(plainText.charAt(start - 1)) && !Character.isWhitespace(plainText.charAt(start - 1)))) {
                    if (plainText.toString().indexOf(" ", start) != -1) {
                        start = plainText.toString().indexOf(" ", start) + 1;

                        if (start >= end) {
                            return EMPTY;
                        }
                    } else {
                        return EMPTY;
                    }
                }
            }

            String url = applySchemeIfMissing(matcher.group(0), new String[] {linkScheme}, matcher, null);
            result.add(new UrlMatch(url, start, end));
        }

        // Unlike gatherLinks, this keeps overlapping matches.
        return (UrlMatch[]) result.toArray(EMPTY);
    }

}
