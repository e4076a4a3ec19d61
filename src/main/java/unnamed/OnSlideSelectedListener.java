/*
 * Receives a slide's index; SlideItem.notifyIndexChanged reports through it.
 */
package unnamed;

public interface OnSlideSelectedListener {
    void onSlideSelected(int slideIndex);
}
