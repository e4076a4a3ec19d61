package unnamed;

import com.qo.android.quickword.PageControl;

/**
 * Represents a range of selected text
 */
public final class SelectionRange {
	final TextPosition start;
	final TextPosition end;
	final PageControl pageControl;
	
	/**
	 * Constructs a new SelectionRange spanning the document's paragraphs
	 * @param pageControl the host PageControl
	 */
	public SelectionRange(PageControl pageControl) {
        //Selection range starts at the beginning of the first paragraph and ends at the end of the last one
        this.pageControl = pageControl;
        int blockCount = pageControl.getLayout().getBlockCount();
        int start = 0;

        // Finds the first block that is a ParagraphLayout.
        while (start < blockCount) {
            Object layoutObject = pageControl.getBlockLayoutAt(start);
            if (layoutObject.getClass() == ParagraphLayout.class) {
                break;
            }
            start++;
        }

        int end = start;
        // Extends end across consecutive paragraphs, stopping at the first non-paragraph block.
        while (end < blockCount - 1) {
            Object layoutObject = pageControl.getBlockLayoutAt(end + 1);
            if (layoutObject.getClass() == ParagraphLayout.class) {
                end++;
                continue;
            }

            break;
        }

        ParagraphLayout endPLayout = null;
        // With no paragraphs, start and end equal blockCount and the end cursor is 0.
        if (end < blockCount) {
            endPLayout = (ParagraphLayout) pageControl.getBlockLayoutAt(end);
        }

        this.start = new TextPosition(start, 0);
        this.end = new TextPosition(end, endPLayout != null ? endPLayout.getParagraph().getTextLength() : 0);
    }

	/**
	 * Constructs a new SelectionRange
	 * @param pageControl the host PageControl
	 * @param first the position that will mark the start or the end of the selection
	 * @param last the position that will mark the end or the start of the selection
	 */
  public SelectionRange(PageControl pageControl, TextPosition first, TextPosition last) {
    this.pageControl = pageControl;
    // Arguments are ordered so start never comes after end; equal positions keep first as start.
    start = isAfter(first, last) ? last : first;
    end = !isAfter(first, last) ? last : first;
  }

  private static boolean isAfter(TextPosition first, TextPosition second) {
    return TextPosition.POSITION_COMPARATOR.compare(first, second) > 0;
  }
}
