/*
 * Wraps one slide layout as a thumbnail item. Its label is the layout's human-readable name, and
 * its label arguments are the layout's shapes as an array. The presentation is kept both here and
 * in the superclass.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.SlideLayout;

public final class LayoutItem extends SlideThumbnailPainter
{
    private final PresentationDocument presentation;

    private final SlideLayout layout;

    public LayoutItem(PresentationDocument presentation, SlideLayout layout)
    {
        super(presentation);
        this.presentation = presentation;
        this.layout = layout;
    }

    @Override
    public final String getLabel()
    {
        return this.layout.getHumanReadableName();
    }

    public final SlideLayout getLayout()
    {
        return this.layout;
    }

    @Override
    public final Object[] getLabelArgs()
    {
        return this.layout.getShapes().toArray();
    }
}
