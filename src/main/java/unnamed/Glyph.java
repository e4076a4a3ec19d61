/*
 * Holds a rendered glyph bitmap with its size and two offsets. The second constructor instead has
 * the font's program fill these fields for one character code.
 */
package unnamed;

import android.graphics.Bitmap;

public final class Glyph
{

	public Bitmap bitmap;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;

	public Glyph(Bitmap bitmap, int width, int height, int offsetX, int offsetY)
	{
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public Glyph(FontSource fontSource, int i, int j, int k)
	{
		CountedResource font = fontSource.font;
		try
		{
			if(font.getFontType() == 2)
			{
				FontProgram fontProgram = font.program;
				// Only font type 2 and codes below 256 render. The code maps through the encoding
				// to a glyph id, and equal consecutive outline offsets mean an empty glyph. Any
				// exception is printed and leaves the fields at their defaults.
				if(i < 256)
				{
					int glyphId = font.encoding[i];
					// Only glyphs that have outline data are rendered
					if(fontProgram.table.offsets[glyphId + 1] - fontProgram.table.offsets[glyphId] != 0)
					{
						fontProgram.renderGlyph(this, glyphId, Math.max(j, 1), fontSource.bounds, k);
						return;
					}
				}
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
