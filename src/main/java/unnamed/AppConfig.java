package unnamed;

/**
 * The app's settings and shared switches (content provider authority suffix, formula checks, error
 * reports), each part's in its own section.
 */
public final class AppConfig {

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

}
