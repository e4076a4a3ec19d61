/*
 * File list model for one folder that also keeps the folder's URI (sourceUri), one selected entry
 * (selectedUri), a display name and a list of names to exclude. getUri returns the folder URI,
 * while getRootUri and setUri read and write the selected entry; FileListLoader uses these to link
 * each folder to its entry in the parent. Selection changes are reported to an optional
 * ModelUpdater, and sortFiles sets the inherited dateDescending flag from isSourceAccessible
 * before sorting.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.FileListModel;
import com.lormelio.mx.engine.MxFile;

public final class FolderListModel extends FileListModel implements FileListSource
{
    private Uri sourceUri;
    /**
     * Stays -1 until setSourceIndex is called.
     */
    private int sourceIndex = -1;
    private Uri selectedUri;
    private String displayName;
    private ModelUpdater listener2;
    /**
     * An empty array by default, so getExcludedNames returns null only after
     * setExcludedNames(null).
     */
    private String[] excludedNames = new String[0];

    public FolderListModel(FileListModel.MultiselectMode paramMultiselectMode, FileListModel.SortBy paramSortBy)
    {
        super(paramMultiselectMode, paramSortBy);
    }

    public FolderListModel(FileListModel.MultiselectMode paramMultiselectMode, FileListModel.SortBy paramSortBy, Uri paramUri, String paramString)
    {
        this(paramMultiselectMode, paramSortBy);
        this.sourceUri = paramUri;
        this.displayName = paramString;
    }

    @Override
    public final Uri getRootUri()
    {
        return this.selectedUri;
    }

    @Override
    public final String getPath2()
    {
        return this.displayName;
    }

    @Override
    public final void toggleSelection(int paramInt)
    {
        super.toggleSelection(paramInt);
        // The updater is told only after setListener has set one.
        if (this.listener2 != null)
            this.listener2.updateModel(this);
    }

    @Override
    public final void setSelected(int paramInt, boolean paramBoolean)
    {
        super.setSelected(paramInt, paramBoolean);
        if (this.listener2 != null)
            this.listener2.updateModel(this);
    }

    public final void setListener(ModelUpdater paramModelUpdater)
    {
        this.listener2 = paramModelUpdater;
    }

    public final void setDisplayName(String paramString)
    {
        this.displayName = paramString;
    }

    public final void setExcludedNames(String[] paramArrayOfString)
    {
        this.excludedNames = paramArrayOfString;
    }

    public final boolean isSourceAccessible()
    {
        // True only for a non-null folder URI that is a recent-documents URI.
        return (this.sourceUri != null) && (RecentDocsFileSystem.isRecentUri(this.sourceUri));
    }

    public final String[] getExcludedNames()
    {
        return this.excludedNames;
    }

    /**
     * Returns -1 when no entry matches; URIs are compared with ==, so only the same Uri object
     * matches, not an equal copy.
     */
    public final int findSelectedIndex()
    {
        for (int i = 0; i < this.files.length; i++)
            if (this.files[i].getUri() == this.selectedUri)
                return i;
        return -1;
    }

    @Override
    public final Uri getUri()
    {
        return this.sourceUri;
    }

    @Override
    public final void sortFiles()
    {
        this.dateDescending = isSourceAccessible();
        super.sortFiles();
    }

    /**
     * Ignored when the index is out of range or already selected; the entry's URI is stored rather
     * than its index, so the selection follows the entry through re-sorting.
     */
    public final void selectItem(int paramInt)
    {
        if ((paramInt != findSelectedIndex()) && (paramInt >= 0) && (paramInt < this.files.length))
            this.selectedUri = this.files[paramInt].getUri();
    }

    @Override
    public final void setUri(Uri paramUri)
    {
        this.selectedUri = paramUri;
    }

    public final boolean isSourceLocal()
    {
        // True when the folder URI is a supported archive.
        return (this.sourceUri != null) && (ArchiveStreams.isSupportedArchive(this.sourceUri));
    }

    public final MxFile[] getMxFiles()
    {
        // Copies the inherited selected files into an array.
        return (MxFile[])getSelectedFiles().toArray(new MxFile[getSelectedFiles().size()]);
    }

    public final int getSourceIndex()
    {
        return this.sourceIndex;
    }

    public final void setSourceIndex(int paramInt)
    {
        this.sourceIndex = paramInt;
    }

    public final void setSourceUri(Uri uri)
    {
        this.sourceUri = uri;
    }

    public final boolean notifyListener()
    {
        // True when the folder URI carries archive parameters.
        return (this.sourceUri != null) && (ArchiveStreams.hasArchiveParams(this.sourceUri));
    }
}
