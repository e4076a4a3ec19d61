/*
 * Handles a tap on a multi-document grid item using the URI string in the tapped view's tag. The
 * FileManager marker asks the activity to close, and any other URI launches the document switcher
 * for that document. Empty slots, whose tag MdvGridAdapter sets to null, are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qo.android.quickcommon.mdv.ui.MultiDocumentViewActivity;

/**
 * single click listener on Grid Item
 */

public final class MdvItemClickListener
implements AdapterView.OnItemClickListener {

    private MultiDocumentViewActivity activity;


    private MdvItemClickListener(MultiDocumentViewActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The only public way to build this listener; the byte argument is not used and the call
     * simply delegates to the private constructor.
     */
    public MdvItemClickListener(MultiDocumentViewActivity a, byte dummy) {
        this(a);
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, View view,
            final int position, final long id) {

        // Handle the item click here.
        final String uri = (String) view.getTag();

        if (uri != null) {
            if (FILEMANAGER.equals(uri)) {
                // the filemanager item was chosen
                MultiDocumentViewActivity.requestClose(activity);
            } else {
                // else proceed with the document switch
                MultiDocumentViewActivity.launchDocumentSwitcher(activity, uri);
            }
        }
    }

    /**
     * Must equal the marker string that MdvGridAdapter and ActivityRegistry use for the file
     * manager item.
     */
    private final static String FILEMANAGER = "FileManager";
}
