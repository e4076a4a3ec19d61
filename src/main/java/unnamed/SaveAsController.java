package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.qo.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A simple interface to display a "Save As" dialog for saving a file under a different name.
 */
public final class SaveAsController implements TextWatcher
{
    private View saveButton;
    private View cancelButton;
    private EditText nameBox;

    /** The name of the file when the Activity was started */
    private String originalName;
    /** The name of the file that has been modified */
    private String modifiedName;

    private Activity activity = null;
    private int layoutId = -1;

    private RenameCallback validator;
    /** If this is false saving (and renaming) is not allowed. */
    private boolean isSaveAllowed;

    /**
     * Builds the views itself; with a layout id it first inflates that layout.
     */
    public SaveAsController(Activity activity, int layoutId, View.OnClickListener saveListener,
        View.OnClickListener cancelListener, Intent intent, RenameCallback validator,
        boolean canSave)
    {
        this.layoutId = layoutId;
        this.activity = activity;
        this.validator = validator;
        isSaveAllowed = canSave;

        setupViews(saveListener, cancelListener, intent);
    }

    /**
     * This is used when the views are already inflated
     *
     * @param activity The activity containing the views
     * @param saveListener The OnClickListener for the save button
     * @param cancelListener The OnClickListener for the cancel button
     * @param intent The intent to pull the name of the file from
     * @param validator A validator for checking whether the entered name is valid
     * @param nameBox The nameBox view
     * @param saveButton The save button
     * @param cancelButton The cancel button
     */
    public SaveAsController(Activity activity, View.OnClickListener saveListener,
        View.OnClickListener cancelListener, Intent intent, RenameCallback validator,
        EditText nameBox, View saveButton, View cancelButton)
    {
        this.activity = activity;
        this.validator = validator;
        // This form always allows saving.
        isSaveAllowed = true;
        this.nameBox = nameBox;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;

        setupViews(saveListener, cancelListener, intent);
    }

    /**
     *
     * @param name The file name to get the length
     * @return The length of the base name portion (without the extension) of the file name, or the
     *         length of the file name if it doesn't have an extension.
     */
    private static int getBaseNameLength(String name)
    {
        String extension = MimeTypes.getExtension(name);
        int baseLength = name.length();

        // lastIndexOf returns -1 if it doesn't find the string
        if (extension.length() > 0)
        {
            // The search is on the lower-cased name, so the extension is assumed to come back
            // lower case.
            int extIndex = name.toLowerCase().lastIndexOf(extension);

            // If the extension is preceded by a . and isn't at the beginning of the file name
            if (extIndex > 1)
            {
                // -1 for the .
                baseLength = extIndex - 1;
            }
        }

        return baseLength;
    }

    /**
     * Only views still null are looked up by id, so views passed to the constructor are kept.
     */
    private void setupViews(View.OnClickListener saveListener, View.OnClickListener cancelListener,
        Intent intent)
    {
        if (layoutId != -1)
        {
            activity.setContentView(layoutId);
        }

        activity.setTitle(activity.getString(R.string.activity_title_save_as));

        // When saving is not allowed the keyboard is also asked to show; panning applies in both
        // cases.
        activity.getWindow().setSoftInputMode(isSaveAllowed
            ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            : WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (saveButton == null)
        {
            saveButton = activity.findViewById(R.id.button_save_file_as);
        }
        if (cancelButton == null)
        {
            cancelButton = activity.findViewById(R.id.button_cancel_save_file_as);
        }
        if (cancelButton instanceof Button)
        {
            ((Button)cancelButton).setText(ResourceIds.stringId("format_cancel"));
        }
        if (nameBox == null)
        {
            nameBox = (EditText)activity.findViewById(R.id.fs_save_file_as_edit_box);
        }

        saveButton.setOnClickListener(saveListener);
        saveButton.setOnFocusChangeListener(new SaveButtonFocusListener(this));

        cancelButton.setOnClickListener(cancelListener);

        originalName = intent.getStringExtra("com.lormelio.android.OriginalFileName");
        if (originalName == null)
        {
            originalName = "";
            AppLog.warningWithTag(activity.getClass().getSimpleName(),
                "Should pass original file name in String extra com.lormelio.android.OriginalFileName");
        }

        // Widen the length limit for long original names
        if (originalName.length() > 100)
        {
            setMaxLength(nameBox, originalName.length());
        }

        modifiedName = intent.getStringExtra("com.lormelio.android.ModifiedFileName");

        if ((modifiedName != null) && (originalName.length() > 100) && (modifiedName.length() > originalName.length()))
        {
            setMaxLength(nameBox, modifiedName.length());
        }

        nameBox.setHint(R.string.hint_rename_file_name);
        // A modified name different from the original takes precedence; otherwise the original is
        // shown.
        if ((modifiedName != null) && (!modifiedName.equals(originalName)))
        {
            nameBox.setText(modifiedName);
            nameBox.setSelection(0, getBaseNameLength(modifiedName));
        }
        else
        {
            restoreOriginalName();
        }
        // The listener is added after the initial text is set, and save starts disabled, so the
        // button is enabled only once the user edits the name.
        nameBox.addTextChangedListener(this);

        setSaveEnabled(false);
    }

    /**
     * Sets the maximum length of allowed text in the specified EditText field
     *
     * @param textbox The EditText field that keeps track of the text
     * @param length The maximum length allowed for the EditText field (in characters)
     */
    private static void setMaxLength(EditText textbox, int length)
    {
        ArrayList<InputFilter> filterList = new ArrayList<InputFilter>();
        filterList.addAll(Arrays.asList(textbox.getFilters()));

        Iterator<InputFilter> iter = filterList.iterator();
        while (iter.hasNext())
        {
            InputFilter filter = iter.next();
            if (filter instanceof InputFilter.LengthFilter)
            {
                iter.remove();
            }
        }

        filterList.add(0, new InputFilter.LengthFilter(length));
        textbox.setFilters(filterList.toArray(new InputFilter[filterList.size()]));
    }

    /**
     * Passes the chosen file name on to the rename callback.
     *
     * @param name The new name of the file
     */
    void notifyRename(String name)
    {
        validator.setName(name);
    }

    /** Restores the text in the name field to the original name and selects its base name */
    public final void restoreOriginalName()
    {
        if (originalName != null)
        {
            nameBox.setText(originalName);
            nameBox.setSelection(0, getBaseNameLength(originalName));
        }
    }

    /**
     * Extensions are compared ignoring case. Equal ones rename directly; removing, adding or
     * changing one asks for confirmation.
     */
    public final void onSaveClicked()
    {
        String newName = nameBox.getText().toString();

        String oldExtension = MimeTypes.getExtension(originalName);
        String newExtension = MimeTypes.getExtension(newName);

        if (oldExtension.equalsIgnoreCase(newExtension))
        {
            // Extension unchanged, the name can be used as is
            hideKeyboard();
            notifyRename(newName);
        }
        else if ((oldExtension.length() > 0) && (newExtension.length() == 0))
        {
            // Confirm removing the file extension
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString( R.string.dlg_rename_removed_extension_format, oldExtension));
            builder.setPositiveButton(R.string.button_rename_remove, new RemoveExtensionListener(this, newName));
            builder.setNegativeButton(android.R.string.cancel, new CancelRenameListener(this));
            builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());
            builder.show();
        }
        else if ((oldExtension.length() == 0) && (newExtension.length() > 0))
        {
            // Confirm adding a file extension
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString( R.string.dlg_rename_added_extension_format, newExtension));
            // Here the positive button drops the extension the user typed, and the negative button
            // keeps it.
            builder.setPositiveButton(R.string.button_rename_dont_add, new DontAddExtensionListener(this, newName, newExtension));
            builder.setNegativeButton(R.string.button_rename_add, new AddExtensionListener(this, newName));
            builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());
            builder.show();
        }
        else
        {
            // Offer to keep the old extension or use the new one
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString( R.string.dlg_rename_changed_extension_format, oldExtension, newExtension));
            builder.setPositiveButton(activity.getString( R.string.button_rename_keep_old_format, oldExtension),
                new KeepOldFormatListener(this, newName, newExtension, oldExtension));
            builder.setNegativeButton(String.format(activity.getString( R.string.button_rename_use_new_format), newExtension),
                new UseNewFormatListener(this, newName));
            builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());
            builder.show();
        }
    }

    public final void writeToIntent(Intent intent)
    {
        intent.putExtra("com.lormelio.android.ModifiedFileName", nameBox.getText().toString());
    }

    public final void setNameText(String newName)
    {
        nameBox.setText(newName);
    }

    public final void setSaveEnabled(boolean enabled)
    {
        saveButton.setEnabled(enabled);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // No need to do anything here.
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // No need to do anything here.
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // Spaces at the ends are ignored for the check; an empty name, one starting with "." or
        // one the validator rejects disables save.
        String name = nameBox.getText().toString().trim();

        if (((validator != null) && (!validator.isNameValid())) || (!isSaveAllowed) ||
            (name.length() == 0) || name.startsWith("."))
        {
            setSaveEnabled(false);
        }
        else
        {
            setSaveEnabled(true);
        }
    }

    public final void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)nameBox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameBox.getWindowToken(), 0);
    }

    public final void showKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)nameBox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(nameBox, InputMethodManager.SHOW_FORCED);
    }

    /**
     * A null intent or one without the extra leaves the field unchanged.
     */
    public final void restoreFromIntent(Intent intent)
    {
        if ((intent != null) && intent.hasExtra("com.lormelio.android.ModifiedFileName"))
        {
            nameBox.setText(intent.getStringExtra("com.lormelio.android.ModifiedFileName"));
        }
    }
}
