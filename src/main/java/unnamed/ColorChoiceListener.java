/*
 * Forwards the chosen item to RenderView.showColorDialog together with the menu's view and
 * annotation, so a second dialog picks the colour.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.am.pdflib.app.RenderView;

/**
 * A text box's colour choice: the first item sets its text and border colour, the second its fill.
 */
public final class ColorChoiceListener implements DialogInterface.OnClickListener
{
    private final AnnotationMenuListener menu;

    public ColorChoiceListener(AnnotationMenuListener menu)
    {
        this.menu = menu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Item 1 maps to mode 2; item 0, and any other index, maps to mode 1.
        RenderView.showColorDialog(menu.view, menu.annotation, which == 1 ? 2 : 1);
    }
}
