/*
 * Runnable that loads one image of its source into the cache through PointImageUtil, passing
 * pointIndex before pageIndex. It asks the Quickpoint instance to invalidate its slides only when
 * that load returns true.
 */
package unnamed;

import com.qo.android.quickpoint.PointImageUtil;
import com.qo.android.quickpoint.Quickpoint;

public final class ImageLoadTask implements Runnable {

    private ImageSource imageSource;

    private int pageIndex;

    private int pointIndex;

    public ImageLoadTask(final ImageSource imageSource, int pageIndex, int pointIndex) {
        super();
        this.imageSource = imageSource;
        this.pageIndex = pageIndex;
        this.pointIndex = pointIndex;
    }

    @Override
    public final void run() {
        if (PointImageUtil.loadIntoCache(this.imageSource, pointIndex, pageIndex)) {
            Quickpoint.getInstance().invalidateSlides();
        }
    }
}
