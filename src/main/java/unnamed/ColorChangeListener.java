/*
 * Callback that receives a colour as separate red, green and blue components.
 */
package unnamed;

public interface ColorChangeListener {
    void onColorChanged(int red, int green, int blue);
}
