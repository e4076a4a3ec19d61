package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of a .doc as read: the paragraphs from the first one of the table on that lie at its
 * depth or deeper, cut into rows at the row end marks of its depth.
 */
public final class TableModel extends BodyBlock {

    private final List<RowModel> rows = new ArrayList<RowModel>();
    private int paragraphCount;

    TableModel(ParseContext document, int firstParagraph, int depth) {
        super(document, paragraphStart(document, firstParagraph), paragraphStart(document, firstParagraph));
        int rowStart = firstParagraph;
        int index = firstParagraph;
        for (; index < document.paragraphs.size(); index++) {
            ParagraphModel model = document.paragraphProperties.get(index);
            if (model.getTableDepth() < depth) {
                break;
            }
            if (model.getTableDepth() == depth && (depth == 1 ? model.isTableRowEnd() : model.isInnerTableRowEnd())) {
                rows.add(new RowModel(document, rowStart, index, depth));
                rowStart = index + 1;
            }
        }
        paragraphCount = rowStart - firstParagraph;
        end = paragraphStart(document, rowStart);
    }

    /** The number of paragraphs the table takes. */
    public int getRowSpan() {
        return paragraphCount;
    }

    public int getRowCount() {
        return rows.size();
    }

    public RowModel getRow(int index) {
        return rows.get(index);
    }
}
