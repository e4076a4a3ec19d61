/*
 * Carries an image-insert request: a source uri plus slide and shape positions. When run through
 * canZoomIn, it passes the uri to an ImageCopyTask together with an ImageInsertHelper that wraps
 * this action. The static getters give code that holds the action object access to the two
 * positions. importImage lets a caller run an ImageInsertTask directly on a file it already has.
 * Equality and hashing use all three fields.
 */
package com.qo.android.quickpoint.actions;

import android.net.Uri;

import com.qo.android.quickpoint.Quickpoint;

import java.io.File;

import unnamed.ImageCopyTask;
import unnamed.ImageInsertHelper;
import unnamed.ImageInsertTask;
import unnamed.SlideItem;
import unnamed.ZoomState;

public class QPImageInsertAction implements ZoomState
{

    private Uri        imageUri;
    private int        slideIndex;
    private int        shapeIndex;

    /**
     * Leaves imageUri null and both indices 0.
     */
    public QPImageInsertAction()
    {
    }

    public QPImageInsertAction(Uri imageUri, int slideIdx, int shapeIdx)
    {
        slideIndex = slideIdx;
        shapeIndex = shapeIdx;
        this.imageUri = imageUri;
    }

    /**
     * The task is started by calling run() directly, so it executes on the calling thread.
     */
    public static void importImage(SlideItem activeSlide, File image, int index)
    {
        ImageInsertTask insertObjectsTask = new ImageInsertTask(activeSlide, image, index);
        insertObjectsTask.run();
    }

    /**
     * Static read access to a private field of the object passed in, which must not be null.
     */
    public static int getSlideIndex(QPImageInsertAction object)
    {
        return object.slideIndex;
    }

    public static int getShapeIndex(QPImageInsertAction object)
    {
        return object.shapeIndex;
    }

    @Override
    public final boolean canZoomIn()
    {
        // The helper is built around this action object, so it carries the slide and shape indices
        // along with the task.
        ImageInsertHelper imageInsertHelper = new ImageInsertHelper(this);
        final ImageCopyTask insertImage = new ImageCopyTask(Quickpoint.getInstance(), imageInsertHelper);
        insertImage.execute(imageUri);
        // Returns true as soon as execute has been called, whatever the copy task does afterwards.
        return true;
    }

    @Override
    public final boolean canZoomOut()
    {
        return false;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + slideIndex;
        result = prime * result + shapeIndex;
        // A null uri contributes 0, which matches equals treating two null uris as equal.
        result = prime * result + ((imageUri == null) ? 0 : imageUri.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        QPImageInsertAction other = (QPImageInsertAction) obj;
        if (slideIndex != other.slideIndex)
        {
            return false;
        }
        if (shapeIndex != other.shapeIndex)
        {
            return false;
        }
        if (imageUri == null)
        {
            if (other.imageUri != null)
            {
                return false;
            }
        }
        else if (!imageUri.equals(other.imageUri))
        {
            return false;
        }
        return true;
    }

}
