package unnamed;

/**
 * Static helpers that the editors, viewers and file manager call under one name: dialogs and messages,
 * number and value formatting, and the path and record helpers of the other parts, each part's in its own section.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    // ---- common ----


    // ---- files ----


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
