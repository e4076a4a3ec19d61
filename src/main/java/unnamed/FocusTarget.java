package unnamed;

/**
 * Holds the cell editor that should take focus back.
 */
public final class FocusTarget
{
    public final CellEditorController host;

    public FocusTarget(CellEditorController controller)
    {
        host = controller;
    }
}
