/*
 * Sorts Integer values in descending order by comparing the second against the first.
 */
package unnamed;

import java.util.Comparator;

public final class ReverseIntegerComparator implements Comparator {
	@Override
	public final int compare(Object obj, Object obj1) {
		Integer integer = (Integer) obj;
		Integer integer1 = (Integer) obj1;
		return integer1.compareTo(integer);
	}
}
