/*
 * A list view that turns a long press on a row into a drag, drawing a floating snapshot of the row
 * in its own window that follows the finger. A press that is not on a clickable child queues a
 * delayed message on longPressHandler; moving more than 10 px, lifting or cancelling removes it
 * before it fires. startDrag builds the snapshot bitmaps, records the touch geometry in listOrigin
 * and touchOffset, and asks each AdapterEventListener through onDrag whether the drag may start.
 * While dragging is set, onTouchEvent moves the window and reports positions to the listeners, and
 * on release it may report a drop. cleanupDrag removes the window and recycles every bitmap.
 */
package com.lormelio.mx.tablet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import unnamed.AdapterEventListener;
import unnamed.AutoScrollDownTask;
import unnamed.AutoScrollUpTask;
import unnamed.DragHandler;
import unnamed.DragInfo2;
import unnamed.DragState;
import unnamed.FileAdapter;
import unnamed.FileListSource;
import unnamed.FileSystemListAdapter2;
import unnamed.FolderListModel;
import unnamed.ItemSelectionCallback;
import unnamed.ResourceIds;
import unnamed.SearchSummaryAdapter2;

/**
 * <p>Draggable ListView, allows you to hold an item and move it across the screen to view and drop onto other items.</p>
 * <p>Listeners are added with the addDragListener() method and are called on drag start, movement and drop.</p>
 * @see AdapterEventListener
 *
 */
public class DnDListView extends ListView implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Delay before a held press becomes a drag.
	 */
	private static final int LONGPRESS_DELAY = 500;  // 0.5 seconds
	/**
	 * The only message code used on longPressHandler; removeMessages with it cancels a pending
	 * drag start.
	 */
	private static final int MSG_LONG_PRESS = 1;

	/**
	 * When false, startDrag skips the stacked background and the stop-sign bitmap, and
	 * onTouchEvent delivers drops to the listeners on release.
	 */
	private boolean dragSelectionEnabled = true;
	private int selectedPosition = -1;
	/**
	 * Receives row clicks forwarded from onItemClick; may stay null.
	 */
	private ItemSelectionCallback itemClickListener = null;
	private boolean dragEnabled = true;
	/**
	 * Set by startDrag once a listener accepts the drag, and cleared by cleanupDrag and
	 * clearDragging; onTouchEvent moves the drag window only while it is true.
	 */
	private boolean dragging = false;
	/**
	 * Adapter position of the row being dragged, passed back to listeners on drop.
	 */
	private int dragPosition;
	private final Context context;

	private final Handler longPressHandler = new DragHandler(this);
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragLayoutParams;
	private ImageView dragView;
	/**
	 * Screen position of the dragged row's top-left corner at drag start.
	 */
	private final Point listOrigin = new Point();
	/**
	 * Touch point relative to the row's top-left corner, so the snapshot keeps the same grip point
	 * under the finger.
	 */
	private final Point touchOffset = new Point();
	/**
	 * Raw screen point of the last qualifying down event; the 10 px move threshold is measured
	 * from it.
	 */
	private Point downPoint;
	/**
	 * Listeners are called in insertion order; startDrag replaces this with a synchronized wrapper
	 * of the same list.
	 */
	private List dragListeners;
	/**
	 * The three bitmaps belong to the current drag and are recycled together in cleanupDrag.
	 */
	private Bitmap dragBitmap;
	private Bitmap stackBitmap;
	private Bitmap stopSignBitmap;


	public DnDListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DnDListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		// Created before the listeners are registered, so addDragListener never meets a null list.
		dragListeners = new ArrayList();
		// The list registers itself for its own click and selection events; replacing either
		// listener from outside turns off onItemClick or onItemSelected below.
		setOnItemSelectedListener(this);
		setOnItemClickListener(this);

		setDivider(getResources().getDrawable(ResourceIds.drawableId("horizontel_divider")));

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Stays false on the drag path, so the list never intercepts the down event and its
		// children still receive it.
		boolean result = false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (dragEnabled) {
					final int position = pointToPosition((int) event.getX(), (int) event.getY());
					if (position != ListView.INVALID_POSITION) {
						// Check if we clicked a view group
						final View itemView = getChildAt(position - getFirstVisiblePosition());
						boolean buttonClicked = false;
						if (itemView instanceof ViewGroup) {
							ViewGroup holder = (ViewGroup) itemView;
							for (int j = 0; j < holder.getChildCount(); ++j) {
								final View child = holder.getChildAt(j);
								Rect childRect = new Rect();
								// Compared against raw screen coordinates from the event.
								child.getGlobalVisibleRect(childRect);
								if (childRect.contains((int) event.getRawX(), (int) event.getRawY())) {
									if (child.isClickable()) {
										buttonClicked = true;
										break;
									}
								}
							}
						}

						if (!buttonClicked) {
							// Recorded only when a drag may follow; the move checks below compare
							// against this point.
							downPoint = new Point((int) event.getRawX(), (int) event.getRawY());
							final DragInfo2 dinf = new DragInfo2(this, (byte) 0);
							dinf.event = event;
							dinf.position = position;
							dinf.view = getChildAt(position - getFirstVisiblePosition());
							// Clears the pressed highlight so it is not shown while waiting for
							// the long press.
							dinf.view.setPressed(false);

							// Schedule a long-press to trigger the drag
							Message longPress = longPressHandler.obtainMessage(MSG_LONG_PRESS, dinf);
							longPressHandler.sendMessageDelayed(longPress, LONGPRESS_DELAY);
						}
					}
					// The down event is not passed to the list while dragging is enabled
					return result;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// Either axis counts: from a down at (100, 200), a move to (111, 200) differs by
				// 11 px in x and cancels the pending drag, while (110, 209) keeps it.
				if (downPoint != null && (Math.abs(downPoint.x - event.getRawX()) > 10 || Math.abs(downPoint.y - event.getRawY()) > 10)) {
					// If the movement is too big, abort
					longPressHandler.removeMessages(MSG_LONG_PRESS);
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// A release or cancel before the delay ends means no drag.
				longPressHandler.removeMessages(MSG_LONG_PRESS);
				break;
		}

		// Reached for every event except a down while drag is enabled.
		result = super.onInterceptTouchEvent(event);

		return result;
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
		boolean result = false;
		// With drag disabled, every event goes straight to the ListView handling.
		if (dragEnabled) {
			boolean updateDrag = false;

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A down while a drag is already active also repositions the snapshot.
					updateDrag = true;
					break;

				case MotionEvent.ACTION_MOVE:

					if (downPoint != null && (Math.abs(downPoint.x - event.getRawX()) > 10 || Math.abs(downPoint.y - event.getRawY()) > 10)) {
						// If the movement is too big, abort
						longPressHandler.removeMessages(MSG_LONG_PRESS);
					}
					updateDrag = true;

					break;
				case MotionEvent.ACTION_UP:

				case MotionEvent.ACTION_CANCEL:

					// A release during an active drag leaves any queued message alone; only a
					// press that never became a drag is cancelled here.
					if (!dragging) {
						longPressHandler.removeMessages(MSG_LONG_PRESS);
					}


					// Drop the dragged item
					if (dragSelectionEnabled == false && dragging) {
						// Runs before the listeners are told, so the snapshot window is already
						// gone and dragging is false when they handle the drop.
						cleanupDrag();

						// Pass the drop to all listeners.
						// If one of them consumes the event, stop checking further listeners
						if (dragListeners.size() > 0) {
							for (Iterator iterator = dragListeners.iterator(); iterator.hasNext();) {
								AdapterEventListener dl = (AdapterEventListener) iterator.next();

								// Drop coordinates are raw screen values, the same space as
								// getItemAt and onDragMoved.
								boolean consume = dl.onItemLongClick(this, dragPosition, (int) event.getRawX(), (int) event.getRawY());
								if (consume) {
									break;
								}
							}
						}
						handled = true;
					}
					break;

				default:
					break;
			}

			// Check if we're currently being dragged
			if (updateDrag && dragging) {
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();

				// The snapshot is created INVISIBLE in startDrag and first shown on the first move
				// after the drag begins.
				dragView.setVisibility(View.VISIBLE);
				// Keeps the grip point under the finger: a raw touch at (300, 500) with
				// touchOffset (40, 20) places the window at (260, 480).
				dragLayoutParams.x = x - touchOffset.x;
				dragLayoutParams.y = y - touchOffset.y;
				windowManager.updateViewLayout(dragView, dragLayoutParams);

				// Notify all listeners of the new position
				if (dragListeners.size() > 0) {
					for (Iterator iterator = dragListeners.iterator(); iterator.hasNext();) {
						AdapterEventListener dl = (AdapterEventListener) iterator.next();

						dl.onDragMoved(x, y);
					}
				}
				// Consumed events do not reach the ListView, so the list does not scroll under an
				// active drag.
				handled = true;
			}
		}

		try {
			if (handled) {
				result = true;
			} else {
				result = super.onTouchEvent(event);
			}
		} catch (Throwable t) {
			result = false;
		}

		return result;
    }

    /**
     * Prepares and starts a drag for the row in info: it selects the row, snapshots it, tells each
     * listener the row was selected, builds the floating ImageView with its window parameters,
     * then asks the listeners through onDrag whether to proceed. The window is added and the
     * device vibrates only if a listener accepts. With no listeners the view is never added and
     * dragging stays false.
     */
    public static void startDrag(DnDListView listView, DragInfo2 info) {
		if (info.position == ListView.INVALID_POSITION) {
			return;
		}

		// Marks the row in the adapter as well, so it shows as selected while the drag is
		// prepared.
		listView.setSelectedPosition(info.position);

		{
			// Determine the coordinates of the view on screen
			int[] viewCoords = new int[2];
			info.view.getLocationOnScreen(viewCoords);
			listView.listOrigin.y = viewCoords[1];
			listView.listOrigin.x = viewCoords[0];

			// Determine the touch offset within the view
			listView.touchOffset.y = (int) info.event.getRawY() - listView.listOrigin.y;
			listView.touchOffset.x = (int) info.event.getRawX() - listView.listOrigin.x;

			// Create the view that will be dragged around
			// For now it's based on the contents of the clicked view
			Drawable background = info.view.getBackground();
			// The background is removed only while the cache is captured, so the snapshot shows
			// the row content without it; it is restored right after.
			info.view.setBackgroundDrawable(null);
			info.view.setDrawingCacheEnabled(true);
			// Copied into a new bitmap, so it does not depend on the row's drawing cache.
			Bitmap cache = Bitmap.createBitmap(info.view.getDrawingCache());
			info.view.setBackgroundDrawable(background);

			listView.dragPosition = info.position;

			for (Iterator iterator = listView.dragListeners.iterator(); iterator.hasNext();) {
				AdapterEventListener dl = (AdapterEventListener) iterator.next();

				if (dl != null) {
					dl.onItemSelected(listView, listView.dragPosition);
				}
			}

			// Without drag selection, this releases any window and bitmaps still held from an
			// earlier drag and resets dragging before the new ones are assigned below.
			if (!listView.dragSelectionEnabled)
				listView.cleanupDrag();

			// Set up its layout parameters (we'll reuse these when moving it)
			listView.dragLayoutParams = new WindowManager.LayoutParams();
			listView.dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			listView.dragLayoutParams.x = listView.listOrigin.x - listView.touchOffset.x;
			listView.dragLayoutParams.y = listView.listOrigin.y - listView.touchOffset.y;
			listView.dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			listView.dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			// FLAG_NOT_TOUCHABLE lets touches pass through the floating window to this list, which
			// keeps receiving the move and up events that drive the drag.
			listView.dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
											  | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			listView.dragLayoutParams.format = PixelFormat.TRANSLUCENT;
			listView.dragLayoutParams.windowAnimations = 0;

			// Set up the view itself
			ImageView v = new ImageView(listView.context);
			Drawable d = listView.context.getResources().getDrawable(ResourceIds.drawableId("selected_file_bkg"));
			// Half-transparent selection background, used directly when drag selection is off.
			d.setAlpha(127);

			if (listView.dragSelectionEnabled) {
				int selectedItems = 1;
				FileListSource dataSource = listView.getDataSource();
				if (dataSource instanceof FolderListModel) {
					Collection selectedItemList = ((FolderListModel) dataSource).getSelectedFiles();
					selectedItems = selectedItemList.size();
				}
				// With several rows selected, up to three copies of the background are drawn, each
				// shifted 6 px down and right, with the selection count on top. Example: 5
				// selected gives numRects 3, a bitmap 18 px wider and taller than the row,
				// rectangles at offsets 0, 6 and 12, and r.top ending at 18.
				if (selectedItems > 1) {
					int numRects;

					if (selectedItems > 3) {
						numRects = 3;
					} else {
						numRects = selectedItems;
					}

					listView.stackBitmap = Bitmap.createBitmap(cache.getWidth() + (6 * numRects), cache.getHeight() + (6 * numRects), Bitmap.Config.ARGB_8888);

					v.setMinimumHeight(cache.getHeight() + (6 * numRects));
					v.setMinimumWidth(cache.getWidth() + (6 * numRects));
					v.setPadding(6 * numRects, 6 * numRects, 0, 0);

					Canvas canvasTmp = new Canvas(listView.stackBitmap);
					int offset = 6;

					Paint strokePaint = new Paint();
					strokePaint.setColor(Color.LTGRAY);
					strokePaint.setStrokeWidth(2.0f);
					strokePaint.setStyle(Style.STROKE);

					d.setBounds(0, 0, cache.getWidth(), cache.getHeight());
	                Rect r = d.getBounds();

					for (int i = 0; i < numRects; i++) {
						d.draw(canvasTmp);
						canvasTmp.drawRect(r, strokePaint);
						r.left += offset;
						r.top += offset;
						r.right += offset;
						r.bottom += offset;
						d.setBounds(r);
					}

					// now draw selected count
					Paint tPaint = new Paint();
					tPaint.setColor(Color.WHITE);
					tPaint.setTypeface(Typeface.DEFAULT_BOLD);
					tPaint.setAntiAlias(true);
					tPaint.setShadowLayer(1, 0, 0, Color.BLACK);
					tPaint.setTextSize(14 * listView.getContext().getResources().getDisplayMetrics().scaledDensity);

					FontMetrics tFM = tPaint.getFontMetrics();
					// The baseline is set to minus the ascent, so the top of the digits sits at
					// the top of the bitmap, 6 px in from the left.
					canvasTmp.drawText(String.valueOf(selectedItems), offset, -tFM.ascent, tPaint);

					final BitmapDrawable bd = new BitmapDrawable(listView.stackBitmap);
					// Re-pads the view so the row image sits over the stack: with numRects 3 this
					// gives left 13, top 12, bottom 5.
					v.setPadding(listView.stackBitmap.getHeight() - cache.getHeight() - 5, r.top - 6, 0, 5);
					d = bd;
				} else {
					listView.stackBitmap = Bitmap.createBitmap(cache.getWidth(), cache.getHeight(), Bitmap.Config.ARGB_8888);

					v.setMinimumHeight(cache.getHeight());
					v.setMinimumWidth(cache.getWidth());


					Canvas canvasTmp = new Canvas(listView.stackBitmap);

					d.setBounds(0, 0, cache.getWidth(), cache.getHeight());
					d.draw(canvasTmp);

					final BitmapDrawable bd = new BitmapDrawable(listView.stackBitmap);
					d = bd;
				}
				// Copy of the row snapshot with a stop sign drawn against its right edge and
				// centred vertically; e.g. a 400x80 row and a 32x32 sign give bounds (368, 24,
				// 400, 56). It is handed to the listeners through DragState.
				listView.stopSignBitmap = Bitmap.createBitmap(cache);
				Canvas canvasStopSign = new Canvas(listView.stopSignBitmap);
			    Drawable drawableStopSign = listView.context.getResources().getDrawable(ResourceIds.drawableId("stop_sign"));
			    drawableStopSign.setBounds(listView.stopSignBitmap.getWidth() - drawableStopSign.getIntrinsicWidth(),
			    		(listView.stopSignBitmap.getHeight() - drawableStopSign.getIntrinsicHeight()) / 2,
			    		listView.stopSignBitmap.getWidth(), (listView.stopSignBitmap.getHeight() - drawableStopSign.getIntrinsicHeight()) / 2 + drawableStopSign.getIntrinsicHeight());
			    drawableStopSign.draw(canvasStopSign);
			}

            v.setBackgroundDrawable(d);


			v.setImageBitmap(cache);

			// Hidden until onTouchEvent first positions it.
			v.setVisibility(View.INVISIBLE);

			// Kept so cleanupDrag can recycle the snapshot once the drag ends.
			listView.dragBitmap = cache;

			// Add it to the window and record it throughout the progress
			listView.windowManager = (WindowManager) listView.context.getSystemService(Context.WINDOW_SERVICE);
			listView.dragView = v;

			if (listView.dragListeners.size() > 0) {

				DragState dragState = new DragState(listView, listView.dragView, listView.dragListeners, listView.dragLayoutParams,
						listView.listOrigin, listView.touchOffset, listView, listView.dragPosition, listView.longPressHandler, listView.stopSignBitmap, listView.windowManager);

				// Each drag wraps the current list again; later adds and iterations go through the
				// wrapper.
				listView.dragListeners = Collections.synchronizedList(listView.dragListeners);
				for (Iterator iterator = listView.dragListeners.iterator(); iterator.hasNext();) {
					AdapterEventListener dl = (AdapterEventListener) iterator.next();
					// A listener returning false stops the loop; the drag is active if at least
					// one listener accepted before that, so a refusal later in the list does not
					// undo an earlier acceptance.
					if (dl.onDrag(listView, listView.dragPosition, dragState)) {
						listView.dragging = true;
					} else {
						break;
					}
				}

				if (listView.dragging) {
					listView.windowManager.addView(listView.dragView, listView.dragLayoutParams);

					Vibrator v1 = (Vibrator) listView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
					if (v1 != null) {
						v1.vibrate(50);
					}

				} else {
					// Nobody accepted, so the snapshot and bitmaps are released at once.
					listView.cleanupDrag();
				}
			}
		}

	}

	/**
	 * Returns the model behind the current adapter: the data source of a FileAdapter, the search
	 * session of a SearchSummaryAdapter2, or null for any other adapter.
	 */
	public final FileListSource getDataSource() {
		if (getAdapter() instanceof FileAdapter) {
			return ((FileAdapter) getAdapter()).getDataSource();
		} else if (getAdapter() instanceof SearchSummaryAdapter2) {
			return ((SearchSummaryAdapter2) getAdapter()).getSearchSession();
		} else {
			return null;
		}
	}

	/**
	 * Ends a drag and releases everything startDrag created; it can be called when nothing is
	 * active, since each step checks for null first.
	 */
	private void cleanupDrag() {

		dragging = false;
		if (dragView != null) {
			try {
				WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				// Throws IllegalArgumentException when the view was never added to the window, as
				// after a refused drag; that case is ignored.
				windowManager.removeView(dragView);
			} catch (IllegalArgumentException ex) {

			}
			// The image is detached before the bitmaps are recycled, so the view no longer refers
			// to a recycled bitmap.
			dragView.setImageDrawable(null);
			dragView = null;
		}
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
		if (stackBitmap != null) {
			stackBitmap.recycle();
			stackBitmap = null;
		}
		if (stopSignBitmap != null) {
			stopSignBitmap.recycle();
			stopSignBitmap = null;
		}
	}

	/**
	 * Maps raw screen coordinates to the adapter item under them, or null when the point lies
	 * outside the list or on no visible row; when child rectangles overlap, the last matching
	 * child wins.
	 */
	public final Object getItemAt(int x, int y) {
		Object item = null;

		Rect viewableArea = new Rect();
		getGlobalVisibleRect(viewableArea);
		if (viewableArea.contains(x, y)) {

			View childView = null;
			Rect childRect = new Rect();
			for (int j = 0; j < getChildCount(); ++j) {
				childView = getChildAt(j);
				if (childView != null) {
					childView.getGlobalVisibleRect(childRect);
				}
				if (childRect.contains(x, y)) {
					item = getItemAtPosition(getPositionForView(childView));
				}
			}
		}
		return item;
	}

	public final void disableDragSelection() {
		dragSelectionEnabled = false;
	}

	/**
	 * Pushes the highlight index into the adapter for the two adapter types that support it and
	 * always records it locally.
	 */
	public final void setSelectedPosition(int position) {
		if (getAdapter() instanceof FileAdapter) {
			((FileAdapter) getAdapter()).setSelectedIndex(position);
		} else if (getAdapter() instanceof FileSystemListAdapter2) {
			((FileSystemListAdapter2) getAdapter()).setSelectedIndex(position);
		}
		selectedPosition = position;
	}

	public final void addDragListener(AdapterEventListener dl) {
		if (dl != null) {
			dragListeners.add(dl);
		}
	}
	public final void setItemClickListener(ItemSelectionCallback ic) {
		itemClickListener = ic;
	}
	/**
	 * Starts a repeating scroll task when the drag point y is near the top or bottom of the list,
	 * first run after 10 ms then every 100 ms. ydiff is how far the drag rectangle hangs below the
	 * list; the zone is widened by it and the border becomes 1.5 times it. The value passed grows
	 * as y nears or passes the edge: with top 100 and border 50, y 120 gives 30 and y 90 gives 60.
	 */
	public final void scheduleAutoScroll(Timer timer, Rect dragRect, int y) {
		Rect viewableArea = new Rect();
		getGlobalVisibleRect(viewableArea);
		int ydiff = Math.max(0, dragRect.bottom - viewableArea.bottom);
		viewableArea.top = viewableArea.top - ydiff;
		viewableArea.bottom = viewableArea.bottom + ydiff;
		// Determine how close the touch-point is to the edge
		int border = 50;
		if (ydiff > 0) {
			// Dragging a view that's larger than the listview is awkward anyway,
			// so make the border/scroll zone bigger.  This gives the user something to aim for
			border = (int) (ydiff * 1.5f);
		}
		// If the current touchpoint is close to the top, or even above, the top of the list
		if (y - viewableArea.top <= border) {
			border -= (y - viewableArea.top);
			timer.schedule(new AutoScrollUpTask(this, border), 10, 100);
		} else if (viewableArea.bottom - y <= border) {
			border -= (viewableArea.bottom - y);
			timer.schedule(new AutoScrollDownTask(this, border), 10, 100);
		}
	}
	public final void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}
	/**
	 * Resets only the flag; the window and bitmaps stay until cleanupDrag runs.
	 */
	public final void clearDragging() {
		dragging = false;
	}

    @Override
    public void onItemClick(AdapterView l, View v, int p, long id) {
		setSelectedPosition(p);
		selectedPosition = p;

		if (itemClickListener != null)
			itemClickListener.onItemSelected(l, p);
	}
	@Override
	public void onItemSelected(AdapterView l, View v, int p, long id) {
		if (getAdapter() instanceof FileAdapter) {
			((FileAdapter) getAdapter()).setSelectedIndex(-1);
		} else if (getAdapter() instanceof FileSystemListAdapter2) {
			((FileSystemListAdapter2) getAdapter()).setSelectedIndex(-1);
		}
	}
	@Override
	public void onNothingSelected(AdapterView l) {
	}



}
