/*
 * Builds a titled list dialog once, in the constructor, with this object as its click listener.
 * The order of the items matters: item 0 inserts a slide and item 1 removes one. show only opens
 * the prebuilt dialog. onClick passes the slide's index to the activity, and for insertion it also
 * passes the first child of the film layout.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import com.qo.android.quickpoint.Quickpoint;

/**
 * The menu of a slide, opened by a long press of the centre key while no text is edited: insert a
 * slide after this one, or remove it.
 */
public final class EditorMenu implements DialogInterface.OnClickListener {
    private final Quickpoint quickpoint;
    private final SlideItem slide;
    private final Dialog dialog;

    public EditorMenu(Quickpoint quickpoint, SlideItem slide) {
        this.quickpoint = quickpoint;
        this.slide = slide;
        // The order of these strings fixes the which values that onClick tests.
        String[] items = { quickpoint.getString(ResourceIds.stringId("insert_slide")),
                quickpoint.getString(ResourceIds.stringId("remove_slide")) };
        this.dialog = DialogFactory.createBuilder(quickpoint).titleRes(ResourceIds.stringId("menu_slide"))
                .items(items, this).build();
    }

    public final void show() {
        this.dialog.show();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The slide's index is its position among the visible slides, as both dialogs take it.
        if (which == 0) {
            this.quickpoint.showInsertSlideDialog(this.slide.index, Quickpoint.getFilmLayout(this.quickpoint).getChildAt(0));
        } else {
            // Every which other than 0 ends here.
            this.quickpoint.confirmDeleteSlide(this.slide.index);
        }
    }
}
