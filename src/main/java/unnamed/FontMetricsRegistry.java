/*
 * Maps font names to lazily loaded, cached FontMetricsData. Unknown names and failed loads fall
 * back to the platform default font: Roboto on SDK 14 and later, Droid Sans before that. The
 * static initializer registers a serialized metrics resource for each of four style keys per
 * family, along with a display family name, and fills override tables for width unit,
 * ascender/descender and scale, keyed by the font name stored inside each resource. initialize
 * must supply Resources before any uncached lookup and preloads the default font that fallbacks
 * return. getMetrics builds a per-char width table from the resource's glyph ranges and copies the
 * remaining metrics, applying any overrides.
 */
package unnamed;

import android.content.res.Resources;

import com.qo.android.utils.textmetrics.xml.BFRange;
import com.qo.android.utils.textmetrics.xml.FontMetrics;
import com.qo.android.utils.textmetrics.xml.MultibyteExtras;

import java.io.BufferedInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class FontMetricsRegistry {
    /**
     * Assigned only by initialize; loadMetrics opens raw resources through it, so lookups that
     * miss the cache need it set first.
     */
    private static Resources resources;
    /**
     * True on SDK 14 and later; decides which font is the fallback default.
     */
    private static final boolean robotoSupported;
    private static final String defaultFontName;
    /**
     * Cache from the requested name to its metrics; fallback results are stored under the
     * requested name too, so later lookups return the same default object without reloading.
     */
    private static Map loadedFonts;
    /**
     * Keys come from PathOps.getFontKey for a family plus bold and italic flags; values are raw
     * resource names that loadMetrics resolves.
     */
    private static Map resourceNames;
    /**
     * Maps a registered family name to the family name it is displayed or grouped under, for
     * example Tahoma to Arial.
     */
    private static final HashMap<String, String> familyNames;
    /**
     * Width unit per font, keyed by the internal name read from the metrics resource rather than
     * the registered family name; fonts without an entry use 2048.
     */
    private static HashMap defaultWidths;
    /**
     * Replacement {ascender, descender} pairs, keyed by internal font name, that take the place of
     * the values stored in the resource.
     */
    private static HashMap verticalMetrics;
    /**
     * Multipliers applied to ascender and descender after any vertical override, keyed by internal
     * font name.
     */
    private static HashMap scaleFactors;

    static {
        // SDK level 14 is the cutoff for using Roboto as the default.
        robotoSupported = (VersionUtils.getSdkVersion() >= 14);
        defaultFontName = robotoSupported ? "Roboto" : "Droid Sans";
        loadedFonts = new HashMap();
        resourceNames = new HashMap(100);
        familyNames = new HashMap(100);
        defaultWidths = new HashMap(10);
        verticalMetrics = new HashMap(1);
        scaleFactors = new HashMap(1);

        // Each register call fills four style keys; a missing bold, bold-italic or italic resource
        // falls back to the regular one, so Droid Sans italic loads droidsans_xml.
        register("Droid Sans", "Droid Sans", "droidsans_xml", "droidsans_bold_xml", null, null);
        register("Droid Serif", "Droid Serif", "droidserif_regular_xml", "droidserif_bold_xml", "droidserif_bolditalic_xml", "droidserif_italic_xml");
        register("Droid Sans Mono", "Droid Sans Mono", "droidsansmono_xml", null, null, null);

        // Roboto's display name is the default font name, so on SDKs below 14 its family reports
        // Droid Sans.
        register("Roboto", defaultFontName, "roboto_regular_xml", "roboto_bold_xml", "roboto_bolditalic_xml", "roboto_italic_xml");

        register("Arial", "Arial", "arial_xml", "arialbd_xml", "arialbi_xml", "ariali_xml");
        // Many families share a display name such as Arial; only familyNames groups them, and each
        // keeps its own metrics resources.
        register("Trebuchet", "Arial", "trebuc_xml", "trebucbd_xml", "trebucbi_xml", "trebucit_xml");
        register("Trebuchet MS", "Arial", "trebuc_xml", "trebucbd_xml", "trebucbi_xml", "trebucit_xml");
        register("Tahoma", "Arial", "tahoma_xml", "tahomabd_xml", null, null);
        register("Geneva", "Arial", "genevacy_xml", null, null, null);
        register("Lucida Sans Unicode", "Arial", "lucida_sans_unicode_xml", null, null, null);
        register("Lucida Sans", "Arial", "lucida_sans_unicode_xml", null, null, null);
        register("Verdana", "Arial", "verdana_xml", "verdanab_xml", "verdanaz_xml", "verdanai_xml");
        register("Century Gothic", "Arial", "gothic_xml", "gothicb_xml", "gothicbi_xml", "gothici_xml");
        register("MS Reference Sans Serif", "Arial", "ms_reference_sans_serif_xml", null, null, null);
        register("Arial Rounded MT Bold", "Arial", "arlrdbd_xml", null, null, null);
        register("Thonburi", "Arial", "thonburi_xml", "thonburibold_xml", null, null);
        register("Futura", "Arial", "futura_medium_xml", null, null, "futura_mediumitalic_xml");
        register("Copperplate", "Arial", "copperplate_xml", null, null, "copperplate_italic_xml");
        register("Optima", "Arial", "optima_regular_xml", "optima_bold_xml", "optima_bolditalic_xml", "optima_italic_xml");
        register("Arial Black", "Arial", "ariblk_xml", null, null, "arbli____xml");

        // Calibri-like families, grouped under Calibri for getFamilyName.
        register("Calibri", "Calibri", "calibri_xml", "calibrib_xml", "calibriz_xml", "calibrii_xml");
        register("Corbel", "Calibri", "corbel_xml", "corbelb_xml", "corbelz_xml", "corbeli_xml");
        register("Gill Sans", "Calibri", "gillsans_xml", "gillsans_bold_xml", "gillsans_bolditalic_xml", "gillsans_italic_xml");
        register("Candara", "Calibri", "candara_xml", "candarab_xml", "candaraz_xml", "candarai_xml");
        register("Impact", "Calibri", "impact_xml", null, null, null);
        register("Franklin Gothic Medium", "Calibri", "framd_xml", null, null, "framdit_xml");
        register("Helvetica Neue", "Calibri", "helveticaneue_xml", "helveticaneue_bold_xml", "helveticaneue_bolditalic_xml", "helveticaneue_italic_xml");

        // Helvetica is grouped with Arial Narrow but loads its own Helvetica CY resources.
        register("Arial Narrow", "Arial Narrow", "arialn_xml", "arialnb_xml", "arialnbi_xml", "arialni_xml");
        register("Helvetica", "Arial Narrow", "helveticacyplain_xml", "helveticacybold_xml", "helveticacyboldoblique_xml", "helveticacyoblique_xml");

        // Serif families grouped under Times New Roman.
        register("Times New Roman", "Times New Roman", "times_xml", "timesbd_xml", "timesbi_xml", "timesi_xml");
        register("Garamond", "Times New Roman", "gara_xml", "garabd_xml", "garabd_xml", "garait_xml");
        register("Baskerville", "Times New Roman", "baskvill_xml", null, null, null);
        register("Baskerville Old Face", "Times New Roman", "baskvill_xml", null, null, null);
        register("Didot", "Times New Roman", "didot_xml", "didot_bold_xml", null, "didot_italic_xml");
        register("Palatino", "Times New Roman", "pala_xml", "palab_xml", "palabi_xml", "palai_xml");
        register("Palatino Linotype", "Times New Roman", "palatino_linotype_xml", "palatino_linotype_bold_xml", "palatino_linotype_bold_italic_xml", "palatino_linotype_italic_xml");
        register("Cambria", "Times New Roman", "cambria_xml", "cambriab_xml", "cambriaz_xml", "cambriai_xml");
        register("Cambria Math", "Times New Roman", "cambria_math_xml", null, null, null);
        register("Cochin", "Times New Roman", "cochin_xml", "cochin_bold_xml", "cochin_bolditalic_xml", "cochin_italic_xml");
        register("Hoefler Text", "Times New Roman", "hoeflertext_regular_xml", null, null, "hoeflertext_italic_xml");
        register("Book Antiqua", "Times New Roman", "bkant_xml", "antquab_xml", "antquabi_xml", "antquai_xml");
        register("Georgia", "Times New Roman", "georgia_xml", "georgiab_xml", "georgiaz_xml", "georgiai_xml");
        register("Bookman Old Style", "Times New Roman", "bookos_xml", "bookosb_xml", "bookosbi_xml", "bookosi_xml");
        register("Trajan Pro", "Times New Roman", "trajanpro_regular_xml", "trajanprobol_xml", null, null);

        // Script and handwriting families grouped under Palace Script; most have only a regular
        // resource, so every style key loads it.
        register("Palace Script", "Palace Script", "palacescript_xml", null, null, null);
        register("Palace Script MT", "Palace Script", "palacescript_xml", null, null, null);
        register("Lucida Calligraphy", "Palace Script", "lcallig_xml", null, null, null);
        register("Monotype Corsiva", "Palace Script", "mtcorsva_xml", null, null, null);
        register("Mistral", "Palace Script", "mistral_xml", null, null, null);
        register("Zapfino", "Palace Script", "zapfino_xml", null, null, null);
        register("Papyrus", "Palace Script", "papyrus_xml", null, null, null);
        register("Comic Sans MS", "Palace Script", "comic_xml", "comicbd_xml", null, null);
        register("Chalkboard", "Palace Script", "chalkboard_xml", "chalkboard_bold_xml", null, null);
        register("Chalkduster", "Palace Script", "chalkduster_xml", null, null, null);
        register("Marker Felt", "Palace Script", "markerfelt_xml", null, null, null);

        // Monospaced families grouped under Courier; Courier and Courier New share the same
        // resources.
        register("Courier", "Courier", "cour_xml", "courbd_xml", "courbi_xml", "couri_xml");
        register("Courier New", "Courier", "cour_xml", "courbd_xml", "courbi_xml", "couri_xml");
        register("Consolas", "Courier", "consola_xml", "consolab_xml", "consolaz_xml", "consolai_xml");
        register("Lucida Console", "Courier", "lucon_xml", null, null, null);
        register("American Typewriter", "Courier", "americantypewriter_xml", "americantypewriter_bold_xml", null, null);

        register("Bodoni", "Arial", "bod_r_xml", "bod_b_xml", "bod_bi_xml", "bod_i_xml");
        register("Bodoni MT", "Arial", "bod_r_xml", "bod_b_xml", "bod_bi_xml", "bod_i_xml");
        register("Sylfaen", "Arial", "sylfaen_xml", null, null, null);

        // These map to the "U" families; the plain names and the "U" names share resources.
        register("Symbol", "Symbol U", "symbol_u_xml", null, null, null);
        register("Wingdings", "Wingdings U", "wingdings_u_xml", null, null, null);
        register("Wingdings 2", "Wingdings 2 U", "wingdings2_u_xml", null, null, null);
        register("Wingdings 3", "Wingdings 3 U", "wingdings3_u_xml", null, null, null);

        // The U families register with themselves as display name, so a lookup by either the plain
        // or the U name loads the same resource.
        register("Symbol U", "Symbol U", "symbol_u_xml", null, null, null);
        register("Wingdings U", "Wingdings U", "wingdings_u_xml", null, null, null);
        register("Wingdings 2 U", "Wingdings 2 U", "wingdings2_u_xml", null, null, null);
        register("Wingdings 3 U", "Wingdings 3 U", "wingdings3_u_xml", null, null, null);

        // Fonts whose width unit differs from 2048; for example Copperplate widths are divided by
        // 4096 while its italic uses 1000.
        defaultWidths.put("AmericanTypewriter", (short) 1000);
        defaultWidths.put("AmericanTypewriter-Bold", (short) 1000);

        defaultWidths.put("Chalkboard", (short) 905);
        defaultWidths.put("Chalkboard-Bold", (short) 905);
        defaultWidths.put("Chalkduster", (short) 905);

        defaultWidths.put("Cochin", (short) 1000);
        defaultWidths.put("Cochin-Bold", (short) 1000);
        defaultWidths.put("Cochin-Italic", (short) 1000);
        defaultWidths.put("Cochin-BoldItalic", (short) 1000);

        defaultWidths.put("Copperplate", (short) 4096);
        defaultWidths.put("CopperPlate-Italic", (short) 1000);

        defaultWidths.put("Didot", (short) 1000);
        defaultWidths.put("Didot-Bold", (short) 1000);
        defaultWidths.put("Didot-Italic", (short) 1000);

        defaultWidths.put("HelveticaNeue", (short) 1000);
        defaultWidths.put("HelveticaNeue-Bold", (short) 1000);
        defaultWidths.put("HelveticaNeue-BoldItalic", (short) 1000);
        defaultWidths.put("HelveticaNeue-Italic", (short) 1000);

        defaultWidths.put("HoeflerText-Regular", (short) 2000);
        defaultWidths.put("HoeflerText-Italic", (short) 2000);

        defaultWidths.put("MarkerFelt", (short) 1000);

        defaultWidths.put("Optima-Regular", (short) 1000);
        defaultWidths.put("Optima-Bold", (short) 1000);
        defaultWidths.put("Optima-BoldItalic", (short) 1000);
        defaultWidths.put("Optima-Italic", (short) 1000);

        defaultWidths.put("Thonburi", (short) 3072);
        defaultWidths.put("Thonburi-Bold", (short) 3072);

        defaultWidths.put("TrajanPro-Bold", (short) 1000);
        defaultWidths.put("TrajanPro-Regular", (short) 1000);

        defaultWidths.put("Zapfino", (short) 400);

        // Each pair is {ascender, descender} in the font's own units; Roboto-Regular gets 1946 and
        // -512 regardless of what its resource stores.
        verticalMetrics.put("ArialNarrow", new short[] { 1888, -431 });
        verticalMetrics.put("ArialNarrow-Bold", new short[] { 1910, -431 });
        verticalMetrics.put("ArialNarrow-Italic", new short[] { 1873, -431 });
        verticalMetrics.put("BaskOldFace", new short[] { 1805, -531 });
        verticalMetrics.put("BookAntiqua", new short[] { 1967, -578 });
        verticalMetrics.put("BookAntiqua-Bold", new short[] { 1891, -543 });
        verticalMetrics.put("BookAntiqua-BoldItalic", new short[] { 1888, -575 });
        verticalMetrics.put("BookAntiqua-Italic", new short[] { 1889, -573 });
        verticalMetrics.put("BookmanOldStyle", new short[] { 1831, -473 });
        verticalMetrics.put("BookmanOldStyle-Bold", new short[] { 1927, -473 });
        verticalMetrics.put("BookmanOldStyle-BoldItalic", new short[] { 1929, -473 });
        verticalMetrics.put("BookmanOldStyle-Italic", new short[] { 1791, -475 });
        verticalMetrics.put("Calibri", new short[] { 1950, -550 });
        verticalMetrics.put("Calibri-Bold", new short[] { 1950, -550 });
        verticalMetrics.put("Calibri-BoldItalic", new short[] { 1950, -550 });
        verticalMetrics.put("Calibri-Italic", new short[] { 1950, -550 });
        verticalMetrics.put("CambriaMath", new short[] { 6383, -5045 });
        verticalMetrics.put("Candara", new short[] { 1950, -550 });
        verticalMetrics.put("Candara-Bold", new short[] { 1950, -550 });
        verticalMetrics.put("Candara-BoldItalic", new short[] { 1950, -550 });
        verticalMetrics.put("Candara-Italic", new short[] { 1950, -550 });
        verticalMetrics.put("Consolas", new short[] { 1884, -514 });
        verticalMetrics.put("Consolas-Bold", new short[] { 1884, -514 });
        verticalMetrics.put("Consolas-BoldItalic", new short[] { 1884, -514 });
        verticalMetrics.put("Consolas-Italic", new short[] { 1884, -514 });
        verticalMetrics.put("Copperplate", new short[] { 3522, -860 });
        verticalMetrics.put("CopperPlate-Italic", new short[] { 1148, -314 });
        verticalMetrics.put("Corbel", new short[] { 1950, -550 });
        verticalMetrics.put("Corbel-Bold", new short[] { 1950, -550 });
        verticalMetrics.put("Corbel-BoldItalic", new short[] { 1950, -550 });
        verticalMetrics.put("Corbel-Italic", new short[] { 1950, -550 });
        verticalMetrics.put("GenevaCY", new short[] { 2048, -466 });
        verticalMetrics.put("CenturyGothic", new short[] { 1989, -451 });
        verticalMetrics.put("CenturyGothic-Bold", new short[] { 2032, -451 });
        verticalMetrics.put("CenturyGothic-BoldItalic", new short[] { 2060, -451 });
        verticalMetrics.put("CenturyGothic-Italic", new short[] { 1989, -451 });
        verticalMetrics.put("HelveticaCYBold", new short[] { 1970, -453 });
        verticalMetrics.put("HelveticaCYBoldOblique", new short[] { 1970, -453 });
        verticalMetrics.put("HelveticaCYOblique", new short[] { 1886, -451 });
        verticalMetrics.put("HelveticaCYPlain", new short[] { 1886, -451 });
        verticalMetrics.put("HoeflerText-Italic", new short[] { 1864, -1063 });
        verticalMetrics.put("HoeflerText-Regular", new short[] { 1864, -636 });
        verticalMetrics.put("LucidaCalligraphy-Italic", new short[] { 1900, -666 });
        verticalMetrics.put("Mistral", new short[] { 1848, -647 });
        verticalMetrics.put("Roboto-Regular", new short[] { 1946, -512 });
        verticalMetrics.put("Roboto-Bold", new short[] { 1946, -512 });
        verticalMetrics.put("Roboto-BoldItalic", new short[] { 1946, -512 });
        verticalMetrics.put("Roboto-Italic", new short[] { 1946, -512 });
        verticalMetrics.put("Sylfaen", new short[] { 2062, -635 });
        verticalMetrics.put("Thonburi", new short[] { 2405, -601 });
        verticalMetrics.put("Thonburi-Bold", new short[] { 2405, -601 });
        verticalMetrics.put("TrajanPro-Regular", new short[] { 998, -256 });
        verticalMetrics.put("TrajanPro-Bold", new short[] { 985, -284 });
        verticalMetrics.put("Zapfino", new short[] { 750, -1264 });

        // The factor is about 0.7295, so an ascender of 1000 becomes 729 after the cast to short
        // truncates the product.
        scaleFactors.put("PalaceScript", (float) Math.sqrt(0.5322245359420776));
    }

    /**
     * Resolves the raw resource id, reads the serialized data through FontMetrics.readExternal,
     * and returns null after logging any exception thrown while opening or reading.
     */
    private static FontMetrics loadMetrics(String metricsResource) {
        final int resourceId = ResourceIds.rawId(metricsResource);
        try {
            ObjectInputStream stream = new ObjectInputStream(new BufferedInputStream(resources
                    .openRawResource(resourceId)));
            FontMetrics metrics = new FontMetrics();
            metrics.readExternal(stream);
            stream.close();

            return metrics;
        } catch (Exception e) {
            AppLog.logException(e);

            return null;
        }
    }

    public static FontMetricsData getMetrics(String pFontName) {
        // A cache hit, including a cached fallback, returns at once without touching resources.
        FontMetricsData result = (FontMetricsData) (loadedFonts.get(pFontName));
        FontMetrics metrics;
        if (result == null) {
            String resourceName = (String) (resourceNames.get(pFontName));
            if (resourceName == null) {
                // An unregistered name gets the default font's cached entry, which is null if the
                // default was never loaded.
                result = ((FontMetricsData) (loadedFonts.get(defaultFontName)));
                loadedFonts.put(pFontName, result);
            } else {
                metrics = loadMetrics(resourceName);
                if (metrics == null) {
                    // A resource that failed to load falls back the same way as an unknown name.
                    result = (FontMetricsData) loadedFonts.get(defaultFontName);
                    loadedFonts.put(pFontName, result);
                } else {
                    long time = System.currentTimeMillis();
                    // Looked up by the internal name read from the resource, so the override
                    // applies to every registered family that loads that resource.
                    Short width = (Short) defaultWidths.get(metrics.fontName);
                    short defaultWidth = (width != null) ? width : 2048;
                    // The extras' positive default width is preferred for filling; otherwise the
                    // width unit is used, so for Zapfino unmapped characters get 400 against a
                    // unit of 400, and getCharWidth at size 10 gives 10.
                    short fillWidth = (metrics.multibyteExtras.defaultWidth > 0) ? metrics.multibyteExtras.defaultWidth
                            : defaultWidth;
                    MultibyteExtras extras = metrics.multibyteExtras;
                    // One slot per possible char value, so getCharWidth can index any char without
                    // going out of bounds.
                    short[] widths = new short[65536];
                    // Characters outside every range keep the fill width.
                    Arrays.fill(widths, fillWidth);
                    for (BFRange bFRange : extras.bFRanges) {
                        // Consecutive defined code points take consecutive widths: a range
                        // 0x41–0x43 starting at glyph 5 gives 'A' cidWidths[5], 'B' cidWidths[6]
                        // and 'C' cidWidths[7].
                        int glyphIndex = bFRange.glyphIndex;

                        // Only defined BMP characters consume a glyph width
                        for (int code = bFRange.unicodeStart; code <= bFRange.unicodeEnd; ++code) {
                            if (0 > code || code > 65535 || !Character.isDefined(code)) continue;
                            widths[code] = extras.cidWidths[glyphIndex];
                            ++glyphIndex;
                        }
                    }

                    // The width unit, not the fill width, becomes the divisor in getCharWidth.
                    result = new FontMetricsData(defaultWidth, widths);
                    result.fontName = metrics.fontName;
                    result.fullName = metrics.fullName;
                    result.familyName = metrics.familyName;
                    result.embed = metrics.embed;
                    result.capHeight = metrics.capHeight;
                    result.xHeight = metrics.xHeight;

                    short[] vertical = (short[]) verticalMetrics.get(metrics.fontName);
                    // The override replaces the resource's ascender and descender together; the
                    // two values are never mixed.
                    result.ascender = (short) ((vertical == null) ? metrics.ascender : vertical[0]);
                    result.descender = (short) ((vertical == null) ? metrics.descender : vertical[1]);
                    Float factor = (Float) scaleFactors.get(metrics.fontName);
                    // Scaling runs after the override, so a font with both gets the scaled
                    // override values.
                    if (factor != null) {
                        result.ascender = (short) (result.ascender * factor);
                        result.descender = (short) ((float) result.descender * factor);
                    }

                    result.lineGap = metrics.linegap;
                    result.flags = metrics.flags;
                    result.stemV = metrics.stemv;
                    result.italicAngle = metrics.italicangle;
                    result.subtype = metrics.subtype;
                    result.bboxLeft = metrics.bbox.left;
                    result.bboxBottom = metrics.bbox.bottom;
                    result.bboxRight = metrics.bbox.right;
                    result.bboxTop = metrics.bbox.top;

                    // Cached under the requested key only; another key that maps to the same
                    // resource loads and builds its own copy.
                    loadedFonts.put(pFontName, result);
                }
            }
        }
        return result;
    }

    /**
     * Keyed by the plain family name passed to register, not by a style key; unregistered families
     * yield null.
     */
    public static String getFamilyName(String fontName) {
        return familyNames.get(fontName);
    }

    /**
     * Must run before lookups that miss the cache, since loadMetrics needs resources; if the
     * default font fails to load, later fallbacks return null.
     */
    public static void initialize(Resources pResources) {
        resources = pResources;
        getMetrics(defaultFontName);
        if (loadedFonts.get(defaultFontName) == null) {
            AppLog.errorMessage("Couldn`t parse font metrics for default font.");
        }
    }

    /**
     * Style keys are (bold, italic): regular (false, false), bold (true, false), bold-italic
     * (true, true) and italic (false, true). Note that the parameter order puts boldItalic before
     * italic. A later call with the same family overwrites all four keys.
     */
    private static final void register(String family, String displayName, String regular, String bold,
                                       String boldItalic, String italic) {

        resourceNames.put(PathOps.getFontKey(family, false, false), regular);
        resourceNames.put(PathOps.getFontKey(family, true, false), bold == null ? regular : bold);
        resourceNames.put(PathOps.getFontKey(family, true, true), boldItalic == null ? regular : boldItalic);
        resourceNames.put(PathOps.getFontKey(family, false, true), italic == null ? regular : italic);

        familyNames.put(family, displayName);
    }
}
