/*
 * One glyph in a doubly linked list inside a row, with its position, size, two character codes and
 * owning draw command; Layout2.addFrame fills the scaled fields later.
 */
package unnamed;

public final class GlyphBox
{
	public int x, y;            

	public int width, height;   
	public int index;           
	public char code;           
	public char altCode;        

	public int scaledLeft;      
	public int scaledTop;       
	public int scaledRight;     
	public int scaledBottom;    
	public int scaledBase;      
	public int extra;           

	public GlyphBox next = null; 
	public GlyphBox prev = null; 
	public DrawCommand owner;    

	private int fontSize;       

	/**
	 * owner must be non-null, because its style's pixelSize is read here.
	 */
	public GlyphBox(int x, int y, int width, int height, int index, char code, char altCode, DrawCommand owner)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.index = index;
		this.code = code;
		this.altCode = altCode;
		this.owner = owner;
		this.fontSize = owner.style.pixelSize;
	}
}
