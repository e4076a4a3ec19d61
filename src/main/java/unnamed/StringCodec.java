package unnamed;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 for strings kept in preferences (the find bar's recent searches).
 */
public final class StringCodec
{
    private StringCodec()
    {
    }

    public static String encode(byte[] data) throws IOException
    {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) throws IOException
    {
        try
        {
            return Base64.decode(text, Base64.NO_WRAP);
        }
        catch (IllegalArgumentException e)
        {
            throw new IOException("not Base64: " + text);
        }
    }
}
