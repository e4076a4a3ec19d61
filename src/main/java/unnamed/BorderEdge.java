/*
 * Holds one border setting (which borders it affects, a width and an ARGB color) as a mutable
 * value whose equality covers all three fields. set changes only width and color.
 */
package unnamed;

import android.graphics.Color;

import com.qo.android.quicksheet.listeners.BordersChangeListener$AFFECTED_BORDERS;

public final class BorderEdge {
    public BordersChangeListener$AFFECTED_BORDERS borders;
    public int color;
    public int width;

    public BorderEdge(BordersChangeListener$AFFECTED_BORDERS b, int width, int aColor) {
        this.borders = b;
        this.width = width;
        this.color = aColor;
    }

    public final void set(int width, int aColor) {
        this.width = width;
        this.color = aColor;
    }

    /**
     * Two edges are equal only when width, color and borders all match. borders is compared by
     * reference with ==, and hashCode mixes the same three fields, so equal edges hash alike.
     */
    public final boolean equals(Object o) {
            if (this == o) return true;
            if (! (o instanceof BorderEdge)) return false;

            final BorderEdge core = (BorderEdge) o;

            if (width != core.width) return false;
            if (color != core.color) return false;
            if (borders != core.borders) return false;
            return true;
        }

    public final int hashCode() {
            int result;
            result = (borders != null ? borders.hashCode() : 0);
            result = 31 * result + width;
            result = 31 * result + color;
            return result;
        }

	/**
	 * borders must be non-null here, unlike in hashCode. For example, width 2 and color 0xFF102030
	 * give "[ <borders> 2 [255;16;32;48]]".
	 */
	public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append(Color.alpha(color));
            sb.append(";");
            sb.append(Color.red(color));
            sb.append(";");
            sb.append(Color.green(color));
            sb.append(";");
            sb.append(Color.blue(color));
            sb.append("]");

            return String.format("[ %1$s %2$d %3$S]",
                    borders.toString(),
                    width,
                    sb.toString());
        }
}
