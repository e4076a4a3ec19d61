package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.mbrowser.MbHomeActivity;

import java.io.File;
import java.io.FileFilter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * File adapter for files inside a given folder.
 *
 */
public final class FileListAdapter3 implements ListAdapter {
    /**
     * Files of the folder, sorted by the current sort order.
     */
    private ArrayList files;
    /**
     * <code>Uri</code> to the folder whose contents is listed by the adapter.
     */
    private Uri uri;
    /**
     * Context for <code>View</code>s created by this adapter.
     */
    private Context context;
    /**
     * Date format for the viewer.
     */
    private static DateFormat dateFormat;
    /**
     * Time format for the viewer.
     */
    private static DateFormat timeFormat;
    /**
     * Filter for deciding what files to show and what to filter away.
     */
    private FileFilter filter;
    /**
     * Observers notified after {@link #refresh()}.
     */
    private ArrayList observers = new ArrayList();

    /**
     * Constructs a new file list adapter from the given folder.
     *
     * @param uri to scan for files.
     */
    public FileListAdapter3(Context context, Uri uri) {
        // The sort order is read once during loading, so a later change needs refresh.
        this.uri = uri;
        this.files = new ArrayList();
        this.context = context;
        // The date and time formats are static and are overwritten by each new adapter, so all
        // adapters share the latest context's formats.
        dateFormat = android.text.format.DateFormat.getMediumDateFormat(this.context);
        timeFormat = android.text.format.DateFormat.getTimeFormat(this.context);

        this.filter = new MediaFileFilter(this);

        this.loadFiles();
    }

    /**
     * Returns the items in <code>files</code> as a list of MxFiles.
     *
     * @param files array to convert.
     * @return an <code>ArrayList</code> where an element on the same position as in
     *         <code>files</code> from where it came from.
     */
    private static ArrayList toMxFiles(File[] files) {
        ArrayList list = new ArrayList();
        for (File file : files) {
            list.add(new MxFile(file));
        }

        return list;
    }

    /**
     * Scans for files using {@link #filter}, loads them and sorts them by the current sort order.
     * */
    private void loadFiles() {
        // Only non-hidden files with a supported extension are listed. Folders are excluded, and
        // an unreadable folder yields an empty list.
        File[] files = new File(uri.getPath()).listFiles(this.filter);
        if (files == null) {
            files = new File[0];
        }

        this.files = toMxFiles(files);

        // Used when the sort order is none of DATE, SIZE or TYPE.
        TieBreakingComparator comparator = new FolderFirstComparator();
        switch (MbHomeActivity.getSortOrder()) {
            case DATE:
                comparator = new DateSortComparator();
                break;
            case SIZE:
                comparator = new SizeComparator();
                break;
            // TYPE order uses the name comparator.
            case TYPE:
                comparator = new NameComparator();
                break;
        }

        Collections.sort(this.files, comparator);
    }

    public Uri getUri() {
        return this.uri;
    }

    /**
     * Reloads from disk and then tells each observer; the observers are not the Android
     * DataSetObserver ones.
     */
    public void refresh() {
        this.loadFiles();
        for (FileListObserver observer : (ArrayList<FileListObserver>) this.observers) {
            observer.onDataChanged();
        }
    }

    public void addObserver(FileListObserver fileListObserver) {
        this.observers.add(fileListObserver);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every row reports disabled; clicks are handled through listeners on the view tag instead.
     */
    @Override
    public boolean isEnabled(int index) {
        return false;
    }

    @Override
    public int getCount() {
        return this.files.size();
    }

    @Override
    public Object getItem(int index) {
        return this.files.get(index);
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public int getItemViewType(int index) {
        return 0;
    }

    /**
     * Reuses a recycled view when one is given. The row is tagged with its MxFile, which the click
     * listeners read back.
     */
    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        MxFile file = (MxFile) this.files.get(index);

        LinearLayout item;
        if (view == null) {
            int id = ResourceIds.layoutId("mb_file_item");
            final LayoutInflater inflater = LayoutInflater.from(this.context);
            item = (LinearLayout) inflater.inflate(id, null);
        } else {
            item = (LinearLayout) view;
        }

        if (item != null) {

            ImageView imageView = (ImageView) item.findViewById(ResourceIds.viewId("icon_image"));
            // Lowercased so that extension matching ignores case; "Report.DOCX" matches ".docx" if
            // that is listed.
            String title = file.getName().toLowerCase();
            int iconId;
            // The first extension list that matches decides the icon.
            findIcon:
            {
                // Lists are checked in document, spreadsheet, presentation, pdf, text order, so an
                // extension in several lists takes the first icon.
                for (String extension : MbHomeActivity.documentExtensions) {
                    if (title.endsWith(extension)) {
                        iconId = ResourceIds.drawableId("doc");
                        break findIcon;
                    }
                }
                for (String extension : MbHomeActivity.spreadsheetExtensions) {
                    if (title.endsWith(extension)) {
                        iconId = ResourceIds.drawableId("xls");
                        break findIcon;
                    }
                }
                for (String extension : MbHomeActivity.presentationExtensions) {
                    if (title.endsWith(extension)) {
                        iconId = ResourceIds.drawableId("ppt");
                        break findIcon;
                    }
                }
                for (String extension : MbHomeActivity.pdfExtensions) {
                    if (title.endsWith(extension)) {
                        iconId = ResourceIds.drawableId("pdf");
                        break findIcon;
                    }
                }
                for (String extension : MbHomeActivity.textExtensions) {
                    if (title.endsWith(extension)) {
                        iconId = ResourceIds.drawableId("txt");
                        break findIcon;
                    }
                }
                iconId = ResourceIds.drawableId("unknown");
            }
            imageView.setImageResource(iconId);
            TextView textView = (TextView) item.findViewById(ResourceIds.viewId("file_name"));

            textView.setText(file.getName());
            item.setTag(file);

            textView = (TextView) item.findViewById(ResourceIds.viewId("file_modified"));
            textView.setText(file.getFormattedModified(dateFormat, timeFormat));
            return item;
        }
        return item;
    }

    /**
     * {@inheritDoc} Does nothing.
     *
     * @see android.widget.ListAdapter#registerDataSetObserver(android.database.DataSetObserver)
     */
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
    }

    /**
     * Returns 1, as all rows share a single view type.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * {@inheritDoc} Does nothing.
     *
     * @see android.widget.ListAdapter#unregisterDataSetObserver(android.database.DataSetObserver)
     */
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    }

    /**
     * {@inheritDoc} Always {@code false}.
     *
     * @see android.widget.ListAdapter#hasStableIds()
     */
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Always reports non-empty, even with no files; use getCount to find out whether files exist.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
}
