/*
 * Immutable holder that keeps one QOColorControl reference, set once in the constructor.
 */
package unnamed;

import com.qo.android.quickcommon.toolbox.QOColorControl;

/**
 * Stores reference on QOColorControl.
 */
public final class ColorControlHolder {
	
	public final QOColorControl colorControl;
	
	public ColorControlHolder(QOColorControl colorControl_) {
		colorControl = colorControl_;
	}
}
