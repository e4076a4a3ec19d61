/*
 * Change notices the slide list receives from model operations: removes, moves, refreshes.
 */
package unnamed;

public interface SlideListNotifier {
    void notifyItemRemoved(int position);

    void notifyDataSetChanged();

    void notifyItemMoved(int position);

    void notifyMoveStarted();

    void notifyRemoveFinished();
}
