/*
 * Callbacks for edit start and end; PresentationModel.notifyChanged fires onEditStarted.
 */
package unnamed;

public interface EditStateListener {
    void onEditStarted();

    void onEditEnded();
}
