/*
 * Toggles the file list between shown and hidden when its button is clicked. It updates the button
 * label to match and recomputes the list height afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lormelio.mx.ShareFilesActivity;

public final class ToggleListClickListener implements View.OnClickListener {

    private ListView listView;
    private String labelKey;
    private ShareFilesActivity activity;
    private Button button;

    public ToggleListClickListener(ShareFilesActivity activity, ListView listView, Button button, String labelKey) {
        this.activity = activity;
        this.listView = listView;
        this.button = button;
        this.labelKey = labelKey;
    }

    @Override
    public final void onClick(View v) {
        boolean showingList = listView.getVisibility() == View.VISIBLE;
        if (showingList) {
            listView.setVisibility(View.GONE);
            // The collapsed label comes from the string resource named by labelKey, formatted with
            // the file count, for example 3 for three files.
            String label = activity.getString(ResourceIds.stringId(labelKey), ShareFilesActivity.getFiles(activity).length);
            button.setText(label);
            // The height is recomputed in both branches, after the visibility change.
            ShareFilesActivity.setListViewHeightToContent(listView);
        } else {
            listView.setVisibility(View.VISIBLE);
            String labelKeyToUse;
            // A single file uses the singular hide_file label; more than one uses hide_files.
            if (ShareFilesActivity.getFiles(activity).length > 1) {
                labelKeyToUse = "hide_files";
            } else {
                labelKeyToUse = "hide_file";
            }
            String label = activity.getString(ResourceIds.stringId(labelKeyToUse));
            button.setText(label);
            ShareFilesActivity.setListViewHeightToContent(listView);
        }
    }

}
