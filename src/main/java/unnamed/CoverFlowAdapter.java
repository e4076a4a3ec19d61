package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lormelio.mx.FileListModel;
import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;
import java.util.Arrays;

public final class CoverFlowAdapter extends BaseAdapter implements
        ModelChangeListener
{
    private boolean           large;
    private FolderListModel      fileList;
    private Context           context;
    private final CoverBitmapCache bitmapCache = new CoverBitmapCache();

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 60 dp at density 1.5 gives 90
     * px.
     */
    private int dpToPx(float dp)
    {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) ((dp * scale) + .5f);
    }

    /**
     * Returns the bitmap cache used for this adapter.
     * 
     * @return The bitmap cache.
     */
    public final CoverBitmapCache getBitmapCache()
    {
        return this.bitmapCache;
    }

    public void onModelChanged()
    {
        notifyDataSetChanged();
    }

    /**
     * The list is cast to FolderListModel, so a plain FileListModel throws ClassCastException
     * here.
     */
    public CoverFlowAdapter(Context ctx, FileListModel list, boolean _large)
    {
        this.context = ctx;
        
        this.setModel((FolderListModel) list);
        // Must follow setModel, which creates fileList; with a null list it is never created and
        // this throws.
        fileList.setListener(this);
        this.large = _large;
    }

    public final void setModel(FolderListModel list)
    {
        if (list == null)
        {
            AppLog.errorMessage("Got 'null' FileListModel in the coverflow imageadapter");
        }
        else
        {
            if (fileList == null)
            {
                fileList = new FolderListModel(list.getMultiselectMode(), list
                        .getSortBy());
            }

            // Local copy shadows the field; directories are dropped so only files get covers.
            final ArrayList fileList = new ArrayList(Arrays.asList(list
                    .getFiles()));

            // Removes from the end so earlier indices stay valid during removal.
            for (int i = fileList.size() - 1; i >= 0; i--)
            {
                if (((MxFile) fileList.get(i)).isDirectory())
                {
                    fileList.remove(i);
                }
            }

            this.fileList.setSourceUri(list.getUri());
            this.fileList.setDisplayName(list.getPath2());
            this.fileList.selectItem(list.findSelectedIndex());
            this.fileList.setFiles((MxFile[]) fileList
                    .toArray(new MxFile[fileList.size()]));
            // Cached covers belong to the old file list and are dropped with it.
            this.bitmapCache.clear();

            notifyDataSetChanged();
        }
    }

    /**
     * Returns the number of files shown.
     * 
     * @return the number of files
     */
    public final int getCount()
    {
        return this.fileList.getCount();
    }

    /**
     * Returns the item associated with the specified position.
     * 
     * @param _Position Position of the item whose data we want.
     * 
     * @return Item at the specified position.
     */
    public final Object getItem(int _Position)
    {
        return this.fileList.getFile(_Position);
    }

    /**
     * Returns the id of the item associated with the specified position.
     * 
     * @param _Position The position of the item whose id we want.
     * 
     * @return The id of the item at the specified position.
     */
    public final long getItemId(int _Position)
    {
        return _Position;
    }

    /**
     * Constructs the display control.
     * 
     * @param _Position The position of the item within the adapter's data set
     *            whose view we want.
     * @param _ConvertView The old view to reuse, if possible
     * @param _Parent The parent that this view will eventually be attached to
     */
    public final View getView(int _Position, View _ConvertView,
            ViewGroup _Parent)
    {
        // Recycled views are returned as is, so a reused view keeps the cover of the file it was
        // built for.
        if (_ConvertView == null)
        {
            final MxFile file = (MxFile) this.fileList
                    .getFile(_Position);

            final ImageView imageView = new ImageView(this.context);

            // The gap is the visible child count plus 3, so covers near the visible range stay
            // protected from eviction.
            Bitmap picture = bitmapCache
                    .getCoverBitmap(file, this.context, _Parent.getChildCount() + 3);

            imageView.setImageBitmap(picture);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Keeps the cover's aspect ratio; the width is fixed at 80 or 60 dp.
            final float ratio = (float) picture.getHeight() / picture.getWidth();

            if (this.large)
            {
                imageView.setLayoutParams(new Gallery.LayoutParams(
                		dpToPx(80), dpToPx(80 * ratio)));
            }
            else
            {
                imageView.setLayoutParams(new Gallery.LayoutParams(
                		dpToPx(60), dpToPx(60 * ratio)));
            }

            imageView.setTag(file);
            
            _ConvertView = imageView;
            
        }
       
       
       
        return _ConvertView;
    }

   
}
