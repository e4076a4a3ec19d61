/*
 * Closes the file-system list activity when the view this listener is attached to is clicked; no
 * result is set before finishing.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.FileSystemListActivity;

public final class FinishOnClickListener implements View.OnClickListener
{
    private FileSystemListActivity activity;

    public FinishOnClickListener(final FileSystemListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        activity.finish();
    }
}
