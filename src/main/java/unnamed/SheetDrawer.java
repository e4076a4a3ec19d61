/*
 * Draws a sheet's floating content onto a canvas in three passes: pictures, then shapes, then
 * charts, each shifted by the scroll offsets dx and dy. Anchors become pixels through the
 * EditorContext's column and row starts plus an offset inside the cell. XSSF and XPOI objects give
 * offsets in EMUs scaled by 0.9 times the zoom; the others give fractions of the cell size.
 * Decoded bitmaps are cached by picture hash code. Chart Pictures enter pictureCache only while
 * cachingEnabled is set, and clearCaches empties both caches.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ssf.IPicture;
import org.apache.poi.xssf.usermodel.XPOIShape;
import org.apache.poi.xssf.usermodel.XSSFPicture;

public final class SheetDrawer {
	public final void draw(Canvas canvas, int dx, int dy) {
		List<IPicture> pictures = this.sheetLayout.getSheetItems();
		if (pictures != null && pictures.size() != 0) {
			for (IPicture picture : pictures) {
				// Picture anchors: getWidth and getHeight give the start column and row, and
				// getLeft and getTop the end ones. getRight, getBottom, getCropLeft and getCropTop
				// are the offsets inside those cells.
				int lx = this.sheetLayout.getColumnStart(picture.getWidth());
				int rx = this.sheetLayout.getColumnStart(picture.getWidth() + 1);
				int rlx = rx - lx;
				float factor = this.sheetLayout.getZoomLevel() * 0.9f;
				// XSSF offsets are in EMUs (12700 per point)
				int nx = picture instanceof XSSFPicture ? (int) ((int) ((float) picture.getRight() / 12700.0f) * factor) : rlx * picture.getRight() / 1000;
				int dxx = lx + nx - dx;
				int ly = this.sheetLayout.getRowStart(picture.getHeight());
				int ry = this.sheetLayout.getRowStart(picture.getHeight() + 1);
				int rly = ry - ly;
				int ny = picture instanceof XSSFPicture ? (int) ((int) ((float) picture.getBottom() / 12700.0f) * factor) : rly * picture.getBottom() / 1000;
				int dyy = ly + ny - dy;
				int lobx = this.sheetLayout.getColumnStart(picture.getLeft());
				int robx = this.sheetLayout.getColumnStart(picture.getLeft() + 1);
				int rlobx = robx - lobx;
				int nobx = picture instanceof XSSFPicture ? (int) ((int) ((float) picture.getCropLeft() / 12700.0f) * factor) : rlobx * picture.getCropLeft() / 1000;
				int dobxx = lobx + nobx - dx;
				int loby = this.sheetLayout.getRowStart(picture.getTop());
				int roby = this.sheetLayout.getRowStart(picture.getTop() + 1);
				int rloby = roby - loby;
				int noby = picture instanceof XSSFPicture ? (int) (factor * (int) ((float) picture.getCropTop() / 12700.0f)) : picture.getCropTop() * rloby / 1000;
				int dobyy = loby + noby - dy;
				Rect pictureBounds = new Rect(dxx, dyy, dobxx, dobyy);
				// sort() orders the edges, so anchors given in either order still make a valid
				// rectangle.
				pictureBounds.sort();
				if (!this.isOutOfView(pictureBounds.left, pictureBounds.top, pictureBounds.right, pictureBounds.bottom)) {
					int hashImage = picture.hashCode();
					Bitmap bitmap;
					// A null decode result is cached as well, so containsKey stays true and that
					// picture is not decoded again. Pictures with equal hash codes share one
					// bitmap.
					if (this.bitmapCache.containsKey(hashImage)) {
						bitmap = (Bitmap) this.bitmapCache.get(hashImage);
					} else {
						bitmap = DialogFactory.decodeBitmap(picture.getData(), 1, 1);
						this.bitmapCache.put(hashImage, bitmap);
					}
					if (bitmap != null) {
						canvas.drawBitmap(bitmap, null, pictureBounds, this.paint);
					}
				}
			}
		}
		List<RangeBounds> drawingObjects = this.sheetLayout.getHeaderItems();
		if (drawingObjects != null) {
			for (RangeBounds drawingObject : drawingObjects) {
				// Shape anchors: column offsets are thousandths of the cell width and row offsets
				// are 256ths of the row height. Example: a 20 px row with offset 128 gives 10 px.
				int lx = this.sheetLayout.getColumnStart(drawingObject.getFirstColumn());
				int rx = this.sheetLayout.getColumnStart(drawingObject.getFirstColumn() + 1);
				int rlx = rx - lx;
				int nx = drawingObject.getBottom();
				float factor = 0.9f * this.sheetLayout.getZoomLevel();
				int newStartOffsetX = drawingObject instanceof XPOIShape ? (int) ((int) ((float) drawingObject.getBottom() / 12700.0f) * factor) : rlx * nx / 1000;
				int dxx = lx + newStartOffsetX - dx;
				int ly = this.sheetLayout.getRowStart(drawingObject.getFirstRow());
				int ry = this.sheetLayout.getRowStart(drawingObject.getFirstRow() + 1);
				int rly = ry - ly;
				int newStartOffsetY = drawingObject instanceof XPOIShape ? (int) ((int) ((float) drawingObject.getLeft() / 12700.0f) * factor) : rly * drawingObject.getLeft() / 256;
				int dyy = ly + newStartOffsetY - dy;
				int lobx = this.sheetLayout.getColumnStart(drawingObject.getLastColumn());
				int robx = this.sheetLayout.getColumnStart(drawingObject.getLastColumn() + 1);
				int rlobx = robx - lobx;
				int nobx = drawingObject instanceof XPOIShape ? (int) ((int) ((float) drawingObject.getTop() / 12700.0f) * factor) : rlobx * drawingObject.getTop() / 1000;
				int dobxx = lobx + nobx - dx;
				int loby = this.sheetLayout.getRowStart(drawingObject.getLastRow());
				int roby = this.sheetLayout.getRowStart(drawingObject.getLastRow() + 1);
				int rloby = roby - loby;
				int noby = drawingObject instanceof XPOIShape ? (int) (factor * (int) ((float) drawingObject.getRight() / 12700.0f)) : drawingObject.getRight() * rloby / 256;
				int dobyy = loby + noby - dy;
				if (drawingObject.getFirstColumn() == drawingObject.getLastColumn() && drawingObject.getBottom() == drawingObject.getTop()) {
					dobxx = dxx;
				}
				if (drawingObject.getFirstRow() == drawingObject.getLastRow() && drawingObject.getLeft() == drawingObject.getRight()) {
					dobyy = dyy;
				}
				Rect shapeBounds = new Rect(dxx, dyy, dobxx, dobyy);
				shapeBounds.sort();
				// Created on the first shape and bound to the sheetLayout set at that time.
				if (this.shapeDrawer == null) {
					this.shapeDrawer = new ShapeRenderer(this.sheetLayout);
				}
				this.shapeDrawer.drawShape(drawingObject, shapeBounds, canvas);
			}
		}
		List<Worksheet> charts = this.sheetLayout.getSheetRows();
		if (charts != null && charts.size() != 0) {
			for (Worksheet chart : charts) {
				// Null, dirty and protected worksheets are skipped.
				if (chart == null || chart.isDirty() || chart.isProtected()) {
				   continue;
				}
				Document2 sheetModel = this.sheetLayout.getSheetModel();
				int activeSheetIndex = sheetModel.getActiveSheetIndex();
				int chartHashCode = chart.hashCode();
				Point origin = sheetModel.ioHandler.getCellOrigin(activeSheetIndex, chartHashCode);
				Point end = sheetModel.ioHandler.getCellEnd(activeSheetIndex, chartHashCode);
				int x1 = origin.x - dx;
				int y1 = origin.y - dy;
				int x2 = end.x - dx;
				int y2 = end.y - dy;
				float scale1 = sheetModel.application.getZoom();
				// Stores the unzoomed size: a 300 px width at zoom 1.5 passes 200 to setFirstRow.
				// The height goes to setColumnCount the same way.
				chart.setFirstRow((int) ((x2 - x1) / scale1));
				chart.setColumnCount((int) ((y2 - y1) / scale1));
				if (intersects(x1, y1, x2, y2) && !isOutOfView(x1, y1, x2, y2)) {
					PictureEntry pictureEntry = (PictureEntry) pictureCache.entries.get(chartHashCode);
					Picture pictureCopy = pictureEntry != null ? pictureEntry.picture : null;
					// Renders again when nothing is cached or the cached height or width differs
					// from the area by more than 2 px. Example: cached 200, area 203, so it
					// re-renders; area 202 reuses the cache.
					if (pictureCopy == null
							|| pictureCopy == null ? true : Math.abs(pictureCopy.getHeight() - Math.abs(y2 - y1)) > 2 ? true : false
							|| pictureCopy == null ? true : Math.abs(pictureCopy.getWidth() - Math.abs(x2 - x1)) > 2 ? true : false) {
						pictureCopy = pictureSource.toPicture(chart);
						// With caching off, the chart is rendered anew on every draw.
						if (pictureCopy != null && cachingEnabled) {
							PictureMap cache = this.pictureCache;
							PictureEntry newEntry = new PictureEntry(cache, (byte) 0);
							newEntry.picture = pictureCopy;
							newEntry.bounds = null;
							cache.entries.put(chartHashCode, newEntry);
						}
					}
					if (pictureCopy != null) {
						Rect bounds = createBounds(chartHashCode, x1, y1, x2, y2);
						canvas.drawPicture(pictureCopy, bounds);
					}
				} else if (intersects(x1, y1, x2, y2) && pictureCache.entries.containsKey(chartHashCode)) {
					createBounds(chartHashCode, x1, y1, x2, y2);
				}
			}
		}
	}

	public final void clearCaches() {
		this.bitmapCache.clear();
		this.pictureCache.entries.clear();
	}

	private boolean isOutOfView(int dxx, int dyy, int dobx, int doby) {
		return dxx > this.sheetLayout.getViewportWidth() || dobx < 0 || dyy > this.sheetLayout.getViewportHeight() || doby < 0;
	}

	/**
	 * Stores the rectangle in the chart's cache entry only when caching is on and an entry exists.
	 */
	private Rect createBounds(int id, int left, int top, int right, int bottom) {
		Rect rect = new Rect(left, top, right, bottom);
		if (this.cachingEnabled) {
			PictureEntry entry = (PictureEntry) this.pictureCache.entries.get(id);
			if (entry != null) {
				entry.bounds = rect;
			}
		}
		return rect;
	}

	/**
	 * Only checks that the rectangle is non-empty; the viewport is tested by isOutOfView.
	 */
	private static boolean intersects(int left, int top, int right, int bottom) {
		return left < right && top < bottom;
	}

	public EditorContext sheetLayout;
	/**
	 * Keys are picture hash codes boxed as Integer. Only clearCaches empties this map.
	 */
	private Map bitmapCache = new HashMap();
	ChartPictureFactory pictureSource;
	PictureMap pictureCache;
	private ShapeRenderer shapeDrawer;
	public boolean cachingEnabled;
	private Paint paint;

	/**
	 * Chart caching starts off.
	 */
	public SheetDrawer() {
		this.pictureCache = new PictureMap();
		this.cachingEnabled = false;
		this.paint = new Paint();
	}

	public final void removeCachedPicture(Worksheet worksheet) {
		if (worksheet != null) {
			int hashCodeChart = worksheet.hashCode();
			// Drops only the chart's cached Picture; the bitmapCache is left unchanged.
			this.pictureCache.entries.remove(Integer.valueOf(hashCodeChart));
		}
	}
}
