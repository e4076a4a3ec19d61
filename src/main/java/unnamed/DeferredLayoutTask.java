package unnamed;

/**
 *  A Runnable that later passes the stored values to the table button of a table navigator.
 */
public final class DeferredLayoutTask implements Runnable
{
    /** The layout used to obtain the table button */
    private TableNavigator layout;

    /** The table scale. */
    private double scale;

    /** The table offset. */
    private double offset;


    /**
     *  Creates a new DeferredLayoutTask object.
     */
    public DeferredLayoutTask(final TableNavigator tableNavigator, final double tableScale, final double tableOffset)
    {
        layout    = tableNavigator;
        scale  = tableScale;
        offset = tableOffset;
    }


    /**
     *  Executes this task
     */
    @Override
    public final void run()
    {
        // The stored scale goes to setOffset and the offset to setZoom; the crossing is kept as
        // written.
        layout.tableButton.setOffset(scale);
        layout.tableButton.setZoom(offset);
    }
}
