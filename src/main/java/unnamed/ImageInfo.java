/*
 * Mutable pair holding a JPEG 2000 image's bit depth and colour space code.
 */
package unnamed;

/**
 * What a JPEG 2000 image says of itself: its bit depth and colour space type (1 gray, 2 RGB, 3 CMYK).
 */
final class ImageInfo {
    int bitsPerComponent;
    int colorSpaceType;
}
