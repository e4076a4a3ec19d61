/*
 * Builds a grid of chart-type buttons for one chart category, with a title row above each group of
 * charts, and keeps their checked state in line with a chart key. All state is static and shared
 * by every instance. create stores the context, category and listener and clears the list of item
 * views. addCategoryTitle and addItemRows then fill a TableLayout and register each
 * CheckableImageView in that list. selectChart walks that list, so it only affects cells from the
 * most recent create. selectLater posts a ChartDetailsRunnable to the main looper.
 */
package com.qo.android.quicksheet.chart.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ChartCatalog;
import unnamed.ChartCategory;
import unnamed.ChartDetailsRunnable;
import unnamed.ChartItemClickListener;
import unnamed.ChartSelectionListener;
import unnamed.ChartTypeItem;
import unnamed.CheckableImageView;
import unnamed.NamedValue;
import unnamed.ResourceIds;

public class ChartDetailsControl extends FrameLayout {
    /**
     * Static, so the constructor and create both overwrite it; the title and cell layouts are
     * inflated with whichever context was set last.
     */
    private static Context context;

    private static ChartCategory category;
    /**
     * Sets the number of cells per grid row, the span of each title row and the divisor used to
     * count rows in addItemRows.
     */
    private static int columnCount = 3;
    /**
     * Raw list of every CheckableImageView built since the last create; entries are cast back when
     * read in selectChart.
     */
    private static ArrayList itemViews = new ArrayList();
    private static ChartSelectionListener listener;

    public ChartDetailsControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        ChartDetailsControl.context = context;
    }

    public static ChartSelectionListener getListener() {
        return listener;
    }

    /**
     * With no subcategories, one title with the category label is followed by all of the
     * category's charts. Otherwise each subcategory gets its own title and rows. A category or
     * subcategory with no charts adds nothing to the table.
     */
    public static ChartDetailsControl create(Context appContext, ChartCategory chartCategory,
            ChartSelectionListener chartListener) {
        context = appContext;
        category = chartCategory;
        listener = chartListener;
        // Drops cells from an earlier build so later selection only touches the views of this
        // control.
        itemViews.clear();
        View view = LayoutInflater.from(context).inflate(ResourceIds.layoutId("chart_details_control"),
                                                         null);
        final ChartDetailsControl control = (ChartDetailsControl) view;
        LinearLayout mainTable = (LinearLayout) view.findViewById(ResourceIds.viewId("scroller_content"));
        ChartCatalog catalog = ChartCatalog.getInstance(context);
        NamedValue[] subcategories = (NamedValue[]) catalog.subcategoriesByCategory.get(category);
        TableLayout detailsTable = (TableLayout) LayoutInflater.from(context)
                .inflate(ResourceIds.layoutId("chart_grid_table_layout"), null);
        // -1 is MATCH_PARENT, so the table fills the scroller content in both directions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        detailsTable.setLayoutParams(layoutParams);
        detailsTable.setStretchAllColumns(true);

        if (subcategories.length == 0) {
            ChartTypeItem items[] = (ChartTypeItem[]) catalog.chartsByCategory.get(category);
            if (items.length > 0) {
                addCategoryTitle(detailsTable, ResourceIds.stringId(category.labelRes));
                addItemRows(detailsTable, items);
            }
        } else {
            for (int n = 0; n < subcategories.length; n++) {
                ChartTypeItem subcategoryItems[] = (ChartTypeItem[]) catalog.chartsBySubcategory
                        .get(subcategories[n]);
                if (subcategoryItems.length == 0) {
                    continue;
                }
                addCategoryTitle(detailsTable, ResourceIds.stringId(subcategories[n].value));
                addItemRows(detailsTable, subcategoryItems);
            }
        }
        mainTable.addView(detailsTable);
        return control;
    }

    /**
     * A key of -1 leaves every check as it is. Otherwise each view whose position equals the key
     * is checked, and any other view that is checked is toggled off. Views that are already
     * unchecked are left alone.
     */
    public static void selectChart(int chartKey) {
        if (chartKey != -1) {
            int len = itemViews.size();
            for (int i = 0; i < len; i++) {
                CheckableImageView imageView = (CheckableImageView) itemViews.get(i);
                if (imageView.position == chartKey) {
                    imageView.setChecked(true);
                } else if (imageView.isChecked()) {
                    imageView.toggle();
                }
            }
        }
    }

    /**
     * Adds a row holding the inflated title layout, with its label set from the string resource id
     * and aligned left.
     */
    private static void addCategoryTitle(TableLayout tableView, int resource) {
        TableRow subcatRow = new TableRow(context);
        LinearLayout titleLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(ResourceIds.layoutId("chart_subcategory_title"), null);
        TextView labelView = (TextView) titleLayout.findViewById(ResourceIds.viewId("label"));
        labelView.setText(resource);
        labelView.setGravity(Gravity.LEFT);
        // Style 0 is Typeface.NORMAL, so the title is not bold.
        labelView.setTypeface(Typeface.DEFAULT, 0);
        android.widget.TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
        // Spanning columnCount columns covers the whole grid width.
        layoutParams.span = columnCount;
        subcatRow.addView(titleLayout, layoutParams);
        tableView.addView(subcatRow);
    }

    private static void addItemRows(TableLayout tableView, ChartTypeItem items[]) {
        // Row count is the ceiling of items over columns: 7 items with 3 columns gives 7/3 = 2
        // plus 1 for the remainder, so 3 rows.
        int itemCount = (items.length / columnCount) + (items.length % columnCount <= 0 ? 0 : 1);
        int itemIndex = 0;
        for (int row = 0; row < itemCount; row++) {
            TableRow currentRow = (TableRow) LayoutInflater.from(context).inflate(
                                                                                  ResourceIds.layoutId("chart_grid_row"),
                                                                                  tableView, false);
            for (int column = 0; column < columnCount; column++) {
                ViewGroup cellLayout = (ViewGroup) LayoutInflater.from(context).inflate(
                                                                                        ResourceIds.layoutId("chart_grid_cell"),
                                                                                        currentRow, false);
                // Cells past the last item are still added, empty, so every row keeps columnCount
                // cells and the stretched columns stay aligned. With 7 items, the last row holds
                // one icon and two empty cells.
                if (itemIndex <= items.length - 1) {
                    ChartTypeItem itemDefinition = items[itemIndex];
                    CheckableImageView cellItem = new CheckableImageView(context,
                                                                         itemDefinition.index);
                    android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                                                                                        -1,
                                                                                                        -1);
                    cellItem.setLayoutParams(layoutParams);
                    cellItem.setClickable(true);
                    cellItem.setBackgroundResource(ResourceIds.drawableId("chart_grid_item_selector"));
                    // The item's key is used as the name of the icon's drawable resource.
                    cellItem.setImageResource(ResourceIds.drawableId(items[itemIndex].key));
                    // Each cell gets its own click listener built from its item definition.
                    cellItem.setOnClickListener(new ChartItemClickListener(itemDefinition));
                    itemViews.add(cellItem);
                    cellLayout.addView(cellItem);
                }
                currentRow.addView(cellLayout);
                ++itemIndex;
            }
            tableView.addView(currentRow);
        }
    }

    /**
     * Replaces the single static listener that getListener returns for all controls.
     */
    public static void setListener(ChartSelectionListener listener) {
        ChartDetailsControl.listener = listener;
    }

    /**
     * Selects the chart on the main thread once the control being built is in place.
     */
    public static void selectLater(int chartKey) {
        new Handler(Looper.getMainLooper()).post(new ChartDetailsRunnable(chartKey));
    }
}
