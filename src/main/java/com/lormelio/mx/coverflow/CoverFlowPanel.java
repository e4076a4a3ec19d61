/*
 * A panel holds the cover-flow gallery of files plus overlay views: an arrow pointer, a file-name
 * label and a "no files" text. bindViews must run first after inflation; it finds the child views,
 * attaches the selection, touch and click listeners, and places the overlays. Until it finds the
 * gallery, the other gallery methods do nothing. setFileUri records a file to preselect.
 * syncSelectedFile later finds it in the adapter, selects it and passes it to the
 * FileManagerActivity set through setFileManagerActivity. On each layout pass the arrow and label
 * are repositioned relative to the gallery's center line.
 */
package com.lormelio.mx.coverflow;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.tablet.FileManagerActivity;
import com.lormelio.mx.tablet.RelativeVerticalLayoutExt;

import unnamed.CoverFlowAdapter;
import unnamed.CoverItemSelectedListener;
import unnamed.CoverTouchListener;
import unnamed.ResourceIds;

public class CoverFlowPanel extends RelativeVerticalLayoutExt {

    private CoverFlowView coverFlowView;

    private TextView fileNameTextView;

    private TextView noFilesTextView;

    private ImageView arrowPointer;

    private View fileNameLayout;

    /**
     * Flag read through isSelectionLocked and set by lockSelection and unlockSelection; this class
     * itself does not consult it.
     */
    private boolean selectionLocked;

    /**
     * Pending file to preselect; syncSelectedFile clears it once that file is found, so the
     * preselection applies only once.
     */
    private Uri fileUri;

    private FileManagerActivity fileManagerActivity;

    public CoverFlowPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CoverFlowPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Places the arrow pointer and the file name label below the selected cover.
    private void layoutOverlays() {
        // Stretches the gallery over the whole panel, then places the overlays below its center
        // line, converted to panel coordinates by subtracting the gallery's top margin.
        if (coverFlowView != null) {
            coverFlowView.layout(0, 0, getWidth(), getHeight());

            final int centerLineY = coverFlowView.getCenterLineY()
                    - ((RelativeLayout.LayoutParams) coverFlowView.getLayoutParams()).topMargin;
            final int arrowLeft = getWidth() / 2 - arrowPointer.getWidth() / 2;
            // The arrow is centered horizontally and sits 6 px below the center line.
            final int arrowTop = centerLineY + 6;
            final int arrowRight = arrowLeft + arrowPointer.getWidth();
            final int arrowBottom = arrowTop + arrowPointer.getHeight();

            arrowPointer.layout(arrowLeft, arrowTop, arrowRight, arrowBottom);

            final float labelPointerOverlap = fileNameLayout.getHeight() * 0.10f;
            final int fileNameLeft = getWidth() / 2 - fileNameLayout.getWidth() / 2;
            // By default the label top sits 10% of the label's height below the center line.
            int fileNameTop = centerLineY + (int) labelPointerOverlap;

            if (getHeight() - centerLineY > fileNameLayout.getHeight() * 1.2f) {
                fileNameTop = centerLineY + (getHeight() - centerLineY) / 2 - fileNameLayout.getHeight()
                        / 2;
            }

            fileNameTop += 9;

            final int fileNameRight = fileNameLeft + fileNameLayout.getWidth();
            final int fileNameBottom = fileNameTop + fileNameLayout.getHeight();

            fileNameLayout.layout(fileNameLeft, fileNameTop, fileNameRight, fileNameBottom);
        }
    }

    /**
     * @return the coverFlowView
     */
    public final CoverFlowView getCoverFlowView() {
        return this.coverFlowView;
    }

    public final MxFile getFileAt(int position) {
        // Returns null when the gallery was not found by bindViews; otherwise the adapter must
        // already be set.
        return (this.coverFlowView != null) ? (MxFile) this.coverFlowView.getAdapter().getItem(position)
                : null;
    }

    /**
     * @return the fileManagerActivity
     */
    public static FileManagerActivity getFileManagerActivity(CoverFlowPanel coverFlowPanel) {
        return coverFlowPanel.fileManagerActivity;
    }

    /**
     * @return the fileNameTextView
     */
    public static TextView getFileNameTextView(CoverFlowPanel coverFlowPanel) {
        return coverFlowPanel.fileNameTextView;
    }

    public final void syncSelectedFile() {
        if (coverFlowView != null) {
            // Without a matching pending URI, the first item is selected and loadLastFile stays
            // false.
            int selectedIndex = 0;
            boolean loadLastFile = false;

            if (fileUri != null) {
                int count = coverFlowView.getAdapter().getCount();

                for (int i = 0; i < count; i++) {
                    MxFile file = (MxFile) coverFlowView.getAdapter().getItem(i);

                    // URIs are compared by their string form. A match sets loadLastFile and clears
                    // fileUri. With no match, fileUri is kept for a later sync.
                    if (file.getUri().toString().equals(fileUri.toString())) {
                        selectedIndex = i;
                        loadLastFile = true;
                        fileUri = null;
                        break;
                    }
                }
            }

            if ((coverFlowView.getAdapter() != null) && (selectedIndex >= 0)
                    && (selectedIndex < coverFlowView.getAdapter().getCount())) {
                coverFlowView.setSelection(selectedIndex);
            }

            MxFile file = (MxFile) coverFlowView.getAdapter().getItem(selectedIndex);

            if (file != null) {
                fileNameTextView.setText(file.getName());
                // fileManagerActivity must be set through setFileManagerActivity before this runs
                // with a non-empty adapter.
                fileManagerActivity.setFileSelection(file, loadLastFile);
            }
        }
    }

    public final void setFileAdapter(CoverFlowAdapter mfa) {
        if (coverFlowView != null) {
            coverFlowView.setAdapter(mfa);
        }
    }

    public final void setFileManagerActivity(FileManagerActivity fileManagerActivity) {
        this.fileManagerActivity = fileManagerActivity;
    }

    /**
     * Sets the URI of the file to be selected in the cover flow view
     */
    public final void setFileUri(Uri uri) {
        this.fileUri = uri;
    }

    /**
     * @return the selectionLocked
     */
    public static boolean isSelectionLocked(CoverFlowPanel coverFlowPanel) {
        return coverFlowPanel.selectionLocked;
    }

    public static boolean lockSelection(CoverFlowPanel coverFlowPanel) {
        // Sets the flag and returns the assigned value, so the result is always true.
        return coverFlowPanel.selectionLocked = true;
    }

    public final boolean unlockSelection() {
        // Returns the assigned value, so the result is always false.
        return this.selectionLocked = false;
    }

    public final void bindViews(AdapterView.OnItemClickListener clickListener) {
        // Must run after the panel's children are inflated. If the gallery id is not found, none
        // of the other views or listeners are bound.
        coverFlowView = (CoverFlowView) findViewById(ResourceIds.viewId("coverflow_view"));

        if (coverFlowView != null) {
            coverFlowView.setEmptyView(findViewById(ResourceIds.viewId("empty_file_list_layout")));

            // The listeners get this panel so they can reach its views and state through the
            // static accessors.
            coverFlowView.setOnItemSelectedListener(new CoverItemSelectedListener(this));

            coverFlowView.setOnTouchListener(new CoverTouchListener(this));

            coverFlowView.setOnItemClickListener(clickListener);

            arrowPointer = (ImageView) findViewById(ResourceIds.viewId("arrow_pointer"));
            fileNameLayout = findViewById(ResourceIds.viewId("file_name"));
            fileNameTextView = (TextView) findViewById(ResourceIds.viewId("file_name_text_view"));
            noFilesTextView = (TextView) findViewById(ResourceIds.viewId("no_files_text_view"));

            // Places the overlays immediately, without waiting for the first onLayout.
            layoutOverlays();
        }
    }

    public final void updateVisibility() {
        if ((coverFlowView != null) && (coverFlowView.getAdapter() != null)) {
            int count = coverFlowView.getAdapter().getCount();

            // INVISIBLE rather than GONE keeps each view's space, so the overlay positions stay
            // valid when the list is empty.
            fileNameLayout.setVisibility((count > 0) ? View.VISIBLE : View.INVISIBLE);
            arrowPointer.setVisibility((count > 0) ? View.VISIBLE : View.INVISIBLE);
            noFilesTextView.setVisibility((count > 0) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs after the parent's layout pass, so the positions computed here replace the ones
        // that pass assigned to the gallery and overlays.
        layoutOverlays();
    }
}
