package unnamed;

import com.lormelio.mx.SaveFileActivity;

/**
 * The controller that handles saving user files, and managing all the callbacks
 */
public final class SaveFileController {
    /**
     * The actual callback object, called on success/error/cancel
     */
    AsyncCallback callback;

    /**
     * The dialog showing the UI, with progressbar, etc
     */
    ProgressBarDialog progressDialog;

    /**
     * The activity launching this
     */
    final SaveFileActivity activity;

    /**
     * Target name taken from the intent, returned in the result.
     */
    String saveAsName;

    /**
     * Source size from the info task, returned as savedSize.
     */
    long savedSize;

    /**
     * Creates the controller
     * 
     * @param activity
     *            the parent activity
     */
    public SaveFileController(SaveFileActivity activity) {
        // Unlike SaveController, this one saves a single file and keeps no forceSave flag.
        this.activity = activity;

        callback = new SaveFileResultCallback(this, activity);
    }

    /**
     * Starts the save process by getting the file size asynchronously, then saving the file
     */
    public final void startSave() {
        new SaveFileInfoTask(this).execute(new Void[0]);
    }

}
