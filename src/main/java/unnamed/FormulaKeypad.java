/*
 * Wires the on-screen formula keys of a Quicksheet screen to its cell editor. The constructor
 * finds each key button by resource name and gives it a listener that calls back into this object.
 * Symbol keys go through insertText, which edits the host's text at the edit bar cursor, while
 * backspace sends a key event instead. It also hides the replace panel at start and reports
 * whether that panel is visible.
 */
package unnamed;

import android.text.Selection;
import android.view.View;
import android.widget.Button;

import com.qo.android.quickcommon.dialogs.ReplacePanel;
import com.qo.android.quicksheet.Quicksheet;

import java.util.ArrayList;

public final class FormulaKeypad {
	/**
	 * Package-visible so the key listeners, such as the backspace one, can reach the editor
	 * directly.
	 */
	EditorHost editorHost;
	private ArrayList buttons = new ArrayList();
	private Quicksheet sheet;
	public ReplacePanel replacePanel;

	public FormulaKeypad(Quicksheet sheet, EditorHost editorHost) {
		this.sheet = sheet;
		this.editorHost = editorHost;
		replacePanel = (ReplacePanel) this.sheet
				.findViewById(ResourceIds.viewId("replacePanel"));
		replacePanel.setVisibility(View.GONE);
		// The sheet receives panel events only when it implements ReplacePanelStateListener.
		if (this.sheet instanceof ReplacePanelStateListener) {
			replacePanel.setPanelListener(this.sheet);
		}
		((Button) this.sheet.findViewById(ResourceIds.viewId("button_plus")))
				.setOnClickListener(new PlusKeyListener(this));
		((Button) this.sheet.findViewById(ResourceIds.viewId("button_minus")))
				.setOnClickListener(new MinusKeyListener(this));
		((Button) this.sheet.findViewById(ResourceIds.viewId("button_divide")))
				.setOnClickListener(new DivideKeyListener(this));
		((Button) this.sheet.findViewById(ResourceIds.viewId("button_multiply")))
				.setOnClickListener(new MultiplyKeyListener(this));
		((Button) this.sheet.findViewById(ResourceIds.viewId("button_comma")))
				.setOnClickListener(new CommaKeyListener(this));
		((Button) this.sheet.findViewById(ResourceIds.viewId("button_dollar")))
				.setOnClickListener(new DollarKeyListener(this));
		((Button) this.sheet.findViewById(ResourceIds.viewId("button_exclam")))
				.setOnClickListener(new ExclamKeyListener(this));
		((Button) this.sheet.findViewById(ResourceIds.viewId("button_colon")))
				.setOnClickListener(new ColonKeyListener(this));
		((Button) this.sheet.findViewById(ResourceIds.viewId("button_backspace")))
				.setOnClickListener(new BackspaceKeyListener(this));
	}

	public final void insertText(String paramString) {
		if (editorHost.getEditBar() != null) {
			int i = editorHost.getEditBar().getSelectionStart();
			StringBuilder localStringBuilder = new StringBuilder(
					editorHost.getText());
			// Clamps the selection start into 0..length; getSelectionStart returns -1 when there
			// is no selection, and that lands at 0.
			if (i > localStringBuilder.length()) {
				i = localStringBuilder.length();
			}
			if (i < 0) {
				i = 0;
			}
			localStringBuilder.insert(i, paramString);
			// The caret moves one place, which matches the one-character strings the keys pass.
			// For example, "A1" with the caret at 2 plus "+" gives "A1+" with the caret at 3.
			i += 1;
			editorHost.setText((CharSequence) localStringBuilder.toString());
			Selection.setSelection(editorHost.getEditBar().getEditableText(),
					i);
		}
	}

	public final boolean isReplacePanelVisible() {
		// 0 is View.VISIBLE.
		return replacePanel.getVisibility() == 0;
	}
}
