/*
 * Feeds table and paragraph changes from the layout progress reporter into its controller's
 * spell-check cache. When blocks change, cached results for the old block are dropped and the new
 * block's paragraphs are resubmitted. Row and cell callbacks submit only paragraphs that have no
 * cached result yet. Nested tables inside a cell are walked with CellParagraphVisitor, which calls
 * back into checkParagraph, while ParagraphCacheRemover and ParagraphCacheUpdater handle tables
 * for eviction and resubmission.
 */
package unnamed;

import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableCell;
import org.apache.poi.xwpf.usermodel.XTableRow;

final class TableSpellCheckVisitor
  implements LayoutCallback
{
  final SpellCheckController controller;

  TableSpellCheckVisitor(SpellCheckController paramSpellCheckController)
  {
    this.controller = paramSpellCheckController;
  }

  /**
   * Checks direct paragraphs itself and hands nested tables to a block walk; other block kinds are
   * skipped.
   */
  private void visitCell(XTableCell paramXTableCell) {
    for (int i = 0; i < paramXTableCell.getBlockCount(); i++)
    {
      XPOIBlock localXPOIBlock = paramXTableCell.getBlock(i);
      if ((localXPOIBlock instanceof XParagraph))
        checkParagraph((XParagraph)localXPOIBlock);
      else if ((localXPOIBlock instanceof XTable))
        PathNode.walkBlock(localXPOIBlock, new CellParagraphVisitor(this));
    }
  }

  @Override
  public final void onBlocksChanged(XPOIBlock paramXPOIBlock1, TextPosition paramTextPosition, XPOIBlock paramXPOIBlock2) {
    this.controller.hideToolbar();
    if (paramXPOIBlock1 != null) {
      if ((paramXPOIBlock1 instanceof XParagraph))
        this.controller.suggestionStore.removeResult(String.valueOf(paramXPOIBlock1.getSharedId()));
      else
        PathNode.walkBlock(paramXPOIBlock1, new ParagraphCacheRemover(this));
    }
    if (paramXPOIBlock2 != null)
      if ((paramXPOIBlock2 instanceof XParagraph)) {
        XParagraph localXParagraph = (XParagraph)paramXPOIBlock2;
        this.controller.hideToolbar();
        this.controller.suggestionStore.submitCheck(localXParagraph.getText(), String.valueOf(localXParagraph.getSharedId()));
      } else if ((paramXPOIBlock2 instanceof XTable)) {
        PathNode.walkBlock(paramXPOIBlock2, new ParagraphCacheUpdater(this));
      }
  }

  @Override
  public final void onTable(TextPosition paramTextPosition, XTable paramXTable)
  {
  }

  @Override
  public final void onCell(TextPosition paramTextPosition, XTable paramXTable, XTableCell paramXTableCell)
  {
    if (paramXTableCell != null)
      visitCell(paramXTableCell);
  }

  @Override
  public final void onRow(TextPosition paramTextPosition, XTable paramXTable, XTableRow paramXTableRow) {
    if (paramXTableRow != null)
      for (int i = 0; i < paramXTableRow.getCells().size(); i++)
        visitCell((XTableCell)paramXTableRow.getCells().get(i));
  }

  /**
   * Skips paragraphs that already hold a result, so repeated row or cell callbacks do not resubmit
   * unchanged text.
   */
  final void checkParagraph(XParagraph paramXParagraph)
  {
    if (this.controller.suggestionStore.getResult(String.valueOf(paramXParagraph.getSharedId())) == null) {
      this.controller.hideToolbar();
      this.controller.suggestionStore.submitCheck(paramXParagraph.getText(), String.valueOf(paramXParagraph.getSharedId()));
    }
  }
}
