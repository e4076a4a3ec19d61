package unnamed;

/**
 * fires when a font is selected
 */
public abstract interface FontSelectListener {

    /**
     * called when a font is selected.
     *
     */
    public abstract void onSelected(final int i);
}
