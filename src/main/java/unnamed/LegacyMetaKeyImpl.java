/*
 * Checks only the shift, alt and sym bits; other meta bits never affect the result.
 */
package unnamed;

import android.view.KeyEvent;

/**
 * The modifier checks for releases before Honeycomb, made on the meta state bits.
 */
final class LegacyMetaKeyImpl implements MetaKeyImpl
{
	private static final int MODIFIERS = KeyEvent.META_SHIFT_ON | KeyEvent.META_ALT_ON | KeyEvent.META_SYM_ON;

	@Override
	public final boolean hasShiftModifier(final int state) {
		// True only when shift is the sole bit of the three: SHIFT|ALT gives false.
		return (state & MODIFIERS) == KeyEvent.META_SHIFT_ON;
	}

	@Override
	public final boolean hasNoModifiers(final int state) {
		return (state & MODIFIERS) == 0;
	}
}
