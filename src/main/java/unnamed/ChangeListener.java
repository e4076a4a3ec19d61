package unnamed;

/**
 * Notified while loading when a loaded slide reports false from d_3().
 */
public interface ChangeListener
{
    void reindexSlides();
}
