package unnamed;

import java.util.Comparator;

/**
 * Provides default implementation for retaining a tie breaking comparator.
 */
public abstract class TieBreakingComparator implements Comparator {
	/**
	 * Shared by every subclass; ties that the primary key leaves equal are passed to this
	 * comparator.
	 */
	protected FileComparator tieBreaker;
	
	protected TieBreakingComparator() {
		tieBreaker = FileComparator.getInstance();
	}
}
