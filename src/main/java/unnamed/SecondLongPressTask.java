/*
 * A background loop started by a long press. While the dialog's rotate-right button reports
 * pressed, it posts one right rotation to the UI thread.
 */
package unnamed;

import com.qo.android.quickword.threads.ThreadHolder;

final class SecondLongPressTask implements Runnable
{
    final SecondLongPressStarter starter;

    SecondLongPressTask(SecondLongPressStarter starter)
    {
        this.starter = starter;
    }

    @Override
    public final void run()
    {
        try
        {
            // Repeats the rotation on the UI thread while the button stays pressed.
            while (starter.owner.rotateRightButton.isPressed())
            {
                ThreadHolder.INSTANCE.postToUiThread(new SecondLongPressAction(this));
                // The pause gives about ten rotations per second; an interrupt ends the loop
                // without error.
                Thread.sleep(100L);
            }
        }
        catch (InterruptedException interruptedexception)
        {
            return;
        }
    }
}
