/*
 * Base for shape animations that mask a shape with a Shader: a subclass's applyFrame stores a new
 * shader, and apply or applyParagraph hands it with a placement matrix to the shape's draw item.
 * The matrix flips the shader with the shape, moves it from the draw item's bounds center to the
 * visible rect center, then passes through the transform hook. stop() fills bounds with the
 * target's rotated extent, centered on the origin, and subclasses read it to place their
 * gradients. Once finished is set, a null shader and matrix are passed, so the mask is dropped.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;

public abstract class ShaderAnimation extends ShapeAnimation
{
	protected Shader shader;
	protected Rect bounds = new Rect();
	/**
	 * True only when the effect's transition is exactly "in"; subclasses pick their color order
	 * from it.
	 */
	protected boolean entering;

	public ShaderAnimation(Frame frame, AnimateEffect effect)
	{
		super(frame, effect);

		entering = "in".equals(effect.getTransition());
	}

	private Matrix buildMatrix()
	{
		Matrix matrix = applyFlip(new Matrix());

		RectF bounds = frame.getDrawItem().getBoundsCopy();
		RectF visibleRect = frame.getVisibleRect();

		matrix.postTranslate(visibleRect.centerX() - bounds.centerX(), visibleRect.centerY() - bounds.centerY());

		matrix = transform(matrix);
		return matrix;
	}

	/**
	 * Applies the shape's horizontal/vertical flip to the matrix.
	 *
	 * @param matrix1 (Matrix type)
	 */
	protected Matrix applyFlip(Matrix matrix1)
	{
		// Handle Flipping/mirroring
		if (frame instanceof AbstractShape)
		{
			if (((AbstractShape) frame).getShapeDrawItem().flipHorizontal)
			{
				matrix1.postScale(-1.0f, 1.0f);
			}

			if (((AbstractShape) frame).getShapeDrawItem().flipVertical)
			{
				matrix1.postScale(1.0f, -1.0f);
			}
		}
		return matrix1;
	}

	@Override
	public void apply()
	{
		// update sets finished before this runs, so the end frame already clears the shader.
		Shader sd = finished ? null : shader;

		Matrix mx = finished ? null : buildMatrix();

		RectF bounds1 = frame.getDrawItem().getBoundsCopy();
		frame.getDrawItem().applyShader(sd, mx, frame, (int) bounds1.centerX(), (int) bounds1.centerY(), false);
	}

	@Override
	public void applyParagraph(int pid)
	{
		Shader sd = finished ? null : shader;
		Matrix matrix = finished ? null : buildMatrix();
		((AbstractShape) frame).getShapeDrawItem().applyParagraphShader(Integer.valueOf(pid), sd, matrix, (AbstractShape) frame, (paragraphIds != null), false);
	}

	// override in derived Shader class
	protected Matrix transform(Matrix matrix)
	{
		return matrix;
	}

	@Override
	public void stop()
	{
		super.stop();

		RectF rect = new RectF();

		if (paragraphIds != null && frame instanceof AbstractShape)
		{
			// use paragraph bounds
			int pid = (Integer) paragraphIds.get(0);
			AbstractShape sh = (AbstractShape) frame;

			TextLayout textLayout = sh.getShapeDrawItem().getLayout(pid, sh);

			float height = textLayout.getHeight();
			float width = 0f;

			for (int i = 0; i < textLayout.getLineCount(); i++)
			{
				// A line's width is the x distance from its first character's position to its last
				// character's position; the widest line wins.
				float textLength = textLayout.getHorizontalPosition(textLayout.getLineEnd(i) - 1) - textLayout.getHorizontalPosition(textLayout.getLineStart(i));
				if (textLength > width)
				{
					width = textLength;
				}
			}
			RectF r = new RectF(0f, 0f, width, height);

			PathOps.rotateRect(rect, r, frame.getDrawItem().getRotation());
		}
		else
		{
			rect = frame.getVisibleRect();

			// handle any rotation applied to the target
			float rotationAngle = frame.getDrawItem().getRotation();

			if (rotationAngle != 0.0f)
			{
				RectF tmp = new RectF();
				PathOps.rotateRect(tmp, rect, rotationAngle);
				rect.set(tmp);
			}
		}

		// Centers the rounded rect on the origin; integer division drops an odd pixel, e.g. width
		// 101 gives left -50 and right 50.
		rect.roundOut(bounds);

		int w = bounds.width();
		int h = bounds.height();

		bounds.left = -w / 2;
		bounds.right = w / 2;
		bounds.top = -h / 2;
		bounds.bottom = h / 2;
	}
}
