package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomControls;

import java.util.Timer;

/**
 * This is the zoom controller of the application.
 * Should do all the necessary controlling of the zoom
 */
public final class ZoomController
{
    /**
     * the zoom controller model
     */
    public final ZoomModel zoomModel;
    /**
     * the listener for zoom in
     */
    private final View.OnClickListener zoomInListener;
    /**
     * the listener for zoom out
     */
    private final View.OnClickListener zoomOutListener;
    /**
     * Timer used to dismiss the ZoomControls.
     */
    Timer hideTimer = new Timer();
    /**
     * handler of different messages
     */
    public Handler handler;
    /**
     * Timer which is handle controls for zooming the view
     */
    private Timer resetTimer = new Timer();
    /**
     * A flag indicating if the controller is zooming.
     */
    public boolean zooming = false;
    /**
     * Dummy thread, never started.
     */
    private Thread zTimelinePause = new Thread();
    /**
     * ZoomControls to hide.
     */
    private ZoomControls zoomControls;
    /**
     * internal flag
     */
    private boolean pendingHide = false;

    /**
     * The pending zoom
     */
    public float pendingZoom;

    /**
     * Zoom controls value
     */
    public float zoomValue;

    /**
     * Where the sheet's touch went down, and whether it has moved more than a tap since.
     */
    public boolean moved;
    public float downX;
    public float downY;

    /**
     * Constructor
     * @param zoomModel model controller
     * @param hdr handler
     */
    public ZoomController(ZoomModel zoomModel, Handler hdr, ZoomControls zc)
    {
        //init model
        this.zoomModel = zoomModel;
        //init handler
        this.handler = hdr;
        //init zoom controls
        this.zoomControls = zc;
        zoomInListener = new ZoomInClickListener(this);
        zoomOutListener = new ZoomOutClickListener(this);
        zoomControls.hide();
        zoomControls.setOnZoomInClickListener(zoomInListener);
        zoomControls.setOnZoomOutClickListener(zoomOutListener);
        updateButtons(zoomModel.getLevelIndex());
    }

    /**
     * Default constructor that does nothing.
     */
    public ZoomController()
    {
        zoomModel = null;
        zoomInListener = null;
        zoomOutListener = null;
    }

    /**
     * Hides the zoom controls.
     */
    public void hideControls()
    {
        if (zoomControls != null)
        {
            if (zoomControls.isShown())
            {
                zoomControls.setFocusableInTouchMode(false);
                zoomControls.hide();
                AppLog.verbose("TESTPOINT ZoomControl is hidden");
            }

            if (resetTimer != null)
            {
                resetTimer.cancel();
            }
            pendingHide = false;

            zoomModel.onZoomStart();
        }
    }

    /**
     * Decide which buttons are pressable/grayed out.
     * @param level The current level index
     */
    public void updateButtons(final int level)
    {
        int curLevel = level;

        if (zoomModel.getLevelIndex() == 100)
        {
            curLevel = zoomModel.findLevel(zoomModel.defaultZoom);
        }

        if (zoomModel.customZoom != -1)
        {
            // custom zoom level
            int max = zoomModel.zoomLevels.length;

            if (zoomModel.customZoom < zoomModel.zoomLevels[0])
            {
                // can't zoom out
                zoomControls.setIsZoomOutEnabled(false);
                AppLog.verbose("TESTPOINT ZoomControl can't zoom out");
                // can zoom in
                zoomControls.setIsZoomInEnabled(true);
            }
            else if (zoomModel.customZoom > zoomModel.zoomLevels[max - 1])
            {
                // can zoom out
                zoomControls.setIsZoomOutEnabled(true);
                // can't zoom in
                zoomControls.setIsZoomInEnabled(false);
                AppLog.verbose("TESTPOINT ZoomControl can't zoom in");
            }
            else
            {
                // can zoom out
                zoomControls.setIsZoomOutEnabled(true);
                // can zoom in
                zoomControls.setIsZoomInEnabled(true);
            }
        }
        else
        {
            // predefined zoom
            if (curLevel == zoomModel.zoomLevels.length - 1)
            {
                // can't zoom in
                zoomControls.setIsZoomInEnabled(false);
                AppLog.verbose("TESTPOINT ZoomControl can't zoom in");
            }
            else
            {
                zoomControls.setIsZoomInEnabled(true);
            }

            if (curLevel == 0)
            {
                // can't zoom out
                zoomControls.setIsZoomOutEnabled(false);
                AppLog.verbose("TESTPOINT ZoomControl can't zoom out");
            }
            else
            {
                zoomControls.setIsZoomOutEnabled(true);
            }
        }
    }

    /**
     * Handle Zoom message
     * @param message message from the UI thread
     */
    public void handleZoomMessage(final Message message)
    {
        try
        {
            if (zoomModel != null)
            {
                if (message.what == 9)
                {
                    if (zoomModel.getLevelIndex() == 100)
                    {
                        zoomModel.setLevelIndex(zoomModel.findLevel(zoomModel.defaultZoom));
                    }
                    if (zoomModel.hasHigherZoom())
                    {
                        zoomModel.stepZoom(message.arg1);
                        //zoom in
                    }
                }
                else if (message.what == 10)
                {
                    if (zoomModel.getLevelIndex() == 100)
                    {
                        zoomModel.setLevelIndex(zoomModel.findLevel(zoomModel.defaultZoom));
                    }
                    if (zoomModel.hasLowerZoom())
                    {
                        zoomModel.stepZoom(message.arg1);
                        // zoom out
                    }
                }
                zoomModel.onZoomChanged();
                scheduleHide();
            }
        }
        catch (Throwable t)
        {
            //ignore
        }
    }

    /**
     * Process touch event
     * @param event touch event
     */
    public void onTouch(MotionEvent event)
    {
        zoomControls.onTouchEvent(event);
    }

    /**
     * Method used to schedule the buttons' hiding.
     */
    public void scheduleHide()
    {
        if (hideTimer != null)
        {
            hideTimer.cancel();
        }
        hideTimer = new Timer();
        hideTimer.schedule(new HideTimerTask(this), 3000);
    }

    /**
     * Posts a message asking the handler to hide the controls.
     */
    public void requestHide()
    {
        Message m = new Message();
        m.what = 11;
        handler.sendMessageDelayed(m, 0);
    }

    /**
     * A tap that did not move shows the zoom buttons; they hide again after a while.
     */
    public void onSingleTap()
    {
        if (zoomControls != null)
        {
            updateButtons(zoomModel.getLevelIndex());
            zoomControls.show();
            scheduleHide();
        }
    }
}
