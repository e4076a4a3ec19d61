/*
 * Holds a color as alpha, red, green and blue components, built from a packed ARGB int or from
 * three 0 to 1 doubles, and formats the channels through DialogFactory. A packed value of zero
 * marks the color unset by storing Integer.MAX_VALUE in alpha, which isSet, isGray and toArgb
 * test.
 */
package unnamed;

public final class Color2 {
    int blue;
    int green;
    private int alpha;
    int red;

    /**
     * For example 0xFF336699 gives alpha 255, red 51, green 102 and blue 153; a nonzero value with
     * zero alpha still counts as set.
     */
    Color2(int val) {
        if (val == 0) {
            this.alpha = Integer.MAX_VALUE;
        } else {
            this.alpha = val >> 24 & 255;
            this.red = val >> 16 & 255;
            this.green = val >> 8 & 255;
            this.blue = val & 255;
        }
    }

    /**
     * Each channel is rounded to nearest, so 0.5 gives 128.
     */
    Color2(double r, double g, double b) {
        this.alpha = 255;
        this.red = (int)(r * 255.0 + 0.5);
        this.green = (int)(g * 255.0 + 0.5);
        this.blue = (int)(b * 255.0 + 0.5);
    }


    final boolean isSet() {
        return this.alpha != Integer.MAX_VALUE;
    }


    public final boolean isGray() {
        return this.alpha != Integer.MAX_VALUE && this.red == this.green && this.green == this.blue;
    }


    public final int toArgb() {
        if (this.alpha == Integer.MAX_VALUE) {
            return 0;
        }
        return this.alpha << 24 | this.red << 16 | this.green << 8 | this.blue;
    }


    final String toDebugString() {
        return new StringBuffer().append('[').append(DialogFactory.formatScaledValue(this.red, 10, 255)).append(' ').append(DialogFactory.formatScaledValue(this.green, 10, 255)).append(' ').append(DialogFactory.formatScaledValue(this.blue, 10, 255)).append(']').toString();
    }


    public final String redHex() {
        return DialogFactory.formatScaledValue(this.red, 10, 255);
    }


    @Override
    public final String toString() {
        return new StringBuffer().append(DialogFactory.formatScaledValue(this.red, 10, 255)).append(' ').append(DialogFactory.formatScaledValue(this.green, 10, 255)).append(' ').append(DialogFactory.formatScaledValue(this.blue, 10, 255)).toString();
    }
}
