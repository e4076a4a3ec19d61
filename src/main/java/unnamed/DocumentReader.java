/*
 * Resolves TextPosition paths into paragraphs, tables and cells of a DocumentContext, passes
 * table, row and cell events to registered LayoutCallback listeners, and fills the document's font
 * table from stored font preferences. A position's first level always indexes a top-level block,
 * and deeper levels walk through nested table cells. Each notify method converts the table's
 * percent widths before any listener runs. collectFonts keeps a set of font names already found
 * missing, shared across calls, so each missing name is looked up at most once per reader.
 */
package unnamed;

import android.os.Handler;

import com.qo.android.quickword.Quickword;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableCell;
import org.apache.poi.xwpf.usermodel.XTableRow;

public final class DocumentReader
{
    public int index;

    public boolean modified = false;

    public DocumentContext document;

    public Handler handler;

    public Quickword quickword;

    public ArrayList listeners = new ArrayList();

    public volatile boolean running = false;

    /** Set once the first block has been laid out. */
    public volatile boolean loaded = false;

    /** Set once the whole document has been read in. */
    public volatile boolean contentReady = false;

    public Charset charset;

    private boolean active = true;

    /**
     * Names of fonts that were looked up in the preferences and not found; kept across calls so
     * later paragraphs skip them.
     */
    private HashSet unknownFonts = new HashSet();

    private long timestamp = 0;

    /**
     * For a top-level position, the first item index picks a block of the document; for a nested
     * position, findCell walks down to the innermost cell and the last item index picks the
     * paragraph inside it. The cast assumes the addressed block is a paragraph.
     */
    public final XParagraph findParagraph(TextPosition pos)
    {
        if (!pos.isNested())
            return (XParagraph) document.getBlock(pos.getItemIdx(0));
        else
        {
            XTableCell cell = findCell(pos);
            return (XParagraph) cell.getBlock(pos.getLastItemIdx());
        }
    }

    public final XTable findTable(TextPosition pos)
    {
        return PathNode.getParentTable(pos, document);
    }

    /**
     * Starts at the table named by level 0's item index and takes its cell at level 0's row and
     * cell indices, then for each level from 1 to depth minus 2 descends into the table at that
     * level's item index within the current cell. The last level is left out because it addresses
     * the block inside the cell; with depth 3 the loop runs once, for i = 1.
     */
    public final XTableCell findCell(TextPosition pos)
    {
        XTableCell cell = ((XTable) document.getBlock(pos.getItemIdx(0)))
            .getCell(pos.getRowIdx(0), pos.getCellIdx(0));

        for (int i = 1; i < pos.getDepth() - 1; i++)
            cell = ((XTable) cell.getBlock(pos.getItemIdx(i)))
                .getCell(pos.getRowIdx(i), pos.getCellIdx(i));

        return cell;
    }

    public final void addListener(LayoutCallback listener)
    {
        listeners.add(listener);
    }

    /**
     * table.convertPercentWidths() is called before any listener runs, so every listener sees the table after that
     * call.
     */
    public final void notifyTable(TextPosition pos, XTable table)
    {
        table.convertPercentWidths();
        for (final LayoutCallback listener : (ArrayList<LayoutCallback>) listeners)
            listener.onTable(pos, table);
    }

    public final void notifyCell(TextPosition pos, XTable table, XTableCell cell)
    {
        // Same order as notifyTable: widths are converted before any listener sees the table.
        table.convertPercentWidths();
        for (final LayoutCallback listener : (ArrayList<LayoutCallback>) listeners)
            listener.onCell(pos, table, cell);
    }

    public final void notifyRow(TextPosition pos, XTable table, XTableRow row)
    {
        table.convertPercentWidths();
        for (final LayoutCallback listener : (ArrayList<LayoutCallback>) listeners)
            listener.onRow(pos, table, row);
    }

    /**
     * For each run's four font slots (ASCII, high ANSI, East Asian, complex script), a non-empty
     * name found neither in the font table nor in unknownFonts is looked up in the host's font
     * preferences. A hit is parsed into a FontInfo and added to the table; a miss goes into
     * unknownFonts. Nothing happens when the document has no font table.
     */
    public final void collectFonts(XParagraph paragraph)
    {
        // adds fonts known from the preferences that the document's font table lacks
        if (document.getFontTable() != null)
        {
            List<XCharacterRun> runs = (List<XCharacterRun>) paragraph.getRuns();
            // Fetched lazily and reset to null after each addition, so the next check re-reads the
            // names including the font just added; a name repeated in another slot or run is then
            // found and not added twice.
            ArrayList<String> tableFontNames = null;
            for (XCharacterRun run : runs)
            {
                XCharacterProperties rpr = run.getProperties();
                if (rpr != null)
                    for (String fontName : new String[] { rpr.getAsciiFont(), rpr.getHAnsiFont(), rpr.getEastAsiaFont(), rpr.getComplexScriptFont() })
                    {
                        if (tableFontNames == null)
                            tableFontNames = document.getFontTable().getFontNames();
                        if (fontName != null && fontName.length() > 0)
                            if (!tableFontNames.contains(fontName) && !unknownFonts.contains(fontName))
                            {
                                String
                                    fontProperties;
                                if (document.getHost().fonts.hasPreference(fontName)) fontProperties =
                                    document.getHost().fonts.getPreference(fontName);
                                else
                                {
                                    unknownFonts.add(fontName);
                                    continue;
                                }

                                FontInfo fontEntry =
                                    FontInfo.parse(fontProperties);

                                document.getFontTable().add(fontEntry);
                                tableFontNames = null;
                            }
                    }
            }
        }
    }
}
