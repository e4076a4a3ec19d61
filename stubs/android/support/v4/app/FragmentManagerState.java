/*
 * Holds one bundle and no CREATOR, unlike the library's class.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the android.support.v4 library's FragmentManagerState: the saved state of a
 * fragment manager, kept as a bundle.
 */
public final class FragmentManagerState implements Parcelable {

    final Bundle state;

    public FragmentManagerState(Parcel in) {
        this.state = in.readBundle(FragmentManagerState.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(state);
    }
}
