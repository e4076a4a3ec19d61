package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Responsible as Adapter for GridView Displays an Grid containing resized
 * thumbnail views of the available documents and a filemanager item
 */
public final class MdvGridAdapter extends BaseAdapter {

    /** the total number of items we have to show in the grid */
    private int              totalItemsToShow;

    private List documentUris;

    Context             context      = null;

    /**
     * Adapter of the Grid view to hold thumbnail bitmap and other data to be
     * displayed in a mdv grid item.
     * 
     * @param context
     * @param uris
     *            a list of URI strings. Each of them will be displayed as an
     *            item in the grid, which has an associated icon, title, close
     *            button and a thumbail.
     * @param totalItemsToShow
     *            the number of items you want to show up on the grid
     * @throws IllegalArgumentException
     *             if {@code uris} is null or it's size is greater than
     *             {@code totalItemsToShow}
     */
    public MdvGridAdapter(final Context context, final List uris,
            final int totalItemsToShow) {
        super();
        if (uris == null) { throw new IllegalArgumentException(
            "The documentUris argument passed in MDVGridImageAdapter can not be null");
        }

        if (uris.size() > totalItemsToShow) { throw new IllegalArgumentException(
            "The size of the documentUris passed in MDVGridImageAdapter has to be less than or equal to totalItemsToShow"); //$NON-NLS-1$
        }
        this.context = context;
        this.documentUris = uris;
        this.totalItemsToShow = totalItemsToShow;
    }

    /**
     * Reports every slot, including empty ones, so the grid lays out the full count.
     */
    @Override
    public final int getCount() {
        return this.totalItemsToShow;
    }

    /**
     * Throws for empty-slot positions; callers must check isEmptySlot first.
     */
    @Override
    public final Object getItem(final int position) {
        return this.documentUris.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    /**
     * One shared listener for every close button; the clicked document is read from the button's
     * tag.
     */
    private CloseButtonListener closeListener = new CloseButtonListener(this);

    /**
     * makes the filename strip visible
     * @param item
     */
    private static void showFilenameStrip(View item) {
        item.findViewById(ResourceIds.viewId("filename_strip")).setVisibility(View.VISIBLE); //$NON-NLS-1$
    }

    /**
     * Load thumbnail from a Uri and display it in a view.
     */
    private void loadThumbnail(String uri, View view) {
        ImageView imageView = (ImageView) view
            .findViewById(ResourceIds.viewId("grid_item_thumbnail_image")); //$NON-NLS-1$
        imageView.setVisibility(View.VISIBLE);
        Bitmap thumbnail = null;
        // The file manager item uses a bundled drawable instead of a document thumbnail.
        if (MdvGridAdapter.FILEMANAGER.equals(uri)) {
            thumbnail = BitmapFactory.decodeResource(context.getResources(), ResourceIds
                .drawableId("fm")); //$NON-NLS-1$
        } else {
            String mimeType = getMimeType(uri);
            thumbnail = ThumbnailCache.loadThumbnail(Uri.parse(uri), mimeType, context);
        }
        imageView.setImageBitmap(thumbnail);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * in order to have the "fm" item appearing as a row/column, if the number
     * of items to show is more than the number of stored uri, we have an empty
     * slot, which is actually a fake one just to fill in the space.
     *
     * @param position
     * @return whether the position is an empty slot
     */
    private boolean isEmptySlot(final int position) {
        return (position >= this.documentUris.size());
    }

    /**
     * @param uri the uri of the file whose mime type is to be determined
     * @return mime-type of a file
     */
    static String getMimeType(final String uri) {
        String fileName = PathUtil.getFileName(Uri.parse(uri).getPath());
        String mimeType = MimeTypes.getMimeTypeForName(fileName);
        return mimeType;
    }

    private void bindTitle(final String uriAsStr, final View view) {

        // grid_item_text is a TextView
        final TextView itemText = (TextView) view.findViewById(ResourceIds.viewId("grid_item_text")); //$NON-NLS-1$
        itemText.setVisibility(View.VISIBLE);

        if (MdvGridAdapter.FILEMANAGER.equals(uriAsStr)) {
            itemText.setText(context.getResources().getString(ResourceIds
                .stringId("label_filemanager")));
        } else {
            String file = Uri.parse(uriAsStr).getPath();
            file = PathUtil.getFileName(file);
            itemText.setText(file);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        // Recycled views keep earlier visibility, click state and tags, so each branch resets what
        // it relies on.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(ResourceIds.layoutId("mdv_grid_item"), //$NON-NLS-1$
                null);
        }

        // the uri could be "FileManager" or a Uri
        String uri = null;

        // Empty slot: not clickable, no title strip, and the tag stays null so item clicks do
        // nothing.
        if (isEmptySlot(position)) {
            view.setClickable(false);
            view.findViewById(ResourceIds.viewId("filename_strip")).setVisibility(View.INVISIBLE); //$NON-NLS-1$

            // grid_item_thumbnail_image is an ImageView
            ImageView imageView = (ImageView) view
                .findViewById(ResourceIds.viewId("grid_item_thumbnail_image")); //$NON-NLS-1$
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(ResourceIds
                .drawableId("ged_multiview_document_frame_empty")); //$NON-NLS-1$
        } else if (!isEmptySlot(position) && MdvGridAdapter.FILEMANAGER
                .equals((String) getItem(position))) {

            uri = (String) getItem(position);
            showFilenameStrip(view);

            // bind the title.
            bindTitle(uri, view);

            ImageView fileImageView = (ImageView) view
                .findViewById(ResourceIds.viewId("grid_item_close_button")); //$NON-NLS-1$
            fileImageView.setVisibility(View.INVISIBLE);

            fileImageView = (ImageView) view
                .findViewById(ResourceIds.viewId("grid_item_logo")); //$NON-NLS-1$
            fileImageView.setVisibility(View.INVISIBLE);

            loadThumbnail(uri, view);

        } else {
            uri = (String) getItem(position);
            showFilenameStrip(view);

            // bind the title.
            bindTitle(uri, view);

            // grid_item_logo is an ImageView
            ImageView fileImageView = (ImageView) view
                .findViewById(ResourceIds.viewId("grid_item_logo")); //$NON-NLS-1$
            fileImageView.setVisibility(View.VISIBLE);
            fileImageView.setImageDrawable(MimeTypes.getIcon(getMimeType(uri), context));

            // grid_item_close_button is an ImageView
            fileImageView = (ImageView) view.findViewById(ResourceIds.viewId("grid_item_close_button")); //$NON-NLS-1$
            fileImageView.setVisibility(View.VISIBLE);
            fileImageView.setImageResource(ResourceIds.drawableId("close_button")); //$NON-NLS-1$

            // The close listener reads this tag to know which document to close.
            fileImageView.setTag(uri); // Store the Uri in the tag for future
            // use

            fileImageView.setOnClickListener(closeListener);

            loadThumbnail(uri, view);
        }

        // MdvItemClickListener reads this tag; null for empty slots.
        view.setTag(uri); // Store the Uri in the tag for future use

        return view;
    }

    /**
     * Sentinel string compared against list entries; must match the "FileManager" entry in
     * ActivityRegistry and MdvItemClickListener.
     */
    private final static String FILEMANAGER = "FileManager";
}
