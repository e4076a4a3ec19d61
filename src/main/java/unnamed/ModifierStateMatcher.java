/*
 * Checks a key event meta state through KeyEvent: either Shift as the only modifier present, or no
 * modifiers at all.
 */
package unnamed;

import android.view.KeyEvent;

final class ModifierStateMatcher implements MetaKeyImpl {

	@Override
	public final  boolean hasShiftModifier(final int state) {
		return KeyEvent.metaStateHasModifiers(state, KeyEvent.META_SHIFT_ON);
	}

	@Override
	public final boolean hasNoModifiers(final int state) {
		return KeyEvent.metaStateHasNoModifiers(state);
	}

}
