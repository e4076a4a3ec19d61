/*
 * Drives a ProgressBarDialog from the progress events of a long-running operation. onProgress sets
 * the total and whether it is known. onItemStarted and onItemProgress update the title, message
 * and bar. onComplete switches the bar to indeterminate or back. Recoverable errors go to an
 * optional listener, or else to an error dialog whose buttons reach the error through
 * RecoverableErrorActions.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.RecoverableError;

public final class ProgressController implements ProgressListener4
{
    /**
     * True when no positive total is known; the bar is then indeterminate, and the message uses
     * the single-size format if one was given.
     */
    private boolean empty;
    /**
     * Cached formatted total, computed once on first use in the empty case when there is no
     * single-size format.
     */
    private String totalSizeText;
    /**
     * Last item name shown in the title, so the title is reformatted only when the name changes.
     */
    private String lastName;

    private final ProgressBarDialog view;
    private final Activity activity;
    private final String titleFormat;
    private final String messageFormat;
    private final String singleFormat;

    private final int errorTitleRes;

    private RecoverableErrorListener errorListener;

    public ProgressController(final Activity activity, final ProgressBarDialog view, final int titleFormatRes, final int messageFormatRes, final int errorTitleRes, final int singleFormatRes, final RecoverableErrorListener errorListener)
    {
        this.activity = activity;
        this.view = view;
        this.titleFormat = this.activity.getString(titleFormatRes);
        this.messageFormat = this.activity.getString(messageFormatRes);
        this.singleFormat = this.activity.getString(singleFormatRes);

        this.errorTitleRes = errorTitleRes;
        this.errorListener = errorListener;
    }

    public ProgressController(final Activity activity, final ProgressBarDialog view, final int titleFormatRes, final int messageFormatRes, final int errorTitleRes, final RecoverableErrorListener errorListener)
    {
        this.activity = activity;
        this.view = view;
        this.titleFormat = this.activity.getString(titleFormatRes);
        this.messageFormat = this.activity.getString(messageFormatRes);
        // Without a single-size format, the empty case shows progress against the dialog's current
        // maximum.
        this.singleFormat = null;

        this.errorTitleRes = errorTitleRes;
        this.errorListener = errorListener;
    }

    @Override
    public final void onProgress(final long count)
    {
        this.empty = count <= 0;
        this.view.setIndeterminate2(this.empty);
        if (this.empty) {
            this.view.setMessageVisible(false);
        } else {
            // The long total is cast to int for the bar, so values beyond int range lose their
            // high bits.
            this.view.setMax2(Long.valueOf(count).intValue());
            this.view.setMessageVisible(true);
        }
    }

    @Override
    public final void onRecoverableError(final RecoverableError error)
    {
        if (this.activity.isFinishing()) { return; }
        if (this.errorListener != null) {
            this.errorListener.onRecoverableError(error);
            return;
        }
        final String msg = this.activity.getString(this.errorTitleRes);
        ErrorDialogs.createErrorDialog(this.activity, error.exception, msg, true, new RecoverableErrorActions(this, error));
    }

    @Override
    public final void onItemStarted(final String name, final long progress)
    {
        String title;
        // Example: two events for "a.txt" followed by one for "b.txt" set the title twice.
        if ((name != null) && (!name.equals(this.lastName)))
        {
            title = String.format(this.titleFormat, new Object[] { name });
            this.view.setTitle(title);
            this.lastName = name;
        }

        String message;
        final Resources r = this.activity.getResources();
        if (this.empty)
        {
            if (this.singleFormat == null)
            {
                if (this.totalSizeText == null) {
                    this.totalSizeText = MxFile.formatSize(this.view.getMax2(), r);
                }
                message = String.format(this.messageFormat, new Object[] { MxFile.formatSize(progress, r), this.totalSizeText });
            }
            else
            {
                message = String.format(this.singleFormat, new Object[] { MxFile.formatSize(progress, r) });
            }
        }
        else
        {
            // Example: progress 512 and a maximum of 2048 are each passed through formatSize and
            // filled into messageFormat in that order.
            message = String.format(this.messageFormat, new Object[] { MxFile.formatSize(progress, r), MxFile.formatSize(this.view.getMax2(), r) });
        }
        this.view.setMessageText(message);
        this.view.setProgress2(Long.valueOf(progress).intValue());
    }

    @Override
    public final void onItemProgress(final String name, final long count, final long threshold)
    {
        this.onItemStarted(name, count);
        // The threshold becomes the secondary bar level, also cast to int.
        this.view.setSecondaryProgress2(Long.valueOf(threshold).intValue());
    }

    @Override
    public final void onComplete(boolean complete)
    {
        // A complete value of true marks the state empty, so the bar turns indeterminate and the
        // message hides; false restores the determinate bar and the message.
        this.empty = complete;
        this.view.setIndeterminate2(this.empty);
        this.view.setMessageVisible(!this.empty);
    }
}
