/*
 * Parcelable creator that rebuilds CheckableImageButton.SavedState from a Parcel and allocates
 * typed arrays of it, so a button's saved state can be restored.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qo.android.quickcommon.ui.CheckableImageButton;

public final class CheckableImageButtonStateCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return new CheckableImageButton.SavedState(in);
	}

	@Override
	public Object[] newArray(int size) {
		return new CheckableImageButton.SavedState[size];
	}
}
