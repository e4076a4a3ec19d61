/*
 * Ink annotation that keeps each stroke as a float array of x,y pairs, held in two coordinate
 * spaces: devicePoints, as read from and written to the document's /InkList, and pagePoints, as
 * built from user input or converted for display. Each getter lazily derives its list from the
 * other through the page's transform or its inverse. Rendering turns every stroke polyline into
 * chained cubic Bezier curves, used both for the Android Path appearance and for the PDF content
 * stream. setBounds rebuilds page points from a snapshot and drops device points so they are
 * recomputed before the next write.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public final class InkAnnotation
	extends ShapeAnnotation
{

	/**
	 * Page-space strokes; null after loading from a dictionary until getPagePoints builds them.
	 */
	private Vector pagePoints;
	// As stored in the document as "static" annotation.
	private Vector devicePoints;

	// Bounds of the original version.
	private Rect3 bounds;
	// and its line width
	private float lastWidth;

	// Used to temporarily store points array in case of transient modification
	// through bounds setting.
	private Vector originalPoints;

	/**
	 * Loading path: /InkList must be an array of arrays of numbers, otherwise the constructor
	 * throws; coordinates are copied unchanged into devicePoints, one float array per stroke.
	 */
	protected InkAnnotation(
		int type,
		PDFDict dict,
		ObjectRef ref,
		int order,
		int pageIndex,
		AnnotationCache owner) throws Exception {
		super(type, dict, ref, order, pageIndex, owner);

		Object inkList = dict.get("/InkList");
		if (!(inkList instanceof PdfArray2))
			throw new Exception("Malformed ink list array");
		Vector pts = new Vector();
		PdfArray2 strokes = (PdfArray2)inkList;
		int n = strokes.items.size();
		for (int i = 0; i < n; i++) {
			Object stroke = strokes.get(i);
			if (!(stroke instanceof PdfArray2))
				throw new Exception("Malformed ink list array");
			PdfArray2 coords = (PdfArray2)stroke;
			int l = coords.items.size();
			float[] fs = new float[l];
			for (int j = 0; j < l; j++) {
				Object coord = coords.get(j);
				if (!(coord instanceof Number))
					throw new Exception("Malformed ink list array");
				fs[j] = ((Number)coord).floatValue();
			}
			pts.addElement(fs);
		}
		devicePoints = pts;
	}

	/**
	 * Creation path: each element of points is a Vector of Point6 for one stroke, which is thinned
	 * and stored as pagePoints; devicePoints stays null until getDevicePoints derives it.
	 */
	protected InkAnnotation(
		int typeCode,
		String subject,
		Vector points,
		int order,
		int pageIndex,
		String title,
		int colorArgb,
		float lineWidth,
		AnnotationCache owner) {
		super(typeCode, subject, points, order, pageIndex, title, colorArgb, lineWidth, owner);

		Vector pts = new Vector();
		Enumeration e = points.elements();
		while (e.hasMoreElements()) {
			Vector v = (Vector)e.nextElement();
			int n = v.size();
			// Sized for the worst case of every point kept, with room for at least two points, so
			// a one-point stroke gets a 4-float array.
			float[] fs = new float[Math.max(n, 2) << 1];
			Point6 context = (Point6)v.elementAt(0);
			fs[0] = context.x; fs[1] = context.y;
			int r = 2;
			// Filter useless points, i.e. those which are too close to previous ones.
			for (int i = 1; i < n; i++) {
				Point6 p = (Point6)v.elementAt(i);
				int xDiff = Math.abs(p.x - context.x);
				int yDiff = Math.abs(p.y - context.y);
				// Compared against the last kept point, not the previous raw one: after (10,10), a
				// point at (12,14) is kept (dy = 4) but (12,13) is dropped.
				if (xDiff > 3 || yDiff > 3) {
					fs[r++] = p.x;
					fs[r++] = p.y;
					context = p;
				}
			}
			// If every later point was filtered out, the last kept point (here the first one) is
			// repeated so the stroke still holds two points.
			if (r == 2) {
				// Keep at least two pts
				fs[r++] = context.x;
				fs[r++] = context.y;
			}
			float[] toStore;
			if (r < fs.length) {
				toStore = new float[r];
				System.arraycopy(fs, 0, toStore, 0, r);
			}
			else
				toStore = fs;
			pts.addElement(toStore);
		}
		pagePoints = pts;
	}

	// Ink annotations simply give the line sequence of the stroke, so get
	// bezier curves between the points when we need to render the annotation.
	private static Vector toBezierCurves(Vector points) {
		Vector result = new Vector();
		Enumeration e = points.elements();
		while (e.hasMoreElements()) {
			float[] ip = (float[])e.nextElement();
			int l = ip.length;
			float[] op = new float[((l >> 1) * 3 + 1) << 1];
			// Start points and ending point of Bezier curves.
			float anchorX, anchorY;
			anchorX = ip[0];
			anchorY = ip[1];
			// Mean point of the last segment; stays (0, 0) for a single point stroke.
			float meanX = 0;
			float meanY = 0;
			int o = 0;
			op[o++] = anchorX;
			op[o++] = anchorY;
			// Mean point of the previous segment.
			float prevMeanX = anchorX;
			float prevMeanY = anchorY;
			int i = 2;
			while (i < l) {
				float nextX = ip[i++];
				float nextY = ip[i++];
				// Mean point: ending point of the current Bezier curve and
				// starting point of the next one.
				meanX = (nextX + anchorX) / 2;
				meanY = (nextY + anchorY) / 2;
				// Control points lie halfway from the previous midpoint to the anchor and from the
				// anchor to the new midpoint, so consecutive curves join smoothly through each
				// midpoint.
				op[o++] = (prevMeanX + anchorX) / 2;
				op[o++] = (prevMeanY + anchorY) / 2;
				op[o++] = (anchorX + meanX) / 2;
				op[o++] = (anchorY + meanY) / 2;
				op[o++] = meanX;
				op[o++] = meanY;
				anchorY = nextY;
				anchorX = nextX;
				prevMeanY = meanY;
				prevMeanX = meanX;
			}
			// Final curve runs from the last midpoint to the stroke's real last point, so the
			// drawn line ends exactly on it.
			op[o++] = (prevMeanX + anchorX) / 2;
			op[o++] = (prevMeanY + anchorY) / 2;
			op[o++] = (meanX + anchorX) / 2;
			op[o++] = (meanY + anchorY) / 2;
			op[o++] = anchorX;
			op[o++] = anchorY;
			result.addElement(op);
		}
		return result;
	}

	/**
	 * Pairs up a flat x,y array into PointF objects; an odd trailing value is ignored because
	 * count is rounded down.
	 */
	private PointF[] toPoints(float[] raw) {
		this.owner.getDocument();
		int count = raw.length / 2;
		PointF[] pts = new PointF[count];
		int i = 0;
		for (int j = 0; j < count; j++) {
			float x = raw[i++];
			float y = raw[i++];
			PointF point = new PointF(x, y);
			pts[j] = point;
		}
		return pts;
	}

	/**
	 * Builds device points from page points by applying the inverted page matrix as an affine map:
	 * x' = a*x + c*y + e, y' = b*x + d*y + f with matrix {a,b,c,d,e,f}.
	 */
	private Vector getDevicePoints() {
		if (devicePoints == null) {
			int n = this.pagePoints.size();
			devicePoints = new Vector(n);
			if (!pagePoints.isEmpty()) {
				Enumeration e = pagePoints.elements();
				while (e.hasMoreElements()) {
					float[] pagePoints = (float[])e.nextElement();
					int l = pagePoints.length;
					float[] dest = new float[l];
					int i = 0;
					while (i < l) {
						float x = pagePoints[i]; float y = pagePoints[i + 1];
						DocumentRenderer document = this.owner.getDocument();
						int pageIndex = this.pageIndex;
						float[] matrix = document.invertMatrix(pageIndex);
						float inv = matrix[0]*x + matrix[2]*y + matrix[4];
						float inv2 = matrix[1]*x + matrix[3]*y + matrix[5];
					    PointF point = new PointF(inv, inv2);
						dest[i] = point.x;
						dest[i + 1] = point.y;
						i += 2;
					}
					devicePoints.addElement(dest);
				}
			}
		}
		return devicePoints;
	}
	
	/**
	 * Page points are built lazily from the device points read from the document. When the page
	 * has no transform, the device points are taken as they are and devicePoints is kept.
	 */
	private Vector getPagePoints() {
		// Precondition: devicePoints is non-null whenever pagePoints is null, which both
		// constructors and setBounds keep.
		if (pagePoints == null) {
			int n = devicePoints.size();
			pagePoints = new Vector(n);
			if (this.owner.getDocument().hasTransform(this.pageIndex)) {
				if (!devicePoints.isEmpty()) {
					Enumeration e = devicePoints.elements();
					while (e.hasMoreElements()) {
						float[] rp = (float[])e.nextElement();
						int l = rp.length;
						float[] dest = new float[l];
						int i = 0;
						while (i < l) {
							float x = rp[i];
							float y = rp[i + 1];
							DocumentRenderer document = this.owner.getDocument();
							int pageIndex = this.pageIndex;
							float[] matrix = document.pageStore.getTransform(pageIndex);
							float inv = matrix[0]*x + matrix[2]*y + matrix[4];
							float inv2 = matrix[1]*x + matrix[3]*y + matrix[5];
						    PointF point = new PointF(inv, inv2);
							dest[i] = point.x;
							dest[i + 1] = point.y;
							i += 2;
						}
						pagePoints.addElement(dest);
					}
				}
				// Device points are dropped once converted, so the next getDevicePoints recomputes
				// them from page points through the inverse matrix.
				devicePoints = null;
			} else {
				pagePoints.addAll(devicePoints);
			}
		}
		return pagePoints;
	}

	@Override
	protected final int resolveSubtype(int typeCode) {
		return 15;
	}

	@Override
	protected final String getTypeName() {
		return "Ink";
	}

	@Override
	public final Vector buildAppearance(Rect3 bounds, int rotation, boolean flip) {
		Vector v = new Vector();

		// Bezier curves are built from page points because the Path is drawn in page space.
		float penWidth = this.borderWidth * 4.1666665f; // 100.0 / 24.0;
		Vector pointsEndPointsBezier = toBezierCurves(getPagePoints());

		int count = pointsEndPointsBezier.size();
		for (int i = 0; i < count; i++) {
			float[] f = (float[])pointsEndPointsBezier.elementAt(i);
			int l = f.length;
			// A valid curve array holds 6k+2 floats, one start point plus three points per curve,
			// so the cubicTo loop below can always read j+1 and j+2.
			if (l < 8 || l % 6 != 2)
				// 2 points line minimum, and then one more per Bezier curve.
				continue;

			PointF[] points = toPoints(f);
			int len = points.length;
			Path path = new Path();
			path.moveTo(points[0].x, points[0].y);
			for (int j = 1; j < len; j += 3) {
				PointF pt1 = points[j];
				PointF pt2 = points[j + 1];
				PointF pt3 = points[j + 2];
				path.cubicTo(pt1.x, pt1.y, pt2.x, pt2.y, pt3.x, pt3.y);
			}
			RectF bounds2 = new RectF();
			// Bounds are computed from the curve itself, not only the control points, so the
			// rectangle fits the drawn stroke tightly.
			path.computeBounds(bounds2, true);
			Rect3 pageBounds = makeRect(
				bounds2.left,
				bounds2.top,
				bounds2.right,
				bounds2.bottom,
				0);
			PdfPathObject path2 = new PdfPathObject(
				pageBounds,
				this.colorValue.toArgb(),
				penWidth,
				path,
				10,
				len,
				null,
				null,
				null);
			// Opacity is a percentage: 50 becomes an alpha of 0.5; at 100 no alpha is set.
			if (this.opacity != 100) {
				path2.setAlpha(((double)this.opacity / (double)100));
				int o = 0;
				path2.setBlendMode(o);
			}
			v.addElement(path2);
			NullAnnotation.registerDefaults();
		}

		NullAnnotation.unloadDefaults();

		return v;
	}

	@Override
	protected final Rect3 boundsFromVector(Vector points, float lineWidth) {
		Enumeration e = points.elements();
		int x = Integer.MAX_VALUE;
		int y = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		while (e.hasMoreElements()) {
			Vector vector = (Vector)e.nextElement();
			Enumeration e2 = vector.elements();
			while (e2.hasMoreElements()) {
				Point6 p = (Point6)e2.nextElement();
				x = Math.min(x, p.x);
				y = Math.min(y, p.y);
				maxX = Math.max(maxX, p.x);
				maxY = Math.max(maxY, p.y);
			}
		}
		int offset = (int)(lineWidth * 4.1666665f);
		x -= offset;
		y -= offset;
		return new Rect3(x, y, maxX - x + offset, maxY - y + offset);
	}

	@Override
	protected final void writeBody(DataOutputStream out)
		throws IOException {
		super.writeBody(out);
		// /BS with /W is written only for a width other than 1.
		if (this.borderWidth != 1.0f) { // Default is 1.
			out.writeBytes("/BS<<");
			out.writeBytes("/W ");
			String temp2 = formatFloat(borderWidth, 3);
			out.writeBytes(temp2);
			out.writeBytes(">>");
		}
		Vector points = getDevicePoints(); // Yes, devicePoints must be written.
		// With no strokes the /InkList key is left out entirely.
		if (!points.isEmpty()) {
			out.writeBytes("/InkList[");
			Enumeration e = points.elements();
			while (e.hasMoreElements()) {
				out.writeBytes("[");
				float[] np = (float[])e.nextElement();
				int l = np.length;
				// Each point is written as two numbers with three decimals, separated by spaces
				// inside one bracketed array per stroke.
				for (int i = 0; i < l; i += 2) {
					if (i != 0)
						out.write(' ');
					String temp = formatDecimal(np[i], 3);
					out.writeBytes(temp);
					out.write(' ');
					String temp3 = formatDecimal(np[i + 1], 3);
					out.writeBytes(temp3);
				}
				out.writeBytes("]");
			}
			out.writeBytes("]");
		}
	}

	@Override
	public final void setBounds(Rect3 bounds) {

		Rect3 normalizedBounds = normalizeRect(bounds);

		// The first call snapshots the current page points, and this.bounds below keeps the bounds
		// of that same moment, so repeated resizes always start from the same geometry rather than
		// compounding rounding.
		if(this.originalPoints == null) {
			// First remember the current points
			Vector tmpPoints = this.getPagePoints();
			this.originalPoints = new Vector(tmpPoints.size());
			Enumeration e = tmpPoints.elements();
			while (e.hasMoreElements()) {
				float[] oldPts = (float[]) e.nextElement();
				float[] newPts = new float[oldPts.length];
				for (int i=0; i<newPts.length; i=i+2) {
					newPts[i] = oldPts[i];
					newPts[i+1] = oldPts[i+1];
				}
			    this.originalPoints.addElement(newPts);
			}
		}
		Vector oldPoints = this.originalPoints;

		// Reset the old points, since we'll rebuild the new set
		if (!oldPoints.isEmpty()) {
			pagePoints.removeAllElements();

			// this.bounds and lastWidth are set once, on the first resize, and stay the reference
			// for all later calls.
			if (this.bounds == null) {
				this.bounds = new Rect3(getScreenBounds());
				lastWidth = borderWidth;
			}

			float strokeWidth = borderWidth * 4.1666665f * 2.0f;
			float lastStrokeWidth = lastWidth * 4.1666665f * 2.0f;

		    // Delta is the shift of the inner top-left corner. Example: old x = 100, new x = 120,
		    // width 1 both times gives deltaX = 20.
		    float deltaX = normalizedBounds.x + strokeWidth/2.0f - (this.bounds.x + lastStrokeWidth/2.0f);
		    float deltaY = normalizedBounds.y + strokeWidth/2.0f - (this.bounds.y + lastStrokeWidth/2.0f);

			// If the size is the same we'll just move the points
			if(normalizedBounds.width==this.bounds.width && normalizedBounds.height==this.bounds.height) {
				Enumeration e = oldPoints.elements();
				while (e.hasMoreElements()) {
					float[] oldPts = (float[]) e.nextElement();
					float[] newPts = new float[oldPts.length];
					for (int i=0; i<newPts.length; i=i+2) {
						float newX = oldPts[i] + deltaX;
						float newY = oldPts[i+1] + deltaY;
						newPts[i] = newX;
						newPts[i+1] = newY;
					}
				    pagePoints.addElement(newPts);
				}
			} else {
				// Otherwise we'll either expand or shrink the shape based on the old one
				float shapeContentWidth = this.bounds.width - lastStrokeWidth;
				// A zero-sized content box would make the scale divide by zero, so 1 is used
				// instead.
				if (shapeContentWidth == 0)
					shapeContentWidth = 1;
				float shapeContentHeight = this.bounds.height - lastStrokeWidth;
				if (shapeContentHeight == 0)
					shapeContentHeight = 1;

				// Example: old width 60 with line width 1 leaves 60 - 8.333 = 51.667 of content; a
				// new width of 111.667 gives scaleX = (111.667 - 8.333) / 51.667 = 2.
				float scaleX = (normalizedBounds.width - strokeWidth) / shapeContentWidth;
				float scaleY = (normalizedBounds.height - strokeWidth) / shapeContentHeight;

				float x = this.bounds.x + lastStrokeWidth/2.0f;
				float y = this.bounds.y + lastStrokeWidth/2.0f;

				Enumeration e = oldPoints.elements();
				while (e.hasMoreElements()) {
					float[] oldPts = (float[]) e.nextElement();
					float[] newPts = new float[oldPts.length];
					for (int i=0; i<newPts.length; i=i+2) {
						// Scales about the old inner corner (x, y), then translates by the corner
						// shift.
						newPts[i] = (oldPts[i] - x) * scaleX + x + deltaX;
						newPts[i+1] = (oldPts[i+1] - y) * scaleY + y + deltaY;
					}
				    pagePoints.addElement(newPts);
				}
			}
		}
		// Device points are cleared so writeBody and buildContent convert the new page points
		// again.
		this.devicePoints = null;

		// Normalized bounds are passed up, so the base class gets the same rectangle used for the
		// point math.
		super.setBounds(normalizedBounds);
	}

	@Override
	public final boolean isInteractive() {
		return true;
	}

	@Override
	protected final int typeForSubtype(int subtype) {
		return 18;
	}

	@Override
	protected final String buildContent() {
		StringBuffer buffer = new StringBuffer();
		if (this.colorValue.isSet()) {
			buffer.append(this.colorValue.toString());
			buffer.append(" RG\n");
		}
		buffer.append(this.borderWidth);
		buffer.append(" w\n");
		if (this.opacity != 100)
			buffer.append("/R0 gs\n");
		// Device points are used here, unlike buildAppearance, because the content stream is
		// stored in the document's coordinates.
		Vector pointsEndPointsBezier = toBezierCurves(getDevicePoints());
		Enumeration e = pointsEndPointsBezier.elements();
		while (e.hasMoreElements()) {
			float[] df = (float[])e.nextElement();
			int l = df.length;
			// Starting point of stroke
			String temp = formatDecimal(df[0], 4);
			buffer.append(temp);
			buffer.append(' ');
			String temp2 = formatDecimal(df[1], 4);
			buffer.append(temp2);
			buffer.append(" m\n");
			int i = 2;
			// Reads six values per pass, one c operator per curve; this matches the 3k+1 points
			// layout from toBezierCurves.
			while (i < l) {
				String temp3 = formatDecimal(df[i++], 4);
				buffer.append(temp3);
				buffer.append(' ');
				String temp4 = formatDecimal(df[i++], 4);
				buffer.append(temp4);
				buffer.append(' ');
				String temp5 = formatDecimal(df[i++], 4);
				buffer.append(temp5);
				buffer.append(' ');
				String temp6 = formatDecimal(df[i++], 4);
				buffer.append(temp6);
				buffer.append(' ');
				String temp7 = formatDecimal(df[i++], 4);
				buffer.append(temp7);
				buffer.append(' ');
				String temp8 = formatDecimal(df[i++], 4);
				buffer.append(temp8);
				buffer.append(" c\n");
			}
			buffer.append("S\n");
		}
		return buffer.toString();
	}

}
