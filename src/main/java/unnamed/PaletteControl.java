/*
 * Palette helpers: a linear membership test for ShortTriple values and a mapping of colours onto
 * their nearest palette entries. The constructor stores the host document and sets maxColors to
 * 35.
 */
package unnamed;

import android.graphics.Color;

import java.util.HashSet;
import java.util.Iterator;

public final class PaletteControl {
    public SheetDocument host;
    public int maxColors;

    
    public PaletteControl(SheetDocument host){
        this.host = host;
        this.maxColors = 35;
    }
    
    /**
     * Scans with equals rather than calling contains, so the result depends on ShortTriple.equals
     * alone and not on its hash code.
     */
    public static boolean containsEntry(HashSet ts, ShortTriple st) {
        boolean found = false;
        Iterator it = ts.iterator();
        while(it.hasNext()) {
            if(((ShortTriple) it.next()).equals(st)) {
                found = true;
                break;
            }
        }
        return found;
    }
    
    /**
     * Each input colour takes the palette entry nearest in RGB distance, with alpha ignored and
     * the first entry winning ties; e.g. (250,0,0) is 5 from (255,0,0). If an earlier slot already
     * holds that entry, the input colour is kept instead. The result has the palette's length, so
     * inputs beyond that length are dropped and unfilled slots stay 0.
     */
    public static int[] sortPaletteColors(int[] colors, int[] palette) {
        int[] toRet;
        if(colors == null || palette == null)
            throw new IllegalArgumentException("null cannot be passed in QSDragToolboxControl.sortPaletteColors()!!");
        toRet = new int[palette.length];
        for(int j = 0; j < colors.length; j++) {
            double minDist = Double.MAX_VALUE;
            int minIndex = -1;
            int iColor = colors[j];
            int red = Color.red(iColor);
            int green = Color.green(iColor);
            int blue = Color.blue(iColor);
            for(int x = 0; x < palette.length; x++) {
                int c2 = palette[x];
                double dr = Math.pow(Color.red(c2) - red, 2);
                double dg = Math.pow(Color.green(c2) - green, 2);
                double db = Math.pow(Color.blue(c2) - blue, 2);
                double d = Math.sqrt(dr + dg + db);
                if(d < minDist) {
                    minDist = d;
                    minIndex = x;
                }
            }

            if(minIndex != -1) {
                boolean unique = true;
                for(int k = 0; k < j && k < toRet.length; k++) {
                    if(toRet[k] == palette[minIndex])
                        unique = false;
                }

                if(j >= 0 && j < toRet.length) {
                    if(unique)
                        toRet[j] = palette[minIndex];
                    else
                        toRet[j] = iColor;
                }
            }
        }
        return toRet;
    }
}
