package unnamed;

/**
 * Holds a {@code ParsedValue}.
 *
 */
class Holder
{
	private ParsedValue value;

	Holder(ParsedValue value)
	{
		this.value = value;
	}

	/**
	 * Returns the value given at construction, which may be null.
	 */
	public final ParsedValue getValue()
	{
		return value;
	}
}
