/*
 * Draws one centred line of text under the page, taken from the RenderView passed to attach. Until
 * that view has a loaded document it draws nothing; afterwards it shows the page text for the
 * view's current page, or the zoom percentage while setZoomLevel holds a value of 0 or more. It is
 * always 32 dp tall and as wide as its parent allows.
 */
package com.qo.android.am.pdflib.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DocumentState;
import unnamed.PathOps;
import unnamed.RenderScreenHolder;

/**
 * The bar under the page when editing is on: shows the page and the page count, or the zoom while
 * it changes.
 */
public class NavigationBar extends View
{
    private RenderView renderView;
    private RenderScreenHolder settingsHolder;
    /**
     * -1 means no zoom is being shown; any value of 0 or more replaces the page text.
     */
    private int zoomLevel = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NavigationBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is converted from dp to pixels once, when the bar is built.
        paint.setTextSize(PathOps.dpToPx(context, 14));
    }

    public final void attach(RenderView view, Drawable background)
    {
        renderView = view;
        setBackground(background);
    }

    public final void setSettingsHolder(RenderScreenHolder holder)
    {
        settingsHolder = holder;
    }

    /** Shows a zoom in percent until the page changes; -1 shows the page again. */
    public final void setZoomLevel(int percent)
    {
        zoomLevel = percent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The height is fixed at 32 dp whatever the parent offers.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), PathOps.dpToPx(getContext(), 32));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        DocumentState state = renderView != null ? renderView.getDocumentState() : null;
        // Nothing is drawn until a document has finished its first layout.
        if (state == null || !state.loaded)
        {
            return;
        }
        // For example, a zoom of 150 is drawn as "150%"; otherwise the "%1" in the page string is
        // replaced by the current page number.
        String text = zoomLevel >= 0 ? zoomLevel + "%"
                : PathOps.formatString(getContext(), "cer_misc_page_num", "%1", Integer.toString(renderView.getCurrentPage()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the glyphs vertically: ascent is negative and descent positive, so with ascent
        // -20, descent 5 and a height of 64 the baseline is at 32 + 7.5 = 39.5.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, paint);
    }
}
