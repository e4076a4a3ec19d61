/*
 * Click handler for one insert-slide thumbnail: unless an insert is already running, it marks one
 * as running and shows a non-cancelable progress dialog holding a new thread named insert that
 * runs InsertSlideTask. Its fields are the state that InsertSlideTask reads and writes.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.Quickpoint;

final class InsertSlideClickListener implements View.OnClickListener {
    ProgressDialog2 progressDialog;
    /**
     * Written by InsertSlideTask and read by InsertSlideFinishRunnable to pick the slide to show.
     */
    int nextIndex;
    /**
     * Index of the layout within its group; 0 for the duplicate entry.
     */
    int position;
    String layoutName;
    PresentationModel presentation;
    final InsertSlideDialog dialog;
    Quickpoint activity;

    public InsertSlideClickListener(InsertSlideDialog insertSlideDialog, Quickpoint quickpoint, PresentationModel pres, String slideTitle, int tryCount) {
        this.dialog = insertSlideDialog;
        this.activity = quickpoint;
        this.layoutName = slideTitle;
        this.position = tryCount;
        this.presentation = pres;
    }

    @Override
    public final void onClick(View view) {
        // Clicks during a running insert are ignored until InsertSlideFinishRunnable clears the
        // flag.
        if (!InsertSlideDialog.insertRunning) {
            InsertSlideDialog.insertRunning = true;
            InsertSlideTask r = new InsertSlideTask(this);
            this.progressDialog = new InsertProgressDialog(this, this.activity, this.activity.getString(ResourceIds.stringId("inserting_slide")), new Thread(r, "insert"));
            this.progressDialog.setNotCancelable();
            this.progressDialog.setTitle(this.activity.getString(ResourceIds.stringId("insert_slide")));
            this.progressDialog.show();
        }
    }
}
