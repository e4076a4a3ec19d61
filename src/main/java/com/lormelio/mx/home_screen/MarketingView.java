/*
 * GridView that fills itself, in two columns, with two fixed items, support and explore. It uses
 * MenuItemAdapter and a click listener given both this view and the activity. Both constructors
 * take attributes, the form layout inflation uses, so after inflation populate must be called to
 * give it content.
 */
package com.lormelio.mx.home_screen;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import java.util.ArrayList;

import unnamed.MenuItemAdapter;
import unnamed.MenuItem2;
import unnamed.MarketingClickListener;
import unnamed.ResourceIds;

public class MarketingView extends GridView {

  public MarketingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MarketingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Each call replaces the adapter and listener with new ones, so repeated calls still show just
   * the two items.
   */
  public final void populate(Activity activity) {
    ArrayList<MenuItem2> menuItems = new ArrayList<MenuItem2>();
    setNumColumns(2);

    menuItems.add(new MenuItem2(ResourceIds.stringId("home_screen_support"), ResourceIds.drawableId("icon_support2")));
    menuItems.add(new MenuItem2(ResourceIds.stringId("home_screen_explore"), ResourceIds.drawableId("icon_explore2")));

    int g = ResourceIds.layoutId("home_screen_menu_cell");
    setAdapter(new MenuItemAdapter(activity, menuItems, g));
    setOnItemClickListener(new MarketingClickListener(this, activity));
  }

}
