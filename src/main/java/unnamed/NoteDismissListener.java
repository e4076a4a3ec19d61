/*
 * Reopens the selection menu of the comment menu's view each time the note dialog is dismissed,
 * whichever way it closes.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Brings the comment menu back once the note dialog closes.
 */
public final class NoteDismissListener implements DialogInterface.OnDismissListener
{
    private final AnnotationMenuListener menu;

    public NoteDismissListener(AnnotationMenuListener menu)
    {
        this.menu = menu;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        menu.view.showSelectionMenu();
    }
}
