package com.lormelio.mx.engine;

import fileutil.FileTimes;

import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import unnamed.MimeTypes;

/**
 * Immutable description of a file or folder: name, MIME type, and an optional modification date
 * and size. Deserialization rejects a stream without a name or MIME type, since equals and
 * isDirectory dereference both.
 */
public class FileInfo implements Serializable {

    private static final long serialVersionUID = 7243104108004908210L;

    public final String m_name;
    public final String m_mimeType;
    public final Date m_modified;
    public final Long m_size; // size in bytes. {@code null} for a directory or if unknown.

    public FileInfo(final File file) {
        m_name = file.getName();
        m_mimeType = MimeTypes.getMimeType(file);
        m_modified = new Date(FileTimes.lastModified(file));
        // A directory gets a null size rather than its reported length, so callers can tell "no
        // size" from a zero-byte file.
        m_size = file.isDirectory() ? null : Long.valueOf(FileTimes.length(file));
    }

    /**
     * Constructor without modification date and size.
     * 
     * @param  name Name of the file or folder.
     * @param  mimeType Mime type of the file or folder.
     */
    public FileInfo(final String name, final String mimeType) {
        m_name = name;
        m_mimeType = mimeType;
        m_modified = null;
        m_size = null;
    }

    /**
     * Constructor.
     * 
     * @param name Name of the file.
     * @param mimeType Mime type of the file. Must not be {@code null}.
     * @param modified Timestamp indicating when the file was last modified.
     * @param size Size of the file (in bytes). {@code null} if unknown.
     */
    public FileInfo(final String name, final String mimeType, final Date modified, final Long size) {
        m_name = name;
        // The comparison uses a lower-cased copy, so "Application/Octet-Stream" is also replaced.
        // A null mimeType throws NullPointerException here.
        String mime = mimeType.toLowerCase();

        /**
         * A generic octet-stream type is replaced by the type derived from the name.
         */
        if (mime.equals("binary/octet-stream")
                || mime.equals("application/octet-stream")) {
            m_mimeType = MimeTypes.getMimeTypeForName(name);
        } else {
            // The caller's original casing is kept, not the lower-cased copy, so a later equals on
            // the MIME type stays case-sensitive.
            m_mimeType = mimeType;
        }
        m_modified = modified;
        m_size = size;
    }

    /**
     * Name and MIME type are checked after the defaults are read, because equals and isDirectory
     * would otherwise throw on a stream lacking them.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (m_name == null) {
            throw new InvalidObjectException("No name");
        }
        if (m_mimeType == null) {
            throw new InvalidObjectException("No MIME type");
        }
    }

    private void writeObject(final ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    /**
     * @return {@code true} if the FileInfo object represents a folder.
     */
    public final boolean isDirectory() {
        // Folder status depends only on this exact lower-case MIME string, not on the file itself.
        return m_mimeType.equals("application/directory");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        FileInfo other = (FileInfo) obj;
        // m_mimeType and m_name are compared without null checks. An instance built with a null
        // name or type throws here, while hashCode tolerates them.
        if (!m_mimeType.equals(other.m_mimeType)) {
            return false;
        }
        if (m_modified == null) {
            if (other.m_modified != null) {
                return false;
            }
        } else if (!m_modified.equals(other.m_modified)) {
            return false;
        }

        if (!m_name.equals(other.m_name)) {
            return false;
        }

        if (m_size == null) {
            if (other.m_size != null) {
                return false;
            }
        } else if (!m_size.equals(other.m_size)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((m_mimeType == null) ? 0 : m_mimeType.hashCode());
        result = prime * result + ((m_modified == null) ? 0 : m_modified.hashCode());
        result = prime * result + ((m_name == null) ? 0 : m_name.hashCode());
        result = prime * result + ((m_size == null) ? 0 : m_size.hashCode());
        return result;
    }
}
