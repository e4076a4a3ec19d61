package unnamed;

/**
 * Represents a zoom scale.
 */
public interface ZoomScale
{
    /**
     * zoom getter
     * @return currently set zoom
     */
    public float getZoom();

    /**
     * zoom setter
     * @param zoom new zoom
     */
    public void setZoom(float zoom);

    /**
     * default zoom getter
     * @return default zoom
     */
    public float getDefaultZoom();

    /**
     * default zoom setter
     * @param zoom
     */
    public void setDefaultZoom(float zoom);

    /**
     * max allowed zoom
     * @return max zoom
     */
    public float getMaxZoom();
}
