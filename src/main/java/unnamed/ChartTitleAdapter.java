/*
 * A list adapter with one row per catalog category. Each row is inflated from charts_category_row,
 * marked with its position, and filled with the category's icon and label resources.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qo.android.quicksheet.chart.dialog.ChartTitlesControl$LinearLayoutEx;

public final class ChartTitleAdapter
  extends ArrayAdapter
{
  private Context context;

  public ChartTitleAdapter(Context context)
  {
    super(context, -1);
    this.context = context;
  }

  @Override
  public int getCount()
  {
    // The count comes from the catalog's category array, not from any items added to this adapter.
    return ChartCatalog.getInstance(context).categories.length;
  }

  private ChartCategoryCopy getCategory(int position)
  {
    // Items come from the ArrayAdapter's own list, which must hold a ChartCategoryCopy at every
    // position the catalog count covers.
    return (ChartCategoryCopy) super.getItem(position);
  }

  @Override
  public Object getItem(int position)
  {
    return getCategory(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ChartCategory category = getCategory(position);

    // A new row is inflated on every call, and convertView is not reused.
    ChartTitlesControl$LinearLayoutEx ex = (ChartTitlesControl$LinearLayoutEx) LayoutInflater
      .from(context).inflate(ResourceIds.layoutId("charts_category_row"), parent, false);

    // The row records its list position through setIndex.
    ex.setIndex(position);
    ex.setBackgroundResource(ResourceIds.drawableId("chart_title_item_selector"));

    ((ImageView) ex.findViewById(ResourceIds.viewId("icon"))).setImageResource(ResourceIds
      .drawableId(category.iconRes));
    ((TextView) ex.findViewById(ResourceIds.viewId("label"))).setText(ResourceIds.stringId(category.labelRes));

    return ex;
  }
}
