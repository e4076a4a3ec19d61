package unnamed;

/**
 * Holds a {@code ParsedValue}.
 *
 */
class Holder
{
	/** A ParsedValue, as Token's ref. */
	private Object value;

	Holder(Object value)
	{
		this.value = value;
	}

	/**
	 * Returns the value given at construction, which may be null.
	 */
	public final Object getValue()
	{
		return value;
	}
}
