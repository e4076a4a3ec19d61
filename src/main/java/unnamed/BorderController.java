package unnamed;

import android.content.Context;

import com.qo.android.quicksheet.actions.ActionsFactory;
import com.qo.android.quicksheet.listeners.BordersChangeListener$AFFECTED_BORDERS;

import java.util.Iterator;
import java.util.Set;

/**
 * Links one BorderPanelView to the document and turns panel actions into recorded border-change
 * actions.
 */
public final class BorderController implements ColorChangeListener, Refreshable3, BorderApplyListener, BorderSizeListener, BorderOffsetListener {
	private BorderRenderModel borderWorker;
	
	public BorderPanelView panel;
	public Document2 model;
	
	public BorderController(Context context, Document2 model2, NumberingPickerController numberingPickerController, String s) {
		model = model2;
		// The panel is created here and wired to this controller as all five listener kinds before
		// any user input.
		panel = new BorderPanelView(context, numberingPickerController, s);
		panel.setOffsetListener(this);
		panel.setBorderListener(this);
		panel.setStyleListener(this);
		panel.setController(this);
		panel.setListener(this);
		borderWorker = new BorderRenderModel(model2, panel);
	}

	private static boolean isNotLineBorder(BorderEntry borderEntry) {
		return !isLineBorder(borderEntry);
	}
	
	private static boolean isLineBorder(BorderEntry borderEntry) {
		return borderEntry.type == AFFECTED_BORDERS.HORIZONTAL || borderEntry.type == AFFECTED_BORDERS.VERTICAL;
	}

    /**
     * Sets style 0 and color 0 on every selected border. An empty or null selection records
     * nothing.
     */
    @Override
    public final void applyBorders() {
        Set<BorderEntry> entries = model.selectedBorders.get();
        if(entries != null && entries.size() > 0) {
            for(BorderEntry e: entries) {
            	e.set(0, 0);
            }
            applySet(entries);
        }
    }

	/**
	 * Applies to non-line borders only. If every selected non-line border already has this style
	 * and color, the click toggles them off by using style 0.
	 */
	@Override
	public final void adjustBorder(int style, int color) {
		Set set = model.selectedBorders.get();
		if(set != null && set.size() > 0) {
			boolean flag = true;
			Iterator iterator = set.iterator();
			while(iterator.hasNext()) {
				BorderEntry borderEntry = (BorderEntry)iterator.next();
				// Line borders are skipped in the match, so they never block the toggle.
				if(isNotLineBorder(borderEntry) && borderEntry.style != style) {
					flag = false;
					break;
				}
			}
			if(flag) {
				boolean flag1 = true;
				iterator = set.iterator();
				while(iterator.hasNext()) {
					BorderEntry borderEntry1 = (BorderEntry)iterator.next();
					if(isNotLineBorder(borderEntry1) && borderEntry1.color != color) {
						flag1 = false;
						break;
					}
				}

				// borders already have this style and color: clear them
				if(flag1) {
					style = 0;
				}
			}
			iterator = set.iterator();
			while(iterator.hasNext()) {
				BorderEntry e = (BorderEntry)iterator.next();
				if(isNotLineBorder(e)) {
					e.set(style, color);
				} else {
					// Line borders are dropped from the shared selection set itself before it is
					// recorded.
					iterator.remove();
				}
			}
			applySet(set);
		}
	}
	
    @Override
    public final void onColorChanged(int r, int g, int b) {
        panel.setRgb(r, g, b);
    }

	/**
	 * Codes map to sides: 7 top, 11 bottom, 13 left, 17 right, 23 horizontal, 29 vertical. Any
	 * other code, or no matching entry, gives null.
	 */
	public static BorderEntry findBorder(Set set, int code) {
        AFFECTED_BORDERS borders = 
        	code == 7 ? AFFECTED_BORDERS.TOP :
        	code == 11 ? AFFECTED_BORDERS.BOTTOM :
        	code == 13 ? AFFECTED_BORDERS.LEFT :
        	code == 17 ? AFFECTED_BORDERS.RIGHT :
        	code == 23 ? AFFECTED_BORDERS.HORIZONTAL :
        	code == 29 ? AFFECTED_BORDERS.VERTICAL : null;
        if(borders != null) {
            Iterator iterator = set.iterator();
            do {
                if(!iterator.hasNext())
                    break;
                BorderEntry borderEntry = (BorderEntry)iterator.next();
                if(borderEntry.type == borders)
                    return borderEntry;
            } while(true);
        }
        return null;
    }

    /**
     * The change goes through the action factory, so it becomes a recorded action.
     */
    public final void applySet(Set set) {
        ZoomState action = ActionsFactory.getInstance().createBordersChangeAction(set, model);
        ActionsFactory.getInstance().recordAction(action);
    }

	/**
	 * Only schedules work while the app-wide enabled flag is on.
	 */
	@Override
	public final void refresh() {
		if(AppStateHolder.instance.enabled)
			scheduleRefresh();
	}

	/**
	 * Mirror of adjustBorder for horizontal and vertical line borders. Non-line entries are
	 * removed from the selection set.
	 */
	@Override
	public final void adjustLineBorder(int style, int color) {
        Set set = model.selectedBorders.get();
        if(set != null && set.size() > 0) {
            boolean flag = true;
            Iterator iterator = set.iterator();
            while(iterator.hasNext()) {
            	BorderEntry borderEntry = (BorderEntry)iterator.next();
                if(isLineBorder(borderEntry) && borderEntry.style != style) {
                    flag = false;
                    break;
                }
            }
            if(flag) {
                boolean flag1 = true;
                iterator = set.iterator();
                while(iterator.hasNext()) {
                	BorderEntry borderEntry1 = (BorderEntry)iterator.next();
                    if(isLineBorder(borderEntry1) && borderEntry1.color != color) {
                        flag1 = false;
                        break;
                    }
                }

                // borders already have this style and color: clear them
                if(flag1) {
                	style = 0;
                }
            }
            iterator = set.iterator();
            while(iterator.hasNext()) {
            	BorderEntry borderentry2 = (BorderEntry)iterator.next();
                if(isLineBorder(borderentry2)) {
                	borderentry2.set(style, color);
                } else {
                    iterator.remove();
                }
            }
            applySet(set);
        }
	}

    /**
     * Runs the render-model update on its executor, off the calling thread.
     */
    public final void scheduleRefresh() {
        borderWorker.executor.execute(new BorderUpdateTask(borderWorker));
    }
}
