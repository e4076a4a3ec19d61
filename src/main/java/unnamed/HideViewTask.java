package unnamed;

import android.view.View;

import java.util.TimerTask;

final class HideViewTask extends TimerTask
{
    private DocumentView owner;

    HideViewTask(DocumentView owner)
    {
        this.owner = owner;
    }


    @Override
    public final void run()
    {
        // Only hides the page indicator; a TimerTask runs off the UI thread.
        owner.pageIndicator.setVisibility(View.INVISIBLE);
    }
}
