/*
 * When run, reads the editor's obscured height from EditorState and calls applyScroll with it only
 * if it differs from pendingScroll, so an unchanged height causes no call.
 */
package unnamed;

import com.qo.android.am.pdflib.app.AnnotSelector$TextBoxDecorator$InplaceTextEditor$2;

public final class TextBoxSyncRunnable implements Runnable {
    private AnnotSelector$TextBoxDecorator$InplaceTextEditor$2 owner;

    public TextBoxSyncRunnable(AnnotSelector$TextBoxDecorator$InplaceTextEditor$2 source) {
        owner = source;
    }

    @Override
    public final void run() {
    	int j = EditorState.getObscuredHeight(owner.editor);
        if (owner.editor.pendingScroll != j) {
            owner.editor.applyScroll(j);
        }
    }
}
