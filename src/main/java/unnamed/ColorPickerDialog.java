/*
 * Builds an alert dialog that holds a scrollable table of colour swatches: five rows of eight
 * taken from the fixed palette, plus, when automatic is set, a row with a single no-colour cell.
 * Each cell is a ColorSwatchView or NoColorCell that is given this dialog. selectedColor starts at
 * the preselected colour. notifyAndDismiss reports selectedColor to the CommentColorCallback only
 * when it differs from the colour the dialog opened with, and then closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

public final class ColorPickerDialog extends AlertDialog {
    TableLayout colorTable;
    private int initialColor;
    private CommentColorCallback listener;
    /**
     * Swatch edge length in pixels: a tenth of the shorter screen side, e.g. a 1080x1920 display
     * gives 108.
     */
    int cellSize;
    int selectedColor;

    // default colors
    private static int[] palette = new int[]{
            -16777216, -5619712, -12566528, -16760832, -16760747, -16777088, -12566358, -12566464,
            -8388608, -43776, -8355840, -16733696, -16744320, -16776961, -11184726, -8355712,
            -65536, -22016, -5587200, -12539307, -12533825, -12560897, -8388480, -5592406,
            -65281, -16640, -256, -16711936, -16711681, -16728065, -5619627, -4210753,
            -21825, -16470, -86, -4194369, -4194305, -5586945, -4216065, -1
    };

    /**
     * Constructor
     * 
     * @param context
     *            Context the dialog will act within and relative to.
     * @param title
     *            Title the dialog should have.
     * @param preselectedColor
     *            Color initially selected.
     * @param automatic
     *            Whether an extra row with the no-color cell is offered.
     * @param listener
     *            Callback to notify when the user selected a new color.
     */
    public ColorPickerDialog(Context context, final String title, int preselectedColor, boolean automatic, 
            CommentColorCallback listener) {
        super(context);
        // Both colours start equal, so closing the dialog without a new choice sends no callback.
        this.selectedColor = preselectedColor;
        this.initialColor = preselectedColor;
        this.listener = listener;

        // The context must be an Activity, because the display metrics come from its window
        // manager; any other context fails the cast.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        this.cellSize = (int) (Math.min(dm.widthPixels, dm.heightPixels) / 10);

        setTitle(title);

        colorTable = new TableLayout(context);
        colorTable.setGravity(Gravity.CENTER);
        colorTable.setPadding(0, 0, 0, 0);

        // colorIndex runs from 0 to 39 across the 5x8 grid, which uses all 40 palette entries;
        // more rows or columns would index past the array.
        int colorIndex = 0;
        for (int i = 1; i <= 5; i++) {
            TableRow row = new TableRow(context);
            row = new TableRow(context);
            ViewGroup.LayoutParams tableRowParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(tableRowParams);
            row.setPadding(0, 0, 0, 0);
            for (int j = 1; j <= 8; j++) {
                View cell = new ColorSwatchView(this, context, palette[colorIndex]);
                row.addView(cell);
                colorIndex++;
            }
            colorTable.addView(row);
        }
        if (automatic) {
            TableRow row = new TableRow(context);
            ViewGroup.LayoutParams tableRowParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(tableRowParams);
            row.setPadding(0, 0, 0, 0);
            // The no-colour row holds one cell, so it is narrower than the grid rows.
            View cell = new NoColorCell(this, context);
            row.addView(cell);
            colorTable.addView(row);
        }

        // The table sits in a ScrollView so the grid stays reachable when it is taller than the
        // dialog.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(colorTable);
        this.setView(scrollView);
    }

    /**
     * Notify listener about selection & dismiss dialog.
     */
    final void notifyAndDismiss() {
        // Only notify when the selection actually changed
        if (listener != null&&selectedColor!=initialColor){
            listener.onColorSelected(selectedColor);
        } 
        // The dialog is dismissed whether or not the listener was called, e.g. when the same
        // colour is picked again.
        this.dismiss();
    }

}
