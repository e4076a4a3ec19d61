/*
 * Character stream over a selection range, tracked by a block index and a cursor offset that start
 * at the range's start position. Each read copies from the current paragraph's text. When the
 * cursor reaches the paragraph's end, it moves to the next block and emits a newline. Reading ends
 * with -1 once both the index and the offset equal the range's end.
 */
package unnamed;

import java.io.Reader;

import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XTableCell;

/**
 * A character stream reader that iterates over the characters of a selection
 */
public final class SelectedTextReader extends Reader {
	private SelectionRange range;
	private int itemIdx;
    private DocumentContext documentController;
    private XPOIBlock block;
	private int cursorPos;
    
    /**
     * Constructs a new SelectedTextReader
     * @param range the selection whose characters the Reader will iterate over 
     */
    public SelectedTextReader(SelectionRange range) {
    	this.range = range;
    	
    	itemIdx = range.start.getLastItemIdx();
        // For a nested start position, blocks come from the table cell that holds the start;
        // otherwise they come from the document's top-level blocks.
        XTableCell currentCell = range.start.isNested()
                ? PathNode.getCellAt(range.start, range.pageControl.getQuickword().getDocumentReader()) : null;
    	this.documentController = range.pageControl.getQuickword().getDocumentReader();
    	this.block = currentCell != null ? currentCell.getBlock(itemIdx) : documentController.getBlock(itemIdx);
    	cursorPos = range.start.getCursorPos();
    }

	/* (non-Javadoc)
	 * @see java.io.Reader#close()
	 */
	@Override
	public final void close() {
		//Do nothing
	}

	/* (non-Javadoc)
	 * @see java.io.Reader#read(char[], int, int)
	 */
	@Override
	public final int read(char[] buffer, int start, int count) {
    	boolean lines = false;
    	
    	// The stream ends only on an exact match of both the index and the offset with the range's
    	// end.
    	if (itemIdx == range.end.getLastItemIdx() && cursorPos == range.end.getCursorPos()) {
    		return -1;
    	}
    	
    	String paragraphText = ((XParagraph)block).getText();

    	// At a paragraph's end the reader moves to the next block and writes a newline, which uses
    	// up one of the requested count.
    	lines = cursorPos == paragraphText.length();
    	if (lines) {
    		//End of paragraph / cell
    		cursorPos = 0;
    		itemIdx++;
            XTableCell currentCell = range.start.isNested()
                    ? PathNode.getCellAt(range.start, range.pageControl.getQuickword().getDocumentReader()) : null;
            block = currentCell != null ? currentCell.getBlock(itemIdx) : documentController.getBlock(itemIdx);

            paragraphText = ((XParagraph)block).getText();

    		buffer[start++] = '\n';
    		count--;
    	}

    	// Each read stays within one paragraph, so it can return fewer characters than requested.
    	int charsToRead = Math.min(count, paragraphText.length()- cursorPos);
    	// In the last block the copy stops at the end offset. For example, cursor 2, end 7 and
    	// count 100 copy 5 characters.
    	if (range.end.getLastItemIdx() == itemIdx) {
    		charsToRead = Math.min(charsToRead, range.end.getCursorPos() - cursorPos);
    	}

    	paragraphText.getChars(cursorPos, cursorPos + charsToRead, buffer, start);
    	
    	int linesRead = lines ? 1 : 0;
    	cursorPos += charsToRead;

    	// The newline, if one was written, is included in the returned count.
    	return linesRead + charsToRead;
	}
}
