/*
 * Array adapter for a single-choice list. Each row is inflated from a layout chosen by name and
 * shows the item's toString in its textItem view. A row gets the list_selector drawable when its
 * position equals the selected index. Callers move the highlight through setSelectedIndex, which
 * makes the list redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class ChoiceAdapter
extends ArrayAdapter
{
  /**
   * Copy of the constructor array, kept alongside the adapter's own item list.
   */
  private ArrayList items = new ArrayList();
  private int viewPosition;
  private AdjustmentWatcher listener;
  private String layoutName = null;
  /**
   * -1 means no row is highlighted, because no valid position equals it.
   */
  private int selectedIndex = -1;
  
  public ChoiceAdapter(Context paramContext, int paramInt, Object[] paramArrayOfObject, String paramString)
  {
    super(paramContext, paramInt, paramArrayOfObject);
    int i = 0;
    int j = paramArrayOfObject.length;
    for (;;)
    {
      if (i >= j)
      {
        this.layoutName = paramString;
        return;
      }
      Object localObject = paramArrayOfObject[i];
      this.items.add(localObject);
      i++;
    }
  }
  
  public final int getSelectedIndex()
  {
    return this.selectedIndex;
  }
  
  /**
   * notifyDataSetChanged makes the list call getView again, so the highlight follows the new
   * index.
   */
  public final void setSelectedIndex(int paramInt)
  {
    this.selectedIndex = paramInt;
    notifyDataSetChanged();
  }
  
  public final void setOnSelectListener(AdjustmentWatcher paramAdjustmentWatcher)
  {
    this.listener = paramAdjustmentWatcher;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A new row is inflated on every call, from the layout named in the constructor.
    LinearLayout localLinearLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(ResourceIds.layoutId(this.layoutName), null);
    ((TextView)localLinearLayout.findViewById(ResourceIds.viewId("textItem"))).setText(getItem(paramInt).toString());
    this.viewPosition = paramInt;
    if (this.selectedIndex == paramInt)
    {
      localLinearLayout.setBackgroundResource(ResourceIds.drawableId("list_selector"));
      return localLinearLayout;
    }
    localLinearLayout.setBackgroundColor(0);
    return localLinearLayout;
  }
}
