/*
 * Wipes a shape with one linear gradient made of six bands of four stops each, black then
 * transparent when entering and reversed when leaving. applyFrame moves each band's edge with
 * progress. stop sets the gradient's endpoints from the origin-centered bounds: left to right for
 * a "vertical" filter, else bottom to top.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;

public final class WipeAnimation extends ShaderAnimation
{
	private final int[] colors;
	private float[] positions;
	private int startX;
	private int endX;
	private int startY;
	private int endY;
	private int direction = 0;

	public WipeAnimation(Frame frame, AnimateEffect effect)
	{
		super(frame, effect);

		final String filter = effect.getFilter();

		if (filter.contains("vertical"))
		{
			direction = 6;
		}
		else
		{
			direction = 7;
		}
		colors = new int[24];
		positions = new float[24];

		for (int i = 0; i < 6; ++i)
		{
			if (entering)
			{
				colors[i * 4] = Color.BLACK;
				colors[i * 4 + 1] = Color.BLACK;
				colors[i * 4 + 2] = Color.TRANSPARENT;
				colors[i * 4 + 3] = Color.TRANSPARENT;
			}
			else
			{
				colors[i * 4] = Color.TRANSPARENT;
				colors[i * 4 + 1] = Color.TRANSPARENT;
				colors[i * 4 + 2] = Color.BLACK;
				colors[i * 4 + 3] = Color.BLACK;
			}
		}
	}

	@Override
	public final void applyFrame(float progress, float width, float height, long time)
	{
		for (int i = 0; i < 6; ++i)
		{
			float j = i / 6f;
			float k = (i + 1) / 6f + 0.016666668f;

			positions[i * 4] = j;
			// For band 0 at progress 0.5: j is 0, k is about 0.1833, the edge lands near 0.0917
			// and the ramp starts near 0.075.
			positions[i * 4 + 2] = (k - j) * progress + j;
			positions[i * 4 + 1] = Math.max(j, positions[i * 4 + 2] - 0.016666668f);
			positions[i * 4 + 3] = k;
		}

		shader = new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP);
	}

	@Override
	public final void stop()
	{
		super.stop();

		// The endpoints stay at zero until this runs, so applyFrame gives a gradient with length
		// only after stop.
		if (direction == 6)
		{
			startX = bounds.left;
			endX = bounds.right;
			startY = 0;
			endY = 0;
		}
		else
		{
			startX = 0;
			endX = 0;
			startY = bounds.bottom;
			endY = bounds.top;
		}
	}
}
