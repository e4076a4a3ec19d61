/*
 * When run, it reopens the held RenderScreen's options menu; it keeps no other state and may run
 * repeatedly.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderScreen;

/**
 * Once find closes, the small screen's tool bar it replaced comes back.
 */
public final class FindDismissListener implements Runnable
{
    private final RenderScreen screen;

    public FindDismissListener(RenderScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public final void run()
    {
        screen.openOptionsMenu();
    }
}
