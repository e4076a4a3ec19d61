/*
 * Recreates a ViewPager.SavedState from a Parcel, reading it with the given class loader.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.view.ViewPager;

public final class SavedStateFactory {
    public static Object createSavedState(Parcel parcel, ClassLoader loader) {
        return new ViewPager.SavedState(parcel, loader);
    }
}
