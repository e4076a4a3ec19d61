/*
 * Click listener that finishes the Quickword activity on any click; which view was clicked is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickword.Quickword;

public final class FinishClickListener2 implements View.OnClickListener {
    private Quickword quickword;

    public FinishClickListener2(Quickword quickword) {
        this.quickword = quickword;
    }

    @Override
    public final void onClick(View view) {
        quickword.finish();
    }
}
