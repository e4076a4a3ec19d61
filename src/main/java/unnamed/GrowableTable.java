/*
 * Three parallel arrays share one index and the count in size, which equals their length once any
 * capacity is set.
 */
package unnamed;

import java.util.Arrays;

public final class GrowableTable
{

	public byte suffixes[];
	public int prefixes[];
	public short codes[];
	public int size;

	GrowableTable()
	{
		size = 0;
	}

	/**
	 * The argument must be at least size. The first size entries are copied, new slots get prefix
	 * -1 and zero code and suffix, and size becomes the new length.
	 */
	public final void ensureCapacity(int i)
	{
		int newPrefixes[] = new int[i];
		short newCodes[] = new short[i];
		byte newSuffixes[] = new byte[i];
		if(size > 0)
		{
			System.arraycopy(prefixes, 0, newPrefixes, 0, size);
			System.arraycopy(codes, 0, newCodes, 0, size);
			System.arraycopy(suffixes, 0, newSuffixes, 0, size);
		}
		Arrays.fill(newPrefixes, size, i, -1);
		Arrays.fill(newCodes, size, i, (short)0);
		Arrays.fill(newSuffixes, size, i, (byte)0);
		prefixes = newPrefixes;
		codes = newCodes;
		suffixes = newSuffixes;
		size = i;
	}
}
