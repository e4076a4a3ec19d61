/*
 * Receives each match as its row, its column and the cell's text.
 */
package unnamed;

public interface MatchListener
{
	public void onMatchFound(int row, int column, String cellText);
}
