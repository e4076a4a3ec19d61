/*
 * Static helpers for playing slide animations: keyframe interpolation, time-to-progress with
 * optional auto-reverse, recentering bounds around laid-out text, filling placeholders into
 * formula strings, and converting or blending colors in HSL and sRGB. animateText counts words or
 * letters across the joined paragraph text and passes each character range to applyRunAnimation.
 * applyRunAnimation splits the paragraph with SlideUtils.splitAt, applies the TextPropertyApplier
 * inside the range and rebuilds the run list, so the paragraphs passed in are modified.
 * ShapeAnimationFactory reads defaultValue and unitScale to scale speed.
 */
package unnamed;

import android.graphics.RectF;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.HslColor;
import org.apache.poi.xslf.model.SchemeColor;
import org.apache.poi.xslf.model.SrgbColor;
import org.apache.poi.xslf.model.effect.color.Alpha;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Paragraph;

public final class AnimationUtils2 {
	/**
	 * Speed used when a timing node gives none; divided by unitScale it gives 1.0.
	 */
	public static int defaultValue = 100000;
	/**
	 * Divisor turning a node's speed into a multiplier, so 50000 becomes 0.5.
	 */
	public static int unitScale = 100000;
	private static int defaultOrigin = 0;
	public static int defaultCount = 1;

	/**
	 * Finds the consecutive (x, y) pair with last.x <= progress < next.x and interpolates y
	 * linearly. Frames (0,0), (0.5,1), (1,0) at 0.25 give local fraction 0.5 and result 0.5. An
	 * empty or single-frame list, or a progress outside every segment (exactly the last x
	 * included), returns the progress unchanged.
	 */
	public static float interpolateKeyframes(float interpolationProgress, ArrayList keyframes) {
		if (keyframes.size() != 0) {
			Iterator keyframeIterator = keyframes.iterator();
			Vector2F last = (Vector2F) keyframeIterator.next();

			while (keyframeIterator.hasNext()) {
				Vector2F next = (Vector2F) keyframeIterator.next();
				if (interpolationProgress >= last.x && interpolationProgress < next.x) {
					interpolationProgress = (interpolationProgress - last.x) / (next.x - last.x);
					return last.y + interpolationProgress * (next.y - last.y);
				}

				last = next;
			}
		}

		return interpolationProgress;
	}

	/**
	 * Without autoReverse, progress rises from 0 to 1 over duration and stays 1 afterwards. With
	 * autoReverse it rises, then falls over a second duration, and is 0 past twice the duration.
	 * Negative elapsed with a non-negative duration gives 0.
	 */
	public static float computeProgress(long elapsedTime, long duration, boolean autoReverse) {
		float percentComplete = 0.0F;
		if (elapsedTime > duration && !autoReverse) {
			percentComplete = 1.0F;
		} else if (elapsedTime <= duration * 2L || !autoReverse) {
			if (elapsedTime >= 0L) {
				// Falling half: duration 1000, elapsed 1500 gives (2000 - 1500) / 1000 = 0.5.
				if (autoReverse && elapsedTime >= duration) {
					percentComplete = (float) (duration * 2L - elapsedTime) / (float) duration;
				} else {
					percentComplete = (float) elapsedTime / (float) duration;
				}
			}
		}

		return percentComplete;
	}

	/**
	 * Width is the widest text line and height the rounded layout height, or the old size without
	 * a layout. The center comes from the style offsets, else the old center. Offsets 200, 100
	 * with text 80 by 20 give left 160, right 240, top 90, bottom 110.
	 */
	public static RectF computeBounds(RectF oldBounds, ShapeStyle style, TextLayout layouts) {
		RectF newBounds = new RectF(oldBounds);
		float textWidth = 0.0F;
		float textHeight;
		if (layouts == null) {
			textWidth = oldBounds.width();
		} else {
			for (int x = 0; x < layouts.getLineCount(); ++x) {
				// Measured from the first character's horizontal position to the last character's
				// (end minus one).
				float lineWidth = layouts.getHorizontalPosition(layouts.getLineEnd(x) - 1) - layouts.getHorizontalPosition(layouts.getLineStart(x));
				if (lineWidth > textWidth) {
					textWidth = lineWidth;
				}
			}
		}

		if (layouts == null) {
			textHeight = oldBounds.height();
		} else {
			textHeight = (float) Math.round(layouts.getHeight());
		}

		float offsetX;
		if (style.offsetX == null) {
			offsetX = oldBounds.centerX();
		} else {
			offsetX = (float) style.offsetX.intValue();
		}

		float offsetY;
		if (style.offsetY == null) {
			offsetY = oldBounds.centerY();
		} else {
			offsetY = (float) style.offsetY.intValue();
		}

		newBounds.left = offsetX - textWidth / 2.0F;
		newBounds.right = offsetX + textWidth / 2.0F;
		newBounds.top = offsetY - textHeight / 2.0F;
		newBounds.bottom = textHeight / 2.0F + offsetY;
		return newBounds;
	}

	/**
	 * Forces '.' so the text does not depend on the default locale; 0.25 becomes 0.25000.
	 */
	private static String formatDecimal(double value) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		DecimalFormat formatter = new DecimalFormat("#0.00000", symbols);
		return formatter.format(value);
	}

	/**
	 * #-prefixed names take the old bounds, bare names the new ones, as fractions of slide size.
	 * The # forms go first, since ppt_x inside #ppt_x would otherwise leave a stray #. With
	 * slideWidth 1000 and old center x 250, #ppt_x becomes 0.25000. [$] is needed because a bare $
	 * is a regex anchor. Every remaining letter e becomes Euler's number; the inserted fixed-point
	 * numbers contain none.
	 */
	public static String substitutePlaceholders(RectF oldBounds, RectF newBounds, float slideWidth, float slideHeight, String formula, double time) {
		return formula.replaceAll("#ppt_x", formatDecimal((double) (oldBounds.centerX() / slideWidth))).replaceAll("#ppt_y", formatDecimal((double) (oldBounds.centerY() / slideHeight))).replaceAll("#ppt_w", formatDecimal((double) (oldBounds.width() / slideWidth))).replaceAll("#ppt_h", formatDecimal((double) (oldBounds.height() / slideHeight))).replaceAll("ppt_x", formatDecimal((double) (newBounds.centerX() / slideWidth))).replaceAll("ppt_y", formatDecimal((double) (newBounds.centerY() / slideHeight))).replaceAll("ppt_w", formatDecimal((double) (newBounds.width() / slideWidth))).replaceAll("ppt_h", formatDecimal((double) (newBounds.height() / slideHeight))).replaceAll("[$]", formatDecimal(time)).replaceAll("pi", String.valueOf(3.14159265358979323846D)).replaceAll("e", String.valueOf(2.7182818284590452354D));
	}

	/**
	 * Paragraphs "a" and "b" give "a b "; an empty list gives an empty string.
	 */
	public static String joinParagraphText(ArrayList paragraphs) {
		Iterator paragraphIterator = paragraphs.iterator();

		String paragraphsText;
		for (paragraphsText = ""; paragraphIterator.hasNext(); paragraphsText = paragraphsText + ((Paragraph) paragraphIterator.next()).getText() + "\n") {
			;
		}

		paragraphsText = paragraphsText.replaceAll("\n", " ");
		return paragraphsText;
	}

	/**
	 * "0,0;0.5,1" gives (0,0) and (0.5,1). A pair without a comma makes substring throw, and a
	 * non-number makes parseFloat throw.
	 */
	static ArrayList parseKeyframes(String keyframes) {
		ArrayList keyframesList = new ArrayList();

		StringTokenizer frameTokens = new StringTokenizer(keyframes, ";");
		while (frameTokens.hasMoreTokens()) {
			String frameToken = frameTokens.nextToken();
			Float x = Float.parseFloat(frameToken.substring(0, frameToken.indexOf(",")));
			Float y = Float.parseFloat(frameToken.substring(frameToken.indexOf(",") + 1));
			keyframesList.add(new Vector2F(x.floatValue(), y.floatValue()));
		}

		return keyframesList;
	}

	/**
	 * IterateType 0, or speed 0, applies per to each whole paragraph. Types 1 and 2 stagger words
	 * or non-space letters: unit i has fraction (elapsed - i * speed) / duration. Finished units
	 * are gathered and applied at 1.0, and running ones get their own fraction. With speed 100,
	 * elapsed 250 and duration 500, units 0, 1, 2 get 0.5, 0.3, 0.1, then the method returns,
	 * leaving later units untouched.
	 */
	public static ArrayList animateText(ArrayList paragraphs, float per, int IterateType, int speed, long elapsed, int duration, TextPropertyApplier pAnim) {
		if (IterateType == 0 || speed == 0) {
			Iterator paragraphIterator = paragraphs.iterator();

			while (paragraphIterator.hasNext()) {
				Paragraph para = (Paragraph) paragraphIterator.next();
				applyRunAnimation(para, 0, para.getText().length(), per, pAnim);
			}
		} else if (IterateType == 1) {
			// one word after another
			String paragraphsText = joinParagraphText(paragraphs);
			int cnt = new StringTokenizer(paragraphsText).countTokens();
			Math.round(per * (float) cnt);
			// Floor of elapsed / speed, capped by the total word count; for positive speed index
			// never exceeds it, so delta is never negative.
			float lastElement = Math.min(cnt, elapsed / speed);
			int index = 0;

			for (Iterator paragraphIterator = paragraphs.iterator(); paragraphIterator.hasNext();) {
				Paragraph para = (Paragraph) paragraphIterator.next();
				String paragraphText = para.getText();
				StringTokenizer tokens = new StringTokenizer(paragraphText);
				int step = tokens.countTokens();
				int offset = 0;
				int position = 0;

				for (int j = 0; j < step; ++j) {
					String word = tokens.nextToken();
					// Searching from the previous word's end means each range also covers the
					// whitespace before the word.
					int start = paragraphText.indexOf(word, position);
					int end = start + word.length();
					float delta = (float) (elapsed - (long) (index * speed)) / (float) duration;
					// A running word first flushes the finished words gathered since offset at
					// full value.
					if (delta < 1.0F && offset != position) {
						applyRunAnimation(para, offset, position, 1.0F, pAnim);
						offset = position;
					}

					if (delta < 1.0F) {
						applyRunAnimation(para, offset, end, delta, pAnim);
						offset = end;
					}

					if ((float) index >= lastElement) {
						return paragraphs;
					}

					++index;
					position = end;
				}

				// Finished words left at the paragraph end are flushed; text after the last word
				// is not touched.
				if (offset != position) {
					applyRunAnimation(para, offset, position, 1.0F, pAnim);
				}
			}
		} else if (IterateType == 2) {
			// one letter after another, spaces skipped
			float lastElement = Math.min(joinParagraphText(paragraphs).replaceAll(" ", "").length(), elapsed / speed);
			int index = 0;

			for (int i = 0; i < paragraphs.size(); ++i) {
				Paragraph para = (Paragraph) paragraphs.get(i);
				String text = para.getText();
				// Only ' ' is removed, so tabs count as letters, matching the count behind
				// lastElement.
				String paragraphsNoSpaces = text.replaceAll(" ", "");
				int step = paragraphsNoSpaces.length();
				int offset = 0;
				int position = 0;

				for (int j = 0; j < step; ++j) {
					float delta = (float) (elapsed - (long) (index * speed)) / (float) duration;
					if (delta < 1.0F && offset != position) {
						applyRunAnimation(para, offset, position, 1.0F, pAnim);
						offset = position;
					}

					// Extends the range just past this letter, skipped spaces included; delta was
					// computed beforehand, so the flush above ends at the previous letter.
					position = text.indexOf(paragraphsNoSpaces.charAt(j), position) + 1;
					if (delta < 1.0F) {
						applyRunAnimation(para, offset, position, delta, pAnim);
						offset = position;
					}

					if ((float) index >= lastElement) {
						return paragraphs;
					}

					++index;
				}

				if (offset != position) {
					applyRunAnimation(para, offset, position, 1.0F, pAnim);
				}
			}
		}

		return paragraphs;
	}

	/**
	 * With null, every paragraph of the shape is looked up by uid in its draw item; otherwise
	 * paragraphs is read as Integer uids. Input order is kept.
	 */
	public static ArrayList collectRuns(AbstractShape shape, ArrayList paragraphs) {
		ArrayList runs = new ArrayList();
		if (paragraphs == null) {
			Iterator paragraphIterator = shape.getParagraphs().iterator();

			while (paragraphIterator.hasNext()) {
				Paragraph paragraph = (Paragraph) paragraphIterator.next();
				runs.add(shape.getShapeDrawItem().getParagraph(paragraph.uid, shape));
			}
		} else {
			Iterator uidIterator = paragraphs.iterator();

			while (uidIterator.hasNext()) {
				Integer uid = (Integer) uidIterator.next();
				runs.add(shape.getShapeDrawItem().getParagraph(uid.intValue(), shape));
			}
		}

		return runs;
	}

	/**
	 * Progress 0 gives after and 1 gives before. Clockwise, hue moves up from after, adding 360
	 * when needed: before 30, after 300 at 0.5 gives 345, and at 1 gives 390 mod 360 = 30.
	 * Saturation and luminance are clamped to 0..100, and out is overwritten.
	 */
	public static HslColor interpolateHsl(float interpolationProgress, boolean clockwise, HslColor before, HslColor after, HslColor out) {
		float h;
		float baseH;
		if (clockwise) {
			baseH = before.getHue().intValue() < after.getHue().intValue() ? 360.0F : 0.0F;
			h = after.getHue().intValue();
			h = h + interpolationProgress * ((float) before.getHue().intValue() + baseH - (float) after.getHue().intValue());
			h %= 360.0F;
		} else {
			baseH = before.getHue().intValue() > after.getHue().intValue() ? 360.0F : 0.0F;
			h = after.getHue().intValue();
			h -= interpolationProgress * ((float) after.getHue().intValue() + baseH - (float) before.getHue().intValue());
			h %= 360.0F;
			// % keeps the sign: before 300, after 30 at 0.5 gives -15, raised to 345.
			if (h < 0.0F) {
				h += 360.0F;
			}
		}

		float s = after.getSat().intValue();
		s += interpolationProgress * ((float) before.getSat().intValue() - (float) after.getSat().intValue());

		float l = after.getLum().intValue();
		l += interpolationProgress * ((float) before.getLum().intValue() - (float) after.getLum().intValue());

		if (s < 0.0F) {
			s = 0.0F;
		}

		if (s > 100.0F) {
			s = 100.0F;
		}

		if (l < 0.0F) {
			l = 0.0F;
		}

		if (l > 100.0F) {
			l = 100.0F;
		}

		out.setHue(Integer.valueOf(Math.round(h)));
		out.setSat(Integer.valueOf(Math.round(s)));
		out.setLum(Integer.valueOf(Math.round(l)));
		// Any existing color effects are replaced by this single Alpha.
		Alpha a = new Alpha();
		a.setVal(Integer.valueOf(100000));
		ArrayList effects = new ArrayList();
		effects.add(a);
		out.setColorEffects(effects);
		return out;
	}

	/**
	 * An HslColor is returned uncopied. Scheme colors resolve through the frame's slide; other
	 * colors use their value. Alpha is dropped.
	 */
	public static HslColor toHslColor(Color color, Frame frame) {
		HslColor hslColor;
		if (color instanceof HslColor) {
			hslColor = (HslColor) color;
		} else {
			int rgb;
			if (color instanceof SchemeColor) {
				ColorContext theme = frame.getAbstractSlide();
				rgb = ((SchemeColor) color).transform(theme).getValue().intValue();
			} else {
				rgb = color.getValue().intValue();
			}

			int[] hsl = ColorUtils.rgbToHsl(android.graphics.Color.red(rgb), android.graphics.Color.green(rgb), android.graphics.Color.blue(rgb));
			hslColor = new HslColor();
			hslColor.setHue(Integer.valueOf(hsl[0]));
			hslColor.setSat(Integer.valueOf(hsl[1]));
			hslColor.setLum(Integer.valueOf(hsl[2]));
		}

		return hslColor;
	}

	/**
	 * Unlike interpolateHsl, progress 0 gives before. Red 255 to 0 at 0.25 gives 191.25, rounded
	 * to 191, then channels repack as ARGB.
	 */
	public static SrgbColor interpolateSrgb(float interpolationProgress, SrgbColor before, SrgbColor after, SrgbColor out) {
		int from = before.getValue().intValue();
		int to = after.getValue().intValue();
		int fromR = android.graphics.Color.red(from);
		int fromG = android.graphics.Color.green(from);
		int fromB = android.graphics.Color.blue(from);
		int fromA = android.graphics.Color.alpha(from);
		int toR = android.graphics.Color.red(to);
		int toG = android.graphics.Color.green(to);
		int toB = android.graphics.Color.blue(to);
		int toA = android.graphics.Color.alpha(to);
		int r = Math.round((float) fromR + interpolationProgress * (float) (toR - fromR));
		int g = Math.round((float) fromG + interpolationProgress * (float) (toG - fromG));
		int b = Math.round((float) fromB + interpolationProgress * (float) (toB - fromB));
		int a = Math.round((float) fromA + interpolationProgress * (float) (toA - fromA));
		int value = a << 24 | r << 16 | g << 8 | b;
		out.setValue(value);
		return out;
	}

	/**
	 * An SrgbColor is returned as is; others resolve like toHslColor and are wrapped in a new
	 * SrgbColor.
	 */
	public static SrgbColor toSrgbColor(Color color, Frame frame) {
		SrgbColor intSrgbColor;
		if (color instanceof SrgbColor) {
			intSrgbColor = (SrgbColor) color;
		} else {
			int srgbColor;
			if (color instanceof SchemeColor) {
				ColorContext theme = frame.getAbstractSlide();
				srgbColor = ((SchemeColor) color).transform(theme).getValue().intValue();
			} else {
				srgbColor = color.getValue().intValue();
			}

			intSrgbColor = new SrgbColor(srgbColor);
		}

		return intSrgbColor;
	}

	/**
	 * Splitting at endIndex first keeps startIndex valid in the left part; splitting at startIndex
	 * first would shift endIndex. After pAnim runs on the middle, the runs are rebuilt as prefix,
	 * middle, suffix.
	 */
	private static void applyRunAnimation(Paragraph paragraph, int startIndex, int endIndex, float per, TextPropertyApplier pAnim) {
		Paragraph[] split = SlideUtils.splitAt(paragraph, endIndex);
		Paragraph[] split1 = SlideUtils.splitAt(split[0], startIndex);
		List l = split1[1].getRuns();

		CharacterRun run;
		for (Iterator runIterator = l.iterator(); runIterator.hasNext(); pAnim.applyToRun(run.getProps(), per)) {
			run = (CharacterRun) runIterator.next();
		}

		paragraph.clearRuns();
		List l1 = split1[0].getRuns();

		CharacterRun run1;
		for (Iterator runIterator = l1.iterator(); runIterator.hasNext(); paragraph.addRun(run1)) {
			run1 = (CharacterRun) runIterator.next();
		}

		List l2 = split1[1].getRuns();

		CharacterRun run2;
		for (Iterator runIterator = l2.iterator(); runIterator.hasNext(); paragraph.addRun(run2)) {
			run2 = (CharacterRun) runIterator.next();
		}

		List l3 = split[1].getRuns();

		CharacterRun run3;
		for (Iterator runIterator = l3.iterator(); runIterator.hasNext(); paragraph.addRun(run3)) {
			run3 = (CharacterRun) runIterator.next();
		}

	}

	/**
	 * Falls back to the first run when every run is blank; an empty list makes get(0) throw.
	 */
	public static CharacterRun firstNonBlankRun(List runs) {
		for (int i = 0; i < runs.size(); ++i) {
			if (((CharacterRun) runs.get(i)).getText().replace(" ", "").length() > 0) {
				return (CharacterRun) runs.get(i);
			}
		}

		return (CharacterRun) runs.get(0);
	}
}
