package unnamed;

/**
 * A block index and an offset within that block.<br><br> 
 * 
 */
public class NavigationBlock
{    
    /**
	 * The index of the block.<br><br>
	 * 
	 */
	public int blockIdx;
    
	/**
	 * The offset within the block.<br><br>
	 * 
	 */
	float blockOffset;
	
	public NavigationBlock()
	{
		super();
	}
	
	/**
	 * The marker argument is ignored; fields are set to zero, the same as the default.
	 */
	public NavigationBlock(final byte fixedMarker) 
	{
		this.blockIdx = 0;
		this.blockOffset = 0;
	}

    
    /**
     * Throws ClassCastException for other types and NullPointerException for null; hashCode is not
     * overridden to match.
     */
    @Override
    public boolean equals (final Object other)
    {
    	return ((NavigationBlock) other).blockIdx == blockIdx && 
    			((NavigationBlock) other).blockOffset == blockOffset;
    }
    
    @Override
    public String toString ()
    {
        return "BaseNavigationBlock: m_blockIdx " + blockIdx + ", m_blockOffset " + blockOffset;
    }
}
