/*
 * Click handler shared by the table style buttons: looks up the clicked view id in the owner's
 * id-to-style map and applies that style through the page control's cursor helper.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickword.Quickword;

final class StyleClickListener implements View.OnClickListener
{

	StyleClickListener(TableStylesTab tableStylesTab) {
		owner = tableStylesTab;
	}	

    @Override
    public final void onClick( View view )
    {
    	int viewId = view.getId();
    	String style;
    	// Ids not in the map do nothing.
    	style = (String)owner.idToStyle.get(viewId);
    	
    	if(style != null)
    	{
    		// The owner's context must be the Quickword activity or this cast fails.
    		TableEditor cr= ((Quickword)owner.context).getPageControl().getCursorHelper();
    		// A style is applied only while the cursor is in a table.
    		if(cr.getCurrentRange() != null){
    		cr.applyTableStyle(style);
    		}
    	}
    }
	
	private TableStylesTab owner;

}
