/*
 * Moves text between a shape's paragraphs and an editable span-marked string. The constructor
 * takes the string from BulletTypes.createText and lays a ParagraphPropertiesWrapper span over
 * each paragraph and a RunPropertiesWrapper span over each run. Each paragraph span covers its
 * text plus one following character. setEditable goes the other way: it clears the shape, cuts the
 * edited text at newlines, and for each paragraph calls applyStyle with ParagraphStyle, which
 * creates the Paragraph, then with CharacterStyle, which builds runs from the spans. The shape is
 * then marked dirty.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ParagraphStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.qo.android.quickpoint.adapter.TextAdapter;
import com.qo.android.quickpoint.spans.QPBulletSpan;
import com.qo.android.quickpoint.spans.QPForegroundColorSpan;
import com.qo.android.quickpoint.spans.QPLeadingMarginSpan;
import com.qo.android.quickpoint.spans.QPTextbreakSpan;
import com.qo.android.spans.QOAlignmentSpan;
import com.qo.android.spans.QOClickableSpan;
import com.qo.android.utils.QOSpannableStringBuilder;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.EndParagraphProperties;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;

/**
 * SpannableTextAdapter - Convert Spannable to/from AbstractShape
 */

public final class SpannableTextAdapter extends TextAdapter
{
	AbstractShape shape;
	private QOSpannableStringBuilder text;

	public SpannableTextAdapter(AbstractShape shape)
	{
		this.shape = shape;

		text = BulletTypes.createText(shape);

		List<Paragraph> paragraphs = shape.getParagraphs();

		int offset = 0;
		for (int i = 0; i < paragraphs.size(); ++i)
		{
			Paragraph paragraph = paragraphs.get(i);

			// SPAN_MARK_POINT is inclusive at both ends, so text typed at position 0 joins the
			// first paragraph; the others use SPAN_POINT_POINT, which excludes the start and
			// includes the end.
			int flags = (offset == 0) ? Spannable.SPAN_MARK_POINT : Spannable.SPAN_POINT_POINT;
			// The +1 takes in the character after the paragraph text; the cap keeps the span
			// inside the string when it ends sooner.
			int end = Math.min(offset + 1 + paragraph.getText().length(), text.length());

			ParagraphPropertiesWrapper props = new ParagraphPropertiesWrapper(paragraph.getProps());
			text.setSpan(props, offset, end, flags);

			int start = offset;
			List<CharacterRun> runs = paragraph.getRuns();
			for (int j = 0; j < runs.size(); ++j)
			{
				CharacterRun run = runs.get(j);
				if (run.getText() == null)
				{
					continue;
				}
				// start + offset is zero only for the first run of the first paragraph.
				flags = (start + offset == 0) ? Spannable.SPAN_MARK_POINT : Spannable.SPAN_POINT_POINT;

				int runEnd;
				// The last run stretches to the paragraph end, so it also covers the extra
				// character.
				if (j == runs.size() - 1) //last run
				{
					runEnd = end;
				}
				else
				{
					runEnd = start + run.getText().length();
				}

				RunPropertiesWrapper runProps = new RunPropertiesWrapper(run.getProps());

				text.setSpan(runProps, start, runEnd, flags);
				start = runEnd;
			}

			offset = end;
		}
	}

	@Override
	public final Editable getEditable()
	{
		return text;
	}

	@Override
	public final void setEditable(Editable spannable)
	{
		shape.clearParagraphs();

		int offset = 0;
		int pos = 0;

		// split drops trailing empty strings, so empty paragraphs at the end of the text yield no
		// piece.
		String[] paragraphs = spannable.toString().split("\n");

		for (int i = 0; i < paragraphs.length; i++)
		{
			offset += paragraphs[i].length();

			// A QPTextbreakSpan on the newline marks a break inside a paragraph: the newline is
			// counted and the next piece joins this paragraph. For "ab\ncd" with a break at 2, the
			// first pass reaches offset 3 and continues, the second reaches 5, and one paragraph
			// covers 0 to 5; without the break, paragraphs cover 0 to 2 and 3 to 5.
			if (spannable.getSpans(offset, offset + 1, QPTextbreakSpan.class).length > 0)
			{
				offset++;
				if (i != paragraphs.length - 1)
				{
					continue;
				}
			}

			ParagraphHolder action = new ParagraphHolder(this, spannable);

			// An empty paragraph has no characters to read, so styles are taken from the point
			// just after its newline, capped at the text length.
			if (offset == pos)
			{
				int start = Math.min(offset + 1, spannable.length());
				applyStyle(spannable, start, start, action, ParagraphStyle.class);
				applyStyle(spannable, start, start, action, CharacterStyle.class);
			}
			else
			{
				applyParagraphStyles(spannable, pos, offset, action);
				applyCharacterStyles(spannable, pos, offset, action);
			}

			// End-of-paragraph properties copy the last run's properties; a paragraph with no runs
			// gets none set here.
			if (action.paragraph != null)
			{
				int last = action.paragraph.getRuns().size();
				if (last != 0)
				{
					last--;
					EndParagraphProperties paraProps = new EndParagraphProperties(((CharacterRun) action.paragraph.getRuns().get(last)).getProps());
					action.paragraph.setEndProps(paraProps);
				}
			}

			// Skips the newline so the next paragraph starts after it.
			pos = offset + 1;
			offset = pos;
		}

		shape.markDirty(true);
	}

	@Override
	protected final void applyStyle(final Editable spannable, final int start, final int end, final TextEditAction action, final Class typeStyle)
	{
		// For each paragraph, this branch must run before the CharacterStyle one, since runs are
		// added to the Paragraph it stores in the holder.
		if (typeStyle.equals(ParagraphStyle.class))
		{
			final ParagraphHolder adapter = (ParagraphHolder) action;
			ParagraphProperties props = null;
			// If several wrapper spans overlap the range, the last one returned wins; with none,
			// default properties are used.
			for (ParagraphPropertiesWrapper spanWrapper : spannable.getSpans(start, end, ParagraphPropertiesWrapper.class))
			{
				props = spanWrapper.getParagraphProperties();
			}
			adapter.paragraph = new Paragraph(props == null ? new ParagraphProperties() : props);
			adapter.adapter2.shape.addParagraph(adapter.paragraph);
		}
		else
		{
			CharacterRun run;
			QPTextbreakSpan textBreak;
			Object[] textBreaks = spannable.getSpans(start, end, QPTextbreakSpan.class);
			// A text break reuses the run its span carries, so no properties or text are read from
			// the spans.
			if (textBreaks.length > 0)
			{
				textBreak = (QPTextbreakSpan) textBreaks[0];
				run = textBreak.getTextbreak();
			}
			else
			{
				run = new CharacterRun();

				// properties is the new run's own property object and is edited in place; props
				// holds the wrapper's properties and is applied after it.
				CharacterRunProperties properties = run.getProps();
				CharacterRunProperties props = new CharacterRunProperties();
				Object[] spans = spannable.getSpans(start, end, Object.class);
				Float fontSize = 0.0f;

				for (int i = 0; i < spans.length; i++)
				{
					// Convert Span
					Object span = spans[i];
					int spanStart = spannable.getSpanStart(span);
					int spanEnd = spannable.getSpanEnd(span);
					int spanFlags = spannable.getSpanFlags(span);

					// Skips spans that only touch the range at an end they exclude: one starting
					// at end with an exclusive start, or one ending at start with an exclusive
					// end.
					if (
							(spanStart == end && (spanFlags == Spannable.SPAN_POINT_POINT || spanFlags == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)) ||
									(spanEnd == start && (spanFlags == Spannable.SPAN_MARK_MARK || spanFlags == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE))
							)
					{
						continue;
					}
					else if (span instanceof RunPropertiesWrapper)
					{
						// Takes the first wrapper span in the range, which need not be this span.
						props = spannable.getSpans(start, end, RunPropertiesWrapper.class)[0].getRunProperties();
					}
					else if (span instanceof QPForegroundColorSpan)
					{
						QPForegroundColorSpan colorSpan = (QPForegroundColorSpan) span;

						properties.setFill(colorSpan.getFill());
					}
					else if (span instanceof ForegroundColorSpan)
					{
						ForegroundColorSpan colorSpan = (ForegroundColorSpan) span;
						int color = colorSpan.getForegroundColor();
						SolidFill fill = new SolidFill(color);
						properties.setSolidColor(fill.getColor());
						properties.addChild((XPOIStubObject) fill);
					}
					else if (span instanceof TypefaceSpan)
					{
						TypefaceSpan typefaceSpan = (TypefaceSpan) span;
						properties.setLatinTypeface(typefaceSpan.getFamily());
						String latin = props.getLatinPanose();
						if (latin != null)
						{
							properties.setLatinName(latin);
						}
						latin = props.getLatinFamily();
						if (latin != null)
						{
							properties.setLatinFamily(latin);
						}
					}
					else if (span instanceof AbsoluteSizeSpan)
					{
						AbsoluteSizeSpan sizeSpan = (AbsoluteSizeSpan) span;
						// The span size is scaled by 100, so 18 becomes 1800.
						fontSize = (float) (sizeSpan.getSize() * 100);
						properties.setFontSize(fontSize);
					}
					else if (span instanceof StyleSpan)
					{
						StyleSpan styleSpan = (StyleSpan) span;
						int flag = styleSpan.getStyle();
						boolean italic = (flag & Typeface.ITALIC) == Typeface.ITALIC;
						boolean bold = (flag & Typeface.BOLD) == Typeface.BOLD;
						properties.setBold(Boolean.valueOf(bold));
						properties.setItalic(Boolean.valueOf(italic));
					}
					else if (span instanceof UnderlineSpan)
					{
						properties.setUnderline("sng");
					}
					else if (span instanceof StrikethroughSpan)
					{
						properties.setSingleStrike(Boolean.valueOf(true));
					}
					else if (span instanceof QOClickableSpan)
					{
						QOClickableSpan clickableSpan = (QOClickableSpan) span;
						properties.setHyperlinkClick(clickableSpan.getRelId());
					}
					else if (span instanceof SuperscriptSpan || span instanceof SubscriptSpan)
					{
						String prev = properties.getVerticalAlign();
						String.valueOf(properties.getBaseLine());
						properties.setVerticalAlign(span instanceof SuperscriptSpan ? "super" : "sub");

						if (prev != null)
						{
							properties.setFontSize(Float.valueOf(fontSize.floatValue() * 2.0f));

							if (prev.equals("super"))
							{
								properties.setVerticalAlign("super");
							}
							if (prev.equals("sub"))
							{
								properties.setVerticalAlign("sub");
							}
						}
					}
				}

				properties.setHyperlink(props.getHyperlink());

				run.applyProperties(properties);
				run.applyProperties(props);

				String text = spannable.subSequence(start, end).toString();
				run.setText(text);
			}
			// Add Run to Paragraph
			((ParagraphHolder) action).paragraph.addRun(run);
		}
	}

	@Override
	protected final boolean isStyleSpan(Object object)
	{
		final Class clazz = object.getClass();
		// Matches exact classes via getClass, so a subclass of a listed span is not treated as a
		// style span.
		return (clazz.equals(QPForegroundColorSpan.class) ||
				clazz.equals(ForegroundColorSpan.class) ||
				clazz.equals(StyleSpan.class) ||
				clazz.equals(UnderlineSpan.class) ||
				clazz.equals(TypefaceSpan.class) ||
				clazz.equals(AbsoluteSizeSpan.class) ||
				clazz.equals(StrikethroughSpan.class) ||
				clazz.equals(QPTextbreakSpan.class) ||
				clazz.equals(QOClickableSpan.class) ||
				clazz.equals(QOAlignmentSpan.class) ||
				clazz.equals(QPLeadingMarginSpan.class) ||
				clazz.equals(QPBulletSpan.class) ||
				clazz.equals(LineHeightStyleSpan.class));
	}
}
