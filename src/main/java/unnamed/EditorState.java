package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.qo.android.am.pdflib.app.AnnotSelector$TextBoxDecorator$InplaceTextEditor$2;

import java.util.Vector;

/**
 * Handles in-place editing of a text box.
 */
public final class EditorState
{
    /**
     * Indication that the editor is not visible.
     */
    private static final int INACTIVE = 0;

    /**
     * Indication that the editor is visible and active.
     */
    private static final int ACTIVE = 1;

    /**
     * Indication that the editor has released focus.
     */
    private static final int RELEASED  = 2;

    /**
     * Handler for the text editor.
     */
    Handler handler;

    /**
     * Back reference to the host that owns this instance.
     */
    final TouchSelectionHandler host;

    /**
     * External data model for the text box being edited. Used as content
     * provider for the text editor.
     */
    FreeTextAnnotation model;

    /**
     * In-place text editor with support for basic EditText operations.
     */
    public FormulaEditText editText;

    /**
     * Current state of the editor. Could be one of <code>INACTIVE</code>,
     * <code>ACTIVE</code>, or <code>RELEASED</code>.
     *
     * @see #INACTIVE
     * @see #ACTIVE
     * @see #RELEASED
     */
    int state;

    /**
     * Position of the insertion caret as an encoded text offset; the
     * editor selection is (position + 1) / 2.
     */
    int cursorPosition;

    /**
     * Flag cleared when the editor is released.
     */
    boolean dirty;

    /**
     * Flag indicating whether the edited text should be invalidated and redrawn.
     */
    boolean forceInvalidate;

    /**
     * Pending screen scroll delta.
     */
    int pendingScroll;

    /**
     * Flag that indicates whether the editor is visible on the screen.
     */
    boolean visible;

    /**
     * Brightness of the text drawing color.
     */
    private int textBrightness;

    /**
     * Runnable object for blinking text caret.
     */
    private Runnable hideRunnable;

    /**
     * Flag that indicates whether the blinking text caret should be drawn.
     */
    private boolean shouldDraw;

    /**
     * Creates a new instance of the in-place text editor with
     * the specified parent and data model.
     *
     * @param selector the parent owning this instance.
     * @param model the text box model being edited.
     */
    EditorState(TouchSelectionHandler selector, FreeTextAnnotation model)
    {
        host = selector;
        handler = new Handler();
        this.model = model;
        editText = new FormulaEditText(
            host, host.view.getContext(), this.model.getTextSection(), this);

        editText.addTextChangedListener(new EditorTextWatcher(this));
        // -1 marks "no caret placed yet". On the first show() this puts the caret at the end of
        // the text.
        cursorPosition = -1;
        state = INACTIVE;
    }

    /**
     * Returns the part of the host view height that lies outside the
     * displayed area.
     */
    static int getObscuredHeight(EditorState editor)
    {
        // Bottom is the last pixel row of the host, inset included. Example: height 800 and inset
        // 50 give bottom 849, so display 600 leaves 249 obscured. The result is 0 on an exact fit
        // and negative when the host is shorter than the display.
        int displayHeight = editor.host.view.getDisplayHeight();
        int bottom = editor.host.view.getHeight() +
            editor.host.view.getTopInset();
        int obscured;
        if (bottom == displayHeight)
        {
            obscured = 0;
        }
        else
        {
            bottom--;
            obscured = bottom - displayHeight;
        }
        return obscured;
    }

    /**
     * Applies the given scroll delta: brings the caret into view when it is
     * positive, otherwise releases the editor.
     *
     * @param scroll the scroll delta to use.
     */
    final void applyScroll(int scroll)
    {
        boolean scrolled = false;
        // Set the scrolling delta and calculate page for use in sizing
        pendingScroll = scroll;
        int pageNumber = model.getPageIndex();

        if (pendingScroll > 0)
        {
            // Check if auto scrolling is needed or the cell is empty
            Rect3 sheetRect = host.selection;
            // scrollIntoView is tried only for a row taller than the viewport or an empty cell.
            // Upward scrolling is limited when the host is taller than the row. If nothing
            // scrolled, the whole page is scrolled into view.
            if (host.view.getViewportHeight() < sheetRect.height ||
                model.contents.length() == 0)
            {
                scrolled = scrollIntoView(
                    host.view.getHeight() > sheetRect.height);
            }
            if (!scrolled)
            {
                // Scroll to the page in view
                host.view.goToPage(pageNumber, true);
            }
        }
        else
        {
            // Any delta of 0 or below releases the editor, including the 0 that close() passes.
            state = RELEASED;
            dirty = false;

            // The view is repositioned only when the edited page is the model's current cell
            // index: to the page when at the end, otherwise to the origin.
            if (pageNumber == host.view.getCurrentPage())
            {
                if (cursorPosition >= 2 * model.contents.length() - 1)
                {
                   host.view.goToPage(pageNumber, true);
                }
                else
                {
                   host.view.invalidate();
                }
            }
        }
    }

    /**
     * Notifies the host activity that this instance is launched or
     * terminated.
     *
     * @param flags flags indicating the status of the editor.
     */
    private void notifyActivity(int flags)
    {
        Intent ime = new Intent(Intent.ACTION_VIEW);
        // The host context must be an Activity, or this cast fails.
        Activity activity = (Activity) host.view.getContext();
        // The flags arrive as the request code of onActivityResult. The -1 sent below is
        // Activity.RESULT_OK. A cancelled intent is only logged.
        PendingIntent callback = activity.createPendingResult(flags, ime, 0);
        try
        {
            callback.send(-1);
        }
        catch (PendingIntent.CanceledException e)
        {
            Log.i("DocViewer", "InplaceTextEditor.notifyActivity(), " +
                "send canceled!");
        }
    }

    /**
     * Focuses the editor and places its selection at the caret.
     */
    final void focusEditor()
    {
        editText.requestFocus();
        // Example: cursorPosition 7 selects offset 4, and -1 selects 0.
        editText.setSelection((cursorPosition + 1) / 2);
    }

    /**
     * Blinking the text caret
     *
     * @param delay
     */
    final void scheduleBlink(int delay)
    {
        // The runnable is created once and reused. Removing it before posting keeps only one blink
        // pending.
        if (hideRunnable == null)
        {
            hideRunnable = new BlinkRunnable(this);
        }
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, delay);
    }

    /**
     * Showing the In place text editor
     *
     * @param xpos
     * @param ypos
     */
    final void show(int xpos, int ypos)
    {
        // On first showing, evaluate the caret color and attach the editor
        if (state == INACTIVE)
        {
            int c = model.getColor().toArgb();
            boolean rgb = false;
            // A zero text color falls back to the fill color, and the brightness is then inverted
            // below.
            if (c == 0)
            {
                c = model.getDefaultColor().toArgb();
                rgb = true;
            }

            // Reevaluate the text color when first showing up
            int red = (c >> 16) & 0xff;
            int green = (c >> 8) & 0xff;
            int blue = (c & 0xff);
            int level;

            // Evaluate the approximate perceived brightness of the
            // text color to determine whether to use dark or light
            // shades of grey for the caret, using
            //
            //     B = sqrt(0.241 R^2 + 0.691 G^2 + 0.068 B^2)
            //
            level = red * red * 241 / 1000;
            level += green * green * 691 / 1000;
            level += blue * blue * 68 / 1000;
            // Each term is truncated separately. White gives 15671 + 44932 + 4421 = 65024, so the
            // level is 254. Black gives 0.
            level = (int) Math.sqrt(level);
            textBrightness = rgb ? 255 - level : level;
            ((ViewGroup) host.view.getParent()).addView(editText);
            // The editor view is added only on the first show. hide() removes it again.
            host.view.bringToFront();
        }
        focusEditor();

        Context context = host.view.getContext();
        InputMethodManager imam = (InputMethodManager)
            context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Without an input method manager, neither the keyboard nor the activity notice is sent.
        if (imam != null)
        {
            imam.showSoftInput(editText, 0,
                new AnnotSelector$TextBoxDecorator$InplaceTextEditor$2(this));
            notifyActivity(2128);
        }

        // Unless released, place the caret at the end of the text or at
        // the given point
        if (state != RELEASED)
        {
            // Jump to the end of the text, or point
            if (cursorPosition == -1)
            {
                cursorPosition = model.findCaretIndex(Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
            }
            else if (xpos != -1 && ypos != -1)
            {
                // A point is used only once a caret exists and neither coordinate is -1. Otherwise
                // the caret stays where it was.
                cursorPosition = model.findCaretIndex(xpos, ypos);
            }
            editText.setSelection((cursorPosition + 1) / 2);
        }

        // Start blinking the caret (delay - first time only)
        scheduleBlink(state == INACTIVE ? 1000 : 0);
        // Set after scheduling, so only the very first show waits 1000 ms before blinking.
        state = ACTIVE;
    }

    final void draw(Canvas canvas)
    {
        // Drawn while active or released, and only in the visible half of the blink.
        if (state != INACTIVE && shouldDraw)
        {
            Paint fPaint = new Paint();
            // Dark text, below brightness 130, gets a light grey caret. Brighter text gets black.
            if (textBrightness < 130)
            {
                fPaint.setColor(Color.LTGRAY );
            }
            else
            {
                fPaint.setColor(Color.BLACK);
            }
            fPaint.setStyle(Paint.Style.STROKE);
            int fsize = host.view.getCurrentZoom();
            int csize = 10000;
            // Example: zoom 1/1 gives a width of 1.8, and zoom 3/1 caps at 3.
            float width = Math.min(3f, 0.8f + ((float) fsize / csize));
            fPaint.setStrokeWidth(width);
            int pageNumber = model.getPageIndex();
            Rect3 caret = model.getCaretRect(cursorPosition);
            int height = caret.height;
            // The caret starts a tenth of the height above caret.y. A height of 40 puts it 4 units
            // higher.
            int linePad = height / 10;
            int y = caret.y - linePad;
            // Clipped vertically to host.bounds, with the bottom edge inclusive.
            int bottom = Math.min(y + height,
                      (host.selection.y + host.selection.height) - 1);
            int top = Math.max(y, host.selection.y);
            Point p1 = host.view.mapPointToView(pageNumber, caret.x, top);
            Point p2 = host.view.mapPointToView(
                pageNumber, caret.x, bottom);
            int wpix = (int) width;
            // Shifts the line right by half the stroke, at least 1. A width of 1.8 gives 1.
            int hpix = Math.max(wpix / 2, 1);
            canvas.drawLine(p1.x + hpix, p1.y, p2.x + hpix, p2.y, fPaint);
        }
    }

    final boolean isActive()
    {
        return state != INACTIVE;
    }

    /**
     * Returns true only when a new layout was applied. The caret rectangle is kept 10 units inside
     * the visible edges.
     */
    final boolean scrollIntoView(boolean topOnly)
    {
        // Obtain the current scroll configuration of the parent
        // and convert the box status rectangle to page coordinates
        boolean scrolled = false;
        int offset = 10;
        Rect3 rect = model.getCaretRect(cursorPosition);
        int right = rect.x + rect.width - 1;
        int bottom = rect.y + rect.height - 1;

        // Get the current dimensions of the host view
        int cPage = model.getPageIndex();
        Rect visible = host.view.mapRectFromView(
            cPage, new Rect3(0, 0,
            host.view.getDisplayWidth(),
            host.view.getViewportHeight()));

        int dx = 0;
        int dy = 0;

        // The left edge wins over the right when the caret is wider than the view.
        if (rect.x < visible.left)
        {
            dx = rect.x - offset - visible.left;
        }
        else if (right > visible.right)
        {
            right += offset;
            dx = right - visible.right;
        }

        if (rect.y < visible.top)
        {
            dy = rect.y - offset - visible.top;
        }
        else
        {
            // The lower limit is the display height minus the top inset, in page coordinates.
            Point p = host.view.toPagePoint(cPage, 0F,
                host.view.getDisplayHeight() -
                host.view.getTopInset());

            if (bottom > p.y)
            {
                bottom += offset;
                dy = bottom - p.y;
            }
        }

        // Limit the upward scrolling
        if (topOnly)
        {
            // With topOnly, dy may not scroll above the page point 5 pixels below the screen top.
            Point p = host.view.toPagePoint(cPage, 0.0F, 5.0F);
            if (dy < -p.y)
            {
                dy = -p.y;
            }
        }

        // If within limits, nothing to do around this
        if (dx != 0 || dy != 0)
        {
            scrolled = true;

            // Reset the boundaries and reapply the layout
            visible.offset(dx, dy);

            Rect moved = host.view.mapRectToView(cPage, new Rect3(visible.left, visible.top,
                visible.width(), visible.height()));
            host.view.scrollAndRefresh(moved.left, moved.top, 0);
        }
        return scrolled;
    }

    /**
     * Hides the In-place text editor.
     */
    final void hide()
    {
        // Reset the dual states of the editor and hide it
        cursorPosition = 0;
        // cursorPosition is now 0, not -1, so the next show() does not jump to the end. Without a
        // point the selection is offset 0.
        shouldDraw = false;
        handler.removeCallbacks(hideRunnable);
        hideRunnable = null;
        if (state != INACTIVE)
        {
            // close() sets RELEASED through applyScroll(0). That state is then overwritten with
            // INACTIVE below.
            close();
            host.view.bringToFront();
            ((ViewGroup) host.view.getParent()).removeView(editText);
        }
        state = INACTIVE;
    }

    /**
     * Hides the soft keyboard and releases the editor.
     */
    final void close()
    {
        Context c = host.view.getContext();
        InputMethodManager imam = (InputMethodManager)
            c.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imam != null)
        {
             imam.hideSoftInputFromWindow(editText.getWindowToken(), 0);
             notifyActivity(2129);
        }
        applyScroll(0);
    }

    /**
     * Toggles the blinking caret and repaints when needed.
     */
    final void refresh()
    {
        // shouldDraw becomes false only when the caret was shown, visible is false and no redraw
        // is forced. That produces the blink toggle.
        boolean redraw = forceInvalidate || !shouldDraw || !visible;

        shouldDraw = !shouldDraw | visible | forceInvalidate;

        if (redraw)
        {
            host.view.invalidate();
            // The reset task is posted only while the caret is shown, a scroll is pending, and the
            // display is at least as tall as the host.
            if (shouldDraw && pendingScroll > 0 &&
                host.view.getDisplayHeight() >=
                host.view.getHeight())
            {
        	host.view.post(new ResetTask3(this));
            }
        }
        // Both flags last for a single refresh and must be set again before the next one.
        visible = false;
        forceInvalidate = false;
    }

}
