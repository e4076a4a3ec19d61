package com.lormelio.mx;

import android.net.Uri;

import com.lormelio.mx.engine.MxFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppLog;
import unnamed.EscherShapeUtils;

/**
 * Container object for maintaining a clipboard. Note that this object will be serialized to disk,
 * so it should hold references to only the barest minimum of objects and data structures.
 * 
 */
public class Clipboard implements Serializable {
    /**
     * A fixed serialVersionUID keeps clipboard files written by earlier builds readable, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = -2576851506957655620L;
    private static final String TAG = Clipboard.class.getSimpleName();

    private String m_sourceFolder;
    private MxFile m_files[];
    private boolean m_cutting;

    /**
     * Transient: the backing file is not stored in the stream and is set again by load.
     */
    private transient File file;

    private Clipboard() {
    }

    /**
     * Any failure to read, including a missing file, corrupt data or a class mismatch, yields an
     * empty clipboard. That empty state is written straight back over the file.
     */
    public static Clipboard load(final File clipFile) {

        Clipboard result;
        ObjectInputStream input = null;

        try {
            input = new ObjectInputStream(new FileInputStream(clipFile));
            result = (Clipboard) input.readObject();
            result.file = clipFile;

        } catch (Exception e) {
            AppLog.warnWithThrowable(Clipboard.TAG, "Could not load clipboard.", e);
            result = new Clipboard();
            result.file = clipFile;
            result.clearStored();

        } finally {
            EscherShapeUtils.closeInputStream(input);
        }

        return result;
    }

    /**
     * Every change rewrites the whole object to disk at once. Write errors are only logged, and
     * the in-memory fields keep the new values. The array is cloned, so later edits to the
     * caller's array don't change the clipboard. toCopy must not be null.
     */
    private void save(final Uri sourceFolder, final MxFile[] toCopy, final boolean isCut) {
        // The Uri is kept as a String because android.net.Uri is not Serializable.
        m_sourceFolder = (sourceFolder == null) ? (null) : (sourceFolder.toString());
        m_files = toCopy.clone();
        m_cutting = isCut;

        ObjectOutputStream output = null;
        try {
            output = new ObjectOutputStream(new FileOutputStream(file));
            output.writeObject(this);

        } catch (Exception e) {
            AppLog.warnWithThrowable(Clipboard.TAG, "Could not store clipboard.", e);

        } finally {
            EscherShapeUtils.closeOutputStream(output);
        }
    }

    private void clearStored() {
        save(null, new MxFile[0], false);
    }

    /**
     * Return the folder where the copied files were copied from. May be null if nothing has been
     * set, or if the clipboard has been cleared.
     * 
     * @return Uri referencing an MxFile folder.
     */
    public final Uri getSourceFolder() {
        return (m_sourceFolder == null) ? (null) : Uri.parse(m_sourceFolder);
    }

    /**
     * Clear the stored clipboard files. The source folder will be null after this call.
     */
    public final void clear() {
        clearStored();
    }

    /**
     * Set the sourceFolder & the set of files being copied.
     * 
     * @param sourceFolder the source folder the files being copied are in.
     * @param toCopy The files being copied.
     */
    public final void set(final Uri sourceFolder, final MxFile toCopy[]) {
        save(sourceFolder, toCopy, false);
    }

    /**
     * Remove a single file from the set of stored files.
     * 
     * @param file The file to remove.
     */
    public final void remove(final MxFile file) {
        // Matching uses MxFile.equals, and only the first equal entry is removed. The clipboard is
        // saved only when something was actually removed; the source folder and the cut flag are
        // kept.
        if (m_files != null && m_files.length > 0) {
            ArrayList<MxFile> fileList = new ArrayList<MxFile>(Arrays.asList(m_files));
            if (fileList.remove(file)) {
                save((m_sourceFolder == null) ? (null) : (Uri.parse(m_sourceFolder)), fileList.toArray(new MxFile[fileList.size()]), m_cutting);
            }
        }
    }

    /**
     * Indicate whether the stored files are to be cut.
     * 
     * @return True if the files should be cut rather than copied.
     */
    public final boolean isCutting() {
        return m_cutting;
    }

    /**
     * Set the sourceFolder & files being copied and mark them as cut.
     * 
     * @param sourceFolder the source folder the files being copied are in.
     * @param toCut The files being cut.
     */
    public final void setCut(final Uri sourceFolder, final MxFile toCut[]) {
        save(sourceFolder, toCut, true);
    }

    /**
     * Return whether any files are currently stored in this clipboard.
     * 
     * @return True if any files are stored in this clipboard.
     */
    public final boolean hasFiles() {
        // m_files is set by every save and by a successful load, so it is not expected to be null
        // here.
        return m_files.length > 0;
    }

    /**
     * Return whether the clipboard holds files and all of them are directories.
     * 
     * @return True if files are stored and every one is a directory.
     */
    public final boolean areAllFilesAccessible() {
        // True only when at least one file is stored and every stored file is a directory.
        if (m_files.length == 0) {
            return false;

        } else {
            for (MxFile f : m_files) {
                if (!f.isDirectory()) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Return the stored files.
     * 
     * @return Clone of the stored array, in the same order they were stored.
     */
    public final MxFile[] getFiles() {
        // A clone is returned, so callers cannot change the stored array.
        return m_files.clone();
    }
}
