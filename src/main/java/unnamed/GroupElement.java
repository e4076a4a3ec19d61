/*
 * Groups child elements and draws them as one unit. countItems sums the children's counts. draw
 * runs only when the group overlaps the painter's clip, and then applies the group's paint, clip
 * rectangle and clip path. Without a target bitmap, children draw straight to the painter, taking
 * the group's blend mode or alpha. With one, they render into offscreen horizontal bands that are
 * optionally masked by overlay items and then composited onto the parent canvas.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Vector;

public final class GroupElement extends BorderStyle2
{

	public Vector children;
	private boolean isolated;
	private boolean knockout;

	public GroupElement(Rect3 bounds, boolean isolated, boolean knockout, Rect3 clip, Path clipPath)
	{
		super(bounds, 0, clip, clipPath, null);
		this.isolated = isolated;
		this.knockout = knockout;
	}

	@Override
	public final int countItems()
	{
		if(children != null)
		{
			int i = 0;
			int j = children.size();
			for(int k = 0; k < j; k++)
				i += ((BorderStyle2)children.elementAt(k)).countItems();

			return i;
		} else
		{
			return 0;
		}
	}

	@Override
	public final void draw(ContentPainter contentPainter)
	{

		if(Rect3.overlaps(bounds, contentPainter.clip))
		{
			Canvas canvas = contentPainter.canvas;
			Paint paint = contentPainter.paint;
			paint.setXfermode(null);
			paint.setAntiAlias(true);
			paint.setColor(color | 0xff000000);
			if(viewAttrs != null)
				setupPaint(paint, contentPainter);
			canvas.save();
			RectF clipRectF = null;
			// Device space is page space scaled by scaleNum/scaleDen, then shifted by the painter
			// offset. For example, 3/2 with offset (10, 20) maps (100, 100) to (160, 170). The
			// clip rectangle is mapped the same way.
			float f = (float)contentPainter.scaleNum / (float)contentPainter.scaleDen;
			Matrix matrix = contentPainter.matrix;
			matrix.reset();
			matrix.setScale(f, f);
			matrix.postTranslate(contentPainter.offsetX, contentPainter.offsetY);
			if(clipRect != null)
			{
				clipRectF = clipRect.toRectF();
				clipRectF.left = clipRectF.left * f + (float)contentPainter.offsetX;
				clipRectF.top = clipRectF.top * f + (float)contentPainter.offsetY;
				clipRectF.right = clipRectF.right * f + (float)contentPainter.offsetX;
				clipRectF.bottom = clipRectF.bottom * f + (float)contentPainter.offsetY;
			}
			if(clipPath != null)
			{
				Path path = new Path();
				clipPath.transform(matrix, path);
				canvas.clipPath(path);
			}
			if(children != null)
				try
				{
					// The drawn area is the group's device rectangle cut by the painter clip and
					// the clip rectangle, rounded outward to whole pixels. An empty result
					// restores the canvas and draws nothing.
					RectF area = deviceRect(bounds, contentPainter);
					area.intersect(contentPainter.clip.toRectF());
					if(clipRectF != null)
						area.intersect(clipRectF);
					Rect deviceArea = new Rect();
					area.roundOut(deviceArea);
					if(deviceArea.right <= deviceArea.left || deviceArea.bottom <= deviceArea.top)
					{
						canvas.restore();
						return;
					}
					if(contentPainter.bitmap != null)
					{
						boolean stopped = false;
						int width = deviceArea.right - deviceArea.left;
						int height = deviceArea.bottom - deviceArea.top;
						// Render in horizontal bands of at most 250000 pixels
						int bandHeight = Math.min(250000 / width, height);
						Vector vector = getOverlayItems();
						Bitmap bandBitmap = null;
						Bitmap overlayBitmap = null;
						Canvas overlayCanvas = null;
						Paint overlayPaint = null;
						ContentPainter overlayPainter = null;
						if(vector != null)
						{
							overlayBitmap = Bitmap.createBitmap(width, bandHeight, android.graphics.Bitmap.Config.ARGB_8888);
							overlayCanvas = new Canvas(overlayBitmap);
							overlayPaint = new Paint();
							overlayPainter = new ContentPainter(overlayCanvas, overlayPaint, overlayBitmap);
							overlayPainter.render(contentPainter.scaleNum, contentPainter.scaleDen, 0, 0, contentPainter.clip, contentPainter.fillSpec);
							// Both offscreen canvases are shifted so the area's top-left lands at
							// the bitmap origin; after each band they move up by its height.
							overlayCanvas.translate(-deviceArea.left, -deviceArea.top);
						}
						bandBitmap = Bitmap.createBitmap(width, bandHeight, android.graphics.Bitmap.Config.ARGB_8888);
						Canvas bandCanvas = new Canvas(bandBitmap);
						Paint bandPaint = new Paint();
						PageRenderThread renderThread = contentPainter.pageRenderThread;
						ContentPainter bandPainter = new ContentPainter(bandCanvas, bandPaint, bandBitmap, renderThread);
						bandPainter.render(contentPainter.scaleNum, contentPainter.scaleDen, 0, 0, contentPainter.clip, contentPainter.fillSpec);
						bandCanvas.translate(-deviceArea.left, -deviceArea.top);
						int y = 0;
						Rect band = new Rect(deviceArea);
						for(int lastBandHeight = bandHeight; y < height && !stopped;)
						{
							bandHeight = Math.min(lastBandHeight, height - y);
							band.top = deviceArea.top + y;
							band.bottom = band.top + bandHeight;
							// Only a shorter final band reaches this. Its bitmaps are recreated at
							// the new height, and the canvas matrix is carried over so the
							// accumulated translation survives.
							if(lastBandHeight != bandHeight)
							{
								if(vector != null)
								{
									Matrix overlayMatrix = overlayCanvas.getMatrix();
									overlayBitmap.recycle();
									overlayBitmap = Bitmap.createBitmap(width, bandHeight, android.graphics.Bitmap.Config.ARGB_8888);
									overlayCanvas.setBitmap(overlayBitmap);
									overlayCanvas.setMatrix(overlayMatrix);
								}
								Matrix bandMatrix = bandCanvas.getMatrix();
								bandBitmap.recycle();
								bandBitmap = Bitmap.createBitmap(width, bandHeight, android.graphics.Bitmap.Config.ARGB_8888);
								bandCanvas.setBitmap(bandBitmap);
								bandCanvas.setMatrix(bandMatrix);
								lastBandHeight = bandHeight;
							}
							// An isolated group starts each band transparent. Otherwise the band
							// starts with the parent's bitmap drawn through the inverse of the
							// parent canvas matrix.
							if(isolated || contentPainter.bitmap == null)
								bandBitmap.eraseColor(0);
							else
							{
								Matrix inverse = new Matrix();
								contentPainter.canvas.getMatrix().invert(inverse);
								bandPainter.canvas.drawBitmap(contentPainter.bitmap, inverse, null);
							}
							int childCount = children.size();
							for(int n = 0; n < childCount && !stopped; n++)
							{
								BorderStyle2 child = (BorderStyle2)children.elementAt(n);
								child.draw(bandPainter);
								// The render thread is polled after every child. Once it reports
								// stopped, the remaining children and the band's compositing are
								// skipped.
								stopped = renderThread == null ? stopped : renderThread.isStopped();
							}

							if(!stopped)
							{
								if(vector != null)
								{
									overlayBitmap.eraseColor(0);
									int overlayCount = vector.size();
									for(int n = 0; n < overlayCount; n++)
									{
										// Overlay images are stretched from their full cached size
										// onto their device rectangle; overlay paths draw through
										// the overlay painter.
										BorderStyle2 item = (BorderStyle2)vector.elementAt(n);
										if(item instanceof ImageLayer)
										{
											ImageLayer imageLayer = (ImageLayer)item;
											ImageDecoder imageDecoder = imageLayer.source;
											if(imageDecoder != null && imageDecoder.getCachedBitmap() != null)
											{
												RectF imageRect = deviceRect(imageLayer.bounds, contentPainter);
												RectF sourceRect = new RectF(0.0F, 0.0F, (float)imageDecoder.getCachedWidth(), (float)imageDecoder.getCachedHeight());
												Matrix imageMatrix = new Matrix();
												imageMatrix.setRectToRect(sourceRect, imageRect, Matrix.ScaleToFit.FILL);
												overlayCanvas.drawBitmap(imageDecoder.getCachedBitmap(), imageMatrix, overlayPaint);
											}
										} else
										if(item instanceof PdfPathObject)
											((PdfPathObject)item).draw(overlayPainter);
									}

									int overlayRow[] = new int[width];
									int bandRow[] = new int[width];
									for(int row = 0; row < bandHeight; row++)
									{
										overlayBitmap.getPixels(overlayRow, 0, width, 0, row, width, 1);
										bandBitmap.getPixels(bandRow, 0, width, 0, row, width, 1);
										// The overlay's green channel becomes the alpha of visible pixels
										for(int x = 0; x < width; x++)
										{
											int green = overlayRow[x] & 0xff00;
											if(green != 65280 && (bandRow[x] & 0xff000000) != 0)
												bandRow[x] = (bandRow[x] & 0xffffff) | (green << 16);
										}

										bandBitmap.setPixels(bandRow, 0, width, 0, row, width, 1);
									}

								}
								// Each finished band is drawn into its rows of the area with the
								// parent's paint.
								contentPainter.canvas.drawBitmap(bandBitmap, null, band, contentPainter.paint);
								if(overlayCanvas != null)
									overlayCanvas.translate(0.0F, -bandHeight);
								bandCanvas.translate(0.0F, -bandHeight);
								y += bandHeight;
							}
						}

						if(overlayBitmap != null)
							overlayBitmap.recycle();
						bandBitmap.recycle();
					} else
					{
						int childCount = children.size();
						for(int n = 0; n < childCount; n++)
						{
							BorderStyle2 child = (BorderStyle2)children.elementAt(n);
							// In this path the children themselves are changed. Blend mode 1
							// forces full child alpha; otherwise a group alpha below 255 becomes a
							// fraction, so 128 gives about 0.502.
							if(viewAttrs != null && viewAttrs.mode == 1)
							{
								child.setBlendMode(1);
								child.setAlpha(1.0D);
							} else
							if(viewAttrs != null && viewAttrs.alpha != 255)
								child.setAlpha((double)viewAttrs.alpha / 255D);
							child.draw(contentPainter);
						}

					}
				}
				catch(Exception exception)
				{
					System.out.println("GroupObj: Rendering Exception");
				}
				catch(Error error)
				{
					System.out.println("GroupObj: Rendering Error");
				}
			canvas.restore();
		}
	}
}
