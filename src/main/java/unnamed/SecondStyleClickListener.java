/*
 * Click handler that asks the panel's bullet controller to bind style index 1 at the current
 * indent level, with the paragraph listener.
 */
package unnamed;

import android.view.View;

final class SecondStyleClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        panel.bulletController.bindSelection(1, panel.indentLevel, panel.paragraphListener);
    }

    SecondStyleClickListener(ParagraphFormatPanel paragraphformatpanel)
    {
        panel = paragraphformatpanel;
    }

    private ParagraphFormatPanel panel;
}
