/*
 * Supplies the cells of the insert-table grid from a fixed array of columns × rows slots. Each
 * slot gets a TableCellView on first request, which is reused afterwards. Positions are mapped to
 * 1-based column and row through the layout's columnCount, and a new cell starts highlighted if it
 * lies within the layout's selected columns and rows.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.qo.android.quickword.ui.QWInsertTableLayout;

public final class TableGridAdapter extends BaseAdapter
{
  private TableCellView[] cells;
  private QWInsertTableLayout layout;

  public TableGridAdapter(QWInsertTableLayout layout, int columns, int rows)
  {
    this.layout = layout;
    // The size is fixed here; slots start null and are filled by getView.
    this.cells = new TableCellView[columns * rows];
  }

  public final TableCellView getCell(int position)
  {
    // Returns null for positions outside the array.
    return (TableCellView)getView(position, null, null);
  }

  @Override
  public final int getCount()
  {
    return this.cells.length;
  }

  @Override
  public final Object getItem(int position)
  {
    return getCell(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // The position itself serves as the id, so ids stay stable for each slot.
    return position;
  }

  // Cells are created lazily and cached; out-of-range positions yield null.
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    TableCellView cell;
    if ((position >= 0) && (position < this.cells.length))
    {
      if (this.cells[position] == null)
      {
        // Row-major mapping: with 5 columns, position 7 gives column 7 % 5 + 1 = 3 and row 7 / 5 +
        // 1 = 2.
        int i = position % this.layout.columnCount + 1;
        int j = position / this.layout.columnCount + 1;
        TableCellView newCell = new TableCellView(this.layout, this.layout.getContext(), i, j);
        newCell.setHighlightVisible(i <= QWInsertTableLayout.getSelectedColumns(this.layout) && j <= QWInsertTableLayout.getSelectedRows(this.layout));
        // 30 dp converted to pixels (unit 1 is DIP), e.g. 60 px at density 2.0. Width and height
        // match, giving square cells.
        int k = (int)TypedValue.applyDimension(1, 30.0F, this.layout.getResources().getDisplayMetrics());
        int m = (int)TypedValue.applyDimension(1, 30.0F, this.layout.getResources().getDisplayMetrics());
        newCell.setLayoutParams(new AbsListView.LayoutParams(k, m));
        this.cells[position] = newCell;
      }
      cell = this.cells[position];
    }
    else
    {
      cell = null;
    }
    return cell;
  }
}
