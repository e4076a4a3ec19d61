/*
 * Wraps an InlineEditor; DismissFocusListener reads its host to refocus that editor.
 */
package unnamed;

public final class FocusTarget
{
    public final InlineEditor host;

    public FocusTarget(InlineEditor controller)
    {
        host = controller;
    }
}
