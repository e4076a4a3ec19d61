/*
 * Dialog choice handler that maps the tapped item's position, through an array of action codes, to
 * a RenderView call.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.am.pdflib.app.RenderView;

public final class ChoiceClickListener2 implements DialogInterface.OnClickListener
{
    private RenderView view;
    private int[] actions;
    private boolean flag;
    private Runnable callback;
    
    public ChoiceClickListener2(final RenderView view, final int[] actions, final boolean flag, final Runnable callback)
    {

        this.view = view;
        this.actions = actions;
        this.flag = flag;
        this.callback = callback;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // which indexes actions directly, so the array needs an entry for every dialog item; the
        // dialog is dismissed before any action runs.
        final int action = this.actions[which];
        dialog.dismiss();
        // Code 0 runs the default action with the stored flag and then the optional callback;
        // codes 1 and 2 call the directional action with false or true and 1; any other code only
        // dismisses.
        if (action == 0)
        {
        	view.performDefaultAction(this.flag);
            if (callback != null) callback.run();
        }
        else if (action == 1)
        {
        	view.performDirectionalAction(false, 1);
        }
        else if (action == 2)
        {
        	view.performDirectionalAction(true, 1);
        }
    }
}
