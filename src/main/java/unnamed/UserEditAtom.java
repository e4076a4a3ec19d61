/*
 * Reads and writes the record's fields at fixed body offsets: 8 for the previous edit, 12 for the
 * persist directory, 16 for the document persist id, 20 for the persist id seed and 28 for an
 * optional encryption session id. The second constructor copies the previous save's fields, then
 * clears the back link and sets the new directory offset and seed.
 */
package unnamed;

/**
 * The record of one save of a PowerPoint 97-2003 document (type 4085): where the save's persist
 * directory and the previous save's edit record are, the persist id of the document record, the
 * highest persist id in use and, in an encrypted document, the encryption session's persist id.
 */
public final class UserEditAtom extends EscherClientData {

    public UserEditAtom() {
    }

    /** An edit record with the fields of {@code last}, for a save that stands on its own. */
    public UserEditAtom(UserEditAtom last, int persistDirectoryOffset, int persistIdSeed) {
        super(0, 0, 4085, 28);
        // Copying at most 28 bytes takes last's fields but leaves out anything at offset 28 or
        // beyond.
        System.arraycopy(last.body, 0, body, 0, Math.min(28, last.body.length));
        // A 0 at offset 8 makes getLastEditOffset report no previous save.
        writeInt(8, 0);
        writeInt(12, persistDirectoryOffset);
        writeInt(20, persistIdSeed);
    }

    /** The offset of the previous save's edit record, 0 for the first save. */
    public int getLastEditOffset() {
        return readInt(8);
    }

    public int getPersistDirectoryOffset() {
        return readInt(12);
    }

    /** The persist id of the document record. */
    public int getDocumentPersistId() {
        return readInt(16);
    }

    public int getPersistIdSeed() {
        return readInt(20);
    }

    public boolean isEncrypted() {
        // A body shorter than 32 bytes has no session field and counts as unencrypted, as does a
        // stored 0.
        return body.length >= 32 && readInt(28) != 0;
    }
}
