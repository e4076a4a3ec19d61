/*
 * Paint styler with an optional shader that clips a solid text color. setShader stores the shader.
 * The apply methods set the paint's color and other attributes, then, when a shader is present,
 * replace the paint's shader with a composite of that shader and the color.
 */
package unnamed;

import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.text.TextPaint;

public class TextStyleGradient extends PaintStyler
{
	/**
	 * Null means plain colored text; the apply methods here and in subclasses check it before
	 * composing.
	 */
	protected Shader shader;

	public final void setShader(Shader shader)
	{
		this.shader = shader;
	}

	protected final void applyGradient(TextPaint paint, int color)
	{
		// The gradient runs from color to the same color, so it is a solid fill, and SRC_IN keeps
		// it only where the stored shader draws.
		Shader gradient = new LinearGradient(0f, 0f, 1f, 0f, color, color, Shader.TileMode.CLAMP);
		paint.setShader(new ComposeShader(this.shader, gradient, PorterDuff.Mode.SRC_IN));
	}

	@Override
	public void applyRunStyle(TextPaint paint, TextLayoutRun run, float scale)
	{
		paint.setColor(run.getColor());
		paint.bgColor = run.defaultBackground();
		run.defaultShift();
		// The base size is halved and then scaled: a base of 24 at scale 1.5 gives 18.
		paint.setTextSize(run.getBaseTextSize() / 2.0f * scale);
		paint.setFakeBoldText(run.isBold());

		if (shader != null)
		{
			applyGradient(paint, run.getColor());
		}
	}

	@Override
	public void applyPaintParams(final TextPaint paint, final Object span, final StyleAccessor rtp, final PaintParams paramsIn)
	{
		super.applyPaintParams(paint, span, rtp, paramsIn);

		if (shader != null)
		{
			applyGradient(paint, rtp.getForegroundColor(span));
		}
	}
}
