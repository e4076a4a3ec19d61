/*
 * Run style adapter that supplies a run's inline drawable: the empty drawable for endnote
 * reference runs, otherwise the image span stored in the run's properties.
 */
package unnamed;

import com.qo.android.quickword.QWImageSpan;

import org.apache.poi.xwpf.usermodel.XCharacterRun;

final class ImageRunStyleAdapter extends RunStyleAdapter {

	ImageRunStyleAdapter() {
		super((byte) 0);
	}

	@Override
	public final InlineDrawable getDrawable(Object cf) {
		XCharacterRun run = (XCharacterRun) cf;
		
		if(run.isEndnoteReference()) {
			return InlineDrawable.EMPTY;
		}
		else {
			return (QWImageSpan) run.getProperties().imageSpan;
		}		
	}

}
