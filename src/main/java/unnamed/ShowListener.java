package unnamed;

/**
 * Told when the tablet toolbox shows its content.
 */
public interface ShowListener {
    void perform();
}
