package unnamed;

import android.os.Build;
import android.view.KeyEvent;

/**
 * Chooses the implementation once, in the static initializer, based on the running SDK level.
 */
public final class MetaKeyCompat {

	private static MetaKeyImpl impl;
	static {
		int sdkVersion = Build.VERSION.SDK_INT;
		// HONEYCOMB and later use ModifierStateMatcher. Earlier releases use LegacyMetaKeyImpl.
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
			impl = new ModifierStateMatcher();
		} else {
			impl = new LegacyMetaKeyImpl();
		}
	}

	/**
	 * Reads Alt from the event itself; isShiftPressed passes the event's raw meta state to the
	 * chosen implementation.
	 */
	public static boolean isAltPressed(KeyEvent event) {
		return event.isAltPressed();
	}

	public static boolean isShiftPressed(KeyEvent event) {
		return impl.hasShiftModifier(event.getMetaState());
	}

}
