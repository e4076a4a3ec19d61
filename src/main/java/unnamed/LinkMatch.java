/*
 * One link found in text: its URL plus its start and end character offsets.
 */
package unnamed;

import java.util.Comparator;

final class LinkMatch
{
	public static final Comparator COMPARATOR = new LinkMatchComparator((byte) 0);
	String url;
	int start;
	int end;

	private LinkMatch()
	{
	}

	LinkMatch(byte b)
	{
		this();
	}
}
