/*
 * Timer job that autosaves the presentation only when the undo manager's last change is newer than
 * the end of the previous autosave, then logs whether the save finished or was interrupted.
 */
package unnamed;

import java.util.TimerTask;

public final class AutosaveTimerTask extends TimerTask {
    private Autosaver autosaver;

    public AutosaveTimerTask(Autosaver autosaver) {
        this.autosaver = autosaver;
    }

    @Override
    public final void run() {
        // Only autosave when the document changed since the last save finished.
        if (autosaver.lastSaveEnd < UndoManager.getInstance().lastChangeTime) {
            // For a document named Report.pptx this gives Autosave-Report.pptx.
            String documentName = "Autosave-" + autosaver.activity.documentName;
            AppLog.verbose("TESTPOINT: start autosaving presentation.");
            if (autosaver.autosave(documentName)) {
                AppLog.verbose("TESTPOINT: finish autosaving presentation.");
            } else {
                AppLog.verbose("TESTPOINT. AutosaveTimerTask: User interrupted autosave.");
            }
        }
    }
}
