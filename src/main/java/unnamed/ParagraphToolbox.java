/*
 * Paragraph tab variant that builds its own filling LinearLayout container and inflates the
 * toolbox paragraph layout, passing it to the alignment, bullet, indent and line spacing binders.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public final class ParagraphToolbox extends ParagraphTab
{
	public ParagraphToolbox(Context context, NumberingSelectionListener listener)
	{
		// Fields are set before createView because it reads context.
		this.context = context;
		listManager = listener;
		container = new LinearLayout(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -1);
		container.setLayoutParams(param);
		createView();
	}
	
	@Override
	public final void createView()
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent; the match-parent params are set by hand.
		View view = inflater.inflate(ResourceIds.layoutId("ged_qw_paragraph_tab"), null);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -1);
		view.setLayoutParams(param);
		bindAlignmentControls(view);
		bindBulletControls(view);
		bindIndentControls(view);
		bindLineSpacingControls(view);
	}

}
