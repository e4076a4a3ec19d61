/*
 * Wraps a ParagraphTab in a final public field, so it can be handed over as one reference.
 */
package unnamed;

/**
 * Hands the paragraph tab to the alignment view, which reads the tab's paragraph format and
 * applies changes through the tab's editor.
 */
public final class ModelHolder {
    public final ParagraphTab model;

    public ModelHolder(ParagraphTab model) {
        this.model = model;
    }
}
