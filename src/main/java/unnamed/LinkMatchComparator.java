/*
 * Orders LinkMatch objects by ascending start; when starts are equal, the longer match comes
 * first.
 */
package unnamed;

import java.util.Comparator;

final class LinkMatchComparator implements Comparator
{
	public final boolean equals(Object obj)
	{
		return false;
	}

	public final int compare(Object obj1, Object obj2)
	{
		LinkMatch linkmatch = (LinkMatch) obj1;
		LinkMatch linkmatch1 = (LinkMatch) obj2;
		if (linkmatch.start < linkmatch1.start)
		{
			return -1;
		}
		if (linkmatch.start > linkmatch1.start)
		{
			return 1;
		}
		// Example: (5,9) sorts before (5,7), and (2,4) sorts before both.
		if (linkmatch.end < linkmatch1.end)
		{
			return 1;
		}
		return linkmatch.end <= linkmatch1.end ? 0 : -1;
	}

	private LinkMatchComparator()
	{
	}

	LinkMatchComparator(byte b)
	{
		this();
	}
}
