/*
 * Solid line style with weight 64, shared as one eagerly created instance.
 */
package unnamed;

public final class SolidLineStyle extends LineStyle {
	private static LineStyle instance = new SolidLineStyle();

	public static LineStyle getInstance() {
		return instance;
	}

	@Override
	public final short getWeight() {
		return 64;
	}

	@Override
	public final short[] getIndexes() {
		return LineColors.defaultColor;
	}

	@Override
	public final short[] getColors() {
		// Builds a fresh array on each call and needs defaultColor to hold at least three entries.
		return new short[] { 255, LineColors.defaultColor[0], LineColors.defaultColor[1], LineColors.defaultColor[2] };
	}
}
