/*
 * Shows a function hint as a toast-like overlay. The constructor inflates the hint layout and
 * prepares shared window layout params. show posts ShowHintTask to a handler, which adds the view.
 * hide removes the view from the window manager if it is attached.
 */
package unnamed;

import android.os.Handler;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qo.android.quickcommon.OfficeActivity;

import java.util.ArrayList;

public final class FunctionHintToast {
	private ArrayList pending = new ArrayList();
	public final Runnable showRunnable = new ShowHintTask(this);
	private final Runnable hideRunnable = new HideHintTask(this);
	private OfficeActivity activity;
	LinearLayout hintView;
	public TextView hintText;
	/**
	 * Bound to the Looper of the thread that constructs this object, so posted tasks run on that
	 * thread.
	 */
	public final Handler handler = new Handler();
	WindowManager windowManager;
	int yOffset;
	WindowManager.LayoutParams layoutParams;

	public FunctionHintToast(OfficeActivity activity) {
		this.activity = activity;
		hintView = (LinearLayout) this.activity.getLayoutInflater().<LinearLayout> inflate(
				ResourceIds.layoutId("qs_function_hint"),
				(ViewGroup) this.activity.findViewById(ResourceIds
						.viewId("toast_layout_root")), true);
		hintText = (TextView) hintView.findViewById(ResourceIds
				.viewId("toast_text"));
		windowManager = this.activity.getWindowManager();
		// 55dp in pixels; at density 2 this is 110.
		yOffset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 55.000000F, this.activity
						.getResources().getDisplayMetrics());
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.height = -2;
		layoutParams.width = -2;
		layoutParams.flags = 152;
		layoutParams.format = -3;
		layoutParams.type = 2005;
		// Params are built once and reused; ShowHintTask fills in gravity, alpha and y each time.
		layoutParams.setTitle("Toast");
	}

	public final void hide() {
		if (hintView != null && hintView.getParent() != null) {
			windowManager.removeView(hintView);
		}
	}

	/**
	 * This posts the show task.
	 */
	public final void show() {
		handler.post(showRunnable);
	}
}
