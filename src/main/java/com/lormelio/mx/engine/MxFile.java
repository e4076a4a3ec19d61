package com.lormelio.mx.engine;

import com.qo.android.R;

import android.content.res.Resources;
import android.net.Uri;

import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.engine.remote.Service.Action;

import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Date;

import unnamed.PathOps;

/**
 * A file or folder entry of a file system.
 */
public class MxFile implements Serializable {

    private static final long serialVersionUID = 3197699063143788036L;

    /**
     * Created lazily and shared. NumberFormat is not thread-safe, and only its creation is
     * synchronized, not its use in formatSize.
     */
    private static NumberFormat sizeFormat = null;

    private static String sCachedValue = null;

    private transient boolean m_selected;
    /**
     * Only the File constructor and the parentUri constructors set this field, so it can be null.
     */
    private transient Uri m_parentUri = null;
    /**
     * Shared cache for both getFormattedModified and getFormattedLastOpened. Whichever runs first
     * fixes the string that the other returns.
     */
    private transient String m_formattedDate;
    private transient Uri m_uri;

    private final FileInfo m_info;

    private final Date m_created;
    private final String m_description;

    private Date m_lastOpened = null;
    private transient String[] m_restrictions;

    public MxFile(final File file) {
        m_uri = Uri.fromFile(file);
        m_info = new FileInfo(file);
        m_created = null;
        m_description = null;
        m_selected = false;
        m_formattedDate = null;
        // A root path has no parent file, so the parent URI stays null.
        if (file.getParentFile() != null) {
            m_parentUri = Uri.fromFile(file.getParentFile());
        }
    }

    /**
     * Constructor without dates, size and description.
     * 
     * @param name Name of the file or folder.
     * @param mimeType Mime type of the file or folder.
     * @param uri Uri of the file or folder.
     */
    public MxFile(final String name, final String mimeType, final Uri uri) {
        m_uri = uri;
        m_info = new FileInfo(name, mimeType);
        m_created = null;
        m_description = null;
        m_selected = false;
        m_formattedDate = null;
    }

    /**
     * Constructor.
     * 
     * @param name Name of the file.
     * @param mimeType Mime type of the file. Must not be {@code null}.
     * @param uri Uri of the file/ folder.
     * @param parentUri Uri of the parent folder.
     * @param created Timestamp of when the file was created.
     * @param modified Timestamp of when the file was last modified.
     * @param size Filesize in bytes.
     * @param description Human-readable description.
     */
    public MxFile(final String name,
            final String mimeType,
            final Uri uri,
            final Uri parentUri,
            final Date created,
            final Date modified,
            final Long size,
            final String description) {
        this(name, mimeType, uri, created, modified, size, description);
        m_parentUri = parentUri;
    }

    /**
     * Constructor.
     * 
     * @param name Name of the file.
     * @param mimeType Mime type of the file. Must not be {@code null}.
     * @param uri Uri of the file/ folder.
     * @param parentUri Uri of the parent folder.
     * @param created Timestamp of when the file was created.
     * @param modified Timestamp of when the file was last modified.
     * @param size Filesize in bytes.
     * @param description Human-readable description.
     * @param restrictions Restrictions on the actions allowed for this file.
     */
    public MxFile(final String name,
            final String mimeType,
            final Uri uri,
            final Uri parentUri,
            final Date created,
            final Date modified,
            final Long size,
            final String description,
            final String[] restrictions) {
        this(name, mimeType, uri, parentUri, created, modified, size, description);
        m_restrictions = restrictions;
    }

    /**
     * Constructor.
     * 
     * @param name Name of the file.
     * @param mimeType Mime type of the file. Must not be {@code null}.
     * @param uri Uri of the file/ folder.
     * @param created Timestamp of when the file was created.
     * @param modified Timestamp of when the file was last modified.
     * @param size Filesize in bytes.
     * @param description Human-readable description.
     */
    private MxFile(final String name,
            final String mimeType,
            final Uri uri,
            final Date created,
            final Date modified,
            final Long size,
            final String description) {
        m_uri = uri;
        m_info = new FileInfo(name, mimeType, modified, size);
        m_created = created;
        m_description = description;
        m_selected = false;
        m_formattedDate = null;
    }

    /**
     * @return Index value meaning that no index applies.
     */
    public static int getNoIndex() {
        // The sentinel value -100 stands for "no index".
        return -100;
    }

    /**
     * Formats a provided file size to be displayed to the user.
     * 
     * @param size Size of the file in bytes.
     * @param res Resources instance to use string resources from. Must not be {@code null}.
     * @return Formatted string that is based on the file size.
     */
    public static String formatSize(long size, Resources res) {
        String result = null;
        // A negative size means unknown and is shown with the unknown-size text.
        if (size < 0) {
            result = res.getString(R.string.unknown_size);
        } else {
            float kbytes;
            int resourceID = R.string.bytes;
            // Unit thresholds are decimal, but the divisors are binary. For example, 950000 bytes
            // is above 900000 and becomes 950000 / 1048576 ≈ 0.91 with the megabyte unit. 901
            // bytes becomes 0.88 kilobytes.
            if (size > 900000000) {
                resourceID = R.string.gigabytes;
                kbytes = size / (float) (1024 * 1024 * 1024);
            } else if (size > 900000) {
                resourceID = R.string.megabytes;
                kbytes = size / (float) (1024 * 1024);
            } else if (size > 900) {
                resourceID = R.string.kilobytes;
                kbytes = size / (float) 1024;
            } else {
                kbytes = size;
            }
            result = MxFile.getSizeFormat().format(kbytes);
            result = result.concat(res.getString(resourceID));
        }
        return result;
    }

    private static synchronized NumberFormat getSizeFormat() {
        if (MxFile.sizeFormat == null) {
            MxFile.sizeFormat = NumberFormat.getNumberInstance();
            MxFile.sizeFormat.setMinimumFractionDigits(2);
            MxFile.sizeFormat.setMaximumFractionDigits(2);
        }

        return MxFile.sizeFormat;
    }

    /**
     * Returns the date it was given. The cached formatted date is not cleared, so an earlier
     * formatted string can persist.
     */
    public static Date setLastOpened(final MxFile mxFile, final Date date) {
        mxFile.m_lastOpened = date;
        return date;
    }

    public static boolean isAllowed(final Action action, final String[] restrictions) {
        boolean allowed = false;
        switch (action) {
            // Listing, downloading and reading are all blocked by the same "no_read" token.
            case explore_list: // no_read is both list and download restrictions
                allowed = !contains2("no_read", restrictions);
                break;
            case explore_download: // no_read is both list and download restrictions
                allowed = !contains2("no_read", restrictions);
                break;
            case explore_rename:
                allowed = !contains2("no_rename", restrictions);
                break;
            case explore_move:
                allowed = !contains2("no_move", restrictions);
                break;
            case explore_write:
                allowed = !contains2("no_write", restrictions);
                break;
            // This case is inverted: it returns true when "write_locked" is present.
            case explore_write_locked: // returns true if write_locked is present!
                allowed = contains2("write_locked", restrictions);
                break;
            case explore_delete:
                allowed = !contains2("no_delete", restrictions);
                break;
            case explore_copy:
                allowed = !contains2("no_copy", restrictions);
                break;
            case explore_read:
                allowed = !contains2("no_read", restrictions);
                break;
            case explore_addFolder:
                allowed = !contains2("no_addfolder", restrictions);
                break;
            // Actions not listed here are never allowed.
            default:
                break;
        }

        return allowed;
    }

    /**
     * Special version of contains() to check if restriction list is null.
     */
    public static boolean contains2(final String needle, final String[] haystack) {
        // A null or empty list contains nothing, so every action except explore_write_locked is
        // allowed.
        return haystack == null ? false : haystack.length <= 0 ? false
                : Arrays.asList(haystack).contains(needle);
    }

    /**
     * Convert a comma-delimited restrictions string into a String[] array of entries.
     * 
     * @param restrictions A comma-delimited string of restrictions to apply to the array.
     * @return A String[] array of tokens.
     */
    public static String[] splitRestrictions(final String restrictions) {

        /**
         * Convert the string into an array. Trim the strings in order to remove leading or trailing whitespace.
         */
        if (null == restrictions) {
            return null;
        }
        // String.split drops trailing empty strings. For example, "a, b," becomes ["a", "b"].
        // Empty tokens between commas remain.
        String[] values = restrictions.split(",");
        if (null != values) {
            for (int i = 0; i < values.length; i++) {
                values[i] = values[i].trim();
            }
        }
        return values;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        m_selected = false;
        m_formattedDate = null;
        // The read order must match writeObject: URI, then parent URI, then the optional joined
        // restrictions.
        String uri = (String) in.readObject();
        if (uri == null) {
            throw new InvalidObjectException("No URI");
        }
        m_uri = Uri.parse(uri);
        uri = null;
        // Reading past the end of the stream is treated as an absent parent URI.
        try {
            uri = (String) in.readObject();
        } catch (Exception e) {
            uri = null;
        }
        if (uri != null) {
            m_parentUri = Uri.parse(uri);
        }
        // Restrictions are optional, so any read failure leaves them null.
        try {
            Object restrictions = in.readObject();
            if (null != restrictions) {
                String restrictions1 = (String) restrictions;
                if (null != restrictions1) {
                    m_restrictions = MxFile.splitRestrictions(restrictions1);
                }
            }
        } catch (Exception e) {
        }
        if (m_info == null) {
            throw new InvalidObjectException("No FileInfo");
        }
    }

    /**
     * The URI is written only when non-null. The parent URI is written as null when absent, so
     * readObject can tell it apart from the restrictions.
     */
    private void writeObject(final ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        if (m_uri != null) {
            out.writeObject(m_uri.toString());
        }
        out.writeObject(m_parentUri != null ? m_parentUri.toString() : null);
        if (null != this.m_restrictions) {
            // Restrictions are joined with commas, so a restriction that itself contains a comma
            // splits into two tokens on read.
            String allRestrictions = "";
            for (int noOfRestrictions = 0; noOfRestrictions < this.m_restrictions.length; noOfRestrictions++) {
                allRestrictions += this.m_restrictions[noOfRestrictions];
                if (noOfRestrictions < this.m_restrictions.length - 1) {
                    allRestrictions += ",";
                }
            }
            out.writeObject(allRestrictions);
        }
    }

    public final long getSize() {
        // An unknown size reports 0, which looks the same as an empty file. Use getSizeLong to
        // tell them apart.
        return m_info.m_size != null ? m_info.m_size : 0;
    }

    public final Uri getUri() {
        return m_uri;
    }

    public final FileInfo getInfo() {
        return m_info;
    }

    /**
     * @return File size in bytes. {@code null} if unknown.
     */
    public final Long getSizeLong() {
        return m_info.m_size;
    }

    /**
     * @return Filename extracted from the URI
     */
    public final String getFileName() {
        return m_uri.getLastPathSegment();
    }

    /**
     * Gets the size of the file as a formatted string appropriate for display to the user.
     * 
     * @param resources Resources instance that should be used to load string resources (for the units used to display
     *            the file size).
     * @return String filesize.
     */
    public final String getFormattedSize(final Resources resources) {
        return m_info.m_size == null ? "" : MxFile.formatSize(m_info.m_size.longValue(), resources);
    }

    /**
     * Gets the last modified date and time as a formatted string appropriate for display to the user.
     * 
     * @param dateFormat DateFormat used for formatting the date.
     * @param timeFormat DateFormat used for formatting the time (of day).
     * @return String containing the last modified date and time.
     */
    public final String getFormattedModified(final DateFormat dateFormat, final DateFormat timeFormat) {
        // The result is cached on first call, so a later call with different formats returns the
        // first string.
        if (m_formattedDate == null) {
            if (m_info.m_modified == null) {
                m_formattedDate = "";
            } else {
                m_formattedDate = dateFormat.format(m_info.m_modified)
                        + " " + timeFormat.format(m_info.m_modified);
            }
        }
        return m_formattedDate;
    }

    public final Date getCreated() {
        return m_created;
    }

    public final void setSelected(final boolean selected) {
        m_selected = selected;
    }

    /**
     * @return {@code true} if this MxFile represents a folder; {@code false} if it's a file.
     */
    public final boolean isDirectory() {
        return m_info.isDirectory();
    }

    public final boolean canPerform(final Action action) {
        return MxFile.isAllowed(action, m_restrictions);
    }

    public final boolean hasRestriction(final String restriction) {
        return MxFile.contains2(restriction, m_restrictions);
    }

    public final String[] getRestrictions() {
        return m_restrictions;
    }

    /**
     * @return Uri of the parent folder.
     */
    public final Uri getParentUri() {
        return m_parentUri;
    }

    /**
     * @return Name of the file.
     */
    public final String getName() {
        return m_info.m_name;
    }

    /**
     * Formats the last opened date for this MxFile instance to be displayed to the user.
     * 
     * @param dateFormat DateFormat used for formatting the date.
     * @param timeFormat DateFormat used for formatting the time.
     * @return String formatted last opened date.
     */
    public final String getFormattedLastOpened(final DateFormat dateFormat, final DateFormat timeFormat) {
        if (m_formattedDate == null) {
            if (m_lastOpened == null) {
                m_formattedDate = "";
            } else {
                m_formattedDate = dateFormat.format(m_lastOpened) + " " + timeFormat.format(m_lastOpened);
            }
        }
        return m_formattedDate;
    }

    /**
     * @return Date the file was last modified.
     */
    public final Date getModified() {
        return m_info.m_modified;
    }

    public final boolean isSelected() {
        return m_selected;
    }

    /**
     * @return The mime type of the file.
     */
    public final String getMimeType() {
        return m_info.m_mimeType;
    }

    /**
     * @return The date the file was last opened. null if the date is not available.
     */
    public final Date getLastOpened() {
        return m_lastOpened;
    }

    /**
     * @return The description of the mxfile.
     */
    public final String getDescription() {
        return m_description;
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
        MxFile other = (MxFile) obj;
        if (m_created == null) {
            if (other.m_created != null) {
                return false;
            }
        } else if (!m_created.equals(other.m_created)) {
            return false;
        }
        if (m_description == null) {
            if (other.m_description != null) {
                return false;
            }
        } else if (!m_description.equals(other.m_description)) {
            return false;
        }
        if (!m_info.equals(other.m_info)) {
            return false;
        }
        // Equality compares URIs through PathOps.isSameUri, while hashCode uses Uri.hashCode. Both
        // must agree for hash collections to work.
        if (!PathOps.isSameUri(m_uri, other.m_uri)) {
            return false;
        }
        if (m_restrictions == null) {
            if (other.m_restrictions != null) {
                return false;
            }
        } else if (!Arrays.equals(m_restrictions, other.m_restrictions)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((m_created == null) ? 0 : m_created.hashCode());
        result = prime * result + ((m_description == null) ? 0 : m_description.hashCode());
        result = prime * result + ((m_info == null) ? 0 : m_info.hashCode());
        result = prime * result + ((m_uri == null) ? 0 : m_uri.hashCode());
        // The array's content hash is used, matching the content comparison in equals.
        result = prime * result + ((m_restrictions == null) ? 0 : Arrays.hashCode(m_restrictions));
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("name=").append(m_info.m_name).append(", ");
        builder.append("uri=").append(m_uri).append(", ");
        builder.append("mime=").append(m_info.m_mimeType);
        return builder.toString();
    }
}
