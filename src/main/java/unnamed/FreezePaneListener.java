package unnamed;

/**
 * Holder for the sheet controller.
 */
public final class FreezePaneListener
{
    /** The model. */
    public final SheetController model;
       /**
        * Stores the controller only; the final field fixes it at construction.
        */
       public FreezePaneListener (final SheetController model)
    {
        this.model = model;

    }

}
