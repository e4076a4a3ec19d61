/*
 * Click listener that closes the given comments screen by finishing it on every click.
 */
package unnamed;

import android.view.View;

import com.qo.android.am.pdflib.app.CommentsScreen;

public final class CommentsCloseListener implements View.OnClickListener {

	private CommentsScreen screen;
	
	public CommentsCloseListener(CommentsScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onClick(View view) {
		this.screen.finish();
	}
	
}
