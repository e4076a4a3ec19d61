package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Static helpers that the editors, viewers and file manager call under one name: dialogs and messages,
 * number and value formatting, and the path and record helpers of the other parts, each part's in its own section.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    // ---- common ----


    // ---- files ----

    /**
     * A carousel cover: the thumbnail, the separator line under it stretched to its width, and
     * under that the thumbnail's lower part mirrored and faded through the reflection image's
     * alpha.
     */
    public static Bitmap composeCover(Bitmap thumbnail, Bitmap line, Bitmap reflection) {
        int width = thumbnail.getWidth();
        int height = thumbnail.getHeight();
        int lineHeight = line.getHeight();
        int reflectionHeight = Math.min(height, reflection.getHeight());
        Bitmap cover = Bitmap.createBitmap(width, height + lineHeight + reflectionHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cover);
        canvas.drawBitmap(thumbnail, 0, 0, null);
        canvas.drawBitmap(line, null, new Rect(0, height, width, height + lineHeight), null);
        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        Bitmap mirrored = Bitmap.createBitmap(thumbnail, 0, height - reflectionHeight, width, reflectionHeight, flip, false);
        int top = height + lineHeight;
        canvas.drawBitmap(mirrored, 0, top, null);
        Paint fade = new Paint();
        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(reflection, null, new Rect(0, top, width, top + reflectionHeight), fade);
        mirrored.recycle();
        return cover;
    }


    // ---- model-core ----


    // ---- shapes ----


    // ---- word-model ----


    // ---- word-ui ----


    // ---- sheet-model ----


    // ---- sheet-ui ----


    // ---- slides-model ----


    // ---- slides-ui ----


    // ---- pdf ----

}
