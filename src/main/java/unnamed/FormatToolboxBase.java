/*
 * Base for format toolboxes. The constructor first calls the subclass's initPanels, which fills
 * the three panel fields. The refresh methods disable one panel's controls, and only in edit mode,
 * the only mode where panels are built.
 */
package unnamed;

import android.app.Activity;

public abstract class FormatToolboxBase
{

    public final FontFormatPanel getFontPanel()
    {
        return fontPanel;
    }

    public final ParagraphFormatPanel getParagraphPanel()
    {
        return paragraphPanel;
    }

    public final FillColorPanel getFillPanel()
    {
        return fillPanel;
    }

    public final void refreshFontPanel()
    {
        // The edit-mode guard matters because the panel fields stay null when initPanels skips
        // building them.
        if(EditMode.isEditable())
            fontPanel.setControlsEnabled(false);
    }

    protected abstract void initPanels(Activity activity, int i);

    public abstract boolean isToolboxVisible();

    public final void refreshParagraphPanel()
    {
        if(EditMode.isEditable())
            paragraphPanel.setControlsEnabled(false);
    }

    public abstract boolean isShowing();

    public final void refreshFillPanel()
    {
        if(EditMode.isEditable())
            fillPanel.setControlsEnabled(false);
    }

    public abstract void show();

    public abstract void hide();

    protected FormatToolboxBase(Activity activity, int i)
    {
        // initPanels runs before any subclass constructor body or field initializer, and before
        // activity1 is set, so it may use only its parameters.
        initPanels(activity, i);
        activity1 = activity;
    }

    protected FontFormatPanel fontPanel;
    protected ParagraphFormatPanel paragraphPanel;
    protected FillColorPanel fillPanel;
    private Activity activity1;
}
