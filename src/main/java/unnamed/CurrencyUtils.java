/*
 * Looks up display and international currency symbols per locale. Each result is cached in a
 * static map, so DecimalFormatSymbols is built at most once per locale and kind, and some results
 * are adjusted before they are stored. getFilteredLocales walks every available locale and keeps
 * those that have a real currency, using both lookups. removeExcludedLocales drops a further fixed
 * set of locales from a given list.
 */
package unnamed;

import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class CurrencyUtils {
    private static final Locale chfLocale = LocaleCodes
                                            .localeOf(5127);
    private static final Locale sfrLocale = LocaleCodes
                                            .localeOf(4108);
    /**
     * The caches gain one entry for each distinct locale asked and are not cleared.
     */
    private static HashMap symbolCache = new HashMap();
    private static HashMap intlSymbolCache = new HashMap();
    /**
     * Locales that getFilteredLocales skips without consulting their symbols.
     */
    private static HashSet noCurrencyLocales = new HashSet();
    private static HashSet excludedLocales;

    static {
        noCurrencyLocales.add(new Locale("de", "be"));
        noCurrencyLocales.add(new Locale("en", "be"));
        noCurrencyLocales.add(new Locale("en", "bw"));
        noCurrencyLocales.add(new Locale("en", "mh"));
        noCurrencyLocales.add(new Locale("en", "mt"));
        noCurrencyLocales.add(new Locale("en", "na"));
        noCurrencyLocales.add(new Locale("en", "pk"));
        noCurrencyLocales.add(new Locale("en", "us", "POSIX"));
        noCurrencyLocales.add(new Locale("en", "vi"));
        noCurrencyLocales.add(new Locale("en", "in"));
        noCurrencyLocales.add(new Locale("es", "us"));
        excludedLocales = new HashSet();
        excludedLocales.add(new Locale("nb", "no"));
        excludedLocales.add(new Locale("tr", "tr"));
    }

    public static String getCurrencySymbol2(Locale locale) {
        String s = (String) symbolCache.get(locale);
        if (s == null) {
            s = (new DecimalFormatSymbols(locale)).getCurrencySymbol();
            // Symbols with either of two prefixes are replaced by fixed strings; then the locales
            // behind ids 5127 and 4108 get "CHF" and "SFr.", which take precedence over the prefix
            // rule.
            String currency = s.startsWith(CurrencyPrefixes.PREFIX) ? "\u0440." : s.startsWith("\uffe6") ? "\u20a9" : s;
            if (locale.equals(chfLocale))
                currency = "CHF";
            else if (locale.equals(sfrLocale))
                currency = "SFr.";
            s = currency;
            symbolCache.put(locale, currency);
        }
        return s;
    }

    public static LinkedList getFilteredLocales() {
        LinkedList list = new LinkedList();
        Locale locales[] = Locale.getAvailableLocales();
        Locale alocale[] = locales;
        int i = alocale.length;
        for (int j = 0; j < i; j++) {
            Locale locale = alocale[j];
            boolean exclude;
            if (noCurrencyLocales.contains(locale))
                exclude = true;
            else {
                String s = getCurrencySymbol2(locale);
                String s1 = getIntlCurrencyCode(locale);
                // A locale is dropped when either symbol is the ISO placeholder XXX or when the
                // display symbol equals the escaped sign tested here; both lookups fill the caches
                // as a side effect.
                exclude = s.equals("XXX") || s1.equals("XXX") || s
                        .equals("\u00a4");
            }
            if (!exclude)
                list.add(locale);
        }
        return list;
    }

    /**
     * Returns a new list in the input's order; the input list is not changed.
     */
    public static List removeExcludedLocales(List<Locale> list) {
        List toRet = new LinkedList();
        Iterator<Locale> listit = list.iterator();
        while (listit.hasNext()) {
            Locale next = listit.next();
            if (!excludedLocales.contains(next))
                toRet.add(next);
        }
        return toRet;
    }

    public static String getIntlCurrencyCode(Locale locale) {
        String curcode = (String) intlSymbolCache.get(locale);
        if (curcode == null) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
            curcode = symbols.getInternationalCurrencySymbol();
            // RUB and TRY are stored as RUR and TRL, so callers receive the latter codes.
            curcode = curcode.equals("RUB") ? "RUR" : curcode.equals("TRY") ? "TRL" : curcode;
            intlSymbolCache.put(locale, curcode);
        }
        return curcode;
    }
}
