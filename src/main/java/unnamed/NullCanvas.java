package unnamed;

/**
 * AdjustmentWatcher with no members, usable where a handle is required but holds nothing.
 */
public final class NullCanvas implements AdjustmentWatcher
{
}
