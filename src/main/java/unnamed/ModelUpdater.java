/*
 * Lets a FolderListModel refresh the menu state of the activity that hosts the given scroll view
 * whenever its selection changes.
 */
package unnamed;

import com.lormelio.mx.tablet.FileHorizontalScrollView;

public final class ModelUpdater
{
    private FileHorizontalScrollView scrollView;

    public ModelUpdater(FileHorizontalScrollView paramFileHorizontalScrollView)
    {
        this.scrollView = paramFileHorizontalScrollView;
    }

    public final void updateModel(FolderListModel paramFolderListModel)
    {
        // The activity is reached through the scroll view, so the same updater follows whichever
        // model it is passed.
        FileHorizontalScrollView.activityOf(this.scrollView).updateMenuState(paramFolderListModel);
    }
}
