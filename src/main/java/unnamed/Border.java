/*
 * Mutable border description: public style, color, weight and bounds fields, plus the chooser view
 * it was built with.
 */
package unnamed;

import android.graphics.Rect;

import com.qo.android.quicksheet.dragtoolbox.border.ui.QSBorderChooserView;

public final class Border {

    public int       style;
    public int       color;
    public int       weight;
    public Rect      bounds;
    private QSBorderChooserView chooser;

    private Border(QSBorderChooserView chooser) {
        this.chooser = chooser;
    }

    /**
     * The byte argument is ignored; only the chooser is stored.
     */
    public Border(QSBorderChooserView chooser, byte unused) {
        this(chooser);
    }

    /**
     * A null argument leaves that field as it was, so either value can be changed alone.
     */
    public final void update(Integer style, Integer color) {
        if (style != null) {
            this.style = style;
        }
        if (color != null) {
            this.color = color;
        }
    }

    @Override
    public final String toString() {
        return "Border [style=" + this.style + ", color=" + this.color + "]";
    }
}
