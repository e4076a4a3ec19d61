/*
 * On completion, tidies the editing UI of the Quickword's page control. It dismisses the format
 * controller's selection, relays out the tablet toolbox when getVisibility returns 0, and calls
 * onExit on the toolbox controller. Each of the three steps first checks that the page control and
 * the object it tests are present and skips itself otherwise. A missing page control therefore
 * makes the whole call do nothing.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

public final class RefreshListener2 implements CompletionListener {
    private Quickword quickword;

    public RefreshListener2(Quickword quickword) {
        this.quickword = quickword;
    }

    @Override
    public final void onComplete() {
        if (Quickword.getPageControlOf(quickword) != null && Quickword.getPageControlOf(quickword).getSelectionManager() != null) {
            Quickword.getPageControlOf(quickword).getFormatController().dismissSelection();
        }
        // As in the first check, the page control may be null here.
        if (Quickword.getPageControlOf(quickword) != null && Quickword.getPageControlOf(quickword).getBaseTabletToolbox() != null) {
            if (Quickword.getPageControlOf(quickword).getBaseTabletToolbox().getVisibility() == 0) {
                Quickword.getPageControlOf(quickword).getBaseTabletToolbox().relayout();
            }
        }
        if (Quickword.getPageControlOf(quickword) != null && Quickword.getPageControlOf(quickword).getToolboxController() != null ){
            Quickword.getPageControlOf(quickword).getToolboxController().onExit();
        }
    }
}
