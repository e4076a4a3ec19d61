/*
 * IntSupplier whose value is always 0; it backs IntSupplier.ZERO.
 */
package unnamed;

final class ZeroIntSupplier extends IntSupplier
{
	public final int getValue()
	{
		return 0;
	}
}
