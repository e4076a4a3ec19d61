/*
 * Builds a split mask from four linear gradients, each running between an edge of the
 * origin-centered bounds and the center, then chains them into one shader with ComposeShader. Each
 * gradient is transparent, black, transparent across six stops, with the black band placed by
 * progress. bounds is filled only by ShaderAnimation.stop, so the gradients have extent only after
 * stop has run.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;

public final class SplitAnimation extends ShaderAnimation
{
	private int startX;
	private int endX;
	private int startY;
	private int endY;
	/**
	 * 0 when the filter contains "in", else 1; direction 1 swaps each gradient to run from the
	 * center outward.
	 */
	private int direction = 0;
	private float[] positions;
	private final int[] colors;

	public SplitAnimation(Frame frame, AnimateEffect effect)
	{
		super(frame, effect);

		final String filter = effect.getFilter();

		// 0: split in, 1: split out
		if (filter.contains("in"))
		{
			direction = 0;
		}
		else
		{
			direction = 1;
		}
		positions = new float[6];
		colors = new int[6];
		colors[0] = Color.TRANSPARENT;
		colors[1] = Color.TRANSPARENT;
		colors[2] = Color.BLACK;
		colors[3] = Color.BLACK;
		colors[4] = Color.TRANSPARENT;
		colors[5] = Color.TRANSPARENT;
	}

	private void swapX()
	{
		int tmp = startX;
		startX = endX;
		endX = tmp;
	}

	private void swapY()
	{
		int tmp = startY;
		startY = endY;
		endY = tmp;
	}

	@Override
	public final void applyFrame(float progress, float width, float height, long time)
	{
		LinearGradient[] shaders = new LinearGradient[4];

		if (entering)
		{
			// Entering at progress 0.5 gives stops 0,0,0,0.5,0.6,1: black from the start point to
			// 0.5, fading to transparent by 0.6.
			positions[0] = 0;
			positions[1] = 0f;
			positions[2] = 0f;
			positions[3] = progress;
			positions[4] = Math.min(0.1f + progress, 1.0f);
			positions[5] = 1;
		}
		else
		{
			// Leaving at progress 0.5 gives 0,0.5,0.6,1,1,1: transparent up to 0.5, then black
			// from 0.6 on.
			positions[0] = 0;
			positions[1] = progress;
			positions[2] = Math.min(0.1f + progress, 1.0f);
			positions[3] = 1;
			positions[4] = 1;
			positions[5] = 1;
		}

		startX = bounds.left;
		endX = 0;
		if (direction == 1)
		{
			swapX();
		}
		startY = 0;
		endY = 0;
		shaders[0] = new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP);

		startX = bounds.right;
		endX = 0;
		if (direction == 1)
		{
			swapX();
		}
		startY = 0;
		endY = 0;
		shaders[1] = new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP);

		startX = 0;
		endX = 0;
		startY = bounds.bottom;
		endY = 0;
		if (direction == 1)
		{
			swapY();
		}
		shaders[2] = new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP);

		startX = 0;
		endX = 0;
		startY = bounds.top;
		endY = 0;
		if (direction == 1)
		{
			swapY();
		}
		shaders[3] = new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP);

		PorterDuff.Mode mode;

		// SCREEN for entering with direction 0 or leaving with direction 1; SRC_IN for the other
		// two cases.
		if (entering)
		{
			if (direction == 0)
			{
				mode = PorterDuff.Mode.SCREEN;
			}
			else
			{
				mode = PorterDuff.Mode.SRC_IN;
			}
		}
		else
		{
			if (direction == 0)
			{
				mode = PorterDuff.Mode.SRC_IN;
			}
			else
			{
				mode = PorterDuff.Mode.SCREEN;
			}
		}

		shader = shaders[0];

		// Composes in order: ((left with right) with bottom) with top, each step using the same
		// mode.
		for (int i = 1; i < shaders.length; ++i)
		{
			shader = new ComposeShader(shader, shaders[i], mode);
		}
	}
}
