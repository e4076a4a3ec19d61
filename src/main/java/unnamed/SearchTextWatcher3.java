/*
 * Text watcher that enables the search button on any text change and disables it once the field is
 * empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lormelio.mx.tablet.TabletSearchHomeActivity;

public final class SearchTextWatcher3
        implements TextWatcher
{
    private TabletSearchHomeActivity activity;
    private View searchButton;

    public SearchTextWatcher3(TabletSearchHomeActivity paramTabletSearchHomeActivity, View paramView)
    {
        this.activity = paramTabletSearchHomeActivity;
        this.searchButton = paramView;
    }

    public final void afterTextChanged(Editable paramEditable)
    {
        // Runs after onTextChanged has enabled the button, so clearing the field ends with the
        // button disabled.
        if (paramEditable.length() == 0)
            this.searchButton.setEnabled(false);
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
        // Also enables it on deletions; afterTextChanged then disables it if the text became
        // empty.
        this.searchButton.setEnabled(true);
    }
}
