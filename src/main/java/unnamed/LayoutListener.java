package unnamed;

/**
 * Receives scroll changes of the sheet and the end of a fling.
 */
public interface LayoutListener {

    public void onScrolled(int startFrozenRow, int endFrozenRow);

    /**
     * Called when the scrolling of the sheet ended from a fling action.
     */
    public void onFlingEnd();

}
