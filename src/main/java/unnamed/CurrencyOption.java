/*
 * Value object for one entry in a currency choice: a display name, a code and an optional locale.
 * Static factories build it from a context, from a locale, or with no currency at all. Ordering
 * compares codes only, so sorted lists follow the code text.
 */
package unnamed;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.Locale;

public final class CurrencyOption implements Comparable
{
    private String name;
    private String code;
    private Locale locale;
    
    private CurrencyOption(final String name, final String code, final Locale locale) {
        this.name = name;
        this.code = code;
        this.locale = locale;
    }
    
    /**
     * Placeholder choice with an empty name, the code "No" and no locale, so getLocaleId returns
     * -1 for it.
     */
    public static CurrencyOption noneOption() {
        return new CurrencyOption("", "No", null);
    }
    
    public static CurrencyOption fromContext(final Context context) {
        // The symbol comes from the context's configured locale, but the stored locale is the JVM
        // default, and the two can differ.
        final String symbol = DecimalFormat.getInstance(context.getResources().getConfiguration().locale).getCurrency().getSymbol();
        return new CurrencyOption(symbol, symbol, Locale.getDefault());
    }
    
    public static CurrencyOption fromLocale(final Locale locale) {
        final String displayName = locale.getDisplayName();
        // The won sign is shown in its fullwidth form
        final String replace = CurrencyUtils.getCurrencySymbol2(locale).replace("\u20a9", "\uffe6");
        // The code joins the symbol and the display name with a space, so locales that share a
        // symbol still get distinct codes.
        return new CurrencyOption(replace, replace + " " + displayName, locale);
    }
    
    public static CurrencyOption fromLocaleCode(final Locale locale) {
        final String intlCurrencyCode = CurrencyUtils.getIntlCurrencyCode(locale);
        return new CurrencyOption(intlCurrencyCode, intlCurrencyCode, locale);
    }
    
    public final int getLocaleId() {
        return (this.locale == null) ? -1 : LocaleCodes.lcidOf(this.locale);
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final String getCode() {
        return this.code;
    }
    
    @Override
    public final int compareTo(final Object o) {
        return this.code.compareTo(((CurrencyOption)o).code);
    }
}
