/*
 * Immutable value of four final floats, all in points: the content area's width and height, and
 * the page's width and height.
 */
package unnamed;

/**
 * The room a picture inserted at the caret has, in points: the content area (the page less its
 * margins, or the cell) and the whole page.
 */
public final class ImageBounds {
    public final float contentWidth;
    public final float contentHeight;
    public final float pageWidth;
    public final float pageHeight;

    public ImageBounds(float contentWidth, float contentHeight, float pageWidth, float pageHeight) {
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
    }
}
