package unnamed;

/**
 * An object handed out and taken back as an opaque handle: a saved pane state, a drawing object
 * of a metafile, a presentation's document.
 */
public interface LifecycleListener
{
}
