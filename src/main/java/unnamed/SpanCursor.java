/*
 * Reads one span entry of a QOSpannableStringBuilder by index, straight from the builder's
 * parallel start, end, flag and object arrays. Stored positions that lie after the builder's gap
 * are shifted back by the gap length to give text offsets. index must be set within range before
 * any getter is called, and reversed is only initialised here.
 */
package unnamed;

import com.qo.android.utils.QOSpannableStringBuilder;

public final class SpanCursor
{

	public int index;
	public boolean reversed;
	private com.qo.android.utils.QOSpannableStringBuilder builder;

	public SpanCursor(QOSpannableStringBuilder qospannablestringbuilder)
	{
		this.builder = qospannablestringbuilder;
		this.reversed = false;
	}

	public final int getStart()
	{
		int i = QOSpannableStringBuilder.getSpanStarts(this.builder)[this.index];
		// Example: with a gap starting at 10 and length 5, a stored start of 18 reports 13, while
		// a stored 10 stays 10.
		if (i > QOSpannableStringBuilder.getGapStart(this.builder))
		{
			i -= QOSpannableStringBuilder.getGapLength(this.builder);
		}
		return i;
	}

	public final Object getSpan()
	{
		return QOSpannableStringBuilder.getSpanObjects(this.builder)[this.index];
	}

	public final int getEnd()
	{
		int i = QOSpannableStringBuilder.getSpanEnds(this.builder)[this.index];
		if (i > QOSpannableStringBuilder.getGapStart(this.builder))
		{
			i -= QOSpannableStringBuilder.getGapLength(this.builder);
		}
		return i;
	}

	/**
	 * Flags are returned exactly as stored, with no gap adjustment.
	 */
	public final int getFlags()
	{
		return QOSpannableStringBuilder.getSpanFlags(this.builder)[this.index];
	}

	/**
	 * Produces debug text such as "span: QOClickableSpan, from: 3, to: 9, flag: 17".
	 */
	public final String toString()
	{
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append("span: ");
		stringbuilder.append(this.getSpan().getClass().getSimpleName());
		stringbuilder.append(", from: ");
		stringbuilder.append(this.getStart());
		stringbuilder.append(", to: ");
		stringbuilder.append(this.getEnd());
		stringbuilder.append(", flag: ");
		stringbuilder.append(this.getFlags());
		return stringbuilder.toString();
	}
}
