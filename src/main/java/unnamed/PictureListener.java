/*
 * Called on the loader thread after a cell's picture is stored.
 */
package unnamed;

public interface PictureListener {

    void onPictureLoaded(CellCoordinate cellcoordinate);
}
