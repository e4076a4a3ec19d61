package unnamed;

/**
 * Notifies someone of changes.
 *
 */
public interface ChangeNotifier {

    /**
     * Tells a listener that something changed.
     */
    void notifyChanged();
}
