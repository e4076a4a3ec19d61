/*
 * Declares whether a size is custom, and its width as a float.
 */
package unnamed;

public interface RowHeight {

    boolean isCustom();


    float getWidth();
}
