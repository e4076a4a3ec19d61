/*
 * Click handler that asks the panel's bullet controller to bind style index 0 at the current
 * indent level, with the paragraph listener.
 */
package unnamed;

import android.view.View;

final class FirstStyleClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        panel.bulletController.bindSelection(0, panel.indentLevel, panel.paragraphListener);
    }

    FirstStyleClickListener(ParagraphFormatPanel paragraphformatpanel)
    {
        panel = paragraphformatpanel;
    }

    private ParagraphFormatPanel panel;
}
