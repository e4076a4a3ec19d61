/*
 * A mutable colour triple. The no-argument constructor leaves all three components at zero, which
 * is black.
 */
package unnamed;

/**
 * A colour in RGB, each component in 16.16 fixed point (65536 stands for 1).
 */
public class RgbColor {
    public int red;
    public int green;
    public int blue;

    RgbColor() {
    }

    RgbColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
