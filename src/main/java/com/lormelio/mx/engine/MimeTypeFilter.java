package com.lormelio.mx.engine;

import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AppLog;
import unnamed.MimeTypeFilterCreator;

/**
 * Class for filtering by MIME type.
 */
public class MimeTypeFilter implements Parcelable {

    private static final String TAG = MimeTypeFilter.class.getSimpleName();

    /**
     * A null filter means "match every type". An empty filter matches nothing.
     */
    private final IntentFilter m_filter;

    /**
     * Creates a new {@code MimeTypeFilter} from its {@code Parcel} representation.
     */
    private MimeTypeFilter(Parcel in) {
        // A null class loader makes readValue use the framework loader, which is enough for
        // IntentFilter.
        m_filter = (IntentFilter) in.readValue(null);
    }

    /**
     * Creates a new {@code MimeTypeFilter} from its {@code Parcel} representation. The byte is not used.
     */
    public MimeTypeFilter(Parcel in, byte ignored) {
        this(in);
    }

    /**
     * Creates a new MIME type filter.
     * 
     * @param mimeTypes String array of MIME type strings. Passing in {@code null} will match everything. Passing in
     *            an empty array will match nothing. The types are lower-cased before being added.
     */
    public MimeTypeFilter(final String[] mimeTypes) {
        if (mimeTypes == null) {
            m_filter = null;
        } else {
            m_filter = new IntentFilter();
            for (String mimeType : mimeTypes) {
                try {
                    /**
                     * Force the mime type to a known case.
                     */
                    m_filter.addDataType(mimeType.toLowerCase());
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    // An invalid entry is logged and dropped, so the filter may hold fewer types
                    // than were passed in.
                    AppLog.logFailure(TAG, "Not adding invalid MIME type to filter: " + mimeType, e);
                }
            }
        }
    }

    /**
     * Indications whether mime type matches or not.
     * 
     * @param mimeType MIME type to be evaluated. It is lower-cased before matching.
     * @return {@code true} if it matches or {@code false} if it doesn't match. Also returns {@code true} if this
     *         instance was created with a {@code null} mimeTypes parameter.
     */
    public final boolean matches(String mimeType) {
        // The input is lower-cased to match the lower-cased types added in the constructor. A null
        // mimeType throws NullPointerException.
        return m_filter == null ? true : m_filter.hasDataType(mimeType.toLowerCase());
    }

    /**
     * A {@code Parcelable.Creator} instance.
     */
    public static final Parcelable.Creator CREATOR = new MimeTypeFilterCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeValue also records a null filter, so a match-everything filter survives a round
        // trip through a Parcel.
        dest.writeValue(m_filter);
    }

}
