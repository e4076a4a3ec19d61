package unnamed;

/**
 * In-progress and final callbacks for a three-part color change.
 */
public interface ColumnListener
{
    void onColorChanging(int axisColor, int tier2, int tier3);
    void onColorChanged(int axisColor, int tier2, int tier3);
}
