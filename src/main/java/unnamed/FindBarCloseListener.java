/*
 * Click handler that switches the find bar's option off when it is on; clicks while it is off do
 * nothing.
 */
package unnamed;

import android.view.View;

import com.qo.android.am.pdflib.app.FindBar;

public final class FindBarCloseListener implements View.OnClickListener{
    private FindBar bar;

    public FindBarCloseListener (FindBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View view) {
        if (this.bar.isOptionEnabled()) {
            this.bar.setOptionEnabled(false);
        }
    }
}
