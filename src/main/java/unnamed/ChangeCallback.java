package unnamed;

/**
 * Invoked when the current item should be pinned to favorites.
 */
public interface ChangeCallback {
    void pinToFavorites();
}
