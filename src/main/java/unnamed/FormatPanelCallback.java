package unnamed;

/**
 * Panel hooks for updating, resetting and reading state.
 */
public interface FormatPanelCallback
{
    public void update();
    public void reset();
    
    public boolean isEnabled();
    public boolean isVisible();
}
