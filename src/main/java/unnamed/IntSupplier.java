/*
 * Abstract int source; ZERO is a shared instance that always returns 0.
 */
package unnamed;

public abstract class IntSupplier
{

	public static final IntSupplier ZERO = new ZeroIntSupplier();

	public abstract int getValue();

}
