/*
 * Refreshes a border chooser when run: it sets the chooser's mode to the stored index, resets its
 * borders, applies the two stored maps, then calls the static refreshState, in that order. The
 * maps are held by reference, so their contents at run time are what gets applied.
 */
package unnamed;

import com.qo.android.quicksheet.dragtoolbox.border.ui.QSBorderChooserView;

import java.util.Map;

public final class ChooserRefreshTask implements Runnable {

    private QSBorderChooserView chooser;
    private int                 index;
    private Map                 firstMap;
    private Map                 secondMap;

    public ChooserRefreshTask(QSBorderChooserView chooser, int position, Map firstMap, Map secondMap) {
        this.chooser = chooser;
        this.index = position;
        this.firstMap = firstMap;
        this.secondMap = secondMap;
    }

    @Override
    public final void run() {
        this.chooser.setMode(this.index);

        QSBorderChooserView.resetBorders(this.chooser);
        QSBorderChooserView.applyBorders(this.chooser, this.firstMap, this.secondMap);
        QSBorderChooserView.refreshState();
    }
}
