/*
 * Parcelable creator that rebuilds saved view state by passing the parcel, with null as the second
 * argument, to the static SavedStateFactory.createSavedState. The arrays it creates are
 * ViewPager.SavedState arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;

public final class ParcelCreator implements Parcelable.Creator {
    private SavedStateFactory factory;

    public ParcelCreator(SavedStateFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return SavedStateFactory.createSavedState(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        // The elements start as null, which is what newArray must return.
        return new ViewPager.SavedState[size];
    }
}
