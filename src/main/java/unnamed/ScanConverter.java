/*
 * Holds the state for shrinking a decoded fax image. It keeps the largest step among 1, 2, 3, 4
 * and 8 that still leaves at least the target width, then derives the output size by rounding up.
 * Example: width 1000 with target 400 fits steps 1 and 2 (500 ≥ 400) but not 3, so scale is 2 and
 * outWidth is 500.
 */
package unnamed;

/**
 * Reads a fax-coded image line by line as runs, and works out how many lines and columns make
 * one pixel of a smaller image (scale) to fit the size it is shown at.
 */
final class ScanConverter {
    final ScanlineSource runReader;
    final short[] runs;
    /** 1 when ink is the runs' black, 0 when it is their white (an inverting /Decode). */
    final int firstRun;
    final int scale;
    final int passes;
    final int outWidth;
    final int outHeight;
    final int lineCount;
    int line;

    ScanConverter(ScanlineSource source, int width, int height, int targetWidth, int targetHeight, boolean inverted) {
        this.runReader = source;
        // Sized for the wider of the image and the filter's columns, plus four spare slots.
        this.runs = new short[Math.max(width, source.columns) + 4];
        this.firstRun = inverted ? 0 : 1;
        int s = 1;
        int[] steps = {1, 2, 3, 4, 8};
        for (int i = 0; i < steps.length; i++) {
            if (width / steps[i] >= Math.max(1, targetWidth)) {
                s = steps[i];
            }
        }
        this.scale = s;
        // With scale 2, a height of 600 and a target of 350, halving gives 300 < 350, so passes
        // stays 1 and outHeight stays 600.
        this.passes = s == 2 && height / 2 < Math.max(1, targetHeight) ? 1 : s;
        this.outWidth = (width + s - 1) / s;
        this.outHeight = (height + passes - 1) / passes;
        this.lineCount = height;
    }
}
