/*
 * Gathers static settings shared across the app's parts in one class that cannot be instantiated.
 * Some values are constants, such as the provider authority suffix and the licence and channel
 * strings. Others are mutable static switches, and there is a logging helper for PDF problems. The
 * section markers group members by the part that uses them.
 */
package unnamed;

/**
 * The app's settings and shared switches (content provider authority suffix, formula checks, error
 * reports), each part's in its own section.
 */
public final class AppConfig {

    /**
     * Private so the class serves only as a holder of static members.
     */
    private AppConfig() {
    }

    // ---- common ----


    // ---- files ----

    /**
     * Appended to the authorities of the app's content providers (recent documents, search,
     * previews, files); the manifest declares them with the same suffix.
     */
    public static final String authoritySuffix = "";

    /**
     * The licence kind and distribution channel this build reports in the update check's query.
     */
    public static final String license = "standard";
    public static final String channel = "direct";


    // ---- model-core ----


    // ---- shapes ----


    // ---- word-model ----


    // ---- word-ui ----


    // ---- sheet-model ----


    // ---- sheet-ui ----


    // ---- slides-model ----


    // ---- slides-ui ----


    // ---- pdf ----

    /** Set when an encrypted PDF names a security handler other than the standard one. */
    public static boolean nonStandardSecurityHandler;

    /** Logs a problem met in a PDF file; pos is the byte position, or -1 when unknown. */
    public static void report(int pos, String message) {
        // Example: pos 120 with "bad xref" logs "bad xref (at 120)" under tag pdf; pos -1 logs the
        // message alone.
        android.util.Log.w("pdf", pos >= 0 ? message + " (at " + pos + ")" : message);
    }

}
