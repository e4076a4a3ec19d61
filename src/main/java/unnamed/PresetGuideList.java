/*
 * Adapts a TrigShapeGeometry preset to GuideList, so the preset holds the guide count and adjust
 * values. computePaths hands the preset the current rect and then copies its paths, stroke flags,
 * path modes and text rectangle into the inherited arrays. setAdjust passes the value to the
 * preset and then rebuilds the paths through setRect.
 */
package unnamed;

/**
 * The adjust guides of a .ppt preset shape: those of the DrawingML preset that draws its type, whose
 * paths it takes.
 */
public final class PresetGuideList extends GuideList {

    private final TrigShapeGeometry preset;

    public PresetGuideList(TrigShapeGeometry preset) {
        // The path count comes from the preset, so the inherited paths, stroked and pathModes
        // arrays are the size that computePaths fills index by index.
        super(preset.getPathCount());
        this.preset = preset;
    }

    @Override
    public int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected int getDefaultAdjust(int index) {
        return 0;
    }

    @Override
    public int getPathCount() {
        return paths.length;
    }

    /** The preset's adjust values are the shape's guides. */
    @Override
    public int getCount() {
        return preset.getAdjustmentCount();
    }

    /** A set value goes to the preset, and the paths are made again. */
    @Override
    public void setAdjust(int index, int value) {
        preset.setAdjust(index, value);
        // An empty rectangle is set first and then a copy of the current one, so the bounds end
        // unchanged while setRect runs the path rebuild with the new adjust value.
        android.graphics.Rect place = new android.graphics.Rect(rect);
        setRect(new android.graphics.Rect());
        setRect(place);
    }

    @Override
    protected void computePaths() {
        // The preset gets the bounds first, so the paths, flags and text rectangle read below all
        // match those bounds.
        preset.setRect(rect);
        for (int i = 0; i < paths.length; i++) {
            paths[i] = preset.getPathAt(i);
            stroked[i] = preset.isStroked(i);
            pathModes[i] = preset.getPathMode(i);
        }
        textRect.set(preset.getTextRect());
    }
}
