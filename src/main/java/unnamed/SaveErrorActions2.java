/*
 * Maps the save error dialog's choices onto the save-as controller. Cancel finishes the activity,
 * retry restarts the save with the same name, and overwrite sets the force flag before restarting.
 */
package unnamed;

import com.lormelio.mx.SaveFileAsActivity;

final class SaveErrorActions2 implements ErrorDialogCallback
{
    private SaveFileCallback owner;

    private static boolean assertionsDisabled = !SaveFileAsActivity.class.desiredAssertionStatus();

    SaveErrorActions2(SaveFileCallback saveFileCallback)
    {
        this.owner = saveFileCallback;
    }


    @Override
    public final void onSkip()
    {
        // With assertions enabled, skip throws; otherwise it just finishes the activity.
        if (!assertionsDisabled)
        {
            throw new AssertionError();
        }
        else
        {
            owner.owner.activity.finish();
            return;
        }
    }


    @Override
    public final void onCancel()
    {
        owner.owner.activity.finish();
    }


    @Override
    public final void onOverwrite()
    {
        owner.owner.forceSave = true;
        owner.owner.startSaveAs(owner.owner.saveAsName);
    }


    @Override
    public final void onRetry()
    {
        owner.owner.startSaveAs(owner.owner.saveAsName);
    }

}
