/*
 * An alert dialog whose body is an inflated layout holding a progress bar and a message text view.
 * It starts indeterminate with a maximum of zero and is cancelable, with a Cancel button that
 * cancels the dialog. The numbered setters let a caller switch it to determinate progress by
 * giving a positive maximum.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qo.android.R;

/**
 * A dialog with a progress bar and a message.
 */
public final class ProgressBarDialog extends AlertDialog {

    /**
     * Cached bar, set in the constructor from the inflated layout and otherwise looked up lazily.
     */
    private ProgressBar progressBar;

    public ProgressBarDialog(Context context) {
        super(context);

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.progress_bar, null);
        setView(layout);

        // The dialog has no content yet, so the bar is looked up in the inflated layout
        if (progressBar == null) {
            progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
            // A zero max marks the total as unknown, so getMax2 reports -1 until setMax2 gets a
            // positive value.
            progressBar.setMax(0);
            progressBar.setIndeterminate(true);
        }

        setCancelable(true);
        // Cancelling through Dialog.cancel runs whatever OnCancelListener the owner installs, such
        // as the save cancel listeners.
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new ProgressCancelListener(
                this));
        setOnKeyListener(BitmapUtils.getSearchKeyListener());
    }

    private ProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            progressBar.setMax(0);
            progressBar.setIndeterminate(true);
        }

        return progressBar;
    }

    /**
     * Found again on every call instead of being cached.
     */
    private TextView getMessageView() {
        return (TextView) findViewById(R.id.progress_bar_message);
    }

    public final int getMax2() {
        // Example: a max of 100 gives 100, while a max of 0 or below gives -1, meaning unknown.
        return getProgressBar().getMax() > 0 ? getProgressBar().getMax() : -1;
    }

    public final void setProgress2(int value) {
        getProgressBar().setProgress(value);
    }

    public final void setMessageText(String text) {
        getMessageView().setText(text);
    }

    public final void setIndeterminate2(boolean anIndeterminate) {
        getProgressBar().setIndeterminate(anIndeterminate);
    }

    public final void setSecondaryProgress2(int secondaryProgress) {
        getProgressBar().setSecondaryProgress(secondaryProgress);
    }

    public final void setMessageVisible(boolean isVisible) {
        getMessageView().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public final void setMax2(int max) {
        getProgressBar().setMax(max);
        // A zero or negative max leaves the indeterminate flag as it was.
        if (max > 0) {
            progressBar.setIndeterminate(false);
        }
    }
}
