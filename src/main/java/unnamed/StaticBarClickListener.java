package unnamed;

import android.view.View;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;

/**
 * Forwards clicks to the bar's left click listener with the wrapped view.
 */
public final class StaticBarClickListener implements View.OnClickListener {

    private QOStaticActionBar bar;
    private View view;

	public StaticBarClickListener(QOStaticActionBar bar, View view) {
		this.bar = bar;
	    this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (QOStaticActionBar.getLeftClickListener(bar) != null) {
			QOStaticActionBar.getLeftClickListener(bar).onClick(view);
		}

	}

}
