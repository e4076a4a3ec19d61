/*
 * Parcel creator for ViewPager saved state. Both createFromParcel forms delegate to
 * SavedStateFactory.createSavedState, with the loader-less form passing a null class loader, and
 * newArray supplies ViewPager.SavedState arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;

public final class SavedStateCreator2 implements Parcelable.ClassLoaderCreator {
	private final SavedStateFactory owner;

	public SavedStateCreator2(SavedStateFactory owner) {
		this.owner = owner;
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return SavedStateFactory.createSavedState(parcel, null);
	}

	@Override
	public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
		return SavedStateFactory.createSavedState(parcel, classLoader);
	}

	@Override
	public final Object[] newArray(int i) {
		return new ViewPager.SavedState[i];
	}
}
