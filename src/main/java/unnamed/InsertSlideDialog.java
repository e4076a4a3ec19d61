/*
 * Builds the insert-slide picker shown as a toolbox tab: a grid of layout thumbnails grouped by
 * layout group, preceded, for PPTX files with slides, by a rendered thumbnail of a slide to
 * duplicate. Each thumbnail gets an InsertSlideClickListener that sets off an InsertSlideTask on
 * its own thread; the static insertRunning flag and the selectedIndex field are the state shared
 * with that task. The constructor sizes thumbnails from the page rectangle and sets up the
 * toolbox; show must then be called with the slide index after which to insert, and it rebuilds
 * the grid on each call.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.dialogs.CustomScroller;
import com.qo.android.quickpoint.dialogs.InsertSlideToolbox;

import java.util.Iterator;

public final class InsertSlideDialog {
    /**
     * Static width in dp; the constructor converts it to pixels by the screen density into a local
     * value, so at density 2 every dialog gives 256.
     */
    private static int previewWidth = 128;
    /**
     * Blocks a second insert while one runs: set by InsertSlideClickListener on click and cleared
     * by InsertSlideFinishRunnable afterwards. Being static, it spans every dialog instance.
     */
    static volatile boolean insertRunning = false;
    /**
     * Pixels per page unit, fixed in the constructor from the page width.
     */
    private float scale;
    /**
     * Thumbnail height in pixels, the page height times scale, truncated; thumbWidth is the same
     * for the width.
     */
    private int thumbHeight;
    private View contentView;
    private ScrollView scroller;
    private TableLayout gridLayout;
    private Quickpoint activity = null;
    private PresentationModel presentation;
    private Dialog dialog = null;
    private InsertSlideToolbox toolbox = null;
    private int thumbWidth;
    /**
     * Slide index after which to insert; InsertSlideTask may lower it to fit the visible slide
     * count, from its own thread.
     */
    int selectedIndex;
    /**
     * View the toolbox is shown at.
     */
    private View selectedView;

    public InsertSlideDialog(Quickpoint activity, PresentationModel model) {
        // When not editable nothing is set up: fields stay null and show does nothing either.
        if (EditMode.isEditable()) {
            this.activity = activity;
            presentation = model;
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            Quickpoint.isTablet();
            contentView = View.inflate(activity, ResourceIds.layoutId("quickpoint_insert"), null);
            scroller = (CustomScroller) contentView.findViewById(ResourceIds.viewId("scroller"));
            int pixelWidth = (int) (previewWidth * outMetrics.density);
            scroller.setBackgroundColor(-1);
            RectF rect = model.getPageRect();
            // One scale fits the page width to pixelWidth and keeps the aspect ratio: a 960x720
            // page at pixelWidth 256 gives a 256x192 thumbnail.
            scale = ((float) pixelWidth) / rect.width();
            // Truncated to whole pixels; the same scale is reused for placeholder boxes in
            // createThumbnail.
            thumbHeight = (int) (rect.height() * scale);
            thumbWidth = (int) (rect.width() * scale);
            if (EditMode.isEditable()) {
                Quickpoint.isTablet();
                // The toolbox is looked up in the activity's layout, not created, and the content
                // view becomes its insert-slide tab.
                toolbox = (InsertSlideToolbox) this.activity.findViewById(ResourceIds.viewId("tablet_insert_slide_toolbox"));
                toolbox.applyType(2, true);
                toolbox.reset();
                toolbox.addTab(this.activity.getResources().getString(ResourceIds.stringId("insert_slide")), this.contentView, true);
            }
        }
    }

    /**
     * Builds a clickable layout thumbnail: a frame image when qpFormat is true, otherwise a
     * transparent border, sized to the thumbnail, plus one gradient-filled box per element of
     * groupTitle. Each element must be a Placeholder2 or the cast fails; a null groupTitle yields
     * just the border.
     */
    private View createThumbnail(Quickpoint activity, PresentationModel presentation, Object[] groupTitle, boolean qpFormat) {
        int fraction;
        Bitmap bitmap;
        Canvas paintCanvas;
        RelativeLayout containerLayout = new RelativeLayout(activity);
        ImageView border = new ImageView(activity);
        if (qpFormat) {
            border.setImageResource(ResourceIds.drawableId("qp_insert_slide_frame"));
        } else {
            border.setBackgroundColor(0);
        }
        RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(thumbWidth, thumbHeight);
        border.setScaleType(ImageView.ScaleType.FIT_XY);
        border.setClickable(false);
        border.setFocusable(false);
        containerLayout.addView(border, borderParams);
        // Placeholder bounds of a document are in EMU (12700 per point)
        if (presentation instanceof PresentationDocument) {
            fraction = 12700;
        } else {
            fraction = 1;
        }
        if (groupTitle != null) {
            int childCount = groupTitle.length;
            for (int i = 0; i < childCount; i++) {
                Object replacement = groupTitle[i];
                Rect rectangle = ((Placeholder2) replacement).bounds;
                // Rect fields are ints, so the division truncates to whole points before scaling,
                // and each box is shifted one pixel right and down. At scale 256/960, left 1270000
                // EMU gives 100, then 26.67, then 26, plus 1 is 27; right 2540000 gives 200, then
                // 53, so the width is 53 - 27 = 26.
                int left = ((int) ((rectangle.left / fraction) * scale)) + 1;
                int top = ((int) ((rectangle.top / fraction) * scale)) + 1;
                // Clamped to 1 because Bitmap.createBitmap rejects a zero or negative size, which
                // a tiny or inverted placeholder would produce.
                int width = Math.max(((int) ((rectangle.right / fraction) * scale)) - left, 1);
                int height = Math.max(((int) ((rectangle.bottom / fraction) * scale)) - top, 1);
                ImageView imageView = new ImageView(activity);
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                paintCanvas = new Canvas(bitmap);
                // Vertical gradient from the top to the bottom of the box; CLAMP holds the end
                // colors past that span.
                LinearGradient lg = new LinearGradient(0.0f, 0.0f, 0.0f, (float) height, -6432017, -10244666, Shader.TileMode.CLAMP);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(lg);
                paintCanvas.drawPaint(paint);
                paint.setShader(null);
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                lp.leftMargin = left;
                lp.topMargin = top;
                imageView.setFocusable(false);
                imageView.setClickable(false);
                containerLayout.addView(imageView, lp);
            }
        }
        // Only the container takes clicks; the border and boxes are non-clickable, so a tap
        // anywhere on the thumbnail reaches its listener.
        containerLayout.setFocusable(true);
        containerLayout.setClickable(true);
        Quickpoint.isTablet();
        return containerLayout;
    }

    /**
     * Dismisses nothing itself; it asks the toolbox to relayout and does nothing when there is no
     * toolbox.
     */
    public final void hide() {
        if (toolbox != null) {
            toolbox.relayout();
        }
    }

    /**
     * False when the constructor skipped setup and the toolbox is null.
     */
    public final boolean isShowing() {
        return toolbox != null && toolbox.isShown();
    }

    /**
     * index is stored as selectedIndex and, for PPTX files with slides, also passed to getSlideAt
     * for the duplicate thumbnail.
     */
    public final void show(int index, View anchorView) {
        if (EditMode.isEditable()) {
            selectedIndex = index;
            selectedView = anchorView;
            // Clears the previous grid so repeated calls do not stack content.
            scroller.removeAllViews();
            Quickpoint.isTablet();
            gridLayout = new SlideGridLayout(this, this.activity);
            TableLayout.LayoutParams lp = new TableLayout.LayoutParams();
            lp.height = -2;
            Quickpoint.isTablet();
            gridLayout.setBackgroundColor(-1);
            Quickpoint.isTablet();
            lp.width = -2;
            gridLayout.setLayoutParams(lp);
            int themeCount;
            SlideLayoutGroup master;
            // The duplicate section comes first, above all layout groups.
            if (this.activity.isPptxWithSlides()) {
                View themeTitle = View.inflate(this.activity, ResourceIds.layoutId("qp_insert_slide_theme_title"), null);
                ((TextView) themeTitle).setText(ResourceIds.stringId("insert_slide_duplicate"));
                gridLayout.addView(themeTitle);
                TableRow row = new TableRow(this.activity);
                Quickpoint quickpoint = this.activity;
                PresentationModel presentationModel = this.presentation;
                RelativeLayout thumb = new RelativeLayout(quickpoint);
                Bitmap bitmap = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(-1);
                Rect bounds = new Rect(0, 0, this.thumbWidth, this.thumbHeight);
                // Paints the slide at index onto the white bitmap, scaled to the thumbnail bounds.
                presentationModel.getSlideAt(index).paint(canvas, bounds, null, false, null, true);
                Quickpoint.isTablet();
                Paint borderPaint = new Paint();
                borderPaint.setColor(-3355444);
                borderPaint.setStyle(Paint.Style.STROKE);
                // Shrunk by one pixel so the stroke's right and bottom edges land on the bitmap's
                // last pixels instead of past them.
                bounds.set(0, 0, this.thumbWidth - 1, this.thumbHeight - 1);
                canvas.drawRect(bounds, borderPaint);
                ImageView imageView = new ImageView(quickpoint);
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setFocusable(false);
                imageView.setClickable(false);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(thumbWidth, thumbHeight);
                thumb.setLayoutParams(lp2);
                thumb.addView(imageView, lp2);
                thumb.setFocusable(true);
                thumb.setClickable(true);
                Quickpoint.isTablet();
                // A null layout name marks this as the duplicate entry; InsertSlideTask turns it
                // into layout position -2.
                thumb.setOnClickListener(new InsertSlideClickListener(this, this.activity, this.presentation, null, 0));
                thumb.setTag("duplicate_slide_button");
                TableRow.LayoutParams lp3 = new TableRow.LayoutParams();
                lp3.setMargins(3, 3, 3, 3);
                row.addView(thumb, lp3);
                row.setTag("duplicate_row_0");
                row.setLayoutParams(new TableRow.LayoutParams(3));
                gridLayout.addView(row);
            }
            Iterator it = presentation.getLayoutGroups().iterator();
            while (it.hasNext()) {
                master = (SlideLayoutGroup) it.next();
                View themeTitle = View.inflate(activity, ResourceIds.layoutId("qp_insert_slide_theme_title"), null);
                ((TextView) themeTitle).setText(master.title);
                gridLayout.addView(themeTitle);
                // i numbers layouts within the group and becomes the listener's position;
                // themeCount only tracks the column.
                int i = 0;
                themeCount = 0;
                TableRow row = null;
                for (SlideThumbnailPainter slideLayout : (Iterable<SlideThumbnailPainter>) master.layouts) {
                    // Three thumbnails per row
                    if (themeCount == 0) {
                        row = new TableRow(activity);
                        row.setTag("");
                        gridLayout.addView(row);
                    }
                    Quickpoint quickpoint = this.activity;
                    PresentationModel presentationModel = this.presentation;
                    Object[] labels = slideLayout.getLabelArgs();
                    View thumb = createThumbnail(quickpoint, presentationModel, labels, Quickpoint.isTablet());
                    // Each listener carries the group title and the layout's index within that
                    // group.
                    thumb.setOnClickListener(new InsertSlideClickListener(this, activity, presentation, master.title, i));
                    TableRow.LayoutParams lp3 = new TableRow.LayoutParams();
                    lp3.setMargins(3, 3, 3, 3);
                    // Tags come from layout labels, so two layouts with the same label share a
                    // tag.
                    thumb.setTag(slideLayout.getLabel() + "_insert_button");
                    row.addView(thumb, lp3);
                    i++;
                    themeCount++;
                    // Wrapping to 0 makes the next layout open a new row; seven layouts give rows
                    // of 3, 3 and 1.
                    if (themeCount == 3) {
                        themeCount = 0;
                    }
                }
            }
            scroller.addView(gridLayout);
            if (toolbox != null) {
                // Without a toolbox the grid is built but not shown.
                toolbox.showAt(selectedView);
            }
            // Logging is deferred by 2000 ms through the activity's handler.
            this.activity.getHandler().postDelayed(new InsertSlideShownLogger(this), 2000);
        }
    }
}
