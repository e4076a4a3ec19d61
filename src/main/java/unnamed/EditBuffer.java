/*
 * Holds a pending cell text with the column and row it belongs to, and reads the text of the first
 * cell of the document's current selection.
 */
package unnamed;

public final class EditBuffer
{
  private EditorContext controller;
  private Document2 dataSource;

  public String text;

  int selectionStart;
  int selectionEnd;

  public EditBuffer(final EditorContext controller, final Document2 dataSource)
  {
    this.controller = controller;
    this.dataSource = dataSource;
  }

  public final String getRangeText()
  {
    String text = "";
    if (dataSource!=null)
    {
      int startColumn = dataSource.selection.firstColumn;
      int startRow = dataSource.selection.firstRow;
      text = dataSource.getCellText(startColumn, startRow);
    }
    return text;
  }
  
  public final void setText(final String text)
  {
    this.text = text;
    // selectionStart stores the column and selectionEnd the row, despite the names.
    selectionStart = controller.getSelectedColumn();
    selectionEnd = controller.getSelectedRow();
  }
}
