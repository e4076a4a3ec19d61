/*
 * Keeps a cell's text together with a list of {first character, font index} pairs, and add
 * replaces them all with a single run. The font index is computed from the position of the font's
 * record among the workbook's FONT records.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The formatting runs of an .xls text cell: its text and, for each run, the first character the
 * run's font applies to and that font's index in the workbook. A run lasts until the next one
 * starts, the last one to the end of the text.
 */
public final class CellStyleRuns
{
    private final SheetDocument workbook;
    private final String text;
    private final List<int[]> runs = new ArrayList<int[]>();

    public CellStyleRuns(SheetDocument workbook, String text)
    {
        this.workbook = workbook;
        // Null text is stored as empty, so getLength gives 0 rather than throwing.
        this.text = text != null ? text : "";
    }

    public String getText()
    {
        return text;
    }

    public int getLength()
    {
        return text.length();
    }

    public int getRunCount()
    {
        return runs.size();
    }

    public int getRunStart(int run)
    {
        return runs.get(run)[0];
    }

    public short getRunStyle(int run)
    {
        return (short) runs.get(run)[1];
    }

    /** Gives the whole text the font: the runs become one run of it from the first character. */
    public void add(CellFontStyle font)
    {
        // font index 4 is not used, so the fonts after it stand one place on
        int index = workbook.getHelper().getRecords(FontRecord.sid).indexOf(font.font);
        runs.clear();
        // Example: the font record at position 5 is written as 6, while position 3 stays 3. A font
        // not among the records gives -1.
        runs.add(new int[] {0, index >= 4 ? index + 1 : index});
    }
}
