/*
 * A plain mutable holder of two booleans that callers set and read directly.
 */
package unnamed;

/**
 * The search options a remote service offers: by file name and by content.
 */
public final class OptionFlags {

    public boolean optionOne;
    public boolean optionTwo;
}
