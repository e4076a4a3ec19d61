package unnamed;

/**
 * Runnable to show the navigation buttons and reset the search state.
 */
final class ShowSearchBarTask implements Runnable
{
    /** The search panel. */
    private SearchBarController controller;

    /**
     * Constructor to make a new runnable.
     * 
     * @param controller
     *            The search panel to update.
     */
    ShowSearchBarTask(SearchBarController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        // Shows the prev and next buttons after a selection and then sends the stop message.
        controller.reset();
        controller.stop();
    }
}
