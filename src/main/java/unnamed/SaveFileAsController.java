package unnamed;

import com.lormelio.mx.SaveFileAsActivity;

/**
 * The controller that handles saving user files, and managing all the callbacks
 */
public final class SaveFileAsController {
    /**
     * The actual callback object, called on success/error/cancel
     */
    AsyncCallback callback;
    /**
     * The dialog showing the UI
     */
    ProgressBarDialog progressDialog;
    /**
     * The activity launching this
     */
    final SaveFileAsActivity activity;
    /**
     * Whether to force overwriting the resource, or ask the user if overwriting
     */
    boolean forceSave;

    /**
     * Destination name for the save-as operation.
     */
    String saveAsName;

    /**
     * Creates the controller
     * 
     * @param activity
     *            the parent activity
     */
    public SaveFileAsController(SaveFileAsActivity activity) {
        this.activity = activity;
        // Overwrites are off at first, so the user is asked before replacing anything.
        this.forceSave = false;
        callback = new SaveFileCallback(this, activity);
    }

    /**
     * Starts the saving task
     * 
     * @param path
     *            the path handed to the task
     */
    public final void startSaveAs(String path) {
        // Each call starts a new task, and the task handles the path and the callbacks.
        new FileInfoLoadTask(this, path).execute(new Void[0]);
    }

}
