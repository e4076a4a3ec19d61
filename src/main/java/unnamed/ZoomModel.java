package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * This is the model of the application zoom.
 * I specifies zoom in and out capabilities and provides callbacks which pass information about zoom change.
 */
public abstract class ZoomModel
{
    /**
     * last level index
     */
    public int previousIndex;

    /**
     * array of available zoom levels
     */
    public float[] zoomLevels;

    /**
     * custom zoom when it isn't equal to predefined zoom values
     */
    float customZoom = -1;

    /**
     * default display density
     */
    private float density = 1;

    /**
     * does this view support a zoom lock
     */
    public boolean zoomLocked = false;

    /**
     * level index
     */
    private int levelIndex;

    /**
     * initial index value
     */
    protected int initialIndex;

    /**
     * default zoom value
     */
    protected float defaultZoom;

    /**
     * Constructor
     * @param context context
     * @param zoomLevels zoom levels
     * @param index initial index
     */
    public ZoomModel(Context context, float[] zoomLevels, int index)
    {
        initialIndex = index;
        levelIndex = index;
        previousIndex = levelIndex;
        customZoom = -1;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.scaledDensity;
        setZoomLevels(zoomLevels);
        defaultZoom = getZoom();
    }

    /**
     * zoom state implementation
     */
    public final boolean hasLowerZoom()
    {
        boolean res = false;
        if (customZoom == -1)
        {
            res = getLevelIndex() > 0;
        }
        else
        {
            if (!(customZoom > zoomLevels[0]))
            {
                res = false;
            }
            else
            {
                res = true;
            }
        }
        return res;
    }

    /**
     * zoom state implementation
     */
    public final boolean hasHigherZoom()
    {
        boolean res = false;
        if (customZoom == -1)
        {
            res = getLevelIndex() < zoomLevels.length - 1;
        }
        else
        {
            if (!(customZoom < zoomLevels[zoomLevels.length - 1]))
            {
                res = false;
            }
            else
            {
                res = true;
            }
        }
        return res;
    }

    /**
     * @return max zoom
     */
    public final float getMaxZoom()
    {
        return zoomLevels[zoomLevels.length - 1];
    }

    /**
     * level index getter
     * @return level index
     */
    public int getLevelIndex()
    {
        return levelIndex;
    }

    /**
     * level index setter
     * @param levelIndex new level index
     */
    public final void setLevelIndex(final int levelIndex)
    {
        this.levelIndex = levelIndex;
        customZoom = -1;
    }

    /**
     * set zoom levels
     * @param levels zoom levels
     */
    public final void setZoomLevels(float[] levels)
    {
        zoomLevels = new float[levels.length];
        System.arraycopy(levels, 0, zoomLevels, 0, levels.length);
        for (int i = 0; i < zoomLevels.length; i++)
        {
            zoomLevels[i] *= density;
        }
    }

    /**
     * custom zoom setter
     * @param zoom zoom
     */
    public final void setCustomZoom(float zoom)
    {
        setLevelIndex(100);
        defaultZoom = zoom;
    }

    /**
     * set previous level index
     * @param previousZoom previous index
     */
    public final void setPreviousIndex(int previousZoom)
    {
        this.customZoom = -1;
        this.previousIndex = previousZoom;
    }

    /**
     * step zoom
     * @param step
     */
    public final void stepZoom(int step)
    {
        //zoom in
        if (step >= 0)
        {
            if (this.customZoom != -1)
            {
                for (int i = 0; i < zoomLevels.length - 1; i++)
                {
                    if ((this.customZoom > zoomLevels[i]) && (this.customZoom < zoomLevels[i + 1]))
                    {
                        previousIndex = i;
                        levelIndex = i + 1;
                        break;
                    }
                }
            }
            else
            {
                if (levelIndex < zoomLevels.length - 1)
                {
                    previousIndex = levelIndex;
                    levelIndex = Math.min(levelIndex + step, zoomLevels.length - 1);
                }
            }
        }
        // else zoom out
        else
        {
            if (this.customZoom != -1)
            {
                for (int i = 0; i < zoomLevels.length - 1; i++)
                {
                    if ((this.customZoom > zoomLevels[i]) && (this.customZoom < zoomLevels[i + 1]))
                    {
                        previousIndex = i + 1;
                        levelIndex = i;
                        break;
                    }
                }
            }
            else
            {
                if (levelIndex > 0)
                {
                    previousIndex = levelIndex;
                    levelIndex = Math.max(levelIndex + step, 0);
                }
            }
        }
        customZoom = -1;
    }

    /**
     * @return currently set zoom
     */
    public final float getZoom()
    {
        return customZoom != -1 ? customZoom : levelIndex != 100 ? zoomLevels[levelIndex] : defaultZoom;
    }

    /**
     * @param zoom a zoom value
     *
     * @return index of the matching predefined zoom
     */
    public final int findLevel(float zoom)
    {
        for (int i = 0; i < zoomLevels.length - 1; i++)
        {
            if (zoom <= zoomLevels[i])
            {
                return i;
            }
        }
        return zoom >= zoomLevels[zoomLevels.length - 1] ? zoomLevels.length - 1 : zoomLevels.length - 2;
    }

    /**
     * zoom change callback
     */
    public abstract void onZoomChanged();

    /**
     * callback occurs when zoom is started
     */
    public abstract void onZoomStart();

    /**
     * callback occurs when zoom is in action
     */
    public abstract void onZoomUpdate();

    /**
     * callback occurs when zoom is ended
     */
    public abstract void onZoomEnd();
}
