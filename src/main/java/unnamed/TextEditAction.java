package unnamed;

import android.text.Editable;

import com.qo.android.quickpoint.adapter.TextAdapter;

/**
 * An edit on a text adapter, holding the text as it was when the action was created.
 */
public abstract class TextEditAction {
  private TextAdapter adapter;
  protected String text;

  /**
   * Creates a new action.
   * @param s The current text, copied as a plain string.
   */
  public TextEditAction(TextAdapter adapter, Editable s) {
    this.adapter = adapter;
    // Only a string snapshot is kept, so later edits to the editable do not change the text this
    // action holds.
    this.text = s.toString();
  }

  /**
   * Executes the action.
   */
  public abstract void execute();
}
