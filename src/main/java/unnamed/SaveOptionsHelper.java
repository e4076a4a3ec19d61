/*
 * Keeps an AlignToolboxView in step with the current cell selection of a Document2. The
 * constructor builds the view and registers this helper on it as both align listener and plain
 * listener. refresh re-reads the selection only while AppStateHolder.state reports active.
 * applySaveSettings scans the visible part of the selection twice, once for vertical alignment
 * with indent and once for the isLocked flag, then pushes one StrokeSettings width and one wrap
 * checkbox state to the view.
 */
package unnamed;

import android.content.Context;

/**
 * Helper that owns the align toolbox view and keeps it in sync with the styles of the selected cells.
 */
public final class SaveOptionsHelper implements Refreshable3
{

    /**
     * The context
     */
    private Context context;

    /**
     * The associated document
     */
    private Document2 document;

    /**
     * the align toolbox view
     */
    public AlignToolboxView presenter;

    public SaveOptionsHelper(Context context, Document2 document, String helpPage)
    {
        this.context = context;
        this.document = document;
        this.presenter = new AlignToolboxView(context, helpPage);
        // The view keeps a reference back to this helper through both listener slots.
        this.presenter.setAlignListener(this);
        this.presenter.setListener(this);
    }

    @Override
    public final void refresh()
    {
        // While the state is inactive the view keeps whatever settings it last received.
        if (AppStateHolder.state.isActive())
        {
            applySaveSettings();
        }
    }

    /**
     * Reads the styles of the selected cells and updates the toolbox view to match them.
     */
    public final void applySaveSettings()
    {
        // The active cell only decides the fallback width used when the selection has no common
        // alignment.
        FormulaCell activeCell = document.getActiveCellFormat();
        CellRange selection = document.selection;

        CellStyle cs = null;
        boolean first = true;
        short tempVAlign = -1;
        short tempIndent = -1;
        // Both bounds are clipped to the visible counts, so cells beyond them are never checked.
        // If the start is past the clipped end, the loop never runs and cs stays null.
        for (int i = selection.firstColumn, stopi = Math.min(selection.lastColumn, document.getColumnsVisibleCount()); i <= stopi; i++)
        {
            for (int j = selection.firstRow, stopj = Math.min(selection.lastRow, document.getRowsVisibleCount()); j <= stopj; j++)
            {
                // A missing cell or style ends the scan with cs null, which the code treats as
                // having no common alignment.
                FormulaCell fc = document.getCell(i, j, false);
                cs = fc != null ? fc.getStyle() : null;
                if ( cs == null )
                {
                    cs = null;
                    break;
                }
                short currentVAlign = cs.getVerticalAlignment();
                short currentIndent = cs.getIndent();
                // The first cell seeds the values that every later cell must match.
                if (first)
                {
                    tempVAlign = currentVAlign;
                    tempIndent = currentIndent;
                    first = false;
                    continue;
                }
                // A single differing cell is enough to clear cs and abandon the whole scan.
                if ((currentVAlign != tempVAlign) || (currentIndent != tempIndent))
                {
                    cs = null;
                    break;
                }
                tempVAlign = currentVAlign;
                tempIndent = currentIndent;
            }

            // Carries the inner break out so no further columns are visited.
            if ( cs == null )
            {
                cs = null;
                   break;
            }
        }

        // The second pass repeats the same scan, this time comparing only the isLocked flag.
        first = true;
        boolean tempWordWrap = false;

        CellStyle ctemp =null;
        for (int i = selection.firstColumn, stopi = Math.min(selection.lastColumn, document.getColumnsVisibleCount()); i <= stopi; i++)
        {
            for (int j = selection.firstRow, stopj = Math.min(selection.lastRow, document.getRowsVisibleCount()); j <= stopj; j++)
            {
                FormulaCell fc = document.getCell(i, j, false);
                ctemp = fc != null ? fc.getStyle() : null;
                if (ctemp == null)
                {
                    ctemp = null;
                    break;
                }

                // This isLocked value is what is later passed to setWrapChecked.
                boolean currentWordWrap = ctemp.isLocked();

                if (first)
                {
                    tempWordWrap = currentWordWrap;
                    first = false;
                    continue;
                }
                if (currentWordWrap != tempWordWrap)
                {
                    ctemp = null;
                    break;
                }
                tempWordWrap = currentWordWrap;
            }

            if (ctemp == null)
            {
                ctemp = null;
                break;
            }
        }

        // The defaults 0 and 2 match no branch below, so without a common style the width keeps
        // its active-cell fallback.
        short tempVAligntemp=0;
        short tempIndenttemp=2;
        if (cs != null)
        {
            tempVAligntemp = cs.getVerticalAlignment();
            tempIndenttemp = cs.getIndent();
        }

        boolean wordwrap = false;
        if (ctemp != null){
            wordwrap = ctemp.isLocked();
        }

        StrokeSettings ss = new StrokeSettings();

        // The fallback is 9 when the active cell's last row is 0, or when it is 2 on sheet index
        // 0; otherwise it is 3.
        if (activeCell != null &&
                (activeCell.getLastRow() == 0 || (activeCell.getLastRow() == 2 && activeCell.getSheetIndex() == 0)))
        {
            ss.width = 9;
        }
        else {
            ss.width = 3;
        }

        // Vertical alignment 1 to 3 and indent 0 to 2 give width (valign-1)*3+indent+1. For
        // example, valign 2 with indent 1 gives 5. Any other pair leaves the fallback.
        if (tempVAligntemp == 1 && tempIndenttemp == 0)
        {
            ss.width = 1;
        }
        else if (tempVAligntemp == 1 && tempIndenttemp == 1)
        {
            ss.width = 2;
        }
        else if (tempVAligntemp == 1 && tempIndenttemp == 2)
        {
            ss.width = 3;
        }
        else if (tempVAligntemp == 2 && tempIndenttemp == 0)
        {
            ss.width = 4;
        }
        else if (tempVAligntemp == 2 && tempIndenttemp == 1)
        {
            ss.width = 5;
        }
        else if (tempVAligntemp == 2 && tempIndenttemp == 2)
        {
            ss.width = 6;
        }
        else if (tempVAligntemp == 3 && tempIndenttemp == 0)
        {
            ss.width = 7;
        }
        else if (tempVAligntemp == 3 && tempIndenttemp == 1)
        {
            ss.width = 8;
        }
        else if (tempVAligntemp == 3 && tempIndenttemp == 2)
        {
            ss.width = 9;
        }

        presenter.setAlignSettings(ss);
        presenter.setWrapChecked(wordwrap);
    }
}
