/*
 * Lets the user pick a text alignment by dragging a preview of hint text across a 3x3 grid of
 * cells, where each cell pairs a vertical with a horizontal alignment. onDraw records the view
 * size, draws the dashed grid and the alignment icons, rebuilds the preview bitmap through
 * renderPreview, and draws it in the cell for the current alignment code, or at the drag position
 * when the code is 0. onTouchEvent starts a drag when a press lands on the preview and moves and
 * clamps the preview on later moves. On release, commitAlignment maps the preview's center through
 * regionAt to a new code and reports it to the listener. RTL mode is set only through
 * setAlignment; it renumbers the center column and holds the dragged preview horizontally in that
 * column.
 */
package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import unnamed.ResourceIds;
import unnamed.ValueChangeListener;

/** A widget for choosing alignment by dragging a text preview over a 3x3 grid. */
public class QOAlignWidget extends View {

    /** The mini-preview of the text box... */
    private Bitmap previewBitmap = null;
    /** Offset of the pressed point relative to the textbox's edges. Needed for alignment changing. */
    private float dragOffsetX = 0, dragOffsetY = 0;

    /**
     * Size from the latest onDraw, used by regionAt, renderPreview and the touch math; it stays 0
     * until the first draw, and commitAlignment does nothing while either side is 0.
     */
    private int viewHeight = 0;
    private int viewWidth = 0;
    /**
     * True from setAlignment until the end of the next onDraw; while it is true, renderPreview
     * uses the stored alignment even if the preview was moved.
     */
    private boolean dirty = true;
    /**
     * Set by ACTION_MOVE during a drag and cleared by commitAlignment; once the alignment is no
     * longer dirty, it makes renderPreview follow the region under the preview's center.
     */
    private boolean moved = false;
    /**
     * Derived only in setAlignment, true when the code is 10, 12 or 13; it controls the numbering
     * in regionAt, the gray side columns, the justify icons and the horizontal drag limits.
     */
    private boolean rtl;

    /**
     * Region code as numbered in regionAt; 0 means a drag is in progress and the preview is drawn
     * at previewX/previewY.
     */
    private int alignment = 5;
    /**
     * Top-left corner of the preview while dragging, in view pixels; set by ACTION_DOWN and
     * ACTION_MOVE as the touch point minus the drag offset.
     */
    private int previewX = 10; // preview's coordinates
    private int previewY = 10;

    private BitmapDrawable leftIcon;
    private BitmapDrawable centerIcon;
    private BitmapDrawable rightIcon;
    private BitmapDrawable justifyIcon;

    /**
     * Passed to TextView.setTextSize without a unit, so it is in scaled pixels; renderPreview
     * starts from it and may shrink the text to fit.
     */
    private float textSize = 16;
    private String hintText;

    private ValueChangeListener alignListener;

    /** Delegates to the three-argument constructor. */
    public QOAlignWidget(Context context, AttributeSet as) {
        // Passing 0 as defStyle applies no default style attribute.
        this(context, as, 0);
    }

    /** Loads the icons and the hint text. */
    public QOAlignWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each icon is cast to BitmapDrawable because onDraw draws its bitmap directly; a drawable
        // resource of another type would fail here with a ClassCastException.
        leftIcon = (BitmapDrawable) getResources().getDrawable(ResourceIds.drawableId("ged_tbox_align_left_icon"));
        centerIcon = (BitmapDrawable) getResources().getDrawable(ResourceIds.drawableId("ged_tbox_align_center_icon"));
        rightIcon = (BitmapDrawable) getResources().getDrawable(ResourceIds.drawableId("ged_tbox_align_right_icon"));
        justifyIcon = (BitmapDrawable) getResources().getDrawable(ResourceIds.drawableId("ged_tbox_align_justify_icon"));
        hintText = getResources().getString(ResourceIds.stringId("tbl_toolbox_drag_text_to_align"));
    }

    /** Return the align region the given coordinates fall in. The regions are numbered by columns, top to
     * bottom: left column 1, 2, 3, center column 4, 5, 6, right column 7, 8, 9. In RTL mode the center column
     * is numbered 10, 13, 12. */
    private int regionAt(float x, float y) {
        // The cell borders use integer division, so with a width of 300 a column runs 0–99,
        // 100–199 and 200 upward; a point with x exactly 100 falls in the center column.
        if (x < viewWidth / 3 && y < viewHeight / 3) {
            return 1;
        }

        if (x < viewWidth / 3 && (y >= viewHeight / 3) && (y < 2 * viewHeight / 3)) {
            return 2;
        }

        if (x < viewWidth / 3 && (y >= 2 * viewHeight / 3)) {
            return 3;
        }

        if ((x >= viewWidth / 3) && (x < viewWidth * 2 / 3) && (y < viewHeight / 3)) {
            if (rtl) {
                return 10;
            } else {
                return 4;
            }
        }

        if ((x >= viewWidth / 3) && (x < viewWidth * 2 / 3) && (y >= viewHeight / 3) && (y < 2 * viewHeight / 3)) {
            if (rtl) {
                return 13;
            } else {
                return 5;
            }
        }

        if ((x >= viewWidth / 3) && (x < viewWidth * 2 / 3) && (y >= 2 * viewHeight / 3)) {
            if (rtl) {
                return 12;
            } else {
                return 6;
            }
        }

        if ((x >= viewWidth * 2 / 3) && (y < viewHeight / 3)) {
            return 7;
        } else if ((x >= viewWidth * 2 / 3) && (y >= viewHeight / 3) && (y < viewHeight * 2 / 3)) {
            return 8;
        } else if ((x >= viewWidth * 2 / 3) && (y >= viewHeight * 2 / 3)) {
            return 9;
        }

        // Fallback when no branch matches; renderPreview and onDraw treat 0 as the dragging state.
        return 0;
    }

    /** Render a preview picture according to the current alignment (regions system). The preview is the hint
     * text placed in the bitmap with a gravity matching the alignment. If the preview has been dragged, the
     * region under the preview's center is used instead. */
    private Bitmap renderPreview() {
        // The preview is exactly one grid cell in size, so its width and height also serve as the
        // cell size in the touch hit test and the drag limits.
        Bitmap bitmap = Bitmap.createBitmap(viewWidth / 3, viewHeight / 3, Bitmap.Config.ARGB_8888);

        int align = alignment;
        // During a drag that has moved and after the latest setAlignment has been drawn, the
        // gravity follows the cell under the preview's center, which gives live feedback; for
        // example, with a 300x300 view and a 100x100 preview at (190, 10), the center (240, 60)
        // gives region 7, so the text is drawn top-right.
        if (dirty || previewBitmap == null || !moved) {
            align = alignment;
        } else {
            align = regionAt(previewX + previewBitmap.getWidth() / 2, previewY + previewBitmap.getHeight() / 2);
        }

        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        TextView readyTextView = new TextView(getContext());
        readyTextView.setHeight(viewHeight / 3);
        readyTextView.setWidth(viewWidth / 3);
        readyTextView.setBackgroundColor(Color.TRANSPARENT);
        readyTextView.setTextSize(textSize);
        readyTextView.setTextColor(Color.GRAY);

        // Case 0 leaves the TextView's default gravity; code 11 has no case, and the RTL codes 10,
        // 13 and 12 put the text on the left of the cell.
        switch (align) {
            case 0:

                break;
            case 1:
                readyTextView.setGravity(Gravity.TOP | Gravity.LEFT);
                break;
            case 2:
                readyTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case 3:
                readyTextView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                break;
            case 4:
                // top-center
                readyTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                break;
            case 5:
                readyTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                break;
            case 6:
                readyTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                break;
            case 7:
                readyTextView.setGravity(Gravity.TOP | Gravity.RIGHT);
                break;
            case 8:
                readyTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
            case 9:
                readyTextView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                break;
            case 10:
                readyTextView.setGravity(Gravity.TOP | Gravity.LEFT);
                break;
            case 12:
                readyTextView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                break;
            case 13:
                readyTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
        }

        readyTextView.setText(hintText);
        // getTextSize returns pixels, so the shrinking loop below and the final setTextSize with
        // COMPLEX_UNIT_PX both work in pixels.
        float decreasedTextSize = readyTextView.getTextSize();
        TextPaint p = readyTextView.getPaint();
        StaticLayout stLayout = new StaticLayout(hintText, p, viewWidth / 3, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);

        // The text shrinks by one pixel per pass until the wrapped layout at cell width is no
        // taller than the cell; the layout is rebuilt each time because StaticLayout measures only
        // at construction.
        while (stLayout.getHeight() > viewHeight / 3) {
            decreasedTextSize -= 1;
            p.setTextSize(decreasedTextSize);
            stLayout = new StaticLayout(hintText, p, viewWidth / 3, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
        }

        // The reduced pixel size is applied to the TextView itself, because the loop changed only
        // its paint.
        readyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, decreasedTextSize);
        readyTextView.measure(viewWidth / 3, viewHeight / 3);
        readyTextView.layout(0, 0, readyTextView.getMeasuredWidth(), readyTextView.getMeasuredHeight());

        canvas.translate(0, 0);
        readyTextView.draw(canvas);
        return bitmap;
    }

    /** Finish changing alignment by drag-and-drop, when the dragging is over. */
    private void commitAlignment() {
        // The commit applies only during a drag (code 0) and only after a draw has set a size; in
        // every other case, such as a tap that missed the preview, the method returns without
        // changes.
        if (viewHeight == 0 || viewWidth == 0 || alignment != 0) {
            return;
        }

        // The new code comes from the cell under the preview's center; for example, in a 300x300
        // view with previewX 130 and previewY 210, the center (180, 260) gives 6, or 12 in RTL
        // mode.
        alignment = regionAt(previewX + previewBitmap.getWidth() / 2, previewY + previewBitmap.getHeight() / 2);

        if (alignListener != null) {
            alignListener.onValueChanged(alignment);
        }

        dragOffsetX = 0;
        dragOffsetY = 0;
        moved = false;
        // Redraws the preview snapped to the new cell; the offsets are cleared so the next drag
        // starts from zero.
        invalidate();
    }

    /** Return the text size to default value. */
    public final void resetTextSize() {
        textSize = 16;
    }

    /** Set the alignment value for the widget. The numbers here are bound to regions of the alignment
     * widget. */
    public final void setAlignment(int align) {
        // Does not call invalidate, so the change appears on the next redraw; the same holds for
        // the icon and hint setters.
        alignment = align;
        rtl = (alignment == 13) || (alignment == 12) || (alignment == 10);
        dirty = true;
    }

    public final void setLeftIcon(BitmapDrawable drawable) {
        leftIcon = drawable;
    }

    public final void setListener(ValueChangeListener listener) {
        alignListener = listener;
    }

    public final void setHintText(String text) {
        hintText = text;
    }

    public final void setCenterIcon(BitmapDrawable drawable) {
        centerIcon = drawable;
    }

    public final void setRightIcon(BitmapDrawable drawable) {
        rightIcon = drawable;
    }

    public final void setJustifyIcon(BitmapDrawable drawable) {
        justifyIcon = drawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The size is read at each draw instead of in onSizeChanged; touch handling uses whatever
        // this draw stored.
        viewHeight = getHeight();
        viewWidth = getWidth();
        Paint linePaint = new Paint();

        // In RTL mode, the side columns are filled light gray inside a 4-pixel margin, leaving a
        // 2-pixel gap at the column borders.
        if (rtl) {
            // light-gray filling of the side columns
            linePaint.setColor(0xFFDDDDDD);
            canvas.drawRect(4, 4, viewWidth / 3 - 2, viewHeight - 4, linePaint);
            canvas.drawRect((2 * viewWidth / 3 + 2), 4, viewWidth - 4, viewHeight - 4, linePaint);
            // end of filling.
        }

        // dashed lines from which the grid is drawn
        if (getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            linePaint.setPathEffect(new DashPathEffect(new float[] { 3, 3 }, 0));
        } else {
            linePaint.setPathEffect(new DashPathEffect(new float[] { 4, 4 }, 0));
        }

        linePaint.setColor(0xFFCCCCCC);
        if (getResources().getDisplayMetrics().densityDpi != DisplayMetrics.DENSITY_MEDIUM) {
            canvas.drawLine(4, viewHeight / 3 - 2, viewWidth - 4, viewHeight / 3 - 2, linePaint);
        }

        // Each grid line is drawn as adjacent one-pixel lines centered on the cell border, inset 4
        // pixels from the view edges.
        canvas.drawLine(4, viewHeight / 3 - 1, viewWidth - 4, viewHeight / 3 - 1, linePaint);
        canvas.drawLine(4, viewHeight / 3, viewWidth - 4, viewHeight / 3, linePaint);
        canvas.drawLine(4, viewHeight / 3 + 1, viewWidth - 4, viewHeight / 3 + 1, linePaint);

        if (getResources().getDisplayMetrics().densityDpi != DisplayMetrics.DENSITY_MEDIUM) {
            canvas.drawLine(4, 2 * viewHeight / 3 - 2, viewWidth - 4, 2 * viewHeight / 3 - 2, linePaint);
        }

        canvas.drawLine(4, 2 * viewHeight / 3 - 1, viewWidth - 4, 2 * viewHeight / 3 - 1, linePaint);
        canvas.drawLine(4, 2 * viewHeight / 3, viewWidth - 4, 2 * viewHeight / 3, linePaint);
        canvas.drawLine(4, 2 * viewHeight / 3 + 1, viewWidth - 4, 2 * viewHeight / 3 + 1, linePaint);

        if (getResources().getDisplayMetrics().densityDpi != DisplayMetrics.DENSITY_MEDIUM) {
            canvas.drawLine(viewWidth / 3 - 2, 4, viewWidth / 3 - 2, viewHeight - 4, linePaint);
        }

        canvas.drawLine(viewWidth / 3 - 1, 4, viewWidth / 3 - 1, viewHeight - 4, linePaint);
        canvas.drawLine(viewWidth / 3, 4, viewWidth / 3, viewHeight - 4, linePaint);
        canvas.drawLine(viewWidth / 3 + 1, 4, viewWidth / 3 + 1, viewHeight - 4, linePaint);

        if (getResources().getDisplayMetrics().densityDpi != DisplayMetrics.DENSITY_MEDIUM) {
            canvas.drawLine(2 * viewWidth / 3 - 2, 4, 2 * viewWidth / 3 - 2, viewHeight - 4, linePaint);
        }

        canvas.drawLine(2 * viewWidth / 3 - 1, 4, 2 * viewWidth / 3 - 1, viewHeight - 4, linePaint);
        canvas.drawLine(2 * viewWidth / 3, 4, 2 * viewWidth / 3, viewHeight - 4, linePaint);
        canvas.drawLine(2 * viewWidth / 3 + 1, 4, 2 * viewWidth / 3 + 1, viewHeight - 4, linePaint);

        // Draw alignment icons: left ones in the left column, center (or justify in RTL mode) ones
        // in the center column, and right ones in the right column.
        canvas.drawBitmap(leftIcon.getBitmap(), 0, 0, null);
        // The icons sit at the left edge, the horizontal center and the right edge, and at the
        // top, middle and bottom of the view, so they line up with the three cells of each column.
        canvas.drawBitmap(leftIcon.getBitmap(), 0, viewHeight / 2 - leftIcon.getBitmap().getHeight() / 2, null);
        canvas.drawBitmap(leftIcon.getBitmap(), 0, viewHeight - leftIcon.getBitmap().getHeight(), null);

        if (rtl) {
            canvas.drawBitmap(justifyIcon.getBitmap(), viewWidth / 2 - justifyIcon.getBitmap().getWidth() / 2, 0,
                    null);
            canvas.drawBitmap(justifyIcon.getBitmap(), viewWidth / 2 - justifyIcon.getBitmap().getWidth() / 2,
                    viewHeight / 2 - justifyIcon.getBitmap().getHeight() / 2, null);
            canvas.drawBitmap(justifyIcon.getBitmap(), viewWidth / 2 - justifyIcon.getBitmap().getWidth() / 2, viewHeight
                    - justifyIcon.getBitmap().getHeight(), null);
        } else {
            canvas.drawBitmap(centerIcon.getBitmap(), viewWidth / 2 - centerIcon.getBitmap().getWidth() / 2, 0, null);
            canvas.drawBitmap(centerIcon.getBitmap(), viewWidth / 2 - centerIcon.getBitmap().getWidth() / 2,
                    viewHeight / 2 - centerIcon.getBitmap().getHeight() / 2, null);
            canvas.drawBitmap(centerIcon.getBitmap(), viewWidth / 2 - centerIcon.getBitmap().getWidth() / 2,
                    viewHeight - centerIcon.getBitmap().getHeight(), null);
        }

        canvas.drawBitmap(rightIcon.getBitmap(), viewWidth - rightIcon.getBitmap().getWidth(), 0, null);
        canvas.drawBitmap(rightIcon.getBitmap(), viewWidth - rightIcon.getBitmap().getWidth(), viewHeight / 2
                - rightIcon.getBitmap().getHeight() / 2, null);
        canvas.drawBitmap(rightIcon.getBitmap(), viewWidth - rightIcon.getBitmap().getWidth(), viewHeight
                - rightIcon.getBitmap().getHeight(), null);

        // The preview is rebuilt on every draw, so a change in size, hint text or drag region is
        // picked up without separate invalidation logic.
        previewBitmap = (renderPreview());

        // Non-drag codes snap the preview to the top-left of their cell; the RTL codes 10, 13 and
        // 12 share the center-column positions of 4, 5 and 6.
        switch (alignment) {
            case 0:
                // if the object is being dragged draw it in its last position
                canvas.drawBitmap(previewBitmap, previewX, previewY, null);
                break;
            case 1:
                canvas.drawBitmap(previewBitmap, 0, 0, null);
                break;
            case 2:
                canvas.drawBitmap(previewBitmap, 0, viewHeight / 3, null);
                break;
            case 3:
                canvas.drawBitmap(previewBitmap, 0, 2 * viewHeight / 3, null);
                break;
            case 4:
            case 10:
                canvas.drawBitmap(previewBitmap, viewWidth / 3, 0, null);
                break;
            case 5:
            case 13:
                canvas.drawBitmap(previewBitmap, viewWidth / 3, viewHeight / 3, null);
                break;
            case 6:
            case 12:
                canvas.drawBitmap(previewBitmap, viewWidth / 3, 2 * viewHeight / 3, null);
                break;
            case 7:
                canvas.drawBitmap(previewBitmap, 2 * viewWidth / 3, 0, null);
                break;
            case 8:
                canvas.drawBitmap(previewBitmap, 2 * viewWidth / 3, viewHeight / 3, null);
                break;
            case 9:
                canvas.drawBitmap(previewBitmap, 2 * viewWidth / 3, 2 * viewHeight / 3, null);
                break;
        }

        // Cleared after the preview has been drawn for the code from setAlignment, so later drag
        // frames may switch to the region under the preview.
        dirty = false;
    }

    /** If the event is happened in the box with preview, begin drag-n-drop. If still in the drag-n-drop state -
     * continue, if it's at the end of the drag, commit alignment. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled widget still consumes every event, so touches do not pass to views beneath
        // it.
        if (!isEnabled()) {
            return true;
        }

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean caught = false;

                if (!(rtl && (x < viewWidth / 3) && (x > 2 * viewWidth / 3))) {
                    float startX, startY;

                    // Top-left corner of the cell where the preview is currently drawn; it is used
                    // to test whether the press landed on the preview.
                    switch (alignment) {
                        case 1:
                            startX = 0;
                            startY = 0;
                            break;
                        case 2:
                            startX = 0;
                            startY = viewHeight / 3;
                            break;
                        case 3:
                            startX = 0;
                            startY = 2 * viewHeight / 3;
                            break;
                        case 4:
                        case 10:
                            startX = viewWidth / 3;
                            startY = 0;
                            break;
                        case 5:
                        case 13:
                            startX = viewWidth / 3;
                            startY = viewHeight / 3;
                            break;
                        case 6:
                        case 12:
                            startX = viewWidth / 3;
                            startY = 2 * viewHeight / 3;
                            break;
                        case 7:
                            startX = 2 * viewWidth / 3;
                            startY = 0;
                            break;
                        case 8:
                            startX = 2 * viewWidth / 3;
                            startY = viewHeight / 3;
                            break;
                        case 9:
                            startX = 2 * viewWidth / 3;
                            startY = 2 * viewHeight / 3;
                            break;
                        default:
                            startX = 0;
                            startY = 0;
                            break;
                    }

                    // Strict inequalities, so a press exactly on the preview's edge does not start
                    // a drag; previewBitmap is null until the first draw.
                    if ((previewBitmap != null) && ((startX < x) && (x < (startX + previewBitmap.getWidth())))
                            && ((startY < y) && (y < (startY + previewBitmap.getHeight())))) {
                        caught = true;
                    }
                }

                if (caught) {
                    // Each case checks that the press lies in the preview's cell, switches to drag
                    // mode (code 0) and stores the press position relative to that cell's corner;
                    // for example, in a 300x300 view with code 5, a press at (150, 130) gives
                    // offsets (50, 30) and a preview corner of (100, 100).
                    switch (alignment) {
                        case 1:
                            if ((x < viewWidth / 3) && (y < viewHeight / 3)) {
                                alignment = 0;
                                dragOffsetX = x;
                                dragOffsetY = y;
                            }
                            break;

                        case 2:
                            if ((x < viewWidth / 3) && (y >= viewHeight / 3) && (y < 2 * viewHeight / 3)) {
                                alignment = 0;
                                dragOffsetX = x;
                                dragOffsetY = y - viewHeight / 3;
                            }
                            break;

                        case 3:
                            if ((x < viewWidth / 3) && (y >= 2 * viewHeight / 3)) {
                                alignment = 0;
                                dragOffsetX = x;
                                dragOffsetY = y - 2 * viewHeight / 3;
                            }
                            break;

                        case 4:
                        case 10:
                            if ((x >= viewWidth / 3) && (x < 2 * viewWidth / 3) && (y < viewHeight / 3)) {
                                alignment = 0;
                                dragOffsetX = x - viewWidth / 3;
                                dragOffsetY = y;
                            }
                            break;

                        case 5:
                        case 13:
                            if ((x >= viewWidth / 3) && (x < 2 * viewWidth / 3) && (y >= viewHeight / 3)
                                    && (y < 2 * viewHeight / 3)) {
                                alignment = 0;
                                dragOffsetX = x - viewWidth / 3;
                                dragOffsetY = y - viewHeight / 3;
                            }
                            break;

                        case 6:
                        case 12:
                            if ((x >= viewWidth / 3) && (x < 2 * viewWidth / 3) && (y >= 2 * viewHeight / 3)) {
                                alignment = 0;
                                dragOffsetX = x - viewWidth / 3;
                                dragOffsetY = y - 2 * viewHeight / 3;
                            }
                            break;

                        case 7:
                            if ((x >= 2 * viewWidth / 3) && (y < viewHeight / 3)) {
                                alignment = 0;
                                dragOffsetX = x - 2 * viewWidth / 3;
                                dragOffsetY = y;
                            }
                            break;

                        case 8:
                            if ((x >= 2 * viewWidth / 3) && (y >= viewHeight / 3) && (y < 2 * viewHeight / 3)) {
                                alignment = 0;

                                dragOffsetX = x - 2 * viewWidth / 3;
                                dragOffsetY = y - viewHeight / 3;
                            }
                            break;

                        case 9:
                            if ((x >= 2 * viewWidth / 3) && (y >= 2 * viewHeight / 3)) {
                                alignment = 0;

                                dragOffsetX = x - 2 * viewWidth / 3;
                                dragOffsetY = y - 2 * viewHeight / 3;
                            }
                            break;
                    }

                    // The preview corner is the touch point minus the stored offset, which puts it
                    // back at the cell corner it was drawn at.
                    previewX = (int)(x - dragOffsetX);
                    previewY = (int)(y - dragOffsetY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (previewBitmap == null) {
                    break;
                }

                // The clamp keeps the preview inside the view while the grabbed point follows the
                // finger; for example, with a view width of 300, a preview width of 100 and an
                // offset of 40, x stays in 40–240, so the preview corner stays in 0–200. In RTL
                // mode the range is 140–140, which holds the corner at 100, in the center column.
                float startX = rtl ? previewBitmap.getWidth() + dragOffsetX : dragOffsetX;
                float endX = rtl ? getWidth() - (previewBitmap.getWidth() * 2 - dragOffsetX) : getWidth()
                        - (previewBitmap.getWidth() - dragOffsetX);

                if (x < startX) {
                    x = startX;
                }

                if (y < dragOffsetY) {
                    y = dragOffsetY;
                }

                if (x > endX) {
                    x = endX;
                }

                // The bottom clamp keeps the preview's lower edge at or above the view's bottom,
                // just as the earlier y clamp keeps its top edge at or below 0.
                if (y > getHeight() - (previewBitmap.getHeight() - dragOffsetY)) {
                    y = getHeight() - (previewBitmap.getHeight() - dragOffsetY);
                }

                // Moves are applied only in drag mode, so a move that follows a press outside the
                // preview changes nothing.
                if (alignment == 0) {
                    previewX = (int)(x - dragOffsetX);
                    previewY = (int)(y - dragOffsetY);
                    moved = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // commitAlignment returns at once unless a drag is active, so a release after a
                // plain tap leaves the alignment as it was.
                commitAlignment();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture commits only if the preview was actually moved; otherwise
                // the alignment stays 0 until a later release.
                if (moved) {
                    commitAlignment();
                }
                break;
        }

        // Every event is consumed so that this view receives the whole gesture, including the
        // moves and the final release.
        return true;
    }

}
