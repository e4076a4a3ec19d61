/*
 * Shows a list of items in a popup window next to an anchor view, with a triangular arrow pointing
 * at the anchor. Items are collected through addItem, inflated into the tracks container by show,
 * and placed by layoutAndShow, which puts the popup above or below the anchor depending on the
 * free space. Each item click goes through ItemClickListener2, while OutsideTouchListener2 filters
 * outside touches. The showing flag is set in layoutAndShow and cleared in onDismiss, and show
 * uses it to toggle between opening and closing.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qo.android.quickcommon.actionbar.LinearLayoutEx;
import com.qo.android.quickcommon.actionbar.QOToolboxRootView;

import java.util.ArrayList;

public final class ToolboxPopup extends PopupHelper implements Callback, Refreshable, Dismissable, PopupWindow.OnDismissListener {

	private static final int textDisabledColor = ResourceIds.colorId("QO_vtoolbox_text_disabled");

    /**
     * Written by OutsideTouchListener2 on every intercepted touch; volatile for visibility across
     * threads.
     */
    volatile double lastTouchY;

    protected ItemSelectionListener itemListener;
    protected View outsideView;

	private boolean arrowsDown;
	private ImageView arrowDown;
	private ImageView arrowUp;
	
	/**
	 * Opaque grey used for the arrow and background drawables until setBackgroundColor replaces it
	 * with a resolved color resource.
	 */
	private int backgroundColor = 0xFF858585;
	private LinearLayoutEx tracks;
	private QOToolboxRootView contentView;
	private View scroller;
	private ArrayList items;
	private final ToolboxLayout layoutIds;
	private int animationStyleIndex;
	private PopupHelper dismissListener = null;
	/**
	 * When set, the window is shown relative to this view, but its position is still computed from
	 * anchor.
	 */
	private View anchorView = null;
	private boolean keepOpen = false;

	public ToolboxPopup(View anchor, ItemSelectionListener callback, ToolboxLayout id, View outsideView) {
		super(anchor);
        this.outsideView = outsideView;
		// A null layout falls back to the default vertical toolbar layouts, with no arrow or color
		// overrides.
		if (id != null) {
			layoutIds = id;
		} else {
			layoutIds = new ToolboxLayout(ResourceIds.layoutId("sm_toolbar_vert"), ResourceIds.layoutId("sm_toolbar_item_vert"),
					ResourceIds.drawableId("sm_toolbar_horz_delimeter"), ResourceIds.layoutId("sm_toolbar_custom_view"));
		}
		arrowsDown = false;
		itemListener = callback;
		items = new ArrayList();
		showing = false;
		LayoutInflater inflater = (LayoutInflater) anchor.getContext().getSystemService("layout_inflater");
		contentView = (QOToolboxRootView) inflater.inflate(layoutIds.popupLayout, null);
		contentView.setFocusableInTouchMode(true);
		contentView.setToolbox(this);
		setOnDismissListener(this);
		arrowDown = (ImageView) contentView.findViewById(ResourceIds.viewId("arrow_down"));
		arrowUp = (ImageView) contentView.findViewById(ResourceIds.viewId("arrow_up"));
		// Arrow images and the background color are overridden only when the layout sets them; -1
		// keeps the inflated defaults.
		if ((layoutIds.arrowUpRes != -1) && (arrowUp != null)) {
			arrowUp.setImageResource(layoutIds.arrowUpRes);
		}
		if ((layoutIds.arrowDownRes != -1) && (arrowDown != null)) {
			arrowDown.setImageResource(layoutIds.arrowDownRes);
		}
		if (layoutIds.backgroundColor != -1) {
			setBackgroundColor(layoutIds.backgroundColor);
		}
		setContentView(contentView);
		tracks = (LinearLayoutEx) contentView.findViewById(ResourceIds.viewId("tracks"));
		tracks.setLayoutListener(this);
		scroller = contentView.findViewById(ResourceIds.viewId("scroller"));
		animationStyleIndex = 5;
		popup.setTouchable(true);
		popup.setOutsideTouchable(true);
		popup.setTouchInterceptor(new OutsideTouchListener2(this));
	}

	public ToolboxPopup(View anchor, ItemSelectionListener callback, View outsideView) {
		this(anchor, callback, null, outsideView);
	}

	private void layoutAndShow() {
		showing = true;
		int[] loc = new int[2];
		anchor.getLocationOnScreen(loc);
		Rect anchorRect = new Rect(loc[0], loc[1],
				loc[0] + anchor.getWidth(), loc[1] + anchor.getHeight());

		contentView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		contentView.measure(-2, -2);
		int contentHeight = contentView.getMeasuredHeight();
		int contentWidth = contentView.getMeasuredWidth();

		Rect contentBounds = new Rect();
		tracks.getHitRect(contentBounds);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		int xPos;
		// For example, with a 720px screen, an anchor at left 600 with width 100 and 200px of
		// content, 800 overflows, so x = 600 - 100 = 500 and the popup's right edge lines up with
		// the anchor's at 700. A negative x falls back to a 10dp inset. Otherwise a wider anchor
		// centers the popup and a narrower one left-aligns it.
		if (anchorRect.left + contentWidth > screenWidth) {
			xPos = anchorRect.left - (contentWidth - anchor.getWidth());
			if (xPos < 0) {
				xPos = dp(10);
			}
		} else {
			if (anchor.getWidth() > contentWidth) {
				xPos = anchorRect.centerX() - (contentWidth / 2);
			} else {
				xPos = anchorRect.left;
			}
		}
		// 25dp is kept clear above the anchor, the popup goes below on a tie, and the scroller is
		// shortened when the content does not fit on the chosen side.
		int spaceAbove = anchorRect.top - dp(25);
		int spaceBelow = screenHeight - anchorRect.bottom;
		arrowsDown = spaceAbove <= spaceBelow;
		boolean onTop = !arrowsDown;
		int yPos;
		if (arrowsDown) {
			if (contentHeight > spaceBelow) {
				scroller.getLayoutParams().height = spaceBelow;
			}
			yPos = anchorRect.bottom + dp(3);
		} else {
			yPos = anchorRect.top - contentHeight;
			if (contentHeight > spaceAbove) {
				scroller.getLayoutParams().height = (anchorRect.top - dp(25)) - dp(5);
			} else {
				yPos -= dp(2);
			}
		}
		// The arrow's left margin centers it on the anchor: an anchor center of 650 and an x of
		// 500 give an offset of 150, so a 20px arrow gets a margin of 140.
		int arrowOffset = anchorRect.centerX() - xPos;
		// Below the anchor the top arrow is shown, and above it the bottom one; each layout builds
		// a new ArrowDrawable in the current background color.
		View arrow = arrowsDown ? arrowUp : arrowDown;
		View hiddenArrow = arrowsDown ? arrowDown : arrowUp;
		int arrowWidth = arrow.getMeasuredWidth();
		int arrowHeight = arrow.getMeasuredHeight();
		arrow.setVisibility(View.VISIBLE);
		ArrowDrawable arrowDrawable = new ArrowDrawable(this, arrowsDown, arrowWidth, arrowHeight, backgroundColor);
		arrow.setBackgroundDrawable(arrowDrawable);
		RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
		arrowParams.leftMargin = arrowOffset - (arrowWidth / 2);
		hiddenArrow.setVisibility(View.INVISIBLE);
		// The constructor sets the index to 5, which leaves the window's animation style
		// untouched; values 1 to 4 pick a style by direction.
		switch (animationStyleIndex) {
		case 1:
			popup.setAnimationStyle(onTop ? ResourceIds.styleId("Animations_PopUpMenu_Left") : ResourceIds
					.styleId("Animations_PopDownMenu_Left"));
			break;
		case 2:
			popup.setAnimationStyle(onTop ? ResourceIds.styleId("Animations_PopUpMenu_Right") : ResourceIds
					.styleId("Animations_PopDownMenu_Right"));
			break;
		case 3:
			popup.setAnimationStyle(onTop ? ResourceIds.styleId("Animations_PopUpMenu_Center") : ResourceIds
					.styleId("Animations_PopDownMenu_Center"));
			break;
		case 4:
			popup.setAnimationStyle(onTop ? ResourceIds.styleId("Animations_PopUpMenu_Reflect") : ResourceIds
					.styleId("Animations_PopDownMenu_Reflect"));
			break;
		case 5:
		default:
			break;
		}

		if (anchorView == null) {
			popup.showAtLocation(anchor, 0, xPos, yPos);
		} else {
            popup.showAtLocation(anchorView, 0, xPos, yPos);
		}
		tracks.refreshDrawableState();
		tracks.postInvalidate();
		tracks.requestLayout();
	}

	final int dp(float value) {
		float density = anchor.getContext().getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (value * density + 0.5F);
	}

	public final void setBackgroundColor(int color) {
		// Takes a color resource id, not a color value, and the resolved color applies to the next
		// arrow and background drawables.
		backgroundColor = this.contentView.getResources().getColor(color);
	}

	public final void addItem(int drawableId, String title, int id) {
		ToolbarItem action = new ToolbarItem();
        action.itemId = id;
		action.title = title;
        // The drawable is resolved immediately from the anchor's resources, but the item only
        // appears once show inflates it.
        action.icon = anchor.getContext().getResources().getDrawable(drawableId);
		items.add(action);
	}

	public final void setDismissListener(PopupHelper listener) {
		dismissListener = listener;
	}

	public final void addItem(ToolbarItem action) {
		items.add(action);
	}

	public final void addItem(Drawable icon, String title, int id, boolean enabled) {
		ToolbarItem action = new ToolbarItem();
		action.itemId = id;
		action.title = title;
		action.icon = icon;
		action.enabled = enabled;
		items.add(action);
	}

	@Override
	public final void refresh() {
		// Repositions the popup only when it is already showing, by closing and reopening it
		// without re-inflating items.
		if (isShowing()) {
			relayout();
		}
	}

	public final void setArrowDrawable(int resId) {
		if (arrowUp != null) {
			arrowUp.setImageResource(resId);
		}
		if (arrowDown != null) {
			arrowDown.setImageResource(resId);
		}
	}

	public final void setScrollerBackground(int resId) {
		scroller.setBackgroundResource(resId);
	}

    /**
     * Set anchor that will be used to show popup
     */
	public final void setAnchor(View anchor) {
        anchorView = anchor;
	}

	@Override
	public final void onDone() {
		// The background is sized to the content width and scroller height as they stand at this
		// call.
		contentView.setBackgroundDrawable(new ToolboxBackgroundDrawable(this,
				contentView.getWidth(), scroller.getHeight(), backgroundColor));
	}

    /**
     * Set content, it will replace content of tools
     */
	public final void setContent(View content) {
		tracks.removeAllViews();
		tracks.addView(content);
	}

	public final void show() {
		if (!isShowing()) {
            configurePopup();
			LayoutInflater inflater = (LayoutInflater) this.anchor.getContext().getSystemService("layout_inflater");
			for (int i = 0; i < items.size(); i++) {
				String title = ((ToolbarItem) items.get(i)).title;
				Drawable icon = ((ToolbarItem) items.get(i)).icon;
				boolean enabled = ((ToolbarItem) items.get(i)).enabled;
				int visibility = ((ToolbarItem) items.get(i)).visibility;
				int itemId = ((ToolbarItem) items.get(i)).itemId;
				LinearLayout itemView = (LinearLayout) inflater.inflate(layoutIds.itemLayout, null);
				ImageView itemIcon = (ImageView) itemView.findViewById(ResourceIds.viewId("icon"));
				TextView itemText = (TextView) itemView.findViewById(ResourceIds.viewId("text"));
				itemIcon.setImageDrawable(icon);
				if (title != null) {
					itemText.setText(title);
				}
				// Disabled items get their icon, text and row disabled plus the disabled text
				// color; enabled items keep the layout defaults.
				if (!enabled) {
					itemIcon.setEnabled(enabled);
					itemText.setEnabled(enabled);
					itemView.setEnabled(enabled);
					itemText.setTextColor(contentView.getResources().getColor(textDisabledColor));
				}
				itemView.setVisibility(visibility);
				itemView.setFocusable(true);
				itemView.setClickable(true);
				itemView.setId(itemId);
				itemView.setOnClickListener(new ItemClickListener2(this, itemId));
				tracks.addView(itemView);
				// A delimiter follows each visible item except the last, so visible A, hidden B
				// and C give A, delimiter, B, C.
				if ((i < (items.size() - 1)) && (itemView.getVisibility() == View.VISIBLE)) {
					LinearLayoutEx layout = tracks;
					Drawable delimiter = anchor.getContext().getResources()
							.getDrawable(layoutIds.delimiterDrawable);
					LayoutInflater factory = (LayoutInflater) anchor.getContext()
							.getSystemService("layout_inflater");
					View delimiterView = factory.inflate(layoutIds.customViewLayout, null);
					delimiterView.setBackgroundDrawable(delimiter);
					layout.addView(delimiterView);
				}
			}
			layoutAndShow();
		} else {
            dismiss2();
		}
	}

	public final void relayout() {
        dismiss2();
		layoutAndShow();
	}

	public final void keepOpen() {
		keepOpen = true;
	}

	public final void clearItems() {
		// Only the inflated views are removed; the items list stays, so a later show inflates the
		// same items again.
		tracks.removeAllViews();
	}

	@Override
	public final void dismiss() {
        dismiss2();
        // The linked popup, if one is set, closes together with this one.
        if(dismissListener != null) {
            dismissListener.dismiss2();
        }
    }

	@Override
	public final void onDismiss() {
		// Called back once the window is dismissed, which keeps show's toggle and refresh in step
		// with the window's real state.
		showing = false;
	}
}
