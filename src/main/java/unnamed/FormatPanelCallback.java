package unnamed;

/**
 * Panel hooks for updating, showing, hiding and reading state.
 */
public interface FormatPanelCallback
{
    public void onPanelUpdated();
    public void onPanelShown();
    
    public boolean isPanelEnabled();
    public boolean onPanelHidden();
}
