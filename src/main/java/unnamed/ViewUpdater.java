/*
 * A single-method callback that asks the implementer to reload its view.
 */
package unnamed;

/**
 * Something that reloads its view when ReloadTask runs.
 */
interface ViewUpdater {
    void reload();
}
