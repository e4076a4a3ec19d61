/*
 * Callback told which side, LEFT or RIGHT, has been selected.
 */
package unnamed;

public interface ColorSideListener {
    void onColorSideSelected(ColorSide colorSide);
}
