package unnamed;

import com.qo.android.am.pdflib.app.RenderScreen;

/*
* Holds a reference to a RenderScreen.
*/
public final class RenderScreenHolder {
    /**
     * Final, so a holder always points at the screen it was created with.
     */
    public final RenderScreen screen;

    public RenderScreenHolder(RenderScreen screen) {
        this.screen = screen;
    }

}
