package unnamed;

/**
 * Listener for the no-borders button of the border panel.
 */
public interface BorderSizeListener {
    /**
     * Takes every border off the user's selection.
     */
    void applyBorders();
}
