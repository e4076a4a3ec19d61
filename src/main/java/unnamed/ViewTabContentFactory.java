/*
 * Tab content factory backed by a tag-to-view cache. Views registered with addView are returned
 * directly, and other tags fall back to inflating a layout named for the tag and caching the
 * result.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;

public final class ViewTabContentFactory implements TabHost.TabContentFactory {
	
	private final Context context;
	
	private final HashMap layoutNames = new HashMap();
	
	private final HashMap viewCache  = new HashMap();
	
	public ViewTabContentFactory(final Context containerContext){
		this.context = containerContext;
	}
	
	public void addView(String viewTag, View view){
		// Adding a view under a tag that is already present replaces the earlier view.
		viewCache.put(viewTag, view);
	}

	@Override
	public View createTabContent(String tag) {
		View result;
		if(viewCache.containsKey(tag)){
			result = (View) viewCache.get(tag);
		} else {
			if (!layoutNames.containsKey(tag)) {
				// Unknown tags and null inflation results return null without caching anything.
				return null;
			}
			final LayoutInflater inflater = LayoutInflater.from(this.context);
			final String xmlName = (String) layoutNames.get(tag);
			result = inflater.inflate(ResourceIds.viewId(xmlName), null);
			
			if(result == null){
				return null;
			}
			
			viewCache.put(tag, result);
		}
		return result;
	}
}
