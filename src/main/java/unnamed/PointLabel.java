/*
 * Holds one area-chart label waiting to be drawn: its anchor point, its text and the renderer that
 * created it.
 */
package unnamed;

import android.graphics.PointF;

public final class PointLabel {
    private AreaChartRenderer owner;
    PointF anchor;
    String text;

    public PointLabel(AreaChartRenderer owner, PointF anchor, String text) {
        this.owner = owner;
        this.anchor = anchor;
        this.text = text;
    }
}
