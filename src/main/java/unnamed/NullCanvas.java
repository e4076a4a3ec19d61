package unnamed;

/**
 * A metafile object that holds nothing (a palette, a pattern brush without its bitmap), usable
 * where a handle is required.
 */
public final class NullCanvas implements LifecycleListener
{
}
