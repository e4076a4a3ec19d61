/*
 * Reads font descriptions stored as strings under the font's name in the app's "QOPrefs" shared
 * preferences, and loads a fallback font table from a raw resource.
 */
package unnamed;

import android.content.SharedPreferences;

import com.qo.android.quickword.Quickword;

public final class FontPreferences
{
    public static boolean hasPreference(String fontName)
    {
        Quickword quickword = Quickword.getInstance();
        final SharedPreferences prefs = EscherShapeUtils.getPrefs(quickword, "QOPrefs");
        return prefs.contains(fontName);
    }

    public static String getPreference(String fontName)
    {
        // Stays null when the name is absent, so callers can tell a missing entry from a stored
        // empty string.
        String returnValue = null;
        Quickword quickword = Quickword.getInstance();
        final SharedPreferences prefs = EscherShapeUtils.getPrefs(quickword, "QOPrefs");
        if (prefs.contains(fontName))
            returnValue = prefs.getString(fontName, "");
        return returnValue;
    }

    /**
     * Loads the default font table from the resources.
     *
     * @return The default font table, or {@code null} if it can't be loaded.
     */
    public static FontTable2 loadDefaultFontTable()
    {
        FontTable2 defaultFontTable = null;
        // Any exception while opening or parsing the resource is logged and turned into a null
        // result instead of propagating.
        try
        {
            defaultFontTable = FontTable2.parse(null,
                Quickword.getInstance().getResources().openRawResource(
                    ResourceIds.rawId("font_templates")));
        }
        catch (Exception ex)
        {
            AppLog.logError("Can't load default font table from resource", ex);
        }
        return defaultFontTable;
    }
}
