package unnamed;

import android.net.Uri;

import com.lormelio.mx.SaveActivity;

/**
 * The controller that handles saving user files, and managing all the callbacks
 */
public final class SaveController {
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
    final SaveActivity activity;
    /**
     * Whether to force overwriting the resource, or ask the user if overwriting
     */
    boolean forceSave;

    /**
     * Creates the controller
     * 
     * @param activity
     *            the parent activity
     */
    public SaveController(SaveActivity activity) {
        this.activity = activity;
        // Starts out asking before overwriting. Overwrite from the error dialog turns this on for
        // one file only.
        this.forceSave = false;
        callback = new SaveResultCallback(this, activity);
    }

    /**
     * Starts the saving task, first getting the file size associated with the URI
     * 
     * @param uri
     *            the {@link Uri} to save.
     * @param forceSave
     *            whether to overwrite without asking the user
     */
    public final void saveUri(Uri uri, boolean forceSave) {
        // The forceSave argument travels to the task, not this field. Callers pass the field when
        // they resume.
        new SaveStartTask(this, uri, forceSave).execute(new Void[0]);
    }

}
