/*
 * Holds optional size, position, rotation, opacity and scale values plus fill, stroke, shader and
 * transform; AnimationUtils2.computeBounds reads offsetX and offsetY as a center.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Shader;

import org.apache.poi.xslf.model.SolidFill;

/**
 * Style overrides for a shape; a null field leaves the shape's own value.
 */
public final class ShapeStyle {
	public Boolean visible = null;
	public Integer offsetX = null;
	public Integer offsetY = null;
	public Integer width = null;
	public Integer height = null;
	public Float rotation = null;
	public Float opacity = null;
	public Float scaleX = null;
	public Float scaleY = null;
	public SolidFill fill;
	public SolidFill stroke;

	public Shader shader;
	public Matrix transform;
	public boolean animated = false;

	/**
	 * Width 500, slideSize 1000 and scaleX 2 give 1.0; without width the bare scale is returned, 1
	 * if scaleX is null.
	 */
	public final float scaledWidth(float slideSize) {
		float scale = scaleX != null ? scaleX : 1f;
		return width != null ? scale * (width / slideSize) : scale;
	}

	public final float scaledHeight(float slideSize) {
		float scale = scaleY != null ? scaleY : 1f;
		return height != null ? scale * (height / slideSize) : scale;
	}
}
