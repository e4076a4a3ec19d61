package unnamed;

/**
 * Receives submitted text.
 */
public interface TextListener
{
    /**
     * Receives a text string.
     * 
     * @param text
     *            The submitted text.
     */
    public void onTextSubmitted(String text);
}
