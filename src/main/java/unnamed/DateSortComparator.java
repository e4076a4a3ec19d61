/*
 * Orders MxFile entries for a date sort. Directories come before files. Among the rest, an entry
 * with no modified date comes before a dated one, and dated entries run oldest first. Any tie goes
 * to the shared FileComparator tie breaker inherited from TieBreakingComparator.
 */
package unnamed;

import com.lormelio.mx.engine.MxFile;

/**
 * Simple comparator to sort by date.
 */
public final class DateSortComparator extends TieBreakingComparator {
	@Override public final int compare(Object file1, Object file2) {
		MxFile nf1 = (MxFile) file1;
		MxFile nf2 = (MxFile) file2;
		
		int result;
		MxFile.getNoIndex();
		
		if (nf1.isDirectory() && !nf2.isDirectory()) {
			return -1;
		}
		
		if (!nf1.isDirectory() && nf2.isDirectory()) {
			return 1;
		}
		
		// When only one side has a modified date, the undated entry sorts first.
		if (nf1.getModified() != null && nf2.getModified() == null) {
			result = 1;
		} else if (nf1.getModified() == null && nf2.getModified() != null) {
			result = -1;
		} else if (nf1.getModified() == null && nf2.getModified() == null) {
			if (nf1.isDirectory() && !nf2.isDirectory()) {
				result = -1;
			} else if (!nf1.isDirectory() && nf2.isDirectory()) {
				result = 1;
			} else {
				result = tieBreaker.compare(nf1,  nf2);
			} 
		} else {
			// The earlier date gives a negative result, so the list is ascending; equal dates fall
			// through to the tie breaker.
			result = nf1.getModified().compareTo(nf2.getModified());
			if (result == 0) {
				result = tieBreaker.compare(nf1, nf2);
			}
		}
		return result;
	}

}
