package unnamed;

/**
 * Preview and commit callbacks for a three-part color value.
 */
public interface RowListener
{
    void onColorPreview(int tier1, int tier2, int tier3);
    void onColorCommit(int axisColor, int tier2, int tier3);
}
