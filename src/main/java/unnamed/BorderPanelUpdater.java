/*
 * Posted by BorderPanelView.refresh after re-inflation, it copies the saved borderColor and
 * borderStyle back into the new color button, style spinner and chooser view.
 */
package unnamed;

final class BorderPanelUpdater implements Runnable {
    private BorderPanelView owner;

    BorderPanelUpdater(BorderPanelView p) {
        owner = p;
    }

    @Override
    public final void run() {
        BorderPanelView.getColorButton(owner).onSwatchSelected(owner.borderColor);
        BorderPanelView.getBorderSpinner(owner).setSelectedStyle(Integer.valueOf(owner.borderStyle));
        BorderPanelView.getChooserView(owner).setBorderColor(owner.borderColor);
        BorderPanelView.getChooserView(owner).setBorderStyle(owner.borderStyle);
    }
}
