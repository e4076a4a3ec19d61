package unnamed;

/**
 * Receives the colour of the chosen swatch.
 */
public interface SwatchSelectListener {
    void onSwatchSelected(int color);
}
