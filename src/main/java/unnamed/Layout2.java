/*
 * Collects runs, lines and frames in one children vector. Only addLine updates the min and max
 * bounds, and addFrame maps every glyph box of the frame through the scale and offset, which start
 * at 1/1 and zero.
 */
package unnamed;

import java.util.Vector;

/**
 * Holds the runs, lines and frames of a layout.
 *
 */
public final class Layout2
{
	public Vector children;
	public int maxX, maxY, minX, minY;
	public int srcHeight, srcWidth;
	public int scaleDen, scaleNum;
	public int offsetX, offsetY;

	public Layout2(int srcWidth, int srcHeight)
	{
		this.srcWidth = srcWidth;
		this.srcHeight = srcHeight;
		this.children = new Vector(15, 10);
		scaleDen = 1;
		scaleNum = 1;
		offsetX = 0;
		offsetY = 0;
	}

	public final void addRun(TextRun child)
	{
		children.addElement(child);
	}

	public final void addLine(LineBox child)
	{

		// The first line sets the bounds only while children is empty, so after an earlier run or
		// frame the line is merged with the zero-initialised bounds.
		if(children.isEmpty())
		{
			minX = child.minX;
			minY = child.minY;

			maxX= child.maxX;
			maxY = child.maxY;
		}
		else
		{
			minX = Math.min(minX, child.minX);
			minY = Math.min(minY, child.minY);

			maxX= Math.max(maxX, child.maxX);
			maxY = Math.max(maxY, child.maxY);
		}

		children.addElement(child);
	}

	public final void addFrame(Frame2 child)
	{
		Row2 row = child.firstRow;
		GlyphBox box;

		while (row != null)
		{
			box = row.firstBox;

			while (box != null)
			{
				// Multiplying before dividing keeps integer precision: scaleNum 3, scaleDen 2,
				// offsetX 10 and x 5 give 10 + 15 / 2 = 17.
				box.scaledLeft   = offsetX + box.x * scaleNum / scaleDen;
				box.scaledTop    = offsetY + box.y * scaleNum / scaleDen;
				box.scaledRight  = offsetX + box.width * scaleNum / scaleDen;
				box.scaledBottom = offsetY + box.height * scaleNum / scaleDen;

				box = box.next;
			}

			row = row.next;
		}

		children.addElement(child);
	}
}
