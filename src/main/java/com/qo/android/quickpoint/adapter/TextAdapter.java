/*
 * Splits a range of an Editable into runs bounded by the edges of style spans and passes each run
 * to the subclass's applyStyle. Subclasses supply the text and decide through isStyleSpan which
 * spans count as edges; character and paragraph styles use the same loop with a different span
 * class.
 */
package com.qo.android.quickpoint.adapter;

import android.text.Editable;
import android.text.style.CharacterStyle;
import android.text.style.ParagraphStyle;

import unnamed.AppLog;
import unnamed.TextEditAction;

public abstract class TextAdapter {

	private int pendingCount = 0;

	public abstract Editable getEditable();

	public abstract void setEditable(Editable editable);

	/**
	 * Finds the nearest boundary of a styled span between start and end.
	 */
	private int findSpanBoundary(Editable text, int start, int end, Class cls) {
		// Returns the smallest style-span end in (0, end) or span start in (start, end), or end
		// itself if neither exists; with bold 2–5 and italic 4–8 over 0–10, the first pass narrows
		// end to 5 and the second to 2.
		final Object[] spans = text.getSpans(start, end, cls);
		for (int i = 0; i < spans.length; i++) {
			int boundary = text.getSpanEnd(spans[i]);
			if(isStyleSpan(spans[i])) {
				if(end > boundary && boundary > 0) {
					if(boundary == start) {
						AppLog.errorMessage(spans[i].getClass() + "has zero length");
					}
					end = boundary;
				}
			}
		}

		for (int i = 0; i < spans.length; i++) {
			int boundary = text.getSpanStart(spans[i]);
			if(isStyleSpan(spans[i])) {
				if(boundary > start && boundary < end) {
					end = boundary;
				}
			}
		}

		return end;
	}


	protected abstract boolean isStyleSpan(Object span);

	/**
	 * Helper to apply Character based styles, such as CharacterStyle
	 */
	protected final void applyCharacterStyles(Editable text, int start, int end, TextEditAction action) {
		int bEnd = findSpanBoundary(text, start, end, CharacterStyle.class);

		while (start < end) {
			applyStyle(text, start, bEnd, action, CharacterStyle.class);

			// If a span ends at or before start, bEnd does not pass start, so stepping one
			// character keeps the loop moving; in the example the runs begin 0–2, then 2–4.
			start = (bEnd <= start) ? start + 1 : bEnd;
			bEnd = findSpanBoundary(text, start, end, CharacterStyle.class);
		}
	}

	protected abstract void applyStyle(Editable text, int start, int end, TextEditAction te, Class type);

	/**
	 * Helper to apply Paragraph oriented styles, such as ParagraphStyle
	 */
	protected final void applyParagraphStyles(Editable text, int start, int end, TextEditAction action) {
		int bEnd = findSpanBoundary(text, start, end, ParagraphStyle.class);

		while (start < end) {
			applyStyle(text, start, bEnd, action, ParagraphStyle.class);

			start = (bEnd <= start) ? start + 1 : bEnd;
			bEnd = findSpanBoundary(text, start, end, ParagraphStyle.class);
		}
	}

}
