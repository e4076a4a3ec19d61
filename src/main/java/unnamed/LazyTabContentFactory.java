/*
 * Tab content factory that returns the view for a tab tag. It inflates the view from the layout
 * named for that tag on the first request, and caches it so every later request for the tag gets
 * the same instance.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;

/**
 * {@link TabHost.TabContentFactory TabContentFactory} that is only capable of holding layouts as tabs.
 * The layouts will be created on demand, when the tab is first opened.
 */
public final class LazyTabContentFactory implements TabHost.TabContentFactory {

	private final Context context;
	
	private final HashMap layoutNames = new HashMap();
	
	private final HashMap viewCache = new HashMap();
	
	public LazyTabContentFactory(Context context_) {
		this.context = context_;
	}
	
	@Override
	public View createTabContent(String tag) {
		View view;
		if (viewCache.containsKey(tag)) {
			view = (View) this.viewCache.get(tag);
		} else {
			if (!layoutNames.containsKey(tag)) {
				// A tag with no layout name yields null, and nothing is cached for it.
				return null;
			}
			LayoutInflater inflater = LayoutInflater.from(context);
			final String layoutName = (String) layoutNames.get(tag);
			view = inflater.inflate(ResourceIds.viewId(layoutName), null);
			// A null inflation result is also returned without caching, so a later call tries
			// again.
			if (view == null) {
				return null;
			}
			viewCache.put(tag, view);
		}
		return view;
	}

}
