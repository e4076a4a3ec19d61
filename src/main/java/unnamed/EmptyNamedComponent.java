/*
 * Gives a no-argument Utf16Encoder that always passes an empty string upward.
 */
package unnamed;

public final class EmptyNamedComponent extends Utf16Encoder {

	public EmptyNamedComponent() {
		super("");
	}

}
