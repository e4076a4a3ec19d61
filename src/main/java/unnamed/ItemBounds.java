package unnamed;

import java.util.Vector;

/** Bounds of a group of image layers together with a draw order. */
public final class ItemBounds
{
	public int left, top, right, bottom;
	public int width, height, area;
	public int order;
	public Vector items = new Vector(1, 10);

	/** Creates a new instance of the {@code ItemBounds} class with one
		{@code ImageLayer} instance.
		@param imageLayer  the {@code ImageLayer} instance to get bounds from
		@param drawOrder   the draw order */
	public ItemBounds(ImageLayer imageLayer, int drawOrder)
	{
		// The first layer is added here, so items is never empty after construction.
		items.addElement(imageLayer);

		left = imageLayer.bounds.x;
		top  = imageLayer.bounds.y;

		right  = imageLayer.bounds.x + imageLayer.bounds.width;
		bottom = imageLayer.bounds.y + imageLayer.bounds.height;

		order = drawOrder;

		// A zero or negative extent is raised to 1, so area is at least 1; for example a 0 by 5
		// layer gets area 5.
		width = right - left;
		if (width <= 0) width = 1;

		height = bottom - top;
		if (height <= 0) height = 1;

		area = width * height;
	}

}
