/*
 * Calls submit on the goto-page dialog when the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

public final class GotoPageOkListener implements View.OnClickListener
{
    
    private GotoPageDialog dlg;
    
    public GotoPageOkListener(GotoPageDialog d)
    {
        dlg = d;
    }
    
    @Override
    public final void onClick(View v)
    {
        dlg.submit();
    }
}
