/*
 * Shares the editor and the in-progress ReplaceAllAction, null between runs.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ReplaceAllAction;

public final class ReplaceContext
{
	EditorContext host;
	ReplaceAllAction replaceAllAction;

	public ReplaceContext(EditorContext ctx)
	{
		host = ctx;
	}
}
