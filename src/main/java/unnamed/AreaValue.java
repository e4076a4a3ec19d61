package unnamed;

/**
 * Represents a value that can behave like an area reference.
 */
public interface AreaValue extends ValueEval {

	int getFirstRowIndex();
	int getFirstColumnIndex();
	boolean isFullColumn();
	boolean isFullRow();
	/**
	 * @return the area specified by performing the relative offset.
	 */
	ValueEval getRelativeRef(int relFirstRowIx, int relFirstColIx);
}
