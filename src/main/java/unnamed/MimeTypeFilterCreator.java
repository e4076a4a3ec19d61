/*
 * Rebuilds MimeTypeFilter objects from a Parcel and allocates MimeTypeFilter arrays, as Android's
 * Parcelable.Creator contract requires when reading parcelled data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormelio.mx.engine.MimeTypeFilter;

public final class MimeTypeFilterCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel inParcel)
    {
        return new MimeTypeFilter(inParcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new MimeTypeFilter[size];
    }
}
