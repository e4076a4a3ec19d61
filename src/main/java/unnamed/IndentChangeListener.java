/*
 * Stores a picked value as the tab's indentValue and applies it to the page, then schedules a
 * toolbar update.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

final class IndentChangeListener implements TabChangeListener {
    private ParagraphTab owner;

    IndentChangeListener(ParagraphTab tab) {
        this.owner = tab;
    }

    @Override
    public final void onTabChanged(int indentValue) {
        this.owner.indentValue = indentValue;

        if (this.owner.toolboxListener != null) {
            ZoomController5 toolboxListener = this.owner.toolboxListener;

            // With an active selection the value is applied as a list type through the format
            // controller; otherwise it goes to the page's selection manager as an alignment.
            if (toolboxListener.pageControl.formatController.isSelectionActive()) {
                toolboxListener.pageControl.formatController.applyListType(indentValue);
            } else {
                PageControl.getSelectionManagerOf(toolboxListener.pageControl)
                        .setAlignment(indentValue);
            }
            toolboxListener.pageControl.scheduleToolbarUpdate();
        }
    }
}
