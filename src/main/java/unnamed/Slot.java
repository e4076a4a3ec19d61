package unnamed;

/**
 * Holds a kind, a payload object and an extra value.
 *
 */
public final class Slot
{
	/** The type of the slot. */
	public int kind;

	/** The object this slot points to. */
	public Object payload;
	public int extra;

	public Slot()
	{
		clear();
	}

	/**
	 * The extra field is left unchanged, so it keeps its last value until set is called again.
	 */
	public final void clear()
	{
		kind = 0;
		payload = null;
	}

	public final void set(int kind, Object obj, int extra)
	{
		this.kind = kind;
		this.payload = obj;
		this.extra = extra;
	}
}
