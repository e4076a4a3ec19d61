/*
 * Callbacks for a changed cell-range selection and a changed format mode.
 */
package unnamed;

public interface EditorListener
{
    void onSelectionChanged(CellRange item);
    
    void onFormatChanged(int mode);
}
