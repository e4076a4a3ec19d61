/*
 * Maps a short palette value to its ColorEntry2 with colour and index arrays.
 */
package unnamed;

public interface PaletteLookup {
    ColorEntry2 getPalette(short pal);
}
