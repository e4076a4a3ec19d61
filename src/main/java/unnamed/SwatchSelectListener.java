package unnamed;

/**
 * Receives the position of the chosen swatch.
 */
public interface SwatchSelectListener {
    void onSwatchSelected(int position);
}
