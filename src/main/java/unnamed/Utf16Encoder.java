package unnamed;

/**
 * Converts its string to UTF-16 big-endian bytes, two per char with the high byte first and no
 * byte-order mark.
 */
abstract class Utf16Encoder
{
  private String text;


  public Utf16Encoder(String text)
  {
    this.text = text;
  }

 
  public byte[] toUtf16Bytes()
  {
    char[] chars = this.text.toCharArray();

    int length = chars.length;

    byte[] bytes = new byte[length * 2];

    int i = 0;

    for (int j = 0; j < length; ++j)
    {
      char c = chars[j];

      // '\b' is char 8, so this takes the high byte; e.g. 'A' (0x0041) becomes 0x00, 0x41, and an
      // empty string gives an empty array.
      bytes[i] = ((byte)(c >>> '\b'));

      bytes[(++i)] = ((byte)(c & 0xFF));

      ++i;
    }

    return bytes;
  }
}
