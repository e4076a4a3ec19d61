/*
 * Each control has one callback with no arguments and no result; what a call does is left to the
 * implementer.
 */
package unnamed;

/**
 * Takes the slideshow controls' buttons: first, previous, next and last slide, play, pause and
 * stop.
 */
public interface SlideshowListener {
    void restart();
    void previousSlide();
    void nextSlide();
    void goLast();
    void resume();
    void pause();
    void reset();
}
