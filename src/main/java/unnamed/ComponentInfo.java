/*
 * A plain mutable record whose package-private fields the decoding code fills and reads directly;
 * it has no logic of its own.
 */
package unnamed;

/**
 * One component of a JPEG 2000 tile: its sampling, bit depth, coding and quantization parameters, resolution levels and decoded samples.
 */
final class ComponentInfo {
    int x0;
    int y0;
    int x1;
    int y1;
    int width;
    int subsamplingX;
    int subsamplingY;
    int bitDepth;
    boolean signed;
    int codingStyle;
    int levels;
    int blockWidthExp;
    int blockHeightExp;
    int blockWidth;
    int blockHeight;
    int blockStyle;
    int transform;
    int quantStyle;
    int stepSizeCount;
    int[] stepSizes;
    ResolutionInfo[] resolutions;
    int[] samples;
    int[] liftBuffer;
    int outputWidth;
    int outputHeight;

    /**
     * The byte parameter is ignored, so every field starts at its Java default (0, false or null).
     */
    ComponentInfo(byte unused) {
    }
}
