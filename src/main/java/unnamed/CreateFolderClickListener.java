/*
 * Dialog button handler that starts creating a folder. It trims the typed name and asks the
 * application's file store to create the folder under the activity's parent URI, with the activity
 * passed as the last argument. It then shows a progress dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lormelio.mx.CreateFolderActivity;
import com.lormelio.mx.MxApplication;

/**
 * Creates a new folder in the system
 */
public final class CreateFolderClickListener implements DialogInterface.OnClickListener{

    private CreateFolderActivity activity;
    private EditText nameField;

    public CreateFolderClickListener(
        final CreateFolderActivity activity,
        final EditText nameField
    ){
        this.activity = activity;
        this.nameField = nameField;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which){
        // The stored progress dialog acts as a busy flag: while one is set on the activity,
        // further clicks do nothing, so repeated clicks do not start a second request.
        if (CreateFolderActivity.getProgressDialog(activity) == null){
            CreateFolderActivity.setProgressDialog(activity, CreateFolderActivity.createProgressDialog(activity));
            // Surrounding spaces are dropped, so " Docs " becomes "Docs".
            final String newFolderName = this.nameField.getText().toString().trim();
            ((MxApplication)this.activity.getApplication()).getFileStore()
                  .createFolder(
                     CreateFolderActivity.getParentUri(activity),
                     newFolderName,
                     this.activity
                  );
            CreateFolderActivity.getProgressDialog(activity).show();
        }
    }

}
