/*
 * Keeps a checked flag on an image button, flips it on every click and adds state_checked to the
 * drawable state while it is set, so a state-list drawable can show it. setChecked is the one path
 * that changes the flag and refreshes the drawable state; toggle, performClick and reset all go
 * through it. The flag is carried in a SavedState parcel next to the button's own saved state, so
 * it outlives the view being rebuilt.
 */
package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageButton;

import unnamed.CheckableImageButtonStateCreator;

/**
 * Image button that keeps a checked state (shown through android:state_checked) across
 * configuration changes.
 */
public class CheckableImageButton extends ImageButton implements Checkable {

    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    private boolean checked;

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the drawable state, so setting the same value twice does no
        // drawable work.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /** A tap turns the state over before the click listener hears it. */
    @Override
    public boolean performClick() {
        // Because the toggle comes first, a click listener that reads isChecked sees the new
        // state.
        toggle();
        return super.performClick();
    }

    /**
     * Back to the unchecked state a control has before any format is applied.
     */
    public void reset() {
        setChecked(false);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One slot more than asked is reserved so mergeDrawableStates has room for state_checked
        // without growing the array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.checked = checked;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The parent's state is restored first; setChecked then refreshes the drawables only if
        // the saved flag differs from the current one.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        setChecked(saved.checked);
    }

    public static class SavedState extends View.BaseSavedState {

        public static final Parcelable.Creator CREATOR = new CheckableImageButtonStateCreator();

        boolean checked;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // The flag travels as an int, 1 for checked and 0 otherwise, read in the same order
            // writeToParcel wrote it, after the parent's fields.
            checked = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(checked ? 1 : 0);
        }
    }
}
