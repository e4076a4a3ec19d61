/*
 * Menu row holding text and icon resource ids, enabled by default.
 */
package unnamed;

public final class MenuItem2 {

    int text;
    int icon;
    boolean enabled;

    public MenuItem2(int text, int icon) {
        this.text = text;
        this.icon = icon;
        enabled = true;
    }
}
