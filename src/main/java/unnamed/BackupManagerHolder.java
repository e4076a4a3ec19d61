/*
 * Exposes one shared BackupManager, built eagerly when this class is initialized.
 */
package unnamed;

public final class BackupManagerHolder {
    public static final BackupManager instance = new BackupManager((byte) 0);
}
