package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.HashMap;

/**
 * Helper class to load and cache the typefaces bundled in the "fonts" assets folder. This class is
 * not thread-safe, and the asset manager must be set before loading.
 */
public final class TypefaceLoader {
    /**
     * The plain and " U" names map to the same files, so both spellings load the same typeface.
     */
    private static final HashMap FONT_FILE_NAMES = new HashMap();

    static {
        FONT_FILE_NAMES.put("Symbol", "symbol-u.ttf");
        FONT_FILE_NAMES.put("Wingdings", "wingdings_u.ttf");
        FONT_FILE_NAMES.put("Wingdings 2", "wingdings2_u.ttf");
        FONT_FILE_NAMES.put("Wingdings 3", "wingdings3_u.ttf");

        // unicode versions
        FONT_FILE_NAMES.put("Symbol U", "symbol-u.ttf");
        FONT_FILE_NAMES.put("Wingdings U", "wingdings_u.ttf");
        FONT_FILE_NAMES.put("Wingdings 2 U", "wingdings2_u.ttf");
        FONT_FILE_NAMES.put("Wingdings 3 U", "wingdings3_u.ttf");

        // default fonts
        FONT_FILE_NAMES.put("Arial", "arial.ttf");
        FONT_FILE_NAMES.put("Times New Roman", "times.ttf");
        FONT_FILE_NAMES.put("Courier", "cour.ttf");
        FONT_FILE_NAMES.put("Calibri", "calibri.ttf");
        FONT_FILE_NAMES.put("Arial Narrow", "arialn.ttf");
        FONT_FILE_NAMES.put("Palace Script", "palacescript.ttf");
    }

    private static HashMap typefaceCache = new HashMap();
    private static AssetManager assetManager;

    /**
     * Throws IllegalStateException if setAssetManager was never called. Unknown or null names
     * return null and are not cached.
     */
    public static Typeface loadTypeface(String fontName) {
        Typeface result = null;
        if (assetManager == null) {
            throw new IllegalStateException("TypeFaceLoader: AssetManager is null");
        }

        if (fontName != null) {
            if (typefaceCache.containsKey(fontName)) {
                result = (Typeface) typefaceCache.get(fontName);
            } else {
                if (FONT_FILE_NAMES.containsKey(fontName)) {
                    System.currentTimeMillis();
                    try {
                        String filename = (String) FONT_FILE_NAMES.get(fontName);
                        // The asset is checked against the folder listing first, so a missing file
                        // gives null instead of an exception.
                        String[] assets = assetManager.list("fonts");
                        for (int i = 0; i < assets.length; ++i) {
                            if (filename.equals(assets[i])) {
                                String fullFileName = "fonts/" + filename;
                                result = Typeface.createFromAsset(assetManager, fullFileName);
                                break;
                            }
                        }
                    } catch (IOException e) {
                        AppLog.logException(e);
                    }
                    // Null results are cached too, so a failed font is not looked up again.
                    typefaceCache.put(fontName, result);
                }
            }
        }

        return result;
    }

    public static void setAssetManager(AssetManager assetManager1) {
        assetManager = assetManager1;
    }

    public static boolean isKnownFont(String name) {
        return FONT_FILE_NAMES.containsKey(name);
    }
}
