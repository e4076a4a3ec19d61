/*
 * Cell-overlay EditText that sizes its text from the edited cell's font and passes two events on
 * to registered listeners: a released Back key, before the input method sees it, and the end of a
 * touch. Listeners are kept in plain lists in the order they were added, with no way to remove
 * them. Focus is never requested here; endEditing only gives it up.
 */
package com.qo.android.quicksheet;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ssf.IFont;

import unnamed.CellRenderer;
import unnamed.FormulaHighlighter;
import unnamed.InlineDismissListener;
import unnamed.ZoomListener;

/**
 * The text field laid over the cell being edited. It takes the cell's font size, tells its
 * dismiss listeners when Back closes it and its touch listeners when a touch ends.
 */
public class QSInlineView extends EditText {
    /**
     * Holds InlineDismissListener objects; the raw list is cast back to that type in onKeyPreIme.
     */
    private final List dismissListeners = new ArrayList();
    /**
     * Filled by addZoomListener and cast to ZoomListener in onTouchEvent.
     */
    private final List touchListeners = new ArrayList();

    public QSInlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Uses the cell's font size, in points, for the text. */
    public final void setCellValue(CellRenderer cell) {
        if (cell == null || cell.getStyle() == null || cell.getCell() == null) {
            return;
        }
        IFont font = cell.getStyle().getFont(cell.getCell().getWorkbook().getWorkbook());
        if (font != null) {
            // Font height is in twentieths of a point, so a height of 220 becomes 11 pt. A null
            // font keeps the current size.
            setTextSize(TypedValue.COMPLEX_UNIT_PT, font.getHeight() / 20.0f);
        }
    }

    /** Colours the formula's references as the text changes. */
    public final void setHighlighter(FormulaHighlighter highlighter) {
        addTextChangedListener(highlighter);
    }

    public final void addDismissListener(InlineDismissListener listener) {
        this.dismissListeners.add(listener);
    }

    public final void addZoomListener(ZoomListener listener) {
        this.touchListeners.add(listener);
    }

    public final int getScrollOffset() {
        return getScrollX();
    }

    public final int getCursorPosition() {
        return getSelectionStart();
    }

    public final boolean hasFocusState() {
        return hasFocus();
    }

    /** Shows the cursor; the focus stays where it is (typing in the formula bar opens this editor while the bar keeps it). */
    public final void prepareForEditing() {
        setCursorVisible(true);
    }

    /** Gives up the focus and hides the cursor. */
    public final void endEditing() {
        setCursorVisible(false);
        clearFocus();
    }

    public final void clearState() {
        setText("");
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of Back notifies, so one press gives one onDismissed call.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            for (Object listener : this.dismissListeners) {
                ((InlineDismissListener) listener).onDismissed();
            }
        }
        // The super result is returned unchanged, so Back still goes through normal handling after
        // the listeners have run.
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view's own handling runs first, so whatever the touch does to the cursor is done
        // before the listeners hear of it.
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (Object listener : this.touchListeners) {
                ((ZoomListener) listener).onTouchEnd();
            }
        }
        return handled;
    }
}
