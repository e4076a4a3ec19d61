/*
 * Told of replacements at a cell with their count, or that none happened.
 */
package unnamed;

public interface ReplaceListener
{
	void onCellReplaced(int row, int column, int matchNum);

	void onCleared();
}
