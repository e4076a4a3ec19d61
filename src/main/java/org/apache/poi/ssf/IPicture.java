/*
 * Serializable picture that exposes its raw bytes, a left, top, width and height that can be read
 * and changed, and right, bottom and crop offsets that can only be read.
 */
package org.apache.poi.ssf;

import java.io.Serializable;

public interface IPicture extends Serializable {

    /**
     * @return the picture's raw data<br>
     */
    public abstract byte[] getData();

    public abstract int getWidth();

    public abstract void setWidth(int width);

    public abstract int getHeight();

    public abstract void setHeight(int height);

    public abstract int getLeft();

    public abstract void setLeft(int left);

    public abstract int getTop();

    public abstract void setTop(int top);


    /**
     * No setters are declared for the right and bottom edges or the crop offsets.
     */
    public abstract int getRight();

    public abstract int getBottom();

    public abstract int getCropLeft();

    public abstract int getCropTop();

}
