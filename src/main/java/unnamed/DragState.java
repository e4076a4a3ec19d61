/*
 * Bundles what a drag on the list needs: the floating image with its window parameters and
 * manager, the source adapter view and position, the start and touch points, and a handler. The
 * image view can be switched between the drawable it had at construction and one built from the
 * supplied bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lormelio.mx.tablet.DnDListView;

import java.util.List;

/*
 * Holds the state of a drag gesture on a DnDListView.
 */
public final class DragState {

    public ImageView dragImage;
    public List items;
    public WindowManager.LayoutParams layoutParams;
    private Point startPoint;
    public Point touchPoint;
    private Handler handler;
    private Drawable originalDrawable;
    private Drawable dragDrawable;
    public WindowManager windowManager;
    public AdapterView adapterView;
    public int position;
    public DnDListView listView;

    public DragState(DnDListView listView, ImageView dragImage, List items, WindowManager.LayoutParams layoutParams, Point startPoint, Point touchPoint,
            AdapterView adapterView, int position, Handler handler, Bitmap bitmap, WindowManager windowManager) {
        this.dragImage = dragImage;
        this.items = items;
        this.layoutParams = layoutParams;
        this.startPoint = startPoint;
        this.touchPoint = touchPoint;
        this.handler = handler;
        // Captured before any swap so showOriginal can restore the view's first drawable.
        originalDrawable = this.dragImage.getDrawable();
        // Wraps the bitmap once, so repeated calls to showDragBitmap reuse the same drawable.
        this.dragDrawable = new BitmapDrawable(bitmap);
        this.windowManager = windowManager;
        this.adapterView = adapterView;
        this.position = position;
        this.listView = listView;
    }

    public final void showOriginal() {
        dragImage.setImageDrawable(originalDrawable);
    }

    public final void showDragBitmap() {
        dragImage.setImageDrawable(dragDrawable);
    }

    public final void cancelPending() {
        // Removes only messages whose what is 1 from the handler; messages with other codes stay
        // queued.
        handler.removeMessages(1);
    }
}
