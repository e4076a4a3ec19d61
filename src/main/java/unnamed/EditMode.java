/*
 * Keeps a process-wide editable flag and a pixel-area test for large screens.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class EditMode
{

	private static boolean editable = false;

	public static final void setEditable(Activity activity)
	{
		// A null activity counts as editable; otherwise the activity is editable unless its intent
		// carries read-only set to true.
		editable = (activity == null) || !activity.getIntent().getBooleanExtra("read-only", false);
	}

	public static final boolean isEditable()
	{
		return editable;
	}

	public static boolean isLargeScreen(Resources resources)
	{
		DisplayMetrics displaymetrics = resources.getDisplayMetrics();
		// Example: 1280x800 at 160 dpi gives 1024000 / 160 = 6400, which is at least 2400, so the
		// screen counts as large.
		return displaymetrics.widthPixels * displaymetrics.heightPixels / displaymetrics.densityDpi >= 2400;
	}
}
