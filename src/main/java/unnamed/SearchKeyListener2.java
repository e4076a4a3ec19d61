package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener to perform an action when the Enter key is pressed. If the search button is shown,
 * perform a search with the search field's current contents. If the next button is shown, move to
 * the next match.
 */
final class SearchKeyListener2 implements View.OnKeyListener
{
	/** The search panel. */
	private SearchBarController controller;

	SearchKeyListener2(SearchBarController controller)
	{
		this.controller = controller;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean eventConsumed = true;

		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
		{
		    // The search button takes priority; when neither button is visible and enabled, Enter
		    // is left to the default handling.
		    if (controller.searchButton.getVisibility() == View.VISIBLE && controller.searchButton.isEnabled())
		    {
		        controller.performSearch();
		    }
		    else if (controller.nextButton.getVisibility() == View.VISIBLE && controller.nextButton.isEnabled())
		    {
		        controller.nextClickListener.onClick(controller.nextButton);
		    }
		    else
		    {
		        eventConsumed = false;
		    }
		}
		else
		{
			eventConsumed = false;
		}
		return eventConsumed;
	}
}
