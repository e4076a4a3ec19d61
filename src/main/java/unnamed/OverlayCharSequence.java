package unnamed;

import android.text.AlteredCharSequence;
import android.text.GetChars;
import android.text.TextUtils;

/**
 * A CharSequence that allows to overlay a character array on top of a given
 * CharSequence. Calling {@link #charAt(int)} or
 * {@link #getChars(int, int, char[], int)} will return the overlaid characters
 * if given character index is inside the bounds provided by the overlaid array.
 * 
 */
public final class OverlayCharSequence implements GetChars, CharSequence
{
    private CharSequence base;
    private char[] overlay;
    private int overlayLength;
    private int offset;

    /**
     * Create an OverlayCharSequence that will return characters from the given
     * array instead of the base sequence inside bounds (0..l).
     * 
     * @param s
     *            the CharSequence to overlay
     * @param o
     *            the overlay to apply
     * @param l
     *            the number of leading characters to overlay
     */
    public OverlayCharSequence(CharSequence s, char[] o, int l)
    {
        base = s;
        overlay = o;
        offset = 0;
        overlayLength = l;
    }

    public final char charAt(int i)
    {
        // Overlay indices shift by offset; everything past overlayLength comes from base.
        return (0 <= i && i < overlayLength) ? overlay[i + offset] : base.charAt(i);
    }

    public final void getChars(int s, int e, char[] d, int start)
    {
        // Copies from base first, then overwrites the overlaid prefix.
        TextUtils.getChars(base, s, e, d, start);
        final int minIndex = Math.max(0, s);
        final int maxIndex = Math.min(overlayLength, e);

        if (minIndex > maxIndex)
            return;

        // Writes to d at start, which only lines up with overlay index minIndex when s is not
        // negative.
        System.arraycopy(overlay, minIndex + offset, d, start, maxIndex - minIndex);
    }

    public final int length()
    {
        return base.length();
    }

    public final CharSequence subSequence(int start, int end)
    {
        CharSequence sub = base.subSequence(start, end);
        // Shifts the overlay window so the new sequence's index 0 maps to start.
        return AlteredCharSequence.make(sub, overlay, offset - start, overlayLength - start);
    }

    public final String toString()
    {
        int count = length();
        char[] buffer = new char[count];
        getChars(0, count, buffer, 0);
        return String.valueOf(buffer);
    }
}
