/*
 * Reacts to the colour dialog being cancelled by asking the menu's view to show the selection menu
 * again, so dismissing without a choice does not leave the menu gone.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Brings the comment menu back when the colour choice is cancelled.
 */
public final class ColorChoiceCancelListener implements DialogInterface.OnCancelListener
{
    private final AnnotationMenuListener menu;

    public ColorChoiceCancelListener(AnnotationMenuListener menu)
    {
        this.menu = menu;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        menu.view.showSelectionMenu();
    }
}
