/*
 * Holds one span's text at a fixed row and column with a span count; text, title and visibility
 * can change later.
 */
package unnamed;

public final class TextRunInfo
{

    public final int columnIndex;
    public final int rowIndex;
    public final int span;
    public boolean visible;
    public String text;
    public String title;

    public TextRunInfo(int rIndex, int cIndex, int bSpan, String spanTxt)
    {
        rowIndex = rIndex;
        columnIndex = cIndex;
        span = bSpan;
        text = spanTxt;
    }
}
