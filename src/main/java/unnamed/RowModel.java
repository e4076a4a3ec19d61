package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.usermodel.TableProperties;
import org.apache.poi.xwpf.usermodel.TableRowProperties;

/**
 * A row of a .doc table: its cells, cut at the cell end marks of the table's depth, and the
 * properties its end mark gives. A cell merged into the one before it is no cell of its own.
 */
public final class RowModel extends BodyBlock {

    private final TableProperties properties;
    private final List<CellModel> cells = new ArrayList<CellModel>();

    RowModel(ParseContext document, int firstParagraph, int endParagraph, int depth) {
        super(document, paragraphStart(document, firstParagraph), document.paragraphs.get(endParagraph)[0]);
        properties = document.paragraphProperties.get(endParagraph).getTableProperties();
        int cellStart = paragraphStart(document, firstParagraph);
        int cell = 0;
        for (int index = firstParagraph; index < endParagraph; index++) {
            ParagraphModel model = document.paragraphProperties.get(index);
            int paragraphEnd = document.paragraphs.get(index)[0];
            boolean cellEnd = model.getTableDepth() == depth
                    && (depth == 1 ? document.text.charAt(paragraphEnd - 1) == '\u0007' : model.isInnerTableCell());
            if (cellEnd) {
                if (cell >= properties.getCellCount() || !properties.getCell(cell).isMergedCell()) {
                    cells.add(new CellModel(document, cellStart, paragraphEnd, properties, cell));
                } else if (!cells.isEmpty()) {
                    cells.get(cells.size() - 1).span++;
                }
                cell++;
                cellStart = paragraphEnd;
            }
        }
    }

    public int getCellCount() {
        return cells.size();
    }

    public CellModel getCell(int index) {
        return cells.get(index);
    }

    public TableProperties getProperties() {
        return properties;
    }

    /** The row's properties in the word model: its indent and its height. */
    public TableRowProperties getRowProperties() {
        TableRowProperties row = new TableRowProperties();
        row.setWidthBefore(properties.getCellCount() > 0 ? properties.getCellBoundary(0) : properties.getRowIndent());
        row.setHeight(getHeightRule());
        return row;
    }

    /** The row height, twips: positive at least, negative exactly, 0 as the text needs. */
    public int getHeightRule() {
        return properties.getRowHeight();
    }
}
