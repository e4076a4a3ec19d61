/*
 * Represents a straight-line annotation whose two ends may carry open or closed arrowheads. The
 * endpoints come from the /L entry or from a rectangle given at creation, and the endings come
 * from /LE. When the page has a transform, page-space copies of the endpoints are cached in
 * startPoint and endPoint. The bounds methods normalise the endpoint box, add the arrowhead
 * triangles from arrowPoints, and pad it by a margin based on line width; hitTest measures
 * distance to the segment. buildAppearance draws for display, while writeBody and buildContent
 * write the PDF entries from the untransformed endpoints.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

final class LineAnnotation extends ShapeAnnotation
{
	/**
	 * Source endpoints: the start is (x, y) and the end is (x + width, y + height), so width and
	 * height act as a direction and are not necessarily positive.
	 */
	private Rect3 lineBounds;
	/**
	 * Exactly two codes when present, index 0 for the start and 1 for the end: 0 for none, 1 for
	 * an open arrow, 2 for a closed arrow. Null when the dictionary had no /LE array.
	 */
	private int[] lineEndings;
	/**
	 * Page-space endpoints. setPoint reuses these objects, so any Point6 handed out earlier
	 * changes when they are updated.
	 */
	private Point6 endPoint, startPoint;
	
	protected LineAnnotation(int typeCode, PDFDict data, ObjectRef ref, int order, int pageIdx, AnnotationCache owner) throws Exception
	{
		super(typeCode, data, ref, order, pageIdx, owner);
		int[] endings;
		this.lineBounds = parseRect(data, "/L");

		// Filling the cache here lets getEndPoint return the transformed points without converting
		// them again.
		if(this.owner.getDocument().hasTransform(pageIndex))
		{
			DocumentRenderer doc = this.owner.getDocument();
			Point6 start = doc.toPageCoordinates(lineBounds.x, lineBounds.y, pageIndex);
			Point6 end = doc.toPageCoordinates(lineBounds.x + lineBounds.width, lineBounds.y + lineBounds.height, pageIndex);
			setPoint(1, start.x, start.y);
			setPoint(2, end.x, end.y);
		}
		
		Object lineEnd = data.get("/LE");
		if(lineEnd instanceof PdfArray2)
		{
			PdfArray2 values = (PdfArray2)lineEnd;
			// Any array length other than two is rejected, so lineEndings always has both slots
			// when it is set.
			if(values.items.size() != 2) throw new Exception("Bad line ending array for annotation");
			endings = new int[2];
			
			Object ending = values.get(0);
			if(ending instanceof String)
			{
				String code = (String)ending;
				// Any other name, /None included, becomes 0 and draws no head at that end.
				if(code.equals("/OpenArrow")) endings[0] = 1;
				else if(code.equals("/ClosedArrow")) endings[0] = 2;
				else endings[0] = 0;
			}
			else throw new Exception("Bad line ending for annotation");
			
			ending = values.get(1);
			if(ending instanceof String)
			{
				String code = (String)ending;
				if(code.equals("/OpenArrow")) endings[1] = 1;
				else if(code.equals("/ClosedArrow")) endings[1] = 2;
				else endings[1] = 0;
			}
			else throw new Exception("Bad line ending for annotation");
			// Line arrow intent
			this.intent = 5;
		}
		else endings = null;
		// Without an /LE array this stays null, and the drawing code then adds no arrowheads.
		this.lineEndings = endings;
	}
	
	protected LineAnnotation(int typeCode, String subject, Vector points, int order, int pageIdx, String title, int colorArgb, float lineWidth, AnnotationCache owner)
	{
		super(typeCode, subject, points, order, pageIdx, title, colorArgb, lineWidth, owner);
		// Only the first rectangle in points is used, and it is copied, so later changes to the
		// caller's Rect3 do not move the line.
		this.lineBounds = new Rect3((Rect3)points.elementAt(0));
		
		// Arrow line: open arrow at the start, nothing at the end
		if(this.typeCode == 11)
		{
			if(lineEndings == null) lineEndings = new int[2];
			lineEndings[0] = 1;
			lineEndings[1] = 0;
			this.intent = 5;
		}
	}
	
	/**
	 * Fills both cached points on first use. With no page transform it returns the point of
	 * lineBounds as it is and caches nothing.
	 */
	private Point6 getEndPoint(int id)
	{
		Point6 result;
		
		if(startPoint == null)
		{
			// This tests only startPoint, because setPoint is always called for both ends
			// together.
			if(!owner.getDocument().hasTransform(pageIndex)) return id == 1 ? new Point6(lineBounds.x, lineBounds.y) : new Point6(lineBounds.x + lineBounds.width, lineBounds.y + lineBounds.height);
			
			DocumentRenderer doc = owner.getDocument();
			Point6 start = doc.toPageCoordinates(lineBounds.x, lineBounds.y, pageIndex);
			Point6 end = doc.toPageCoordinates(lineBounds.x + lineBounds.width, lineBounds.y + lineBounds.height, pageIndex);
			setPoint(1, start.x, start.y);
			setPoint(2, end.x, end.y);
		}
		
		result = id == 1 ? startPoint : endPoint;
		
		return result;
	}
	
	/**
	 * An id of 1 selects the start point and any other id selects the end point. The existing
	 * object is updated in place, so the returned reference is the cached instance itself.
	 */
	private Point6 setPoint(int id, int x, int y)
	{
		Point6 result;
		
		if(id == 1)
		{
			if(startPoint == null) startPoint = new Point6(x, y);
			else
			{
				startPoint.x = x;
				startPoint.y = y;
			}
			result = startPoint;
		}
		else
		{
			if(endPoint == null) endPoint = new Point6(x, y);
			else
			{
				endPoint.x = x;
				endPoint.y = y;
			}
			result = endPoint;
		}
		
		return result;
	}
	
	/**
	 * Reads exactly three (x, y) pairs, truncating each to an int, and returns their inclusive
	 * bounding box. For example, (0,0), (4,2) and (1,5) give l=0, t=0, r=4, b=5, so the result is
	 * Rect3(0, 0, 5, 6).
	 */
	private static Rect3 rectFromPoints(float[] points)
	{
		int l, r, b, t, count;
		
		r = b = Integer.MIN_VALUE;
		l = t = Integer.MAX_VALUE;
		count = 0;
		
		while(count < 6)
		{
			int x = (int)points[count++], y = (int)points[count++];
			
			l = Math.min(l, x);
			t = Math.min(t, y);
			r = Math.max(r, x);
			b = Math.max(b, y);
		}
		
		return new Rect3(l, t, r - l + 1, b - t + 1);
	}
	
	/**
	 * Builds a triangle in a frame rotated to the direction (wx, wy): the wings sit h along the
	 * line and w to either side, and the middle point sits scale along the line. With x=y=0,
	 * wx=10, wy=0 and scale=1, the result is (7.79,4.5), (1,0), (7.79,-4.5). With endPoint set, h
	 * and scale are negated, giving (-7.79,4.5), (-1,0), (-7.79,-4.5).
	 */
	private static float[] arrowPoints(float x, float y, float wx, float wy, float scale, boolean endPoint)
	{
		float[] result = new float[6];
		float theta, beta, gamma;
		float h = 7.7942f * scale, w = 4.5f * scale;
		
		// At the end point the arrow points back along the line
		if(endPoint)
		{
			h = -h;
			scale = -scale;
		}
		
		theta = (float)Math.atan2(wy, wx);
		beta = (float)Math.sin(theta);
		gamma = (float)Math.cos(theta);
		
		// The second point lies on the line, the others to either side of it
		result[0] = x + (gamma * h + -beta * w);
		result[1] = y + (beta * h + gamma * w);
		result[2] = x + (gamma * scale);
		result[3] = y + (beta * scale);
		result[4] = x + (gamma * h + -beta * -w);
		result[5] = y + (beta * h + -w * gamma);
		
		return result;
	}
	
	/**
	 * Gives the endpoints in the source coordinate space, not page space, by inverting the page
	 * transform on the cached points. writeBody and buildContent use it so that /L and the content
	 * stream match the file's coordinates.
	 */
	private Point6 getDisplayPoint(int id)
	{
		Point6 result;
		
		if(owner.getDocument().hasTransform(pageIndex))
		{
			Point6 point = getEndPoint(id);
			result = owner.getDocument().inverseTransformPoint(point.x, point.y, pageIndex);
		}
		else if(id == 1)
		{
			result = new Point6(lineBounds.x, lineBounds.y);
		}
		else
		{
			result = new Point6(lineBounds.x + lineBounds.width, lineBounds.y + lineBounds.height);
		}
		
		return result;
	}

	@Override
	protected final int resolveSubtype(int typeCode)
	{
		return 4;
	}
	
	@Override
	protected final int typeFromName(String label)
	{
		// Only /LineArrow yields 5. Every other name, /LineDimension included, yields 6.
		int result = 6;
		
		if(label.equals("/LineArrow")) result = 5;
		else if(label.equals("/LineDimension")) result = 6;

		return result;
	}
	
	@Override
	protected final String getTypeName()
	{
		return "Line";
	}
	
	@Override
	public final Vector getShapes()
	{
		Vector results = new Vector(1);
		results.addElement(getScreenBounds());
		
		return results;
	}
	
	@Override
	public final Vector buildAppearance(Rect3 areaBounds, int index, boolean isPrinting)
	{
        PdfPathObject line;
		Vector elements = new Vector();
		// A border width of 1 gives a stroke of about 4.17 units. The same factor scales the
		// arrowheads below.
		float thickness = borderWidth * 4.1666665f;
		Rect3 bounds = new Rect3(areaBounds);
		// x2 and y2 are the last pixel inside the box, so the line runs corner to corner
		// inclusively.
		float x1 = bounds.x, y1 = bounds.y, x2 = bounds.x + bounds.width - 1, y2 = bounds.y + bounds.height - 1;
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.close();
		// The box is padded by half the stroke so that the stroked edges fall inside it.
		Rect3 position = makeRect(x1, y1, x2, y2, thickness / 2.0f);
		line = new PdfPathObject(position, colorValue.toArgb(), thickness, path, 2, 1, null, null, null);
		
		if(opacity != 100)
		{
			line.setAlpha(opacity / 100.0);
			line.setBlendMode(0);
		}
		
		elements.addElement(line);
		NullAnnotation.registerDefaults();

		if(lineEndings != null)
		{
			if(lineEndings[0] != 0)
			{
				// The bounds' width and height give the line direction. The stroke thickness is
				// the arrow scale, so heads grow with the line width.
				float[] shape = arrowPoints(x1, y1, bounds.width, bounds.height, thickness, false);
				int fmode;
				
				fmode = 2;
				path = new Path();
				path.moveTo(shape[0], shape[1]);
				path.lineTo(shape[2], shape[3]);
				path.lineTo(shape[4], shape[5]);
				
				// Closed arrows are filled
				if(lineEndings[0] == 2)
				{
					fmode = 3;
					path.close();
				}
				RectF p = new RectF();
				path.computeBounds(p, true);
				// The head's position comes from its exact path bounds plus half the stroke, not
				// from the line's box.
				position = makeRect(p.left, p.top, p.right, p.bottom, thickness / 2.0f);
				
				line = new PdfPathObject(position, colorValue.toArgb(), thickness, path, 2, fmode, null, null, null);
				if(opacity != 100)
				{
					line.setAlpha(opacity / 100.0);
					line.setBlendMode(0);
				}
				elements.addElement(line);
				NullAnnotation.registerDefaults();
			}
			if(lineEndings[1] != 0)
			{
				float[] shape = arrowPoints(x2, y2, bounds.width, bounds.height, thickness, true);
				int fmode;
				
				fmode = 2;
				path = new Path();
				path.moveTo(shape[0], shape[1]);
				path.lineTo(shape[2], shape[3]);
				path.lineTo(shape[4], shape[5]);
				
				if(lineEndings[1] == 2)
				{
					fmode = 3;
					path.close();
				}
				RectF p = new RectF();
				path.computeBounds(p, true);
				position = makeRect(p.left, p.top, p.right, p.bottom, thickness / 2.0f);
				line = new PdfPathObject(position, colorValue.toArgb(), thickness, path, 2, fmode, null, null, null);
				if(opacity != 100)
				{
					line.setAlpha(opacity / 100.0);
					line.setBlendMode(0);
				}
				elements.addElement(line);
				NullAnnotation.registerDefaults();
			}
		}
		
		return elements;
	}
	
	@Override
	public final Rect3 getScreenBounds()
	{
		Point6 p1 = getEndPoint(1), p2 = getEndPoint(2);
		Rect3 bounds;
		
		// The rectangle is not normalised. For p1=(10,20) and p2=(5,30), the width is -4 and the
		// height is 11, which is why callers pass it through normalizeRect.
		bounds = new Rect3(p1.x, p1.y, p2.x - p1.x + 1, p2.y - p1.y + 1);
		
		return bounds;
	}
	
	@Override
	protected final Rect3 boundsFromVector(Vector rects, float lineWidth)
	{
		Rect3 bounds = (Rect3)rects.elementAt(0);
		int margin;
		// Besides computing bounds, this overwrites the cached endpoints with the corners of the
		// first rectangle.
		Point6 p1 = setPoint(1, bounds.x, bounds.y), p2 = setPoint(2, bounds.x + bounds.width, bounds.y + bounds.height);
		
		bounds = normalizeRect(bounds);
		
		// Only the start head is added here, matching the open-start, no-end layout set for
		// typeCode 11 at creation. Its size uses a border width of at least 1.
		if(typeCode == 11)
		{
			float thickness = Math.max(borderWidth, 1.0f) * 4.1666665f;
			float[] shape = arrowPoints(p1.x, p1.y, p2.x - p1.x + 1, p2.y - p1.y + 1, thickness, false);
			bounds.union(rectFromPoints(shape));
		}
		
		// With a line width of 2 the margin is (int)8.33 / 2 + 5 = 4 + 5 = 9.
		margin = (int)(lineWidth * 4.1666665f) / 2 + 5;
		bounds.x -= margin;
		bounds.y -= margin;
		bounds.width += margin * 2;
		bounds.height += margin * 2;
		
		return bounds;
	}
	
	@Override
	protected final void updateBounds(float borderWidth, float zoom)
	{
		Rect3 bounds = normalizeRect(getScreenBounds());
		int margin;
		
		if(typeCode == 11)
		{
			// Here zoom, not the borderWidth argument, sets both the arrow scale and the margin.
			// This requires lineEndings to be set whenever typeCode is 11.
			float thickness = Math.max(zoom, 1.0f) * 4.1666665f;
			Point6 p1 = getEndPoint(1), p2 = getEndPoint(2);
			float x = p1.x, y = p1.y, w = p2.x - p1.x + 1, h = p2.y - p1.y + 1;
			float[] shape;
			
			if(lineEndings[0] != 0)
			{
				shape = arrowPoints(x, y, w, h, thickness, false);
				bounds.union(rectFromPoints(shape));
			}
			if(lineEndings[1] != 0)
			{
				shape = arrowPoints(p2.x, p2.y, w, h, thickness, true);
				bounds.union(rectFromPoints(shape));
			}
		}
		
		// With a zoom of 1, the margin is (int)4.17 / 2 + 5 = 2 + 5 = 7.
		margin = (int)(zoom * 4.1666665f) / 2 + 5;
		bounds.x -= margin;
		bounds.y -= margin;
		bounds.width += margin * 2;
		bounds.height += margin * 2;
		
		super.setBounds(bounds);
	}
	
	@Override
	protected final void writeBody(DataOutputStream out) throws IOException
	{
		super.writeBody(out);
		
		// A width of 1 is not written; only other widths produce a /BS entry.
		if(borderWidth != 1.0f)
		{
			out.writeBytes("/BS<<");
			out.writeBytes("/W ");
			out.writeBytes(formatFloat(borderWidth, 3));
			out.writeBytes(">>");
		}
		
		Point6 p1 = getDisplayPoint(1), p2 = getDisplayPoint(2);
		
		out.writeBytes("/L[");
		out.writeBytes(formatScaled(p1.x, 4));
		out.writeByte(' ');
		out.writeBytes(formatScaled(p1.y, 4));
		out.writeByte(' ');
		out.writeBytes(formatScaled(p2.x, 4));
		out.writeByte(' ');
		out.writeBytes(formatScaled(p2.y, 4));
		out.writeByte(']');
		
		// Arrow lines write /IT and both /LE names. An ending of 0 is written as /None, so the
		// dictionary constructor reads the same codes back.
		if(intent == 5)
		{
			out.writeBytes("/IT/LineArrow");
			out.writeBytes("/LE[");
			
			for(int i = 0; i < 2; i++)
			{
				if(lineEndings[i] == 1)
				{
					out.writeBytes("/OpenArrow");
				}
				else if(lineEndings[i] == 2)
				{
					out.writeBytes("/ClosedArrow");
				}
				else out.writeBytes("/None");
			}
			out.writeByte(']');
		}
	}
	
	@Override
	public final void setBounds(Rect3 bounds)
	{
		// The corners of the given box become the new endpoints before the box is normalised. The
		// margin then uses the stored borderWidth.
		Point6 p1 = setPoint(1, bounds.x, bounds.y), p2 = setPoint(2, bounds.x + bounds.width, bounds.y + bounds.height);
		
		bounds = new Rect3(normalizeRect(bounds));
		
		if(intent == 5)
		{
			float thickness = Math.max(borderWidth, 1.0f) * 4.1666665f;
			float[] shape;
			float w = p2.x - p1.x + 1, h = p2.y - p1.y + 1;
			
			if(lineEndings[0] != 0)
			{
				shape = arrowPoints(p1.x, p1.y, w, h, thickness, false);
				bounds.union(rectFromPoints(shape));
			}
			if(lineEndings[1] != 0)
			{
				shape = arrowPoints(p2.x, p2.y, w, h, thickness, true);
				bounds.union(rectFromPoints(shape));
			}
		}
		
		int margin = (int)(borderWidth * 4.1666665f) / 2 + 5;
		bounds.x -= margin;
		bounds.y -= margin;
		bounds.width += margin * 2;
		bounds.height += margin * 2;
		
		super.setBounds(bounds);
	}

	@Override
	public final boolean isInteractive()
	{
		return true;
	}
	
	@Override
	public final boolean hitTest(int x, int y, boolean isPrinting)
	{
		boolean result;
		
		if(isPrinting) result = false;
		else if(!super.getScreenBounds().contains(x, y)) result = false;
		else
		{
			// With a border width of 1 the tolerance is (int)(9.5 * 4.1666665) = 39 units,
			// measured from the segment, not from its box.
			int width = (int)((borderWidth / 2.0f + 9.0f) * 4.1666665f);
			Point6 p1 = getEndPoint(1), p2 = getEndPoint(2);
			float x1 = p1.x, y1 = p1.y, x2 = p2.x, y2 = p2.y, x3, y3, dx, dy;
			float x0 = x, y0 = y, wn = width;
			
			// Find the point on the segment closest to (x0, y0)
			dx = x2 - x1;
			dy = y2 - y1;
			if(dx == 0 && dy == 0)
			{
				x3 = x1;
				y3 = y1;
			}
			else
			{
				// p3 is the position of the projected point along the segment: 0 at the start and
				// 1 at the end. Values outside that range are clamped to the nearest endpoint.
				float p3 = ((x0 - x1) * dx + (y0 - y1) * dy) / (dx * dx + dy * dy);
                if (p3 < 0)
                {
                    x3 = x1;
                    y3 = y1;
                }
                else
                    if (p3 > 1)
                {
                    x3 = x2;
                    y3 = y2;
                }
                else
                {
                    x3 = x1 + p3 * dx;
                    y3 = y1 + p3 * dy;
                }
			}
			// For a segment from (0,0) to (100,0) and a tap at (50,30): p3=0.5, the nearest point
			// is (50,0), and 900 < 39*39 = 1521, so this is a hit.
			result = (x3 - x0) * (x3 - x0) + (y3 - y0) * (y3 - y0) < wn * wn;
		}
		
		return result;
	}
	
	@Override
	protected final int typeForSubtype(int subtype)
	{
		// MarkupAnnotation's constructor calls this with the intent read from /IT. The /LE
		// handling in the dictionary constructor runs later and does not recompute typeCode.
		return this.intent == 5 ? 11 : 10;
	}
	
	@Override
	protected final String buildContent()
	{
		StringBuffer buff = new StringBuffer();
		// The arrow scale uses a width of at least 1, while the w operator below writes
		// borderWidth unchanged.
		float thickness = (float)Math.max(borderWidth, 1.0f);
		
		if(colorValue.isSet())
		{
			buff.append(colorValue.toString());
			buff.append(" RG\n");
		}
		
		buff.append(borderWidth);
		buff.append(" w\n");
		
		// /R0 is the ExtGState that buildFormXObject adds to the resources whenever the opacity is
		// not 100.
		if(opacity != 100) buff.append("/R0 gs\n");
		
		Point6 p1 = getDisplayPoint(1), p2 = getDisplayPoint(2);
		buff.append(formatScaled(p1.x, 4));
		buff.append(' ');
		buff.append(formatScaled(p1.y, 4));
		buff.append(" m\n");
		buff.append(formatScaled(p2.x, 4));
		buff.append(' ');
		buff.append(formatScaled(p2.y, 4));
		buff.append(" l\n");
		buff.append("S\n");
		
		if(intent == 5)
		{
			// Arrow geometry is computed on coordinates divided by 100 and written through
			// formatDecimal, whereas the line ends go through formatScaled.
			float w = (p2.x - p1.x) / 100.0f, h = (p2.y - p1.y) / 100.0f;
			float[] shape;
			
			if(lineEndings[0] != 0)
			{
				shape = arrowPoints(p1.x / 100.0f, p1.y / 100.0f, w, h, thickness, false);
				buff.append(formatDecimal(shape[0], 4));
				buff.append(' ');
				buff.append(formatDecimal(shape[1], 4));
				buff.append(" m\n");
				
				for(int i = 2; i < shape.length; i += 2)
				{
					buff.append(formatDecimal(shape[i], 4));
					buff.append(' ');
					buff.append(formatDecimal(shape[i + 1], 4));
					buff.append(" l\n");
				}
				// Both head kinds are stroked as open polylines here; unlike buildAppearance,
				// closed heads are neither closed nor filled in the content stream.
				buff.append("S\n");
			}
			if(lineEndings[1] != 0)
			{
				shape = arrowPoints(p2.x / 100.0f, p2.y / 100.0f, w, h, thickness, true);
				buff.append(formatDecimal(shape[0], 4));
				buff.append(' ');
				buff.append(formatDecimal(shape[1], 4));
				buff.append(" m\n");
				
				for(int i = 2; i < shape.length; i += 2)
				{
					buff.append(formatDecimal(shape[i], 4));
					buff.append(' ');
					buff.append(formatDecimal(shape[i + 1], 4));
					buff.append(" l\n");
				}
				buff.append("S\n");
			}
		}
		
		return buff.toString();
	}
}
