/*
 * A background loop started by a long press. While the dialog's rotate-left button reports
 * pressed, it posts one left rotation to the UI thread.
 */
package unnamed;

import com.qo.android.quickword.threads.ThreadHolder;

final class LongPressRepeatTask implements Runnable
{
    final LongPressRepeatStarter starter;

    LongPressRepeatTask(LongPressRepeatStarter longPressRepeatStarter)
    {
        starter = longPressRepeatStarter;
    }

    @Override
    public final void run()
    {
        try
        {
            // Repeats the rotation on the UI thread while the button stays pressed.
            while (starter.owner.rotateLeftButton.isPressed())
            {
                ThreadHolder.INSTANCE.postToUiThread(new LongPressRepeatAction(this));
                // The pause sets the repeat rate to about ten rotations per second; an interrupt
                // ends the loop without error.
                Thread.sleep(100L);
            }
        }
        catch (InterruptedException interruptedexception)
        {
            return;
        }
    }
}
