/*
 * Click handler that returns the trimmed search text to the caller in the extra
 * "tablet_search_text" with result code 1, then finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lormelio.mx.tablet.TabletSearchHomeActivity;

public final class SearchSubmitClickListener
        implements View.OnClickListener
{
    private TabletSearchHomeActivity activity;

    public SearchSubmitClickListener(TabletSearchHomeActivity paramTabletSearchHomeActivity)
    {
        this.activity = paramTabletSearchHomeActivity;
    }

    public final void onClick(View paramView)
    {
        // Trimming drops outer whitespace: "  report " becomes "report", and all-space text
        // becomes "".
        String str = TabletSearchHomeActivity.getSearchField(this.activity).getText().toString().trim();
        Intent localIntent = new Intent();
        localIntent.putExtra("tablet_search_text", str);
        // The result is set before finish() so that it reaches the launching activity.
        this.activity.setResult(1, localIntent);
        this.activity.finish();
    }
}
