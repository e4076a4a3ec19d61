/*
 * Handles a pick from a width dialog for an annotation. It converts the list index to a width
 * value and stores it in shared preferences under a key chosen by the annotation's type code. It
 * then applies the width to the annotation, refreshes the edit mode, saves annotations and reshows
 * the selection menu.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.am.pdflib.app.RenderView;

public final class LineWidthClickListener implements DialogInterface.OnClickListener {
    private RenderView view;
    private Annotation mode;
    
    public LineWidthClickListener(RenderView view, Annotation annotationEditMode) {
        this.view = view;
        mode= annotationEditMode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For any type code other than 7, the list starts one entry later. Index 0 maps to 0.5
        // instead of 0.0, and index 1 becomes 2, which falls to the default of 1.0.
        if (mode.getTypeCode() != 7) {
            which++;
        }
        float f;
        switch(which) {
            case 0:
                f = 0.0f;
                break;
            case 1:
                f = 0.5f;
                break;
            case 3:
                f = 2.0f;
                break;
            case 4:
                f = 3.0f;
                break;
            case 5:
                f = 5.0f;
                break;
            case 6:
                f = 9.0f;
                break;
            default:
                f = 1.0f;
                break;
        }
        // commit writes the preference synchronously, before the annotation is updated below.
        if (mode.getTypeCode() == 7) {
            this.view.getContext().getSharedPreferences("QOPrefs", 0).edit().putFloat("cer_text_box_border_width", f).commit();
        } else if (mode.getTypeCode() == 18) {
            this.view.getContext().getSharedPreferences("QOPrefs", 0).edit().putFloat("cer_freehand_width", f).commit();
        } else {
            this.view.getContext().getSharedPreferences("QOPrefs", 0).edit().putFloat("cer_drawing_width", f).commit();
        }
        mode.applyScale(f);
        this.view.editMode.refresh();
        this.view.saveAnnotationsOnPause();
        this.view.showSelectionMenu();
    }
}
