/*
 * Handles a zoom-in press by posting a delayed step message to the controller's handler instead of
 * zooming at once.
 */
package unnamed;

import android.os.Message;
import android.view.View;

/**
 * Listener called when ZoomControls zoom in is pressed.
 */
final class ZoomInClickListener implements android.view.View.OnClickListener
{
    /**
     * controller
     */
    private ZoomController controller;

    /**
     * Constructor
     * @param contr controller
     */
    ZoomInClickListener(ZoomController contr)
    {
        this.controller = contr;
    }

    @Override
    public void onClick(View v)
    {
        // Index 100 marks a custom zoom. It is first replaced by the level findLevel picks for
        // defaultZoom, so hasHigherZoom has a real level to test.
        if (this.controller.zoomModel.getLevelIndex() == 100)
        {
            this.controller.zoomModel.setLevelIndex(this.controller.zoomModel.findLevel(this.controller.zoomModel.defaultZoom));
        }
        if (this.controller.zoomModel.hasHigherZoom())
        {
            // Cancelling the timer keeps the controls visible while the step is pending.
            if (this.controller.hideTimer != null)
            {
                this.controller.hideTimer.cancel();
            }

            this.controller.zoomModel.onZoomUpdate();

            // handleZoomMessage treats what 9 as zoom in and steps by arg1, here one level, after
            // 200 ms.
            Message msg = new Message();
            msg.what = 9;
            msg.arg1 = 1;

            this.controller.handler.sendMessageDelayed(msg, 200);
        }
    }
}
