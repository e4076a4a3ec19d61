/*
 * A one-method callback whose implementers receive the picked colour as an int.
 */
package unnamed;

/**
 * Receives the colour chosen in the colour picker, when it differs from the one it opened with.
 */
public interface CommentColorCallback
{
    void onColorSelected(int color);
}
