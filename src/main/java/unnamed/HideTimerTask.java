package unnamed;

import java.util.TimerTask;

/**
 * Task used for hiding ZoomControls.
 */
final class HideTimerTask extends TimerTask {
	
    /**
     * controller
     */
    private ZoomController controller;
	/**
     * Constructor
     * @param contr - controller
     */
	HideTimerTask(ZoomController contr)
	{
		super();
        this.controller= contr;
	}
	
	/**
	 * Run the task
	 */
	@Override
	public void run()
	{
        if (controller.zoomModel != null)
        {
            controller.zoomModel.onZoomEnd();
        }
	}

}
