/*
 * Renders document pages as thumbnails scaled to a given height, reading the layout from the
 * shared Quickword instance's page control; other layouts get a fixed width and no drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.text.TextPaint;

import com.qo.android.quickword.Quickword;

public final class QuickwordPageProvider implements PageProvider{
    private static TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

    @Override
    public int getPageWidth(int i) {
        AbstractPageLayout pageContent = Quickword.getInstance().getPageControl().getLayout();
        if (pageContent instanceof DocumentView) {
            // The scale fits the page to 150 pixels high and keeps its aspect: a 600x800 page
            // gives a scale of 0.1875 and a width of 112.
            float scale = 150f / ((DocumentView)pageContent).getPageHeightValue(i);
            return (int)(((DocumentView)Quickword.getInstance().getPageControl()
                            .getLayout()).getPageWidth(i) * scale);
        } else {
            return 65;
        }
    }

    @Override
    public void drawPage(Canvas canvs, int bitmapHeight, int i){
        AbstractPageLayout pageContent = Quickword.getInstance().getPageControl().getLayout();
        if (pageContent instanceof DocumentView) {
            float scale = (float) bitmapHeight / ((DocumentView)pageContent).getPageHeightValue(i);
            int topTargetX = (int) (((DocumentView)pageContent).getPageWidth(i) * scale);
            // Restoring to the saved count undoes the scale, so the caller's canvas state is
            // unchanged afterwards.
            final int save = canvs.save();

            canvs.scale(scale, scale);
            ((DocumentView) pageContent).drawPage(canvs, topTargetX, bitmapHeight, scale, i);

            canvs.restoreToCount(save);
        }
    }
}
