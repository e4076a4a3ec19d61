/*
 * Holds one BorderPanelView in a final field set at construction.
 */
package unnamed;

public final class BorderHandlerHolderAlt {

    public final BorderPanelView handler;

    BorderHandlerHolderAlt(BorderPanelView holder) {
        this.handler = holder;
    }

}
