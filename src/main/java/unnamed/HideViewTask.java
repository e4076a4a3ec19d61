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
        // A TimerTask runs off the UI thread, so the hide is posted to it and the page drawn again
        // without the indicator.
        owner.pageControl.post(new Runnable()
        {
            @Override
            public void run()
            {
                owner.pageIndicator.setVisibility(View.INVISIBLE);
                owner.pageControl.postInvalidate();
            }
        });
    }
}
