/*
 * On click, opens the text edit dialog for the current slide's text adapter, and does nothing when
 * the slide has no adapter or the dialog was not built.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.adapter.TextAdapter;

public final class TextStylePopupClickListener implements View.OnClickListener
{
	private Quickpoint quickpoint;

	private TextStylePopupClickListener(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	public TextStylePopupClickListener(Quickpoint quickpoint, byte marker)
	{
		this(quickpoint);
	}

	@Override
	public final void onClick(View v)
	{
		// Quickpoint's current index is used as the position into the model's slides.
		SlideItem slide = Quickpoint.getModel(this.quickpoint).getSlideAt(Quickpoint.getCurrentIndex(this.quickpoint));
		TextAdapter adapter = slide.getTextAdapter();

		if (adapter != null)
		{
			// Quickpoint's tablet flag is passed on to the dialog.
			EditTextDialog textToolbar = new EditTextDialog(this.quickpoint, slide, adapter, Quickpoint.isTablet());
			if (textToolbar.dialog != null)
			{
				textToolbar.dialog.show();
			}
		}
	}
}
