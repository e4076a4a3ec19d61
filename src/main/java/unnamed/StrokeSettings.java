/*
 * Mutable stroke width that defaults to 3, with a copy constructor and equality decided by width
 * and exact class.
 */
package unnamed;

public final class StrokeSettings {
	public int width;

	public StrokeSettings() {
		width = 3;
	}

	/**
	 * Copies only width; a null argument throws.
	 */
	public StrokeSettings(StrokeSettings strokeSettings) {
		width = strokeSettings.width;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = true;
		
		if(this != o) {
			if(o == null || getClass() != o.getClass()) {
				result = false;
			} else {
				StrokeSettings strokeSettings = (StrokeSettings) o;
				result = width == strokeSettings.width;
			}
		}
		return result;
	}
}
