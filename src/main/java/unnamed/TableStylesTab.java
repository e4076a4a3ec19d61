/*
 * Panel of table style buttons. A static table maps 24 button resource names to style names; the
 * constructor inflates the layout into this view, resolves each name to a view id, fills the
 * id-to-style map that StyleClickListener reads and attaches one shared listener to every button.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TableStylesTab extends LinearLayout
{
	/**
	 * Keyed by runtime view id, since ids are known only after each name is resolved.
	 */
	HashMap<Integer , String> idToStyle;
	Context context;
	private static final BaseLogger logger = BaseLogger.getInstanceFor(TableStylesTab.class);

	/**
	 * Static and filled once, shared by every instance.
	 */
	private static HashMap styleNameById = new HashMap();
	
	static 
	{
		// Keys name the buttons by row and column; values are the style names passed to
		// applyTableStyle.
		styleNameById.put( "btn_style_1_1", "LightShading" );
        styleNameById.put( "btn_style_1_2", "LightShading-Accent1" );
        styleNameById.put( "btn_style_1_3", "LightShading-Accent2" );
        styleNameById.put( "btn_style_1_4", "LightShading-Accent3" );
        styleNameById.put( "btn_style_2_1", "LightList" );
        styleNameById.put( "btn_style_2_2", "LightList-Accent1" );
        styleNameById.put( "btn_style_2_3", "LightList-Accent2" );
        styleNameById.put( "btn_style_2_4", "LightList-Accent3" );
        styleNameById.put( "btn_style_3_1", "LightGrid" );
        styleNameById.put( "btn_style_3_2", "LightGrid-Accent1" );
        styleNameById.put( "btn_style_3_3", "LightGrid-Accent2" );
        styleNameById.put( "btn_style_3_4", "LightGrid-Accent3" );
        styleNameById.put( "btn_style_4_1", "MediumShading1" );
        styleNameById.put( "btn_style_4_2", "MediumShading1-Accent1" );
        styleNameById.put( "btn_style_4_3", "MediumShading1-Accent2" );
        styleNameById.put( "btn_style_4_4", "MediumShading1-Accent3" );
        styleNameById.put( "btn_style_5_1", "MediumShading2" );
        styleNameById.put( "btn_style_5_2", "MediumShading2-Accent1" );
        styleNameById.put( "btn_style_5_3", "MediumShading2-Accent2" );
        styleNameById.put( "btn_style_5_4", "MediumShading2-Accent3" );
        styleNameById.put( "btn_style_6_1", "MediumList1" );
        styleNameById.put( "btn_style_6_2", "MediumList1-Accent1" );
        styleNameById.put( "btn_style_6_3", "MediumList1-Accent2" );
        styleNameById.put( "btn_style_6_4", "MediumList1-Accent3" );
	}
	
	public TableStylesTab(Context context)
	{
		super( context);
		idToStyle = new HashMap<Integer, String>();
	    this.context = context;
	    setupButtons();
	}
	
	private void setupButtons(){
		
		// Fill the parent's width and wrap the height.
		setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
		
		LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated into this view so findViewById can reach the buttons.
        inflater.inflate(ResourceIds.layoutId("ged_qw_table_styles_tab"),this);
		
       StyleClickListener clickListener = new StyleClickListener(this);
       
		// HashMap order is unspecified, but each entry is handled on its own, so order does not
		// matter.
		Set elementSet = styleNameById.entrySet();
        Iterator i = elementSet.iterator();
		while (i.hasNext())
		{
			Map.Entry me = (Map.Entry)i.next();
			
			// Every key must name a view in the layout, or setOnClickListener below fails on null.
			int buttonId = ResourceIds.viewId((String)me.getKey());
		        
			// The map is complete before any click can arrive.
			idToStyle.put(buttonId, (String)(me.getValue()));
	        findViewById(buttonId).setOnClickListener(clickListener);		
			
		}
	}
}
