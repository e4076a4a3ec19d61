/*
 * Receives a text result as a single string.
 */
package unnamed;

public interface TextCallback
{
    void onTextResult(String text);
}
