/*
 * Handles keys in a FindBar's search field. Enter accepts a visible suggestion or steps to the
 * next match, and Shift+Enter steps to the previous match.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qo.android.am.pdflib.app.FindBar;

public final class FindBarKeyListener implements View.OnKeyListener
{

	private FindBar findBar;

	public FindBarKeyListener(FindBar findbar)
	{
		this.findBar = findbar;
	}

	public final boolean onKey(View view, int i, KeyEvent keyevent)
	{
		boolean flag = true;
		// The shift state is recorded on every event, key-ups included, before anything else is
		// checked.
		this.findBar.setSuppressSearch(keyevent.isShiftPressed());
		boolean flag1;
		boolean flag2;
		// While the suggestion popup is showing, Enter (keycode 66) on key-down completes and
		// closes the popup, then still falls through to the next/previous step below.
		if (FindBar.getFindField(this.findBar).isPopupShowing())
		{
			if (keyevent.getAction() == KeyEvent.ACTION_DOWN && i == 66)
			{
				FindBar.getFindField(this.findBar).performCompletion();
				FindBar.getFindField(this.findBar).dismissDropDown();
				flag1 = true;
			}
			else
			{
				flag1 = false;
			}
		}
		else if (keyevent.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (i == 66)
			{
				flag1 = true;
			}
			else if (keyevent.getUnicodeChar() == '|')
			{
				// A '|' typed on key-down is consumed, so it never reaches the field.
				return flag;
			}
			else
			{
				flag1 = false;
			}
		}
		else
		{
			flag1 = false;
		}

		flag2 = flag1;

		// A disabled button is skipped, but the key still counts as handled.
		if (flag2)
		{
			if (keyevent.isShiftPressed())
			{
				if (FindBar.getPrevButtonOf(this.findBar).isEnabled())
				{
					FindBar.getPrevButtonOf(this.findBar).performClick();
				}
			}
			else if (FindBar.getNextButtonOf(this.findBar).isEnabled())
			{
				FindBar.getNextButtonOf(this.findBar).performClick();
			}
		}
		else
		{
			// Any other key returns false, so the field processes it normally.
			flag = false;
		}
		return flag;
	}
}
