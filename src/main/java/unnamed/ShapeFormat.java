/*
 * Holds a frame's bounds in points, computed once at construction from its transform and each
 * enclosing group's scaling, plus a lazily created ShapeStyle of overrides. Each setter creates
 * the style on first use, and while none exists the getters fall back to defaults: null, 1, 0 or
 * visible. Shader, offset and reset calls walk a group's children through each child's draw item,
 * passing this shape's geometry down. Fill and line changes, and reset, flag the frame's shadow
 * and reflection as modified.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.List;

import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.model.xfrm.Transform;
import org.apache.poi.xslf.usermodel.AbstractShapeGroup;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.ShapeGroup;
import org.apache.poi.xslf.usermodel.ShapeTree;

public class ShapeFormat
{
    public boolean dirty;
    protected Frame frame;
    protected ShapeStyle style;
    /**
     * Frame area in points in the shape tree's space; getBounds and getBoundsCopy hand out copies
     * so callers cannot change it.
     */
    protected RectF bounds;
    /**
     * Returned by getRotation and undone in applyShader; setRotation writes style.rotation, a
     * separate value.
     */
    protected float rotation;
    protected int shapeId;

    public ShapeFormat(final Frame frame) {
        this.bounds = new RectF();
        this.dirty = false;
        this.frame = frame;
        this.shapeId = this.frame.getShapeId();
        this.computeBounds(this.frame);
    }

    public final float getRotation() {
        return this.rotation;
    }

    /**
     * Not final, so a subclass can change the center that applyShader and the offset setters'
     * callers work from.
     */
    public RectF getBounds() {
        return new RectF(this.bounds);
    }

    /**
     * Sets the stored transform as the shader's local matrix on each call; null without a style or
     * shader.
     */
    public final Shader getShader() {
        Shader shader = null;
        if (this.style != null && this.style.shader != null) {
            this.style.shader.setLocalMatrix(this.style.transform);
            shader = this.style.shader;
        }
        return shader;
    }

    public final ShapeStyle getStyle() {
        return this.style;
    }

    /**
     * Raw value stored by setScaleX, or null; getScaleX computes a factor instead.
     */
    public final Float getScaleXOverride() {
        return (this.style == null) ? null : this.style.scaleX;
    }

    public Fill getFill() {
        return (this.style != null && this.style.fill != null) ? this.style.fill : null;
    }

    /**
     * Copies the matrix, shifts it by the offset from this shape's center to (x, y), then rotates
     * by -rotation. Children of an AbstractShapeGroup get this transform with this shape's center
     * as (x, y), so each adds its own offset from the parent's center: parent center (100, 100)
     * and child center (80, 120) add a shift of (20, -20). The flag is passed along unchanged.
     */
    public void applyShader(final Shader shader, final Matrix matrix, final Frame frame, final float x, final float y, final boolean flag) {
        if (this.style == null) {
            this.style = new ShapeStyle();
        }
        this.style.shader = shader;
        this.style.transform = new Matrix(matrix);
        this.style.transform.postTranslate(x - this.getBounds().centerX(), y - this.getBounds().centerY());
        this.style.transform.postRotate(-this.rotation);
        if (frame instanceof AbstractShapeGroup) {
            for (final Frame child : (List<Frame>) ((AbstractShapeGroup) frame).getFrames()) {
                child.getDrawItem().applyShader(shader, this.style.transform, child, this.getBounds().centerX(), this.getBounds().centerY(), flag);
            }
        }
    }

    public final void setRotation(final Float value) {
        if (this.style == null) {
            this.style = new ShapeStyle();
        }
        this.style.rotation = value;
    }

    public final void setWidth(final Integer value) {
        if (this.style == null) {
            this.style = new ShapeStyle();
        }
        this.style.width = value;
    }

    /**
     * Stores the offset minus the rounded distance from this shape's center to the reference
     * frame's center: offset 50, reference center x 200 and own center x 150 store 0. A ShapeGroup
     * passes the same offset and reference to each child, so each child stores its own adjusted
     * value.
     */
    public void setOffsetX(final Integer offset, final Frame frame, final Frame referenceFrame) {
        if (this.style == null) {
            this.style = new ShapeStyle();
        }
        this.style.offsetX = offset - Math.round(referenceFrame.getDrawItem().bounds.centerX() - this.bounds.centerX());
        if (frame instanceof ShapeGroup) {
            for (final Frame child : (List<Frame>) ((ShapeGroup) frame).getFrames()) {
                child.getDrawItem().setOffsetX(offset, child, referenceFrame);
            }
        }
    }

    /**
     * Also flags shadow and reflection on this shape's own frame, not on any passed frame.
     */
    public final void setSolidFill(final SolidFill solidFill) {
        if (this.style == null) {
            this.style = new ShapeStyle();
        }
        this.style.fill = solidFill;
        this.frame.setModifyShadow(true);
        this.frame.setModifyReflection(true);
    }

    /**
     * Starts from the frame's offset and extent in EMU. Only a frame whose parent is a ShapeGroup
     * is mapped: each step subtracts the group's child offset, scales by the group's scale, adds
     * the group's offset, then moves up until a ShapeTree is reached. Example: group offset x
     * 1000, child offset x 0, scale 2, frame x 500 and width 300 give x 2000 and width 600;
     * dividing by 12700 EMU per point then turns 127000 into 10.
     */
    protected void computeBounds(final Frame frame) {
        final Transform transform = frame.getTransform();
        int x = transform.getOffX();
        int y = transform.getOffY();
        int width = transform.getExtCx();
        int height = transform.getExtCy();
        if (frame.getShapeGroup() instanceof ShapeGroup) {
            AbstractShapeGroup group = frame.getShapeGroup();
            // map the frame's coordinates out through every enclosing group up to the shape tree
            do {
                final Transform groupTransform = group.getProperties().getTransform();
                final int childX = x - groupTransform.getChOffX();
                final int childY = y - groupTransform.getChOffY();
                final int groupX = groupTransform.getOffX();
                final int groupY = groupTransform.getOffY();
                final float scaleX = group.getScaleX();
                final float scaleY = group.getScaleY();
                x = Math.round(childX * scaleX) + groupX;
                y = groupY + Math.round(childY * scaleY);
                width = Math.round(width * scaleX);
                height = Math.round(height * scaleY);
                group = group.getShapeGroup();
            } while (!(group instanceof ShapeTree));
        }
        // EMU to points
        this.bounds.set(x / 12700.0f, y / 12700.0f, (width + x) / 12700.0f, (height + y) / 12700.0f);
    }

    public final void setVisible(final boolean visible) {
        if (this.style == null) {
            this.style = new ShapeStyle();
        }
        this.style.visible = visible;
    }

    /**
     * Sums the values set by setRotation and setOpacity; either missing counts as 0, and with
     * neither set the result is 0.
     */
    public final float getCombinedOpacity() {
        float n = 0.0f;
        if (this.style != null && (this.style.rotation != null || this.style.opacity != null)) {
            if (this.style.rotation != null) {
                n = 0.0f + this.style.rotation;
            }
            if (this.style.opacity != null) {
                n += this.style.opacity;
            }
        }
        return n;
    }

    public final RectF getBoundsCopy() {
        return new RectF(this.bounds);
    }

    public final Float getScaleY() {
        return (this.style == null) ? null : this.style.scaleY;
    }

    public Fill getLineFill() {
        return (this.style != null && this.style.stroke != null) ? this.style.stroke : null;
    }

    public final void setOpacity(final Float value) {
        if (this.style == null) {
            this.style = new ShapeStyle();
        }
        this.style.opacity = value;
    }

    public final void setHeight(final Integer value) {
        if (this.style == null) {
            this.style = new ShapeStyle();
        }
        this.style.height = value;
    }

    /**
     * Same rule as setOffsetX on the vertical axis.
     */
    public void setOffsetY(final Integer offset, final Frame frame, final Frame referenceFrame) {
        if (this.style == null) {
            this.style = new ShapeStyle();
        }
        this.style.offsetY = offset - Math.round(referenceFrame.getDrawItem().bounds.centerY() - this.bounds.centerY());
        if (frame instanceof ShapeGroup) {
            for (final Frame child : (List<Frame>) ((ShapeGroup) frame).getFrames()) {
                child.getDrawItem().setOffsetY(offset, child, referenceFrame);
            }
        }
    }

    public final void setLineFill(final SolidFill stroke) {
        if (this.style == null) {
            this.style = new ShapeStyle();
        }
        this.style.stroke = stroke;
        this.frame.setModifyShadow(true);
        this.frame.setModifyReflection(true);
    }

    /**
     * Drops every override at once by discarding the style; the shadow and reflection flags go to
     * the passed frame, and a ShapeGroup repeats this for each child's draw item.
     */
    public void reset(final Frame frame) {
        this.style = null;
        frame.setModifyShadow(true);
        frame.setModifyReflection(true);
        if (frame instanceof ShapeGroup) {
            for (final Frame child : (List<Frame>) ((ShapeGroup) frame).getFrames()) {
                child.getDrawItem().reset(child);
            }
        }
    }

    /**
     * 1 while no style exists; otherwise the style derives the factor from the current bounds
     * width.
     */
    public final float getScaleX() {
        return (this.style == null) ? 1.0f : this.style.scaledWidth(this.bounds.width());
    }

    public final void setScaleX(final Float value) {
        if (this.style == null) {
            this.style = new ShapeStyle();
        }
        this.style.scaleX = value;
    }

    /**
     * Same effect as reset on the given frame.
     */
    public void clearFrame(final Frame frame) {
        this.reset(frame);
    }

    /**
     * Visible unless a style exists and an explicit value was stored by setVisible; the stored
     * value is returned as it is, not inverted.
     */
    public final boolean isVisible() {
        boolean visible = true;
        if (this.style != null && this.style.visible != null) {
            visible = this.style.visible;
        }
        return visible;
    }

    /**
     * Height counterpart of getScaleX, 1 without a style.
     */
    public final float getScaleHeight() {
        return (this.style == null) ? 1.0f : this.style.scaledHeight(this.bounds.height());
    }

    public final void setScaleY(final Float value) {
        if (this.style == null) {
            this.style = new ShapeStyle();
        }
        this.style.scaleY = value;
    }
}
