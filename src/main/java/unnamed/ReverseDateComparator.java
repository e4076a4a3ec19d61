package unnamed;

import com.lormelio.mx.engine.MxFile;

/*
 * Compares objects based on their dates 
 * in reverse sort order.
 */
public final class ReverseDateComparator extends TieBreakingComparator {
	@Override
	public final int compare(Object o1, Object o2) {
		int result;
		MxFile f1 = (MxFile) o1;
		MxFile f2 = (MxFile) o2;
		
		MxFile.getNoIndex();
		
		// The arguments are swapped for newest-first order; a null last-opened date throws a
		// NullPointerException.
		result = f2.getLastOpened().compareTo(f1.getLastOpened());
		if (result == 0) {
			// Ties are swapped too, so the whole ordering is reversed and not just the dates.
			result = tieBreaker.compare(f2, f1);
		}
		
		return result;
	}
}
