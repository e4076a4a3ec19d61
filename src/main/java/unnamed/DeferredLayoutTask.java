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
        // The column width and the row height the navigator read when it posted this task.
        layout.tableButton.setWidth(scale);
        layout.tableButton.setHeight(offset);
    }
}
