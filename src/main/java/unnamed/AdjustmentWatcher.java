package unnamed;

/**
 * Marks an object that a panel, toolbox or view hands out as its watcher or selection handle; it
 * declares no members.
 */
public interface AdjustmentWatcher {
}
