/*
 * Pairs an index with an ARGB color; the default is index -1 with opaque black, and equality
 * compares both fields.
 */
package unnamed;

public final class ColorScheme
{

	public int index;
	public int argb;

	public ColorScheme()
	{
		index = -1;
		argb = 0xff000000;
	}

	public ColorScheme(int i, int j)
	{
		index = i;
		argb = j;
	}

	@Override
	public final boolean equals(Object obj)
	{
		return ((ColorScheme)obj).index == index && ((ColorScheme)obj).argb == argb;
	}
}
