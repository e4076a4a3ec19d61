/*
 * Immutable width and height in pixels, both final and set once.
 */
package unnamed;

/**
 * The pixel size an image layer's source is drawn at.
 */
final class ImageSize {
    final int width;
    final int height;

    ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
