/*
 * Reads the current formatting from the format controller when a selection is active, otherwise
 * from the selection manager's current style, and pushes it to whichever table toolboxes exist.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

/**
 * Posted when the formatting at the cursor may have changed: hands the formatting of the selection
 * (or of the cursor) to the font and paragraph toolboxes, so their buttons show it.
 */
public final class LayoutRunnable implements Runnable {

    private final PageControl pageControl;

    public LayoutRunnable(PageControl pageControl) {
        this.pageControl = pageControl;
    }

    @Override
    public final void run() {
        FormatProperties format = pageControl.getFormatController().isSelectionActive()
                ? pageControl.getFormatController().getSelectedContent()
                : pageControl.getSelectionManager().getCurrentStyle();
        // No formatting means nothing to show; the toolboxes keep their state.
        if (format == null) {
            return;
        }
        FontFormatPanel2 fontToolbox = PageControl.getTableFontToolbox(pageControl);
        // Each toolbox may be absent and is updated on its own.
        if (fontToolbox != null) {
            fontToolbox.setFormat(format);
        }
        ParagraphTab paragraphToolbox = PageControl.getTableParagraphToolbox(pageControl);
        if (paragraphToolbox != null) {
            paragraphToolbox.setParagraphProperties(format);
        }
    }
}
