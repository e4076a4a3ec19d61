package unnamed;

/**
 * interface implemented by the listeners which need to be notified
 * of value changes
 */
public abstract interface ValueChangeListener {

    /**
     * fired when a value in the control changes
     *
     * @param value new value
     */
    public abstract void onValueChanged(final int value);
}
