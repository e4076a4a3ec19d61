package unnamed;

/**
 * Listener for the outer-borders button.
 */
public interface BorderOffsetListener {

    /**
     * Applies border style / color to the non-line borders of the selection
     */
	void adjustBorder(int i, int j);
}
