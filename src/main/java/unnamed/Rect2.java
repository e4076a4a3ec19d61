/*
 * Mutable bounds with a sample size. All fields start at zero.
 */
package unnamed;

final class Rect2 {
	int left, right, top, bottom;
	
	int sampleSize;
	
	private Rect2() {
		super();
	}
	
	Rect2(byte unused) {
		this();
	}
}
