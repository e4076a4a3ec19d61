/*
 * Inserts an image file into a slide: it reads the image's type and pixel size, shrinks it to fit
 * the page, centres it, creates the picture shape and records an undo step, then reports the slide
 * change with range tracking paused.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.qo.android.quickpoint.PointImageUtil;
import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.undo.shapedelete.ShapeDeleteInsertUndoable;

import java.io.File;
import java.io.IOException;

import org.apache.poi.xslf.usermodel.AbstractShape;

public final class ImageInsertTask implements Runnable {
    private SlideItem item;
    private final File imageFile;
    private int insertIndex;

    public ImageInsertTask(SlideItem item, File imageFile, int insertIndex) {
        this.item = item;
        this.imageFile = imageFile;
        this.insertIndex = insertIndex;
    }

    @Override
    public final void run() {
        File file = this.imageFile;

        try {
            BitmapFactory.Options options = PointImageUtil.getBitmapOptions(new FileStreamSource(file));
            String mimeType = options.outMimeType;
            int width = options.outWidth;
            int height = options.outHeight;
            RectF page = this.item.owner.getPageRect();
            int pageWidth = (int)page.width();
            int pageHeight = (int)page.height();
            // scale down to fit the page, keeping the aspect ratio
            if(width > pageWidth) {
                // Example: a 2000x1000 image on an 800x600 page becomes 800x400.
                height = (int)((float)height * ((float)pageWidth / (float)width));
                width = pageWidth;
            }

            if(height > pageHeight) {
                // Example: a 600x1200 image on the same page gets width 600/1200*600 = 300 and
                // height 600.
                width = (int)((float)pageHeight / (float)height * (float)width);
                height = pageHeight;
            }

            // These are the centring offsets; 800x400 on 800x600 gives left 0 and top 100.
            int left = (pageWidth - width) / 2;
            int top = (pageHeight - height) / 2;
            AbstractShape shape;
            // The far edges are the page size minus the offsets, so the box is symmetric, e.g.
            // (0,100)-(800,500); no undo step is recorded when no shape is returned.
            if((shape = this.item.createImageShape(file, mimeType, left, top, pageWidth - left, pageHeight - top, this.insertIndex)) != null) {
                UndoManager.getInstance().record(new ShapeDeleteInsertUndoable(this.item, shape, ShapeDeleteInsertUndoable.ShapeState.INSERTED));
            }

            // The slide list's range tracking is off while the slide tells its change, as while a
            // presentation loads or saves.
            Quickpoint.getInstance().setRangeTrackingEnabled(false);
            this.item.notifyIndexChanged();
            Quickpoint.getInstance().setRangeTrackingEnabled(true);
        } catch (IOException ex) {
            // An unreadable image surfaces as an unchecked exception from run().
            throw new RuntimeException(ex);
        }

    }
}
