/*
 * Builds a paragraph toolbar with an alignment grid, a justify toggle and bullet and numbering
 * buttons, and converts between numeric alignment types and pairs of horizontal and vertical
 * alignment strings. The layout is inflated only when EditMode.isEditable() is true; otherwise the
 * view fields stay null and the methods that touch views check that condition first. Alignment
 * goes out through setValue, the ValueListener method registered on the AlignmentView, which hands
 * a string pair to listener.onNameChanged, and comes in through setAlignmentFromPair. List buttons
 * reflect the indent level from setIndentLevel, and list changes go through bulletController.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.qo.android.quickcommon.ui.CheckableImageButton;
import com.qo.android.quickcommon.ui.alignment.AlignmentView;

public final class ParagraphFormatPanel implements ValueListener {

    /** The context. */
    private Context context;

    /**
     * Selection listener from the constructor; it is notified when the panel is disabled and
     * re-applied at the new level when the indent changes.
     */
    protected NumberingSelectionListener bulletController;

    /** The alignment view. */
    AlignmentView alignmentView;

    /** The justify button. */
    CheckableImageButton justifyButton;

    /** The bullet button. */
    protected CheckableImageButton bulletButton;

    /** The bullet more button. */
    private ImageButton bulletMoreButton;

    /** The numbering button. */
    protected CheckableImageButton numberingButton;

    /** The numbering more button. */
    private ImageButton numberingMoreButton;

    /** The container. */
    LinearLayout container;

    /** The align type. */
    private int alignType = (0x1);

    /** The view. */
    private View view;

    /** The indent level. */
    protected int indentLevel = 0;

    /** The list level. */
    protected int listLevel = 1;

    /** The listener. */
    public ToolboxCallback listener;

    /**
     * Created once per panel with the panel as its owner.
     */
    final TabChangeListener paragraphListener = new ValueChangeListener2(this);

    /**
     * Instantiates a new paragraph format panel.
     * 
     * @param context
     *            the context
     * @param selectionListener
     *            the selection listener
     */
    public ParagraphFormatPanel(Context context, NumberingSelectionListener selectionListener) {

        this.context = context;
        this.bulletController = selectionListener;

        this.container = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        this.container.setLayoutParams(params);

        // All view setup runs only in editable mode; in read-only mode container stays empty.
        if (EditMode.isEditable()) {
            boolean enable;
            // alignmentView has not been assigned yet during construction, so enable is always
            // false; the setControlsEnabled(false) call below therefore runs its disabling branch
            // if the layout leaves the justify button enabled.
            if (this.alignmentView == null) {
                enable = false;
            } else {
                enable = this.justifyButton.isEnabled();
            }
            this.view = LayoutInflater.from(this.context).inflate(
                    ResourceIds.layoutId("tab_tablet_paragraph_format"), null);
            this.view.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));

            this.alignmentView = ((AlignmentView) this.view
                    .findViewById(ResourceIds.viewId("alignment_control")));
            // Registers this panel as the view's ValueListener; setValue is the implementation it
            // gets.
            this.alignmentView.setListener(this);
            this.alignmentView.setEnabled(enable);

            this.justifyButton = ((CheckableImageButton) this.view
                    .findViewById(ResourceIds.viewId("button_align_justify")));
            this.justifyButton
                    .setOnClickListener(new JustifyClickListener(this));

            this.bulletButton = ((CheckableImageButton) this.view
                    .findViewById(ResourceIds.viewId("button_bullet")));
            this.bulletMoreButton = ((ImageButton) this.view
                    .findViewById(ResourceIds.viewId("button_bullet_more")));
            this.bulletButton.setOnClickListener(new FillCheckListener(this));
            this.bulletMoreButton
                    .setOnClickListener(new FirstStyleClickListener(this));

            this.numberingButton = ((CheckableImageButton) this.view
                    .findViewById(ResourceIds.viewId("button_numbering")));
            this.numberingMoreButton = ((ImageButton) this.view
                    .findViewById(ResourceIds.viewId("button_numbering_more")));
            this.numberingButton.setOnClickListener(new NoFillCheckListener(
                    this));
            this.numberingMoreButton
                    .setOnClickListener(new SecondStyleClickListener(this));

            // Pushes the default type 1 and the list state for indent level 0 into the new views
            // before their enabled state is set.
            updateAlignmentControls1();
            updateListControls();
            setControlsEnabled(enable);

            this.container.removeAllViews();
            this.container.addView(this.view);
        }

    }

    /**
     * Update alignment controls.
     */
    private void updateAlignmentControls1() {
        if (EditMode.isEditable()) {
            this.alignmentView.setAlignmentType(this.alignType);
            // The justify toggle mirrors the view's own justified state after the type is applied,
            // not alignType directly.
            this.justifyButton.setChecked(this.alignmentView.isJustified());
        }
    }

    /**
     * Update list controls.
     */
    final void updateListControls() {
        if (EditMode.isEditable()) {
            // Both check states are derived from indentLevel alone through PathOps.
            this.numberingButton.setChecked(PathOps.isNumberedList(this.indentLevel));
            this.bulletButton.setChecked(PathOps.isBulletList(this.indentLevel));
        }
    }

    /**
     * Sets the value.
     * 
     * @param value
     *            the new value
     */
    @Override
    public final void setValue(int value) {
        String vAlign;
        String hAlign;
        // The type is stored before mapping, so it is kept even when the value is outside the
        // known set.
        this.alignType = value;

        // Types 1 to 9 form a grid: vertical cycles t, ctr, b within each group of three, and
        // horizontal is l for 1 to 3, ctr for 4 to 6 and r for 7 to 9; 10, 13 and 12 are justified
        // top, center and bottom. For example 8 gives h "r" and v "ctr"; any other value, such as
        // 11, gives ctr and ctr.
        if (value == 1) {
            vAlign = "t";
        } else if (value == 2) {
            vAlign = "ctr";
        } else if (value == 3) {
            vAlign = "b";
        } else if (value == 4) {
            vAlign = "t";
        } else if (value == 5) {
            vAlign = "ctr";
        } else if (value == 6) {
            vAlign = "b";
        } else if (value == 7) {
            vAlign = "t";
        } else if (value == 8) {
            vAlign = "ctr";
        } else if (value == 9) {
            vAlign = "b";
        } else if (value == 13) {
            vAlign = "ctr";
        } else if (value == 10) {
            vAlign = "t";
        } else if (value == 12) {
            vAlign = "b";
        } else {
            vAlign = "ctr";
        }
        if (value == 1) {
            hAlign = "l";
        } else if (value == 2) {
            hAlign = "l";
        } else if (value == 3) {
            hAlign = "l";
        } else if (value == 4) {
            hAlign = "ctr";
        } else if (value == 5) {
            hAlign = "ctr";
        } else if (value == 6) {
            hAlign = "ctr";
        } else if (value == 7) {
            hAlign = "r";
        } else if (value == 8) {
            hAlign = "r";
        } else if (value == 9) {
            hAlign = "r";
        } else if (value == 13) {
            hAlign = "just";
        } else if (value == 12) {
            hAlign = "just";
        } else if (value == 10) {
            hAlign = "just";
        } else {
            hAlign = "ctr";
        }
        // listener must be assigned before the first call; it receives the horizontal part first,
        // then the vertical.
        this.listener.onNameChanged(hAlign, vAlign);
    }

    /**
     * Sets the alignment from pair.
     * 
     * @param h
     *            the h
     * @param v
     *            the v
     */
    public final void setAlignmentFromPair(String h, String v) {
        // Calling this enables the controls; it updates only the views and, unlike setValue, does
        // not call listener.
        int value = 1;
        setControlsEnabled(true);
        // Null parts default to top and right, so (null, null) becomes type 7.
        if (v == null) {
            v = "t";
        }
        if (h == null) {
            h = "r";
        }

        // Inverse of setValue for the twelve known pairs; for example ("just", "b") gives 12. Any
        // other pair falls back to 3, left and bottom, whereas setValue's fallback sends ctr and
        // ctr.
        if (("l".equals(h)) && ("t".equals(v))) {
            value = 1;
        } else if (("l".equals(h)) && ("ctr".equals(v))) {
            value = 2;
        } else if (("l".equals(h)) && ("b".equals(v))) {
            value = 3;
        } else if (("ctr".equals(h)) && ("t".equals(v))) {
            value = 4;
        } else if (("ctr".equals(h)) && ("ctr".equals(v))) {
            value = 5;
        } else if (("ctr".equals(h)) && ("b".equals(v))) {
            value = 6;
        } else if (("r".equals(h)) && ("t".equals(v))) {
            value = 7;
        } else if (("r".equals(h)) && ("ctr".equals(v))) {
            value = 8;
        } else if (("r".equals(h)) && ("b".equals(v))) {
            value = 9;
        } else if (("just".equals(h)) && ("b".equals(v))) {
            value = 12;
        } else if (("just".equals(h)) && ("t".equals(v))) {
            value = 10;
        } else if (("just".equals(h)) && ("ctr".equals(v))) {
            value = 13;
        } else {
            value = 3;
        }
        this.alignType = value;
        updateAlignmentControls1();
    }

    /**
     * Sets the controls enabled.
     * 
     * @param enable
     *            the new controls enabled
     */
    public final void setControlsEnabled(boolean enable) {
        if (EditMode.isEditable()) {
            // The justify button's enabled state stands for the group, so a call matching the
            // current state does nothing.
            if (this.justifyButton.isEnabled() != enable) {
                this.alignmentView.setEnabled(enable);
                this.justifyButton.setEnabled(enable);

                if (!(enable)) {// in case of disabling the paragraph tab need
                    // to clean alignment view and remove the bullet or
                    // numbering list.
                    if (EditMode.isEditable()) {// If it is a read only
                        // file we don't need to
                        // modify anything.
                        if (EditMode.isEditable()) {
                            // When a list is selected the controller is notified here and again
                            // after the list buttons are cleared below.
                            if(bulletController.isSelected()) {
                                bulletController.notifyChanged();
                            }
                        }
                        // The stored type returns to its initial 1, while the view itself is given
                        // 0.
                        this.alignType = (0x1);// set to default alignment
                        this.alignmentView.setAlignmentType(
                                0);
                        this.justifyButton.reset();

                        this.bulletButton.setChecked(false);
                        this.numberingButton.setChecked(false);
                        this.bulletController.notifyChanged();
                    }
                }
                // List buttons follow the new state in both directions, after any clearing above.
                this.bulletButton.setEnabled(enable);
                this.bulletMoreButton.setEnabled(enable);
                this.numberingButton.setEnabled(enable);
                this.numberingMoreButton.setEnabled(enable);
            }
        }
    }

    /**
     * Sets the indent level.
     * 
     * @param level
     *            the new indent level
     */
    public final void setIndentLevel(int level) {
        if (EditMode.isEditable()) {
            this.indentLevel = level;
            this.listLevel = level;
            // listLevel follows the indent level except that level 0 is raised to 1: level 0 gives
            // 1, level 2 gives 2.
            if (level == 0) {
                this.listLevel = 1;
            }
            // An active list is re-applied at the new indent level before the list buttons are
            // refreshed.
            if (this.bulletController.isSelected()) {
                this.bulletController.onSelect(this.indentLevel);
            }
            updateListControls();
        }
    }
}
