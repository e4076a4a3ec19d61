package unnamed;

/**
 * Listener for the inner-borders button.
 */
public interface BorderApplyListener {

    /**
     * Applies line border style and color to user's selected model.
     */
	void adjustLineBorder(int style, int color);
}
