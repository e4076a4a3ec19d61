package com.lormelio.mx.engine;

import android.content.Context;
import android.net.Uri;

import com.lormelio.mx.engine.remote.Account;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import unnamed.RecentDocsFileSystem;
import unnamed.SearchResultFileSystem;

/**
 * Serializable description of a file system root, used for display and sorting. The root Uri is
 * not Serializable, so it is written as a string after the default fields and parsed back on read.
 */
public class FileSystemInfo implements Serializable {

    private static final long serialVersionUID = -1711840227821817415L;

    /**
     * Sort index for a file system without a root URI.
     */
    public static int TYPE_UNKNOWN = 1;

    /**
     * Sort index for a file system whose root URI has the "file" scheme.
     */
    public static int TYPE_FILE = 2;

    /**
     * Sort index for a root URI recognized by RecentDocsFileSystem.
     */
    public static int TYPE_DOCUMENTS = 3;

    /**
     * Sort index for a root URI recognized by SearchResultFileSystem.
     */
    public static int TYPE_REMOTE = 4;

    /**
     * Sort index for any other root URI.
     */
    private static int TYPE_NONE = 5;

    public final Account m_account;
    public final String m_name;
    public final int m_nameResId;
    public transient Uri m_uri;
    public int m_iconResId;
    /**
     * Sort index derived from the root URI.
     */
    public int m_indexToSort;

    /**
     * Constructor.
     * 
     * @param name String-representation of file system name.
     * @param iconResId Resource id of the icon.
     * @param uri Root folder location.
     */
    public FileSystemInfo(final String name, final int iconResId, final Uri uri) {
        // The delegated constructor sets m_iconResId to -1, so the icon must be assigned after the
        // this() call.
        this(name, uri, null);
        m_iconResId = iconResId;
    }

    /**
     * Constructor with an account.
     * 
     * @param m_name  String-representation of the file system name.
     * @param m_uri Root folder location.
     * @param account The Account to associate with this FileSystem.
     */
    public FileSystemInfo(final String m_name, final Uri m_uri, final Account account) {
        this.m_name = m_name;
        // -1 marks "no name resource", so getDisplayName falls back to m_name.
        m_nameResId = -1;
        m_iconResId = -1;
        this.m_uri = m_uri;
        m_account = account;
        m_indexToSort = detectType(this.m_uri);
    }

    /**
     * Constructor with a resource for a name.
     * 
     * @param nameResourceId Resource id of the string-representation of file system name.
     * @param iconResourceId Resource id of the icon.
     * @param uri Root folder location.
     */
    public FileSystemInfo(final int nameResourceId, final int iconResourceId, final Uri uri) {
        this(nameResourceId, uri);
        m_iconResId = iconResourceId;
    }

    /**
     * Constructor with a resource for a name and no icon.
     * 
     * @param nameResourceId Resource id of the string-representation of file system name.
     * @param uri Root folder location.
     */
    public FileSystemInfo(final int nameResourceId, final Uri uri) {
        m_name = null;
        m_nameResId = nameResourceId;
        m_iconResId = -1;
        this.m_uri = uri;
        m_account = null;
        m_indexToSort = detectType(this.m_uri);
    }

    /**
     * Detects the FileSystem type from its root URI.
     * 
     * @param uri Root folder location.
     * @return A value indicating the type.
     */
    private static int detectType(final Uri uri) {
        // The checks run in order, so a recent-docs URI is classified before the search and "file"
        // scheme tests. Only a null URI yields TYPE_UNKNOWN.
        int type = TYPE_NONE;
        if (uri != null) {
            if (RecentDocsFileSystem.isRecentUri(uri)) {
                type = TYPE_DOCUMENTS;
            } else if (SearchResultFileSystem.isSearchUri(uri)) {
                type = TYPE_REMOTE;
            } else if ("file".equals(uri.getScheme())) {
                type = TYPE_FILE;
            }
        } else {
            type = TYPE_UNKNOWN;
        }

        return type;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The root URI is read as the string that writeObject appends after the default fields.
        // Both sides must keep this order.
        String uri = (String) in.readObject();
        if (uri != null) {
            m_uri = Uri.parse(uri);
        }
        // A stream without a root URI is rejected even though the constructors accept null.
        if (m_uri == null) {
            throw new InvalidObjectException("No root URI");
        }
    }

    private void writeObject(final ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Throws NullPointerException for an instance with no root URI, such as the fake info, so
        // such instances cannot be serialized.
        out.writeObject(m_uri.toString());
    }

    /**
     * @return The resource of the icon for the file system.
     */
    public final int getIconResId() {
        return m_iconResId;
    }

    /**
     * Get the name of the file system: the name resource if one is set, else m_name.
     * 
     * @param context The context used to load the name resource.
     * @return String name representing the file system.
     */
    public final String getDisplayName(Context context) {
        // Any non-negative resource id takes precedence over m_name. Instances built with a string
        // name use -1.
        return m_nameResId >= 0 ? context.getString(m_nameResId) : m_name;
    }

    /**
     * @return true if there is an associated account, false otherwise
     */
    public final boolean hasAccount() {
        return m_account != null;
    }

    /**
     * @return The root restrictions of the account, or {@code null} if there is no account.
     */
    public final String[] getAccountPath() {
        return m_account != null ? m_account.getRootRestrictions() : null;
    }

    /**
     * @return a number to determine sort order.
     */
    public final int getIndexToSort() {
        return m_indexToSort;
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
        FileSystemInfo other = (FileSystemInfo) obj;
        if (m_account == null) {
            if (other.m_account != null) {
                return false;
            }
        } else if (!m_account.equals(other.m_account)) {
            return false;
        }

        if (m_name == null) {
            if (other.m_name != null) {
                return false;
            }
        } else if (!m_name.equals(other.m_name)) {
            return false;
        }

        // m_iconResId and m_indexToSort are not part of equality. hashCode leaves them out too, so
        // the two methods stay consistent.
        if (m_nameResId != other.m_nameResId) {
            return false;
        }

        if (m_uri == null) {
            if (other.m_uri != null) {
                return false;
            }
        } else if (!m_uri.equals(other.m_uri)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((m_account == null) ? 0 : m_account.hashCode());
        result = prime * result + ((m_name == null) ? 0 : m_name.hashCode());
        result = prime * result + m_nameResId;
        result = prime * result + ((m_uri == null) ? 0 : m_uri.hashCode());
        return result;
    }

    /**
     * A FileSystemInfo without name, root URI or account.
     */
    public static class FakeFileSystemInfo extends FileSystemInfo {

        public FakeFileSystemInfo() {
            // The null URI makes its sort index TYPE_UNKNOWN.
            super(null, null, null);
        }
    }
}
