/*
 * Edit action holding the adapter and the Paragraph that SpannableTextAdapter.applyStyle creates
 * and then fills with runs.
 */
package unnamed;

import android.text.Editable;

import org.apache.poi.xslf.usermodel.Paragraph;

final class ParagraphHolder extends TextEditAction
{
	Paragraph paragraph;
	final SpannableTextAdapter adapter2;

	public ParagraphHolder(SpannableTextAdapter adapter, Editable text)
	{
		super(adapter, text);
		adapter2 = adapter;
	}

	@Override
	public final void execute()
	{

	}
}
