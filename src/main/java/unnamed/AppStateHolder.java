/*
 * Exposes one shared AppState, created once at class initialization through its byte-marker
 * constructor.
 */
package unnamed;

public final class AppStateHolder {
    public final static AppState state = new AppState((byte) 0);
}
