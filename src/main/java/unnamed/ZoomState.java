package unnamed;

/**
 * Zoom state indicator
 */
public interface ZoomState
{

    /**
     * Can specified component be zoomed in
     * @return true for positive answer
     */
    public boolean canZoomIn();

    /**
     * Can specified component be zoomed out
     * @return true for positive answer
     */
    public boolean canZoomOut();
}
