package unnamed;

/**
 * Something that takes action.
 *
 */
public interface Performable {

    /**
     * Runs the implementer's action.
     */
    void perform();
}
