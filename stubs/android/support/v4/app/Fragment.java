/*
 * Stores arguments at any time, unlike the support library, whose setArguments can throw
 * IllegalStateException once the fragment is added.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Stand-in for the android.support.v4 library's Fragment (no registry serves the members the code
 * calls): a piece of an activity's screen. The fragment manager of a {@link FragmentActivity} sets
 * the host activity ({@code a_5}), calls {@link #b(Bundle)} with the arguments and shows the view
 * that {@link #a_4()} creates.
 */
public class Fragment {

    /** The activity that hosts this fragment, set when the fragment is added. */
    public Activity a_5;

    Bundle arguments;

    View view;

    public void setArguments(Bundle args) {
        this.arguments = args;
    }

    /** Creates the fragment's view; null when the fragment has none. */
    public View a_4() {
        return null;
    }

    /** Called once the fragment is attached, with its arguments. */
    public void b(Bundle args) {
    }

    /** The saved state of a fragment: a bundle. */
    public static class SavedState implements Parcelable {

        final Bundle state;

        public SavedState(Parcel in) {
            this.state = in.readBundle(SavedState.class.getClassLoader());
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
}
