/*
 * Binds one BorderPanelView to a Document2 by registering itself as all five of the panel's
 * listeners and controller. Each border operation fetches the edge set from
 * model.scrollHandler.getBorders, rewrites the width and color of chosen BorderEdge entries, and
 * records the set as one borders-change action through applySet. A null or empty set records
 * nothing. refresh queues a BorderUpdateTask on the BorderRenderModel's executor only while
 * AppStateHolder.state is active.
 */
package unnamed;

import android.content.Context;

import com.qo.android.quicksheet.actions.ActionsFactory;
import com.qo.android.quicksheet.listeners.BordersChangeListener$AFFECTED_BORDERS;

import java.util.Iterator;
import java.util.Set;

public final class BorderController implements ColorChangeListener, Refreshable3, BorderApplyListener, BorderSizeListener, BorderOffsetListener {
	private BorderRenderModel borderWorker;
	
	public BorderPanelView panel;
	public Document2 model;
	
	public BorderController(Context context, Document2 model2, NumberingPickerController numberingPickerController, String s) {
		model = model2;
		panel = new BorderPanelView(context, numberingPickerController, s);
		panel.setOffsetListener(this);
		panel.setBorderListener(this);
		panel.setStyleListener(this);
		panel.setController(this);
		panel.setListener(this);
		// Built after the panel, which it receives.
		borderWorker = new BorderRenderModel(model2, panel);
	}

	private static boolean isNotLineBorder(BorderEdge borderEntry) {
		return !isLineBorder(borderEntry);
	}
	
	/**
	 * HORIZONTAL and VERTICAL edges count as line borders; every other edge kind, such as TOP or
	 * LEFT, does not.
	 */
	private static boolean isLineBorder(BorderEdge borderEntry) {
		return borderEntry.borders == BordersChangeListener$AFFECTED_BORDERS.HORIZONTAL || borderEntry.borders == BordersChangeListener$AFFECTED_BORDERS.VERTICAL;
	}

    @Override
    public final void applyBorders() {
        Set<BorderEdge> entries = model.scrollHandler.getBorders();
        if(entries != null && entries.size() > 0) {
            for(BorderEdge e: entries) {
            	// Clears line and non-line edges alike, unlike the two adjust methods.
            	e.set(0, 0);
            }
            applySet(entries);
        }
    }

	@Override
	public final void adjustBorder(int style, int color) {
		Set set = model.scrollHandler.getBorders();
		if(set != null && set.size() > 0) {
			// Toggle rule: if every non-line edge already has this width and color, the style
			// drops to 0. For example, adjustBorder(2, c) on four outer edges all at (2, c) sets
			// them to (0, c).
			boolean flag = true;
			Iterator iterator = set.iterator();
			while(iterator.hasNext()) {
				BorderEdge borderEntry = (BorderEdge)iterator.next();
				if(isNotLineBorder(borderEntry) && borderEntry.width != style) {
					flag = false;
					break;
				}
			}
			if(flag) {
				boolean flag1 = true;
				iterator = set.iterator();
				while(iterator.hasNext()) {
					BorderEdge borderEntry1 = (BorderEdge)iterator.next();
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
				BorderEdge e = (BorderEdge)iterator.next();
				if(isNotLineBorder(e)) {
					e.set(style, color);
				} else {
					// Line edges are dropped from the set through the iterator, so the recorded
					// action carries only the edges that were rewritten.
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

	public static BorderEdge findBorder(Set set, int code) {
        // Maps 7, 11, 13, 17, 23 and 29 to TOP, BOTTOM, LEFT, RIGHT, HORIZONTAL and VERTICAL; any
        // other code yields null without scanning the set.
        BordersChangeListener$AFFECTED_BORDERS borders = 
        	code == 7 ? BordersChangeListener$AFFECTED_BORDERS.TOP :
        	code == 11 ? BordersChangeListener$AFFECTED_BORDERS.BOTTOM :
        	code == 13 ? BordersChangeListener$AFFECTED_BORDERS.LEFT :
        	code == 17 ? BordersChangeListener$AFFECTED_BORDERS.RIGHT :
        	code == 23 ? BordersChangeListener$AFFECTED_BORDERS.HORIZONTAL :
        	code == 29 ? BordersChangeListener$AFFECTED_BORDERS.VERTICAL : null;
        if(borders != null) {
            Iterator iterator = set.iterator();
            // Returns the first entry of that kind, or null when none matches.
            do {
                if(!iterator.hasNext())
                    break;
                BorderEdge borderEntry = (BorderEdge)iterator.next();
                if(borderEntry.borders == borders)
                    return borderEntry;
            } while(true);
        }
        return null;
    }

    public final void applySet(Set set) {
        ZoomState action = ActionsFactory.getInstance().createBordersChangeAction(set, model);
        ActionsFactory.getInstance().recordAction(action);
    }

	@Override
	public final void refresh() {
		// While inactive, the refresh is skipped, not deferred.
		if(AppStateHolder.state.isActive())
			scheduleRefresh();
	}

	@Override
	public final void adjustLineBorder(int style, int color) {
        Set set = model.scrollHandler.getBorders();
        if(set != null && set.size() > 0) {
            // Applies the same toggle as adjustBorder, but over line edges only; non-line edges
            // are removed before recording.
            boolean flag = true;
            Iterator iterator = set.iterator();
            while(iterator.hasNext()) {
            	BorderEdge borderEntry = (BorderEdge)iterator.next();
                if(isLineBorder(borderEntry) && borderEntry.width != style) {
                    flag = false;
                    break;
                }
            }
            if(flag) {
                boolean flag1 = true;
                iterator = set.iterator();
                while(iterator.hasNext()) {
                	BorderEdge borderEntry1 = (BorderEdge)iterator.next();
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
            	BorderEdge borderentry2 = (BorderEdge)iterator.next();
                if(isLineBorder(borderentry2)) {
                	borderentry2.set(style, color);
                } else {
                    iterator.remove();
                }
            }
            applySet(set);
        }
	}

    public final void scheduleRefresh() {
        // Each call submits a new task; nothing here merges repeated refreshes.
        borderWorker.executor.execute(new BorderUpdateTask(borderWorker));
    }
}
