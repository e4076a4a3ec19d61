/*
 * Applies a selected colour to an annotation setting. Mode 1 sets its colour and passes it to
 * RenderView.setAnnotationColor with the setting's type code; mode 2 passes it to setState and,
 * for free-text annotations, stores it as the fill colour. Every call then runs
 * saveAnnotationsOnPause, whatever the mode.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderView;

public final class SettingChangeListener implements CommentColorCallback {
    private RenderView view;
    private int mode;
    private Annotation setting;

    public SettingChangeListener(RenderView view2, int mode2, Annotation setting2) {
        view = view2;
        mode = mode2;
        setting = setting2;
    }

    public final void onColorSelected(int selectedColor) {
        if (mode == 1) {
            setting.setColor(selectedColor);
            RenderView.setAnnotationColor(view, setting.getTypeCode(), selectedColor);
        } else if (mode == 2) {
            setting.setState(selectedColor);
            if (setting instanceof FreeTextAnnotation) {
                DialogFactory.saveFillColor(view.getContext(), selectedColor);
            }
        }
        view.saveAnnotationsOnPause();
    }
}
