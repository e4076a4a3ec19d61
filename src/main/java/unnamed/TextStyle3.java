package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Sets up the paint colors used to draw the text representation.
 * This default implementation draws white text.
 */
public class TextStyle3 extends PaintStyler {

    public static final TextStyle3 DEFAULT_STYLE = new TextStyle3();

    public static void applyDefaultPaint(Paint paint) {
        // Semi-transparent dark grey: alpha 0x7d over RGB 0x0a each.
        paint.setARGB(0x7d, 0xa, 0xa, 0xa);
    }

    /**
     * @return the color of text
     */
    protected int getColor() {
        return 0xffffffff;
    }
    
	public void applyBackground(Paint dest) {
	}
	
    /**
     * Sets the inverse of the given color; black for transparent or white
     */
	public void applyInvertedColor(Paint dest, int color) {
        // Transparent and white both map to black; other colors flip each channel, e.g. red 0x20
        // becomes 0xdf.
        if (color == 0 || color == 0xffffffff) {
            dest.setColor(Color.BLACK);
        }
        else {
            dest.setColor(Color.rgb(0xff - Color.red(color), 0xff - Color.green(color), 0xff - Color.blue(color)));
        }
	}
	
	public void applyBlack(Paint dest) {
		dest.setColor(Color.BLACK);
	}
	
	/**
	 * Sets the given color, or transparent for white
	 */
	public void applyColorOrClear(Paint dest, int color) {
		// Only opaque white is cleared; other colors are used unchanged.
		if (color == 0xffffffff) {
			dest.setColor(Color.TRANSPARENT);
		}
		else {
			dest.setColor(color);
		}
	}
	
	public final void applyTextColor(Paint dest) {
		dest.setColor(getColor());
	}
	
	/**
	 * The shadow uses the text color at about half alpha, 0x7f.
	 */
	public final void applyShadow(Paint dest) {
	    int color = getColor();
		dest.setARGB(0x7f, Color.red(color), Color.green(color), Color.blue(color));
	}
}
