/*
 * When a color is picked for a comment, stores it as the annotation's state and saves it as the
 * fill color. Then refreshes the comments list adapter and the render view's layout.
 */
package unnamed;

import com.qo.android.am.pdflib.app.CommentsScreen;

public final class CommentsListener implements CommentColorCallback {

	private CommentsScreen screen;
	private Annotation model;
	
	public CommentsListener(CommentsScreen screen, Annotation model) {
		this.screen = screen;
		this.model = model;
	}
	
	@Override
	public final void onColorSelected(int color) {
		model.setState(color);
		DialogFactory.saveFillColor(screen.getBaseContext(), color);
		CommentsScreen.getAdapter(screen).notifyDataSetChanged();
		CommentsScreen.getRenderView().refreshLayout();
	}
}
