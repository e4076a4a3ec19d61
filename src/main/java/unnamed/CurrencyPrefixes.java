/*
 * Holds one constant; the private constructor keeps the class from being instantiated.
 */
package unnamed;

/**
 * The start of the rouble's currency symbol as a locale gives it ("руб."), which the sheet shows
 * in its short form "р.".
 */
public final class CurrencyPrefixes
{
    public static final String PREFIX = "\u0440\u0443\u0431";

    private CurrencyPrefixes()
    {
    }
}
