/*
 * Rounds requested capacities up to sizes 12 below a power of two. It also caches one empty array
 * per component class in a 73-slot table.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ObjectArrayPool
{

	private static Object[] POOL = new Object[73];

	private static Object[] EMPTY_ARRAY = new Object[0];

	public static int roundIntCapacity(int i)
	{
		// Converts ints to bytes, rounds, and converts back: 5 ints is 20 bytes, which stays 20,
		// so the result is 5.
		return roundCapacity(i * 4) / 4;
	}

	public static int roundCapacity(int i)
	{
		for (int j = 4; j < 32; j++)
		{
			int k;
			// Example: 20 stays 20 (32-12), while 21 becomes 52 (64-12).
			if (i <= (k = 1 << j) - 12)
			{
				return k - 12;
			}
		}
		return i;
	}

	public static Object[] arrayForClass(Class class1)
	{
		Object aobj[];
		if (class1 == Object.class)
		{
			aobj = (Object[]) EMPTY_ARRAY;
		}
		else
		{
			// The slot comes from the identity hash. A different class in the same slot replaces
			// the cached array, so a later call may create a new empty array.
			int i = (System.identityHashCode(class1) / 8 & 0x7fffffff) % 73;
			Object oj;
			if ((oj = POOL[i]) == null || oj.getClass().getComponentType() != class1)
			{
				oj = Array.newInstance(class1, 0);
				POOL[i] = oj;
			}
			aobj = (Object[]) oj;
		}
		return aobj;
	}

	public static int roundCharCapacity(int i)
	{
		return roundCapacity(i * 2) / 2;
	}
}
