/*
 * Stores the drawable and the transform values, and each setter asks for a redraw. onDraw then
 * draws the drawable around the view's centre, sized by the percentages, rotated by the angle and
 * shrunk by a fit factor taken from the view's shorter side.
 */
package com.qo.android.quickword.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ImageBounds;
import unnamed.PageMargins;
import unnamed.ResizeImageDialog;

/**
 * The preview of the resize dialog: the picture at the width and height percentages and the angle
 * the dialog holds, centred in the view and fitted into it.
 */
public class PreviewImageView extends View {

    private Drawable image;
    private float widthPercent = 100;
    private float heightPercent = 100;
    /**
     * Degrees, as Canvas.rotate takes them.
     */
    private int angle;

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture (as it is drawn at the scale) for the dialog. */
    public final void setImage(Drawable image, ResizeImageDialog dialog, ImageBounds source, float scale) {
        this.image = image;
        invalidate();
    }

    /** Takes the size and angle over: width percent in marginTop, height percent in marginBottom, degrees in marginLeft. */
    public final void setTransform(PageMargins margins) {
        widthPercent = margins.marginTop;
        heightPercent = margins.marginBottom;
        angle = margins.marginLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // An intrinsic size below 1, such as -1 for drawables that have none, counts as 1.
        float width = Math.max(1, image.getIntrinsicWidth()) * widthPercent / 100f;
        float height = Math.max(1, image.getIntrinsicHeight()) * heightPercent / 100f;
        // The largest side at 200 % fills the view, so every size from 1 % to 200 % stays inside.
        float fit = Math.min(getWidth(), getHeight()) / (2f * Math.max(Math.max(1, image.getIntrinsicWidth()), Math.max(1, image.getIntrinsicHeight())));
        // Example: for a 300 x 200 view and a 100 x 50 image, fit = 200 / 200 = 1, so at 100 % the
        // bounds are -50,-25 to 50,25.
        int save = canvas.save();
        // The transforms act on the drawing in reverse order: the bounds are scaled, rotated about
        // the origin and then moved to the centre; restoreToCount undoes all three.
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(angle);
        canvas.scale(fit, fit);
        image.setBounds((int) (-width / 2), (int) (-height / 2), (int) (width / 2), (int) (height / 2));
        image.draw(canvas);
        canvas.restoreToCount(save);
    }
}
