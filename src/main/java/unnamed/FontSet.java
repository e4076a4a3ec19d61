/*
 * Latin, east Asian and complex-script typefaces, plus per-script typefaces keyed by script.
 */
package unnamed;

import java.util.HashMap;

public final class FontSet {
    String latin;
    String ea;
    String cs;
    HashMap scriptFonts;

    public FontSet() {
        super();

        scriptFonts = new HashMap();
    }
}
