package unnamed;

/**
 * Read-only CharSequence view over part of a char array, without copying.
 */
final class CharArraySlice implements CharSequence
    {
        final char[] array;

        final int length;

        private final int start;

        public CharArraySlice(char[] a)
        {
            start = 0;
            length = a.length;
            // An empty input is replaced by the shared empty array, so the given array is not
            // kept.
            array = (length > 0) ? a : ToastUtils.EMPTY_CHARS;
        }

        private CharArraySlice(char[] a, int s, int l)
        {
            start  = (l > 0) ? s : 0;
            length = l;
            array = (length > 0) ? a : ToastUtils.EMPTY_CHARS;
        }

        public final char charAt(int i)
        {
            return array[start + i];
        }

        public final int length()
        {
            return length;
        }

        /**
         * Indices are relative to this slice's start.
         */
        public final CharSequence subSequence(int st, int en)
        {
            return new CharArraySlice(array, start + st, en - st);
        }

        public final char[] toCharArray()
        {
            char[] c;
            // Hands back the backing array itself when the slice covers all of it, so writes to the
            // result change the slice.
            if (start == 0 && length == array.length)
                c = array;
            else
            {
                c = new char[length];
                System.arraycopy(array, start, c, 0, length);
            }
            return c;
        }
    }
