package com.lormelio.mx.mbrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.ResourceIds;

/**
 * Title bar of the folders home screen with a progress indicator.
 */
public class MbToolbar extends LinearLayout {
    /**
     * Widget for title
     */
    private TextView titleView;
    /**
     * Progress bar
     */
    private ProgressBar progressBar;

    /**
     * Constructor.
     * @param context context
     * @param attrs attributes
     */
    public MbToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setter for title
     */
    public final void setTitle(int title) {
        // titleView is set in onFinishInflate, so this must not be called before inflation
        // completes.
        titleView.setText(title);
    }

    /**
     * Shows or hides the progress bar
     * @param visible true if visible
     */
    public final void setProgressVisible(boolean visible) {
        // INVISIBLE keeps the space, so the title does not shift when progress appears or
        // disappears.
        progressBar.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation, so they are looked up here rather than in
        // the constructor.
        this.titleView = (TextView) findViewById(ResourceIds.viewId("title"));
        this.progressBar = (ProgressBar) findViewById(ResourceIds.viewId("progress_bar"));
    }

}
