package unnamed;

import fileutil.FileTimes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quickcommon.PdfActivity;

import java.io.File;
import java.util.Date;

/**
 * Shows name, size, last-modified time, author and subject of a file.
 */
public final class PropertiesDialog
{
    /** dialog title */
    private final static int TITLE = ResourceIds.stringId("dlg_properties");
    
    /** KB unit */
    private final static int KB_UNIT = ResourceIds.stringId("size_KB");
    /** author label */
    private final static int AUTHOR_LABEL = ResourceIds.stringId("dlg_file_author");
    /** size label */
    private final static int SIZE_LABEL = ResourceIds.stringId("dlg_file_size");
    /** file name label */
    private final static int NAME_LABEL = ResourceIds.stringId("dlg_file_name");
    /** subject label */
    private final static int SUBJECT_LABEL = ResourceIds.stringId("dlg_file_subject");
    /** path label */
    private final static int PATH_LABEL = ResourceIds.stringId("dlg_file_path");
    /** last modified label */
    private final static int LAST_MODIFIED_LABEL = ResourceIds.stringId("dlg_file_last_modified");
    /** folder name label */
    private final static int FOLDER_NAME_LABEL = ResourceIds.stringId("dlg_folder_name");
    
    /** dialog */
    private Dialog dialog;
    
    /**
     * Create properties dialog
     *
     * @param context
     * @param file
     * @param fileInfo
     * @param fileSizeValue
     * @param fileNameValue
     */
    public PropertiesDialog(Context context, File file, FileInfo2 fileInfo, long fileSizeValue,
            String fileNameValue)
    {
        // getting the file name
        boolean isFolder = false;
        
                
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = ResourceIds.layoutId("dlg_properties");
        View layout = inflater.inflate(layoutId, null);
        // Minimum width in pixels.
        layout.setMinimumWidth(280);
                
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String displayKey = "";

        if (file != null && file.isDirectory())
        {
            isFolder = true;
        }
        // getting the file name
        displayKey = (isFolder) ? context.getString(FOLDER_NAME_LABEL) : context.getString(NAME_LABEL);
        
        // append line with path to the dialog
        builder.append(formatLine(displayKey, fileNameValue));

        // getting the file size string
        displayKey = context.getString(SIZE_LABEL);

        String sizeKb = "";
        long suggestedSize = 0;
        
        // Negative sizes are rejected before any text is built.
        if (fileSizeValue < 0)
        {
            throw new IllegalArgumentException("fileSizeValue must be >= 0");
        }
        if (fileSizeValue == 0)
        {
            suggestedSize = 0;
        }
        else
        {
            // fileSizeValue / 1024L is integer division, so f is already whole and the round and
            // floor agree; the remainder check then rounds up. E.g. 1500 bytes gives 1, then 2 KB;
            // 2048 bytes gives 2 KB.
            float f = fileSizeValue / 1024L;
            suggestedSize = Math.round(f);

            if (Math.floor(f) == suggestedSize)
            {
                if (fileSizeValue % 1024L != 0L)
                {
                    suggestedSize++;
                }
            }
        }
        sizeKb = new StringBuilder().append(suggestedSize).append(context.getString(KB_UNIT)).toString();
        // append line with file size to the dialog
        builder.append(formatLine(displayKey, sizeKb));
        
        // last modified date
        displayKey = context.getString(LAST_MODIFIED_LABEL);
        // The formatted date is local only; the displayed value comes from the activity below.
        if (file != null)
        {
            long lastModifiedTime = FileTimes.lastModified(file);
            Date date = new Date(lastModifiedTime);
            java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
            String fileDate = dateFormat.format(date);
            java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
            fileDate += " " + timeFormat.format(date);
        }
        String lastModified = null;

        // the activity supplies the last modified date
        if(context instanceof OfficeActivity)
        {
            lastModified = ((OfficeActivity) context).getLastModified();
        }
        else if(context instanceof PdfActivity)
        {
            lastModified = ((PdfActivity) context).getLastModified();
        }

        // Null becomes an empty value, and formatLine then omits the line.
        if(lastModified == null)
            lastModified = "";
        builder.append(formatLine(displayKey, lastModified));

        // append author to the dialog
        displayKey = context.getString(AUTHOR_LABEL);
        builder.append(formatLine(displayKey, fileInfo != null ? fileInfo.getAuthor() : ""));
        
        // append subject to the dialog
        displayKey = context.getString(SUBJECT_LABEL);
        builder.append(formatLine(displayKey, fileInfo != null ? fileInfo.getTitle() : ""));
        
        int filePropetiesId = ResourceIds.viewId("file_properties");
        TextView fileProperties = (TextView)layout.findViewById(filePropetiesId);
        fileProperties.setText(builder);
        fileProperties.setGravity(Gravity.TOP | Gravity.LEFT);
        
        // create dialog
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
        dialogBuilder.setTitle(context.getString(TITLE)).setIcon(android.R.drawable.ic_dialog_info)
                .setView(layout).setPositiveButton(android.R.string.ok, new PropertiesOkListener(this));
        // create dialog
        dialog = dialogBuilder.create();
    }
    
    /**
     * Creates line for the file properties dialog.
     * 
     * @param key
     * @param value
     * @return SpannableString
     */
    private static Spannable formatLine(String key, String value)
    {
        // An empty or null value yields an empty span, so the whole line, label included, is left
        // out.
        if (value == null)
            value = "";

        Spannable sp;
        if (value.equals("") == true)
        {
            sp = new SpannableString("");
        }
        else
        {
            // The right-to-left mark precedes the key, so the bold span covers it too.
            if (DialogFactory.isRtl())
            {
                // prefix the key with a right-to-left mark
                key = "\u200f" + key;
            }
            // Each line ends with a newline; the bold span covers only the key.
            sp = new SpannableString(key + " " + value + "\n");
            // Make a bold style span for header section of the line
            StyleSpan bss = new StyleSpan(Typeface.DEFAULT_BOLD.getStyle());
            // Apply the span
            sp.setSpan(bss, 0, key.length(), 0);
        }
        return sp;
    }
    
    /**
     * Show dialog
     */
    public final void show()
    {
        if (dialog != null)
        {
            dialog.show();
        }
    }
}
