/*
 * Long-press handler that turns on the find bar's option and returns false, so the long click is
 * not consumed.
 */
package unnamed;

import android.view.View;

import com.qo.android.am.pdflib.app.FindBar;

public final class FindBarLongClickListener implements View.OnLongClickListener
{
    private FindBar findBar;

    public FindBarLongClickListener(FindBar bar)
    {
        findBar = bar;
    }

    public final boolean onLongClick(View v)
    {
        findBar.setOptionEnabled(true);
        return false;
    }
}
