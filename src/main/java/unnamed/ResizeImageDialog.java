/*
 * Builds and shows a dialog that resizes and rotates an image. Its state lives in a PageMargins
 * whose fields are reused: marginTop is the width percent, marginBottom the height percent and
 * marginLeft the angle in degrees. The constructor inflates the views and wires listeners for the
 * sliders, lock checkbox, angle field and rotate buttons. Those listeners write into margins and
 * refresh the labels, sliders and preview. Pressing OK hands margins to resizeListener, if one is
 * set.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.dialogs.PreviewImageView;

import java.util.Locale;

public final class ResizeImageDialog {
    public Dialog dialog;
    public PageMargins margins;
    public MarginsListener resizeListener;
    public PreviewImageView preview;
    public SeekBar widthSeekBar;
    public SeekBar heightSeekBar;
    CheckBox lockCheckBox;
    /**
     * locked follows the lock checkbox. lockOffset is width minus height at the moment the lock
     * was last checked, and it is the gap the sliders keep.
     */
    boolean locked;
    int lockOffset;
    /**
     * The scale given to the constructor, also passed on to the preview.
     */
    public float scale;
    public EditText angleEdit;
    Button rotateLeftButton;
    Button rotateRightButton;
    public Locale locale;
    private String title;
    private Drawable image;
    private FrameLayout container;
    private View contentView;
    private TextView widthLabel;
    private TextView heightLabel;

    public ResizeImageDialog(Context context, Drawable drawable, String s,
                             ImageBounds imageSource, float f1) {
        // Replaced further down by the starting values.
        margins = new PageMargins();
        lockOffset = 0;
        title = "";
        // The lock starts on, so initViews checks the checkbox.
        locked = true;
        image = drawable;
        locale = Quickword.getInstance().getResources().getConfiguration().locale;
        // The call order matters. createDialog reads title and creates container, and
        // attachContentView needs both that container and the contentView made by initViews.
        initViews(context, imageSource, f1);
        title = s == null ? context.getString(ResourceIds.stringId("resize_image"))
                : (new StringBuilder()).append(context.getString(ResourceIds.stringId("resize"))).append(" ").append(s).toString();
        createDialog(context);
        attachContentView();
        PageMargins initial = new PageMargins();
        // A scale below 1 starts both sliders at that fraction as a truncated percent, so 0.755
        // gives 75. A scale of 1 or more keeps the PageMargins defaults.
        if (f1 < 1.0F) {
            initial.marginTop = (int) (f1 * 100F);
            initial.marginBottom = (int) (f1 * 100F);
        }
        margins = initial;
        // No touch is being tracked here, so the slider listeners ignore these calls.
        widthSeekBar.setProgress(margins.marginTop);
        heightSeekBar.setProgress(margins.marginBottom);
        updateLabels();
        preview.setTransform(margins);
    }

    /**
     * Moves both sliders to the current width and height percentages.
     */
    static void syncSeekBars(ResizeImageDialog owner) {
        owner.widthSeekBar.setProgress(owner.margins.marginTop);
        owner.heightSeekBar.setProgress(owner.margins.marginBottom);
    }

    /**
     * Steps the angle down one degree, wrapping 0 to 359. The value is written into the angle
     * field, whose text watcher then stores it and updates the preview.
     */
    static void rotateLeft(ResizeImageDialog owner) {
        int i = owner.margins.marginLeft - 1;
        int angle = i < 0 ? i + 360 : i;
        owner.angleEdit.setText(Integer.toString(angle));
        owner.angleEdit.requestFocus();
    }

    /**
     * Steps the angle up one degree, wrapping 359 to 0, through the angle field in the same way.
     */
    static void rotateRight(ResizeImageDialog owner) {
        int i = owner.margins.marginLeft + 1;
        int angle = i >= 360 ? i - 360 : i;
        owner.angleEdit.setText(Integer.toString(angle));
        owner.angleEdit.requestFocus();
    }

    /**
     * Each label shows its string resource followed by the value, for example ": 50 %".
     */
    public final void updateLabels() {
        widthLabel.setText((new StringBuilder()).append(widthLabel.getContext().getString(ResourceIds.stringId("width"))).append(": ").append(margins.marginTop).append(" %").toString());
        heightLabel.setText((new StringBuilder()).append(heightLabel.getContext().getString(ResourceIds.stringId("height"))).append(": ").append(margins.marginBottom).append(" %").toString());
    }

    public final void createDialog(Context context) {
        container = new FrameLayout(context);
        // The positive button applies the margins through ResizeOkClickListener. The negative
        // button uses DismissClickListener2.
        dialog = (new AlertDialog.Builder(context)).setTitle(title).setView(container).setPositiveButton(0x104000a, new ResizeOkClickListener(this)).setNegativeButton(0x1040000, new DismissClickListener2(this)).create();
    }

    public final void initViews(Context paramContext, ImageBounds paramImageSource, float paramFloat) {
        this.scale = paramFloat;
        // Inflated with no parent. attachContentView later places it in the dialog's container.
        this.contentView = LayoutInflater.from(paramContext).inflate(ResourceIds.layoutId("dlg_qw_resize_image"), null);
        this.preview = ((PreviewImageView) this.contentView.findViewById(ResourceIds.viewId("img_preview")));
        // The preview receives this dialog, the image source and the scale.
        this.preview.setImage(this.image, this, paramImageSource, paramFloat);
        this.widthSeekBar = ((SeekBar) this.contentView.findViewById(ResourceIds.viewId("seekbar_width")));
        this.heightSeekBar = ((SeekBar) this.contentView.findViewById(ResourceIds.viewId("seekbar_height")));
        this.widthLabel = ((TextView) this.contentView.findViewById(ResourceIds.viewId("tv_width")));
        this.heightLabel = ((TextView) this.contentView.findViewById(ResourceIds.viewId("tv_height")));
        this.lockCheckBox = ((CheckBox) this.contentView.findViewById(ResourceIds.viewId("checkbox_lock")));
        this.lockCheckBox.setText(ResourceIds.stringId("lock"));
        this.lockCheckBox.setChecked(this.locked);
        // Attached after setChecked, so the initial check records no lock offset and lockOffset
        // stays 0.
        this.lockCheckBox.setOnCheckedChangeListener(new LockCheckedListener(this));
        this.widthSeekBar.setOnSeekBarChangeListener(new WidthSeekBarListener(this));
        this.heightSeekBar.setOnSeekBarChangeListener(new HeightSeekBarListener(this));
        this.angleEdit = ((EditText) this.contentView.findViewById(ResourceIds.viewId("et_angle")));
        // Every change to the angle text, typed or set by the rotate buttons, goes through
        // AngleTextWatcher.
        this.angleEdit.addTextChangedListener(new AngleTextWatcher(this));
        this.rotateLeftButton = ((Button) this.contentView.findViewById(ResourceIds.viewId("btn_rotate_left")));
        this.rotateRightButton = ((Button) this.contentView.findViewById(ResourceIds.viewId("btn_rotate_right")));
        this.rotateLeftButton.setOnClickListener(new RotateLeftClickListener(this));
        this.rotateLeftButton.setLongClickable(true);
        this.rotateLeftButton.setOnLongClickListener(new LongPressRepeatStarter(this));
        this.rotateRightButton.setOnClickListener(new ClickHandler(this));
        this.rotateRightButton.setLongClickable(true);
        this.rotateRightButton.setOnLongClickListener(new SecondLongPressStarter(this));
    }

    public final void attachContentView() {
        // Emptying the container first lets this method run again without adding the content view
        // twice.
        this.container.removeAllViews();
        this.container.addView(this.contentView);
    }

    public final void show() {
      this.dialog.getWindow().setSoftInputMode(3);
      this.dialog.show();
    }
}
