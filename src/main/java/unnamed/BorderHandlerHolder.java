/*
 * Holds one BorderPanelView in a final field set at construction.
 */
package unnamed;

public final class BorderHandlerHolder {

    public final BorderPanelView handler;

    BorderHandlerHolder(BorderPanelView handle) {
        this.handler = handle;
    }

}
