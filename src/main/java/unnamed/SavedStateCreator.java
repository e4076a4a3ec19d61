/*
 * Parcelable creator that rebuilds a fragment SavedState from a Parcel; newArray returns an array
 * of the requested size filled with nulls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment.SavedState;

public final class SavedStateCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new SavedState(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new SavedState[size];
   }
}
