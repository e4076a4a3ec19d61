package unnamed;

/**
 * Notified while loading when a loaded slide reports false from isHidden().
 */
public interface ChangeListener
{
    void reindexSlides();
}
