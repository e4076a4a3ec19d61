/*
 * Turns web addresses, email addresses and matches of a given pattern in spannable text into
 * clickable QOClickableSpan links. linkifyText clears existing clickable spans, splits the text at
 * spaces and collects web and email matches per word through collectMatches. It then drops
 * overlaps with removeOverlappingLinks and spans the remaining matches through applyLinkSpan.
 * linkifyPattern spans each match of a single given pattern directly. prependSchemeIfMissing gives
 * each link its scheme, and applyLinkSpan skips ranges that carry subscript or superscript spans.
 */
package unnamed;

import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.util.Linkify;

import com.qo.android.spans.QOClickableSpan;
import com.qo.android.spans.QOSubscriptSpan;
import com.qo.android.spans.QOSuperscriptSpan;
import com.qo.android.utils.QOSpannableStringBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LinkifyHelper2
{

	private static Linkify.MatchFilter phoneNumberFilter;

	/**
	 * Used as the filter for web matches, so a match that directly follows '@' is not linked.
	 */
	private static Linkify.MatchFilter atSignFilter;

	private static Linkify.TransformFilter urlTransformFilter;

	static
	{
		atSignFilter = new AtSignMatchFilter2();
		phoneNumberFilter = new PhoneNumberMatchFilter2();
		urlTransformFilter = new UrlTransformFilter2();
	}

	private static final String prependSchemeIfMissing(String s, String as[])
	{
		boolean flag = false;
		int ai = 0;
		do
		{
			if (ai >= as.length)
			{
				flag = true;
				break;
			}

			if (s.regionMatches(true, 0, as[ai], 0, as[ai].length()))
			{
				break;
			}

			ai++;
		}
		while (true);
		return flag ? as[0] + s : s;
	}

	private static final void applyLinkSpan(String url, int start, int end, Spannable s)
	{
		// getSpans also returns spans that only partly overlap start..end, so touching a subscript
		// or superscript anywhere is enough to skip the link.
		if (s.getSpans(start, end, QOSubscriptSpan.class).length > 0)
		{
			return;
		}

		if (s.getSpans(start, end, QOSuperscriptSpan.class).length > 0)
		{
			return;
		}
		QOClickableSpan clickableSpan = new QOClickableSpan(url);
		clickableSpan.setNotVisitedColor(Color.BLUE);
		// With exclusive-exclusive flags, text inserted at either edge stays outside the link.
		s.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Sorts the matches, then compares each one with its neighbour. When the next match starts
	 * inside the current one, the contained or shorter match is removed and the same index is
	 * checked again; overlapping matches of equal length are both kept. Example: (0,10) with (4,8)
	 * drops (4,8), and (0,6) with (4,12) drops (0,6).
	 */
	private static final void removeOverlappingLinks(ArrayList linkmatches)
	{
		Collections.sort(linkmatches, LinkMatch.COMPARATOR);

		int i = linkmatches.size();
		for (int j = 0; j < i - 1; j++)
		{
			LinkMatch linkmatch = (LinkMatch) linkmatches.get(j);
			LinkMatch linkmatch1 = (LinkMatch) linkmatches.get(j + 1);
			if (linkmatch.start <= linkmatch1.start && linkmatch.end > linkmatch1.start)
			{
				int k;
				if (linkmatch1.end <= linkmatch.end)
				{
					k = j + 1;
				}
				else if (linkmatch.end - linkmatch.start > linkmatch1.end - linkmatch1.start)
				{
					k = j + 1;
				}
				else if (linkmatch.end - linkmatch.start < linkmatch1.end - linkmatch1.start)
				{
					k = j;
				}
				else
				{
					k = -1;
				}
				if (k != -1)
				{
					linkmatches.remove(k);
					j--;
					i--;
				}
			}
		}

	}

	/**
	 * Adds every match that matchfilter accepts, or every match when matchfilter is null. Offsets
	 * are relative to sequence, and the caller shifts them to text offsets.
	 */
	private static final void collectMatches(ArrayList linkmatches, CharSequence sequence, Pattern pattern, String as[], Linkify.MatchFilter matchfilter)
	{
		Matcher matcher = pattern.matcher(sequence);

		while (matcher.find())
		{
			int i = matcher.start();
			int j = matcher.end();

			if (matchfilter == null || matchfilter.acceptMatch(sequence, i, j))
			{
				LinkMatch linkmatch = new LinkMatch((byte) 0);
				linkmatch.url = prependSchemeIfMissing(matcher.group(0), as);
				linkmatch.start = i;
				linkmatch.end = j;
				linkmatches.add(linkmatch);
			}
		}
	}

	public static final boolean linkifyPattern(Spannable s, Pattern pattern, String s1)
	{
		boolean flag = false;
		String s2;
		if (s1 == null)
		{
			s2 = "";
		}
		else
		{
			// The lower-cased scheme is the single prefix that is checked and prepended.
			s2 = s1.toLowerCase();
		}
		Matcher matcher = pattern.matcher(s);

		while (matcher.find())
		{
			int i = matcher.start();
			int j = matcher.end();
			// For phone matches not at the start of the text and preceded by neither a digit nor
			// whitespace, the link start moves past the next space. If there is no space, or the
			// space falls inside or after the match, the whole
			// scan stops and returns false.
			if (pattern == LinkPatterns.PHONE && i != 0
					&& (!Character.isDigit(((CharSequence) (s)).charAt(i - 1)) && !Character.isWhitespace(((CharSequence) (s)).charAt(i - 1))))
			{
				if (s.toString().indexOf(" ", i) == -1)
				{
					return false;
				}
				// Example: a match starting at 3 with the next space at 7 moves the link start to
				// 8, which must still be before the match end.
				i = 1 + s.toString().indexOf(" ", i);
				if (i >= j)
				{
					return false;
				}
			}
			String s3 = matcher.group(0);
			String as[] = new String[1];
			as[0] = s2;
			applyLinkSpan(prependSchemeIfMissing(s3, as), i, j, s);

			// The result is true even if applyLinkSpan skipped this range.
			flag = true;
		}
		return flag;
	}

	public static final boolean linkifyText(QOSpannableStringBuilder qospannablestringbuilder)
	{
		QOClickableSpan aqoclickablespan[] = (QOClickableSpan[]) qospannablestringbuilder.getSpans(0, qospannablestringbuilder.length(), QOClickableSpan.class);
		int i = aqoclickablespan.length;

		// Every clickable span is removed first, so repeated calls do not stack links.
		for (int j = i - 1; j >= 0; j--)
		{
			qospannablestringbuilder.removeSpan(aqoclickablespan[j]);
		}

		ArrayList linkmatches = new ArrayList();
		String s = qospannablestringbuilder.toString();
		ArrayList linkmatches1 = new ArrayList();
		// k is the start of the current space-separated word, and l is the next space or the end
		// of the text.
		int k = 0;
		int l = s.indexOf(' ', k);
		do
		{
			// The loop only finishes here. For empty text, this branch is taken at once and
			// returns false; otherwise the overlaps are removed, the spans are applied, and the
			// result tells whether any link was set.
			if (k >= s.length())
			{
				removeOverlappingLinks(linkmatches);
				if (linkmatches.size() != 0)
				{
					LinkMatch linkmatch;
					for (Iterator iterator = linkmatches.iterator(); iterator.hasNext(); applyLinkSpan(linkmatch.url, linkmatch.start, linkmatch.end, qospannablestringbuilder))
					{
						linkmatch = (LinkMatch) iterator.next();
					}

					return true;
				}
				else
				{
					return false;
				}
			}
			if (l == -1)
			{
				l = s.length();
			}
			CharSequence charsequence = s.subSequence(k, l);
			// Web matching runs only on words of 2 to 2082 characters that contain a dot, so "a"
			// or "hello" is skipped.
			if (l - k > 1 && l - k < 2083 && s.substring(k, l).indexOf('.') != -1)
			{
				String as[] = new String[2];
				as[0] = "http://";
				as[1] = "https://";
				collectMatches(linkmatches1, charsequence, LinkPatterns.WEB_URL, as, atSignFilter);
			}
			// Email matching needs an '@' and fewer than 320 characters, and it uses no filter.
			if (l - k > 1 && l - k < 320 && s.substring(k, l).indexOf('@') != -1)
			{
				String as1[] = new String[1];
				as1[0] = "mailto:";
				collectMatches(linkmatches1, charsequence, LinkPatterns.EMAIL, as1, null);
			}
			if (!linkmatches1.isEmpty())
			{
				for (Iterator iterator1 = linkmatches1.iterator(); iterator1.hasNext();)
				{
					LinkMatch linkmatch1 = (LinkMatch) iterator1.next();
					// Offsets are relative to the word, so k is added: a word at 10 with a match
					// at 0..5 becomes 10..15.
					linkmatch1.start = k + linkmatch1.start;
					linkmatch1.end = k + linkmatch1.end;
					linkmatches.add(linkmatch1);
				}

				linkmatches1.clear();
			}
			// This steps past the space; consecutive spaces produce empty words, which the length
			// checks then skip.
			k = l + 1;
			l = s.indexOf(' ', k);
		}
		while (true);
	}
}
