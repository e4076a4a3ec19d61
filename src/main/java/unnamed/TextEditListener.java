package unnamed;

/**
 * Told by a shape's text editor when its text or cursor changed, so the screen follows it.
 */
public interface TextEditListener {
    void onLayoutUpdated();
}
