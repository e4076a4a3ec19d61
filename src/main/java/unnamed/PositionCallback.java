package unnamed;

/**
 * Gets the slide list's position changes: a slide picked up to be moved, the slide shown changed
 * from one position to another, and a slide moved from one position to another.
 */
public interface PositionCallback
{
    public abstract void onSlideMoveStarted();
    public abstract void onSlideDragged(int from, int to);
    public abstract void onSlideMove(int from, int to);
}
