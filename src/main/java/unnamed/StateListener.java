package unnamed;

/**
 * Callbacks for changes in visibility, enabled state and the current page.
 */
public interface StateListener
{

    /**
     * @param visible the new visibility setting
     */
    void onVisibilityChanged(boolean visible);

    /**
     * @param newEnabledState the new enabled state
     */
    void onEnabledChanged(boolean newEnabledState);

    /**
     * @param newPageIndex the new page index
     */
    void onPageChanged(int newPageIndex);
}
