/*
 * Panel for choosing a new table's size. Columns and rows widgets (each 1 to 63) and a grid view
 * are kept in step, and the chosen size goes to a NavigationListener as onMove(columns, rows).
 * While a widget's arrow is held, step reports are held back and one report follows on release.
 * resetGrid sets values without reporting.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;
import com.qo.android.quickword.ui.QWInsertTableLayout;

public class InsertTablePanel extends FrameLayout
  implements AdjustmentCallback, AdjustmentWatcher
{
  protected QOAdjustmentWidget columnsWidget;
  protected QOAdjustmentWidget rowsWidget;
  protected QWInsertTableLayout gridView;
  NavigationListener listener;
  /**
   * True only inside resetGrid, so step callbacks fired while it sets values are ignored.
   */
  private boolean updating = false;
  /**
   * True between onRepeatStart and onRepeatStop. Steps then still update the grid but do not
   * notify the listener.
   */
  private boolean dragging = false;

  public InsertTablePanel(Context context)
  {
    super(context);
    // Defaults of 1 apply unless the widgets already hold values.
    int i = 1;
    int j = 1;
    if ((this.columnsWidget != null) && (this.rowsWidget != null))
    {
      i = (int)this.columnsWidget.getValue();
      j = (int)this.rowsWidget.getValue();
    }
    // The widgets must exist before range, labels and listeners can be set, so inflation comes
    // first.
    inflateLayout();
    this.columnsWidget.setRange(1.0D, 63.0D, 1.0D);
    this.rowsWidget.setRange(1.0D, 63.0D, 1.0D);
    this.columnsWidget.setValue(i);
    this.rowsWidget.setValue(j);
    this.columnsWidget.setLabelText(ResourceIds.stringId("columns"));
    this.rowsWidget.setLabelText(ResourceIds.stringId("rows"));
    this.columnsWidget.setChangeListener(this);
    this.rowsWidget.setChangeListener(this);
    // Matches the grid's selection to the starting size before any step occurs.
    this.gridView.clampSelection(i, j);
    this.gridView.setSelectionListener(new ParagraphTabOwnerAdapter(this));
  }

  @Override
  public final void onRepeatStart()
  {
    this.dragging = true;
  }

  @Override
  public final void onIncrement(double value)
  {
    // The grid follows every step, whether or not the listener is told.
    if (!this.updating)
    {
      if ((this.listener != null) && (!this.dragging))
        this.listener.onMove((int)this.columnsWidget.getValue(), (int)this.rowsWidget.getValue());
      this.gridView.clampSelection((int)this.columnsWidget.getValue(), (int)this.rowsWidget.getValue());
    }
  }

  public final void setListener(NavigationListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onRepeatStop()
  {
    // Release always sends the final size once and re-syncs the grid, even with no step in
    // between, and does not check updating.
    this.dragging = false;
    if (this.listener != null)
      this.listener.onMove((int)this.columnsWidget.getValue(), (int)this.rowsWidget.getValue());
    this.gridView.clampSelection((int)this.columnsWidget.getValue(), (int)this.rowsWidget.getValue());
  }

  @Override
  public final void onDecrement(double value)
  {
    if (!this.updating)
    {
      if ((this.listener != null) && (!this.dragging))
        this.listener.onMove((int)this.columnsWidget.getValue(), (int)this.rowsWidget.getValue());
      this.gridView.clampSelection((int)this.columnsWidget.getValue(), (int)this.rowsWidget.getValue());
    }
  }

  public void inflateLayout()
  {
    // Clearing first keeps re-inflation from stacking a second copy of the layout.
    removeAllViewsInLayout();
    View view = LayoutInflater.from(getContext()).inflate(ResourceIds.layoutId("tab_sm_insert_table"), this);
    this.columnsWidget = ((QOAdjustmentWidget)view.findViewById(ResourceIds.viewId("columns_edit_field")));
    this.rowsWidget = ((QOAdjustmentWidget)view.findViewById(ResourceIds.viewId("rows_edit_field")));
    // inflate with a root returns that root, so looking up from the panel itself finds the same
    // view tree.
    this.gridView = ((QWInsertTableLayout)findViewById(ResourceIds.viewId("insert_table_grid")));
  }

  /**
   * Restores 4 columns by 3 rows and resets the grid's selection, with no listener call for these
   * steps.
   */
  public final void resetGrid()
  {
    this.updating = true;
    this.columnsWidget.setValue(4.0D);
    this.rowsWidget.setValue(3.0D);
    this.gridView.resetSelection();
    this.updating = false;
  }
}
