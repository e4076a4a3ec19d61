package unnamed;

/**
 * Listens to freeze pane related events.
 */
public interface FreezeListener
{
    public void onScrollStart();

    public void onZoomStart();

    public void onZoomEnd();
    
    public void onScrollEnd();
    
    public void onLayoutChanged();
    
    public void onRecalculate();
    
}
