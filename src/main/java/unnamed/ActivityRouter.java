/*
 * Picks the class name of the next activity that should open a document, based on its MIME type.
 * Each document family has a fixed list of activity class names and rotates through it in turn.
 * The lists are static and filled once by the static initializer. The rotation indexes belong to
 * each router instance and start at -1, so the first call for a family returns that family's first
 * entry. An unsupported type is logged and yields null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Responsible for deciding which activity to run (round-robin style)
 * for opening a document based on the file type
 *
 */
public final class ActivityRouter {

    /*
     * Lists of activity classes to be used in ActivityRouter. (String(s) of
     * full-names for the class(s)).
     */
    private static ArrayList quicksheetActivities_ = new ArrayList();

    private static ArrayList quickpointActivities_ = new ArrayList();

    private static ArrayList quickwordActivities_  = new ArrayList();

    private static ArrayList renderActivities_     = new ArrayList();

    static {
        // The order of these names is the rotation order, so after the fourth spreadsheet the next
        // one goes back to Quicksheet1.
        String quicksheetActivities[] = {
            "com.qo.android.quicksheet.mdv.Quicksheet1",
            "com.qo.android.quicksheet.mdv.Quicksheet2",
            "com.qo.android.quicksheet.mdv.Quicksheet3",
            "com.qo.android.quicksheet.mdv.Quicksheet4" };

        String quickpointActivities[] = {
            "com.qo.android.quickpoint.mdv.Quickpoint1",
            "com.qo.android.quickpoint.mdv.Quickpoint2",
            "com.qo.android.quickpoint.mdv.Quickpoint3",
            "com.qo.android.quickpoint.mdv.Quickpoint4" };

        String quickwordActivities[] = {
            "com.qo.android.quickword.mdv.Quickword1",
            "com.qo.android.quickword.mdv.Quickword2",
            "com.qo.android.quickword.mdv.Quickword3",
            "com.qo.android.quickword.mdv.Quickword4" };

        // With a single entry, (index + 1) % 1 is always 0, so every PDF goes to this one
        // activity.
        String renderActivities[] = { "com.qo.android.am.pdflib.app.RenderScreen" };

        // Static lists are filled at class load, before any router exists, so nextActivityClass
        // never sees an empty list and the modulo never divides by zero.
        quicksheetActivities_.addAll(Arrays.asList(quicksheetActivities));
        quickpointActivities_.addAll(Arrays.asList(quickpointActivities));
        quickwordActivities_.addAll(Arrays.asList(quickwordActivities));
        renderActivities_.addAll(Arrays.asList(renderActivities));
    }

    /**
     * Checks the families in order (spreadsheet, word or plain text, presentation, PDF), and the
     * first match advances only that family's index.
     */
    public final String nextActivityClass(String fileType) {
        String     nextActivityClass = null;
        if (MimeTypes.isSpreadsheet(fileType)) {
            // The index is incremented, then reduced modulo the list size; with four entries the
            // indexes go -1 to 0, then 1, 2, 3, then 4 % 4 = 0 again.
            this.quicksheetIndex = ++this.quicksheetIndex
                    % quicksheetActivities_.size();
            nextActivityClass = (String) quicksheetActivities_
                    .get(this.quicksheetIndex);
        } else if (MimeTypes.isWordDocument(fileType)
                || MimeTypes.isPlainText(fileType)) {
            // Plain text shares the word list and its index, so a text file and a word document
            // opened in turn get consecutive Quickword activities.
            this.quickwordIndex = ++this.quickwordIndex
                    % quickwordActivities_.size();
            nextActivityClass = (String) quickwordActivities_
                    .get(this.quickwordIndex);
        } else if (MimeTypes.isPresentation(fileType)) {
            this.quickpointIndex = ++this.quickpointIndex
                    % quickpointActivities_.size();
            nextActivityClass = (String) quickpointActivities_
                    .get(this.quickpointIndex);
        } else if (MimeTypes.isPdf(fileType)) {
            this.renderIndex = ++this.renderIndex
                    % renderActivities_.size();
            nextActivityClass = (String) renderActivities_.get
                    (this.renderIndex);
        }    else {
            // unsupported file type
            AppLog.errorWithTag("ActivityManager",
                    "Unsupported mimetype for MDV :"
                            + fileType);
        }
        // Null when no family matched; callers must handle it before trying to start an activity.
        return nextActivityClass;
    }

    /**
     * Indexes for picking up next activity from lists of activities, given the
     * file-type.
     *
     */
    private int quicksheetIndex = -(1);

    /**
     * These indexes are instance fields while the lists are static, so two routers rotate
     * independently over the same lists.
     */
    private int quickwordIndex  = -(1);

    private int quickpointIndex = -(1);

    private int  renderIndex     = -(1);
}
