/*
 * Links text-to-speech and selection events to the inherited show and hide. Starting a selection
 * hides, and ending one shows again only while speech is running. Speech start and finish post
 * RefreshTask3 and RedrawTask2 through the page control.
 */
package unnamed;

import com.qo.android.quickword.PageControl;

public final class PageControlCallbacks extends ViewRegistry implements TextToSpeechCallback, SelectionCallback2
{
    private final PageControl pageControl;

    public PageControlCallbacks(PageControl pageControl)
    {
        this.pageControl = pageControl;
    }

    @Override
    public final void onSelectionStart()
    {
        hide();
    }

    @Override
    public final void onSpeechStarted()
    {
        pageControl.post(new RefreshTask3(this));
    }

    @Override
    public final void onSpeechFinished()
    {
        pageControl.post(new RedrawTask2(this));
    }

    @Override
    public final void onSelectionEnd()
    {
        if (TextToSpeechManager.isSpeaking())
        {
            show();
        }
    }
}
