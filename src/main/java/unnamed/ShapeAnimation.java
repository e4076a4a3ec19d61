/*
 * Drives one animation effect on a frame: update turns a time period into progress, shapes it by
 * speed and the parsed keyframe timing, lets the subclass build its frame in applyFrame, then
 * calls apply or applyParagraph for each target. The constructor fixes the targets, turning an
 * inclusive paragraph index range into paragraph uids when the frame is an AbstractShape. finished
 * is set by update at the end of the run; active is cleared by stop and restored by reset. Callers
 * poll these two flags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.animation.AnimationBehavior;
import org.apache.poi.xslf.usermodel.animation.CommonTimeNodeProperties;

public abstract class ShapeAnimation
{
	/**
	 * Uids, not indexes, of the targeted paragraphs; null means the whole frame.
	 */
	protected ArrayList paragraphIds = null;
	protected int currentIndex = 0;
	float speed = 1.0f;
	int delay = 0;
	protected boolean finished = false;
	protected boolean active = true;
	protected int phase = 0;
	protected int step = 0;
	protected boolean reversed = false;
	protected boolean holdFinal = false;
	protected boolean byParagraph = false;
	protected Frame frame;
	private ArrayList timing = new ArrayList();

	public ShapeAnimation(Frame frame, AnimationBehavior behavior)
	{
		this.frame = frame;

		Integer[] range = behavior.getRange();
		byParagraph = behavior.hasBackgroundTarget();

		if (frame instanceof AbstractShape && range != null)
		{
			AbstractShape shape = (AbstractShape) frame;

			paragraphIds = new ArrayList();
			// Both range ends are included, so range {2, 3} yields two uids.
			for (int i = range[0]; i <= range[1]; i++)
			{
				Paragraph p = shape.getParagraph(i);
				int uid = p.uid;
				paragraphIds.add(uid);
			}
		}

		CommonTimeNodeProperties props = behavior.getCommonBehavior().getCTn();
		if (props.getTmFilter() != null)
		{
			timing = AnimationUtils2.parseKeyframes(props.getTmFilter());
		}
	}

	public int getCurrentIndex()
	{
		return currentIndex;
	}

	public final ArrayList getParagraphIds()
	{
		return paragraphIds;
	}

	public final Frame getFrame()
	{
		return frame;
	}

	public abstract void apply();

	public abstract void applyFrame(float percent, float width, float height, long period);

	public abstract void applyParagraph(int pid);

	public final void update(long period, boolean rev, float width, float height)
	{
		float percent = AnimationUtils2.computeProgress(period, getCurrentIndex(), rev);

		// finished is set before applyFrame and apply, so the final frame is drawn already marked
		// finished.
		if ((percent == 1.0F && !rev) || (percent == 0.0F && rev))
		{
			finished = true;
		}

		// A negative speed runs backward: speed -1 with percent 0.25 gives 0.75.
		percent = speed > 0 ? percent * speed : 1 - percent * Math.abs(speed);
		float progress = AnimationUtils2.interpolateKeyframes(percent, timing);

		applyFrame(progress, width, height, period);

		// With a background target, or a frame that is not an AbstractShape, only apply() runs.
		if (!byParagraph && frame instanceof AbstractShape)
		{
			if (paragraphIds != null)
			{
				for (Integer pid : (ArrayList<Integer>) paragraphIds)
				{
					applyParagraph(pid);
				}
			}
			else
			{
				apply();

				// No range given: apply to every paragraph of the shape
				List<Paragraph> paragraphs = ((AbstractShape) frame).getParagraphs();
				if (paragraphs != null)
				{
					for (Paragraph paragraph : paragraphs)
					{
						applyParagraph(paragraph.uid);
					}
				}
			}
		}
		else
		{
			apply();
		}
	}

	public final void setReversed(boolean reversed)
	{
		this.reversed = reversed;
	}

	public final boolean isFinished()
	{
		return finished;
	}

	public void reset()
	{
		finished = false;
		active = true;
	}

	public final void setCurrentIndex(int currentIndex1)
	{
		currentIndex = currentIndex1;
	}

	public final void setHoldFinal(boolean holdFinal1)
	{
		holdFinal = holdFinal1;
	}

	public final boolean isActive()
	{
		return active;
	}

	public void stop()
	{
		active = false;
	}

	public final void setPhase(int phase1)
	{
		phase = phase1;
	}

	public final boolean isHoldFinal()
	{
		return holdFinal;
	}

	public final void setStep(int step1)
	{
		step = step1;
	}
}
