package unnamed;

import java.io.IOException;

import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XTable;

/**
 * <p>
 * Handler that dispatches paragraphs and tables.
 * </p>
 * 
 */
public abstract class AbstractBodyHandler extends ElementContextHandler
{

  protected PackageContext modelContext;

  public AbstractBodyHandler(ParseContext2 blockContext, ParseContext parseContext,
      PackageContext pctx)
  {
    super(blockContext, parseContext);
    modelContext = pctx;
  }

  /**
   * Creates a new Table from a block.
   * 
   * @param pTableBlock
   *          the block of the table
   * @param pTableBlockProvider
   *          the body block that creates the table
   * @return the table model, or null if it could not be created
   */
  private TableModel createTable(BlockElement pTableBlock, BodyBlock pTableBlockProvider)
  {
    TableModel resultTableModel = null;
    // the inner table is one level deeper than the current context
    try
    {
      // Failures of any kind, including errors, are logged and turn into a null result.
      resultTableModel = pTableBlockProvider.newTable(pTableBlock, context.getDepth() + 1);
    }
    catch (Throwable t)
    {
      AppLog.logError("Could not create table: ", t);
    }

    return resultTableModel;
  }

  protected final void writeBlock(ParseContext2 context, BodyBlock contentProvider, boolean normal)
      throws IOException
  {

    // A block with no children holds only runs, so everything goes into one paragraph.
    if (contentProvider.getChildCount() == 0)
    {
      XParagraph tableParagraph = new XParagraph(modelContext, context);
      // Use all runs
      int runCount = contentProvider.getElementCount();
      CharacterRunConverter runConverter = new CharacterRunConverter(this.context, partReader);
      // The normal flag drives inHeader here but continuation and lastParagraph in the other
      // branch.
      runConverter.inHeader = normal;
      // Here we process all runs into the one paragraph
      for (int runInd = 0; runInd < runCount; runInd++)
      {
        // Reuse object
        runConverter.characterRun = contentProvider.getRunAt(runInd);
        // The same converter instance is reused, so only characterRun changes between runs.
        runConverter.convertParagraph(tableParagraph);
      }

      // The finishing call depends on normal: finishInit when false, assignSharedId when true.
      if (!normal)
        tableParagraph.finishInit();
      else
        tableParagraph.assignSharedId();
    }
    else
      // Use contents and form a table
    {
      int contentCount = contentProvider.getChildCount();
      TableModel tableModel;
      BlockElement tableBlock;
      XParagraph tableParagraph;

      // Process all blocks ...
      for (int contentInd = 0; contentInd < contentCount; contentInd++)
      {
        tableBlock = contentProvider.getBlockAt(contentInd);
        tableParagraph = new XParagraph(modelContext, context);

        // A block whose kind differs from the current depth is treated as a nested table.
        if (context.getDepth() != tableBlock.getKind())
        {
          tableModel = createTable(tableBlock, contentProvider);
          // When table creation failed, the block is skipped and its paragraph is left unused.
          if (tableModel != null)
          {
            XTable xTable = new XTable(modelContext, context);
            TableWriter2 tableConv = new TableWriter2(context, partReader, modelContext, tableModel);
            tableConv.continuation = normal;
            xTable.accept(tableConv);
            // Skip rows that have been placed in another table
            contentInd += (tableModel.getRowSpan() - 1);
          }
        }
        else
        {
          ParagraphConverter textConverter = new ParagraphConverter(context, partReader, tableBlock);
          textConverter.lastParagraph = normal;
          tableParagraph.accept(textConverter);
          // Inside a table the paragraph was given an id but not registered: it goes to the cell.
          if (context.isNested())
          {
            tableParagraph.registerBlock();
          }
        }
      }
    }
  }
}
