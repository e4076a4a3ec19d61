/*
 * Every edit method funnels into replace(start, end, tb, tbstart, tbend). That method runs the
 * input filters, drops spans emptied by the deletion, moves the gap to the edit, grows the buffer
 * if needed, turns the deleted text into gap, writes the new text at the gap's front and copies
 * the spans carried by the inserted text. Span data lives in four parallel arrays, of which only
 * the first spanCount entries count. Every read converts a stored position back with toLogical,
 * and every write goes through toStored using that side's kind from the flags.
 */
package com.qo.android.utils;

import android.text.Editable;
import android.text.GetChars;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import java.lang.reflect.Array;

/**
 * Editable text with spans, kept in a gap buffer: edits happen at the gap, which moves to where
 * the text changes. Span positions are stored as buffer positions, so a position past the gap
 * includes the gap's length (SpanCursor reads them that way). A span boundary that sits at the
 * gap stays before it when it is a mark and goes behind it when it is a point, so text typed at
 * the boundary lands outside a mark and inside a point.
 */
public class QOSpannableStringBuilder implements Editable, GetChars {

    private static final InputFilter[] NO_FILTERS = new InputFilter[0];
    /**
     * Flags keep the start side's kind in bits 4 and 5 and the end side's kind in bits 0 and 1,
     * the layout of Spanned's point and mark flags; SPAN_EXCLUSIVE_EXCLUSIVE (0x21) gives a start
     * POINT and an end MARK.
     */
    private static final int START_SHIFT = 4;
    private static final int MARK = 1;
    private static final int POINT = 2;

    /**
     * The logical text is text[0, gapStart) followed by text[gapStart + gapLength, text.length);
     * the gap between them holds no text.
     */
    private char[] text;
    private int gapStart;
    private int gapLength;

    /**
     * Parallel arrays, indexed alike, in the order spans were first set; entries at spanCount and
     * beyond are unused capacity.
     */
    private Object[] spans = new Object[0];
    private int[] spanStarts = new int[0];
    private int[] spanEnds = new int[0];
    private int[] spanFlags = new int[0];
    private int spanCount;

    private InputFilter[] filters = NO_FILTERS;

    public QOSpannableStringBuilder() {
        this("");
    }

    public QOSpannableStringBuilder(CharSequence source) {
        int length = source.length();
        // Capacity is twice the text and at least 16, and the gap starts at the end so appends
        // need no move. gapStart and gapLength are set before copySpans because setSpan and its
        // paragraph check depend on them.
        text = new char[Math.max(16, length * 2)];
        TextUtils.getChars(source, 0, length, text, 0);
        gapStart = length;
        gapLength = text.length - length;
        if (source instanceof Spanned) {
            copySpans((Spanned) source, 0, length, 0);
        }
    }

    /**
     * These return the internal arrays themselves. The arrays are longer than spanCount, hold
     * stored positions and are replaced whenever setSpan grows them, so a held reference does not
     * see later growth.
     */
    public static int[] getSpanStarts(QOSpannableStringBuilder builder) {
        return builder.spanStarts;
    }

    public static int[] getSpanEnds(QOSpannableStringBuilder builder) {
        return builder.spanEnds;
    }

    public static Object[] getSpanObjects(QOSpannableStringBuilder builder) {
        return builder.spans;
    }

    public static int[] getSpanFlags(QOSpannableStringBuilder builder) {
        return builder.spanFlags;
    }

    /**
     * The gap values are what turn the stored positions back into text positions.
     */
    public static int getGapStart(QOSpannableStringBuilder builder) {
        return builder.gapStart;
    }

    public static int getGapLength(QOSpannableStringBuilder builder) {
        return builder.gapLength;
    }

    // ---- positions ----

    private int toLogical(int stored) {
        // A stored value equal to gapStart is a mark sitting at the gap and reads back unchanged.
        // Example with gapStart 4 and gapLength 6: stored 10 reads as 4, and stored 13 reads as 7.
        return stored > gapStart ? stored - gapLength : stored;
    }

    private int toStored(int logical, int kind) {
        // Positions after the gap move past it. At the gap, a point goes behind it, while any
        // other kind, including 3 from SPAN_PARAGRAPH, stays before it like a mark.
        if (logical > gapStart || (logical == gapStart && kind == POINT)) {
            return logical + gapLength;
        }
        return logical;
    }

    private static int startKind(int flags) {
        return (flags >> START_SHIFT) & 3;
    }

    private static int endKind(int flags) {
        return flags & 3;
    }

    private void moveGapTo(int where) {
        if (where == gapStart) {
            return;
        }
        // Positions are read as logical before the gap moves, because their stored form depends on
        // where the gap is; they are then stored again so that boundaries at the new gap take
        // their kind's side.
        int[] starts = new int[spanCount];
        int[] ends = new int[spanCount];
        for (int i = 0; i < spanCount; i++) {
            starts[i] = toLogical(spanStarts[i]);
            ends[i] = toLogical(spanEnds[i]);
        }
        // Moving left shifts text[where, gapStart) to just before the gap's far end, and moving
        // right pulls the text after the gap down to gapStart. Example: with gapStart 4 and
        // gapLength 6, moving to 2 copies text[2..4) to text[8..10).
        if (where < gapStart) {
            System.arraycopy(text, where, text, where + gapLength, gapStart - where);
        } else {
            System.arraycopy(text, gapStart + gapLength, text, gapStart, where - gapStart);
        }
        gapStart = where;
        for (int i = 0; i < spanCount; i++) {
            spanStarts[i] = toStored(starts[i], startKind(spanFlags[i]));
            spanEnds[i] = toStored(ends[i], endKind(spanFlags[i]));
        }
    }

    private void ensureGap(int needed) {
        if (gapLength >= needed) {
            return;
        }
        int length = length();
        // Grows to at least double, or to enough for the text, the request and 16 spare. With 10
        // chars in a 16-slot array and 20 needed, that is max(32, 46) = 46.
        int capacity = Math.max(text.length * 2, length + needed + 16);
        char[] grown = new char[capacity];
        int after = text.length - (gapStart + gapLength);
        System.arraycopy(text, 0, grown, 0, gapStart);
        // The text after the gap moves to the end of the new array, so every stored position above
        // gapStart, points at the gap included, moves up by the growth; marks at the gap stay put.
        System.arraycopy(text, text.length - after, grown, capacity - after, after);
        int delta = capacity - text.length;
        for (int i = 0; i < spanCount; i++) {
            if (spanStarts[i] > gapStart) {
                spanStarts[i] += delta;
            }
            if (spanEnds[i] > gapStart) {
                spanEnds[i] += delta;
            }
        }
        text = grown;
        gapLength += delta;
    }

    private void checkRange(String operation, int start, int end) {
        // Ranges are half-open within 0..length(), and start == end == length() is allowed.
        if (end < start || start < 0 || end > length()) {
            throw new IndexOutOfBoundsException(operation + " " + start + " ... " + end
                    + " outside of length " + length());
        }
    }

    // ---- CharSequence ----

    @Override
    public int length() {
        return text.length - gapLength;
    }

    @Override
    public char charAt(int where) {
        if (where < 0 || where >= length()) {
            throw new IndexOutOfBoundsException("charAt " + where + " outside of length " + length());
        }
        return where < gapStart ? text[where] : text[where + gapLength];
    }

    @Override
    public void getChars(int start, int end, char[] dest, int destoff) {
        checkRange("getChars", start, end);
        // There are three cases: the range lies wholly before the gap, wholly after it, or
        // straddles it and is copied in two parts.
        if (end <= gapStart) {
            System.arraycopy(text, start, dest, destoff, end - start);
        } else if (start >= gapStart) {
            System.arraycopy(text, start + gapLength, dest, destoff, end - start);
        } else {
            System.arraycopy(text, start, dest, destoff, gapStart - start);
            System.arraycopy(text, gapStart + gapLength, dest, destoff + gapStart - start, end - gapStart);
        }
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // The result is a new builder holding the copied characters, with spans clipped to
        // start..end and shifted to begin at 0.
        QOSpannableStringBuilder sub = new QOSpannableStringBuilder(substring(start, end));
        sub.copySpans(this, start, end, 0);
        return sub;
    }

    private String substring(int start, int end) {
        char[] chars = new char[end - start];
        getChars(start, end, chars, 0);
        return new String(chars);
    }

    @Override
    public String toString() {
        return substring(0, length());
    }

    // ---- Spannable ----

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        checkRange("setSpan", start, end);
        // SPAN_PARAGRAPH is several flag bits, so all of them must be present. Such a span must
        // begin and end at 0, at the text's end or just after a newline.
        if ((flags & Spanned.SPAN_PARAGRAPH) == Spanned.SPAN_PARAGRAPH) {
            checkParagraphBoundary("start", start);
            checkParagraphBoundary("end", end);
        }
        int storedStart = toStored(start, startKind(flags));
        int storedEnd = toStored(end, endKind(flags));
        // Spans are matched by identity. Setting a span again changes its range and flags in place
        // and keeps its place in the set order.
        for (int i = 0; i < spanCount; i++) {
            if (spans[i] == what) {
                spanStarts[i] = storedStart;
                spanEnds[i] = storedEnd;
                spanFlags[i] = flags;
                return;
            }
        }
        if (spanCount == spans.length) {
            // Capacity goes 0, 4, 12, 28 as spans are added, and all four arrays grow together.
            int capacity = spanCount * 2 + 4;
            spans = grow(spans, capacity);
            spanStarts = grow(spanStarts, capacity);
            spanEnds = grow(spanEnds, capacity);
            spanFlags = grow(spanFlags, capacity);
        }
        spans[spanCount] = what;
        spanStarts[spanCount] = storedStart;
        spanEnds[spanCount] = storedEnd;
        spanFlags[spanCount] = flags;
        spanCount++;
    }

    private void checkParagraphBoundary(String which, int where) {
        if (where != 0 && where != length() && charAt(where - 1) != '\n') {
            throw new RuntimeException("PARAGRAPH span must " + which + " at paragraph boundary");
        }
    }

    private static Object[] grow(Object[] array, int capacity) {
        Object[] grown = new Object[capacity];
        System.arraycopy(array, 0, grown, 0, array.length);
        return grown;
    }

    private static int[] grow(int[] array, int capacity) {
        int[] grown = new int[capacity];
        System.arraycopy(array, 0, grown, 0, array.length);
        return grown;
    }

    @Override
    public void removeSpan(Object what) {
        // An unknown span is ignored.
        for (int i = spanCount - 1; i >= 0; i--) {
            if (spans[i] == what) {
                removeSpanAt(i);
                return;
            }
        }
    }

    private void removeSpanAt(int i) {
        int count = spanCount - (i + 1);
        System.arraycopy(spans, i + 1, spans, i, count);
        System.arraycopy(spanStarts, i + 1, spanStarts, i, count);
        System.arraycopy(spanEnds, i + 1, spanEnds, i, count);
        System.arraycopy(spanFlags, i + 1, spanFlags, i, count);
        spanCount--;
        // The freed slot is set to null so the array keeps no reference to the removed span.
        spans[spanCount] = null;
    }

    // ---- Spanned ----

    @Override
    public int getSpanStart(Object what) {
        // Returns -1 when the span is not in this text; getSpanFlags gives 0 in that case.
        for (int i = spanCount - 1; i >= 0; i--) {
            if (spans[i] == what) {
                return toLogical(spanStarts[i]);
            }
        }
        return -1;
    }

    @Override
    public int getSpanEnd(Object what) {
        for (int i = spanCount - 1; i >= 0; i--) {
            if (spans[i] == what) {
                return toLogical(spanEnds[i]);
            }
        }
        return -1;
    }

    @Override
    public int getSpanFlags(Object what) {
        for (int i = spanCount - 1; i >= 0; i--) {
            if (spans[i] == what) {
                return spanFlags[i];
            }
        }
        return 0;
    }

    /**
     * The spans of the kind that overlap start..end, in priority order (higher SPAN_PRIORITY
     * first), otherwise in the order they were set. An empty span counts where it touches the
     * range, and an empty range takes the spans that touch it.
     */
    /** The spans of this kind over the whole text with their ranges, in the order they start. */
    public unnamed.SpanEntry[] getSpanEntries(Class kind) {
        Object[] spans = getSpans(0, length(), kind);
        unnamed.SpanEntry[] entries = new unnamed.SpanEntry[spans.length];
        for (int i = 0; i < spans.length; i++) {
            entries[i] = new unnamed.SpanEntry(spans[i], getSpanStart(spans[i]), getSpanEnd(spans[i]));
        }
        // Arrays.sort on objects is stable, so spans with the same start keep their getSpans
        // order: priority first, then the order they were set in.
        java.util.Arrays.sort(entries, new java.util.Comparator<unnamed.SpanEntry>() {
            @Override
            public int compare(unnamed.SpanEntry a, unnamed.SpanEntry b) {
                return a.getStart() - b.getStart();
            }
        });
        return entries;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] getSpans(int queryStart, int queryEnd, Class<T> kind) {
        int found = 0;
        Object[] matches = new Object[spanCount];
        int[] priorities = new int[spanCount];
        for (int i = 0; i < spanCount; i++) {
            int start = toLogical(spanStarts[i]);
            int end = toLogical(spanEnds[i]);
            // Span and query are treated as closed intervals here, so a span that only touches the
            // query still passes this test.
            if (start > queryEnd || end < queryStart) {
                continue;
            }
            // A non-empty span that only touches a non-empty query at one end is left out. A span
            // 2..5 is left out for the query 5..8 and kept for the query 5..5; an empty span 5..5
            // is kept for the query 5..8.
            if (start != end && queryStart != queryEnd && (start == queryEnd || end == queryStart)) {
                continue;
            }
            if (kind != null && !kind.isInstance(spans[i])) {
                continue;
            }
            // Insertion sort on the masked priority bits: a new span moves ahead of lower
            // priorities only, so equal priorities keep their set order.
            int priority = spanFlags[i] & Spanned.SPAN_PRIORITY;
            int at = found;
            while (at > 0 && priorities[at - 1] < priority) {
                matches[at] = matches[at - 1];
                priorities[at] = priorities[at - 1];
                at--;
            }
            matches[at] = spans[i];
            priorities[at] = priority;
            found++;
        }
        // A null kind returns every overlapping span in an Object[].
        T[] result = (T[]) Array.newInstance(kind == null ? Object.class : kind, found);
        System.arraycopy(matches, 0, result, 0, found);
        return result;
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class kind) {
        // Returns the nearest span start or end lying strictly between start and limit, or limit
        // when there is none. Spans 2..6 and 4..9 with start 3 and limit 10 give 4.
        for (int i = 0; i < spanCount; i++) {
            if (kind != null && !kind.isInstance(spans[i])) {
                continue;
            }
            int spanStart = toLogical(spanStarts[i]);
            int spanEnd = toLogical(spanEnds[i]);
            if (spanStart > start && spanStart < limit) {
                limit = spanStart;
            }
            if (spanEnd > start && spanEnd < limit) {
                limit = spanEnd;
            }
        }
        return limit;
    }

    private void copySpans(Spanned source, int start, int end, int offset) {
        Object[] found = source.getSpans(start, end, Object.class);
        for (Object span : found) {
            // Each span is clipped to start..end and moved so that start lands on offset.
            int spanStart = Math.max(source.getSpanStart(span), start) - start + offset;
            int spanEnd = Math.min(source.getSpanEnd(span), end) - start + offset;
            int flags = source.getSpanFlags(span);
            // Paragraph spans become SPAN_EXCLUSIVE_EXCLUSIVE. They are skipped when a clipped end
            // no longer sits at a paragraph boundary of this text, which is why the characters
            // must already be in place.
            if ((flags & Spanned.SPAN_PARAGRAPH) == Spanned.SPAN_PARAGRAPH) {
                flags &= ~Spanned.SPAN_POINT_MARK_MASK;
                flags |= Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
                int length = length();
                if ((spanStart != 0 && spanStart != length && charAt(spanStart - 1) != '\n')
                        || (spanEnd != 0 && spanEnd != length && charAt(spanEnd - 1) != '\n')) {
                    continue;
                }
            }
            setSpan(span, spanStart, spanEnd, flags);
        }
    }

    // ---- Editable ----

    @Override
    public QOSpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        // The range is checked before any filter runs, so a bad range throws with nothing changed.
        checkRange("replace", start, end);
        // Each filter sees the previous filter's output, and a null result keeps the current text.
        for (InputFilter filter : filters) {
            CharSequence filtered = filter.filter(tb, tbstart, tbend, this, start, end);
            if (filtered != null) {
                tb = filtered;
                tbstart = 0;
                tbend = filtered.length();
            }
        }
        int inserted = tbend - tbstart;
        // Spans that lay wholly inside the deleted text and would be left empty go with it.
        if (end > start) {
            for (int i = spanCount - 1; i >= 0; i--) {
                int spanStart = toLogical(spanStarts[i]);
                int spanEnd = toLogical(spanEnds[i]);
                // Only non-empty SPAN_EXCLUSIVE_EXCLUSIVE spans are pruned. One covering exactly
                // start..end survives when text is inserted and is removed when nothing is; spans
                // of other kinds stay and collapse below.
                if (spanStart >= start && spanEnd <= end && spanStart < spanEnd
                        && (spanFlags[i] & Spanned.SPAN_POINT_MARK_MASK) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        && (spanStart > start || spanEnd < end || inserted == 0)) {
                    removeSpanAt(i);
                }
            }
        }
        // The deleted text now lies directly before the gap, so adding its length to gapLength
        // below removes it without copying.
        moveGapTo(end);
        ensureGap(inserted);
        // The deleted text joins the gap; span ends inside it collapse onto start.
        int[] starts = new int[spanCount];
        int[] ends = new int[spanCount];
        for (int i = 0; i < spanCount; i++) {
            starts[i] = toLogical(spanStarts[i]);
            ends[i] = toLogical(spanEnds[i]);
            // Example, deleting 3..7: positions 4 to 7 become 3, and position 9 becomes 5.
            if (starts[i] > start && starts[i] <= end) {
                starts[i] = start;
            }
            if (ends[i] > start && ends[i] <= end) {
                ends[i] = start;
            }
            if (starts[i] > end) {
                starts[i] -= end - start;
            }
            if (ends[i] > end) {
                ends[i] -= end - start;
            }
        }
        gapLength += end - start;
        gapStart = start;
        for (int i = 0; i < spanCount; i++) {
            spanStarts[i] = toStored(starts[i], startKind(spanFlags[i]));
            spanEnds[i] = toStored(ends[i], endKind(spanFlags[i]));
        }
        // The new text fills the front of the gap: points at start move behind it, marks stay.
        TextUtils.getChars(tb, tbstart, tbend, text, gapStart);
        // Example, inserting "ab" at 2: a point start at 2 is stored past the gap and reads as 4
        // afterwards, while a mark start at 2 stays at 2.
        gapStart += inserted;
        gapLength -= inserted;
        if (tb instanceof Spanned) {
            // Spans carried by tb are clipped to tbstart..tbend and placed from start; this runs
            // after the characters are written, as the paragraph check in copySpans requires.
            copySpans((Spanned) tb, tbstart, tbend, start);
        }
        return this;
    }

    @Override
    public QOSpannableStringBuilder replace(int start, int end, CharSequence text) {
        return replace(start, end, text, 0, text.length());
    }

    @Override
    public QOSpannableStringBuilder insert(int where, CharSequence text, int start, int end) {
        return replace(where, where, text, start, end);
    }

    @Override
    public QOSpannableStringBuilder insert(int where, CharSequence text) {
        return replace(where, where, text, 0, text.length());
    }

    @Override
    public QOSpannableStringBuilder delete(int start, int end) {
        // Nothing is inserted, so an exclusive-exclusive span covering exactly the deleted range
        // is removed along with it.
        return replace(start, end, "", 0, 0);
    }

    @Override
    public QOSpannableStringBuilder append(CharSequence text) {
        int length = length();
        return replace(length, length, text, 0, text.length());
    }

    @Override
    public QOSpannableStringBuilder append(CharSequence text, int start, int end) {
        int length = length();
        return replace(length, length, text, start, end);
    }

    @Override
    public QOSpannableStringBuilder append(char text) {
        return append(String.valueOf(text));
    }

    @Override
    public void clear() {
        // Non-empty exclusive-exclusive spans are removed, and the other spans collapse to 0.
        replace(0, length(), "", 0, 0);
    }

    @Override
    public void clearSpans() {
        // References are set to null, and the arrays keep their capacity.
        for (int i = 0; i < spanCount; i++) {
            spans[i] = null;
        }
        spanCount = 0;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // The array is stored as given, and getFilters returns that same array.
        if (filters == null) {
            throw new IllegalArgumentException();
        }
        this.filters = filters;
    }

    @Override
    public InputFilter[] getFilters() {
        return filters;
    }
}
