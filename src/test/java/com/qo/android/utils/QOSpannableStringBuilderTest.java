/*
 * Checks that QOSpannableStringBuilder moves, grows and clips its spans under inserts, appends and
 * deletes, according to each span's flags. It also checks that SpanCursor reads the same stored
 * positions, and that spans copied in from other Spanned text keep their offsets and answer range
 * queries.
 */
package com.qo.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.SpanCursor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QOSpannableStringBuilderTest {

    @Test
    public void spansFollowEditsByTheirPointAndMarkEnds() {
        QOSpannableStringBuilder text = new QOSpannableStringBuilder("hello world");
        Object exclusive = new StyleSpan(1);
        Object inclusive = new UnderlineSpan();
        text.setSpan(exclusive, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(inclusive, 6, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Traced: the "!!" insert moves the underline from 6..11 to 8..13. The ">" insert then
        // shifts both spans by one, to bold 1..6 and underline 9..14, and the append at 14 lifts
        // the underline's end to 15.
        text.insert(5, "!!");        // at the exclusive end: stays outside
        text.insert(0, ">");         // before both: both move
        text.append("?");            // at the inclusive end: grows
        assertEquals(">hello!! world?", text.toString());
        assertEquals(1, text.getSpanStart(exclusive));
        assertEquals(6, text.getSpanEnd(exclusive));
        assertEquals(9, text.getSpanStart(inclusive));
        assertEquals(15, text.getSpanEnd(inclusive));

        // Bold 1..6 keeps its start and now ends at the cut, 3. Underline 9..15 starts at the cut,
        // 3, and its end moves back by the nine removed characters, to 6.
        text.delete(3, 12);          // cuts into both
        assertEquals(">held?", text.toString());
        assertEquals(3, text.getSpanEnd(exclusive));
        assertEquals(3, text.getSpanStart(inclusive));
        assertEquals(6, text.getSpanEnd(inclusive));

        // The raw arrays read past the gap as SpanCursor does give the same positions.
        SpanCursor cursor = new SpanCursor(text);
        cursor.index = 1;
        assertEquals(3, cursor.getStart());
        assertEquals(6, cursor.getEnd());
    }

    @Test
    public void copiesAndQueriesSpansOfOtherText() {
        SpannableString source = new SpannableString("abcdef");
        UnderlineSpan under = new UnderlineSpan();
        source.setSpan(under, 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        QOSpannableStringBuilder text = new QOSpannableStringBuilder("xy");
        // The source's span at 2..4 lands at 3..5, offset by the insertion point 1.
        text.insert(1, source);
        assertEquals("xabcdefy", text.toString());
        assertEquals(3, text.getSpanStart(under));
        assertEquals(5, text.getSpanEnd(under));
        assertArrayEquals(new Object[] { under }, text.getSpans(0, 4, UnderlineSpan.class));
        // A span that ends exactly at 5 does not overlap a query that starts at 5, so none is
        // returned.
        assertEquals(0, text.getSpans(5, 8, UnderlineSpan.class).length);
        // The first boundary after 0 is the span's start, 3.
        assertEquals(3, text.nextSpanTransition(0, 8, UnderlineSpan.class));
        assertEquals("bcd", text.subSequence(2, 5).toString());
    }
}
