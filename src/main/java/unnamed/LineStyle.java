/*
 * Base line style with weight 8, default color indexes and four zero colors.
 */
package unnamed;

public class LineStyle implements ColorEntry2 {
	public short getWeight() {
		return 8;
	}

	@Override
	public final boolean isDefined() {
		// True only for SolidLineStyle instances.
		return this instanceof SolidLineStyle;
	}

	@Override
	public short[] getIndexes() {
		return LineColors.defaultColor;
	}

	@Override
	public short[] getColors() {
		return new short[4];
	}
}
