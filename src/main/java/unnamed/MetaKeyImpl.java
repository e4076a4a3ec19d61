package unnamed;

/**
 * Reads the modifier keys of a key event's meta state.
 */
public interface MetaKeyImpl
{
	/** True when Shift is the only modifier held. */
	boolean hasShiftModifier(int state);

	/** True when no modifier is held. */
	boolean hasNoModifiers(int state);
}
