/*
 * Builds the paragraph toolbox tab: createView inflates the layout and hands its alignment, list,
 * indent and line-spacing controls to small listener classes that read and write this object's
 * fields directly. listValue and lastListValue are the current and remembered list styles shared
 * by the bullet and numbering listeners, and paragraphProps is the property set the justify
 * handler replaces. context and container must be set before createView, and applyListValue,
 * setParagraphProperties and setIndentValue use buttons or listManager that must already exist.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.qo.android.quickcommon.ui.CheckableImageButton;
import com.qo.android.quickcommon.ui.QOAdjustmentWidget;
import com.qo.android.quickword.QWAlignmentView;

public class ParagraphTab {
    protected Context context;
    /**
     * Current list style: 0 means no list, 1–10 bullet styles and 101–110 numbering styles, as
     * applyListValue reads them.
     */
    protected int listValue = 0;
    /**
     * Last nonzero style, reused when the bullet or numbering button is switched back on; starts
     * at 1.
     */
    protected int lastListValue = 1;
    public View decreaseIndentButton;
    public View increaseIndentButton;
    private ImageButton numberingMoreButton;
    private ImageButton bulletMoreButton;
    protected NumberingSelectionListener listManager;
    protected CheckableImageButton bulletButton;
    protected CheckableImageButton numberingButton;
    private ImageButton multilevelButton;
    protected LinearLayout container;
    public QOAdjustmentWidget lineSpacingWidget;
    public Callback5 editor;
    public FormatProperties paragraphProps;
    /**
     * Value last set by the indent callback or setIndentValue; the multilevel picker opens with
     * it.
     */
    protected int indentValue = 0;
    /**
     * Receives styles from the bullet and numbering pickers.
     */
    final TabChangeListener bulletCallback = new BulletChangeListener(this);
    /**
     * Receives the multilevel picker's choice.
     */
    final TabChangeListener numberingCallback = new IndentChangeListener(this);

    /**
     * May stay null; LineSpacingListener then skips all handler calls.
     */
    public TableFormatListener lineSpacingHandler;
    public CheckableImageButton justifyButton;
    /**
     * May stay null; IndentClickListener then ignores clicks.
     */
    public PageScrollController indentCallback;

    protected ZoomController5 toolboxListener;
    protected QWAlignmentView alignmentView;
    public View firstLineDecreaseButton;
    public View firstLineIncreaseButton;

    public final View getContainer() {
        return this.container;
    }

    public void createView() {
        // The layout is inflated without a parent; bindBulletControls adds it to container.
        View view = LayoutInflater.from(this.context).inflate(ResourceIds.layoutId("qw_paragraph_tab"), null);
        // -1 is MATCH_PARENT in both directions.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        this.bindAlignmentControls(view);
        this.bindBulletControls(view);
        this.bindIndentControls(view);
        this.bindLineSpacingControls(view);
    }

    public final void applyListValue(int n) {
        this.listValue = n;
        // lastListValue never becomes 0, so a later toggle has a style to restore: n = 0 resets it
        // to 1, n = 104 stores 104.
        this.lastListValue = n == 0 ? 1 : n;

        // listManager must be set; an open selection is told the new value.
        if (listManager.isSelected()) {
            listManager.onSelect(n);
        }

        // Low values are bullet styles, values from 101 up are numbering styles
        if (n > 0 && n <= 10) {
            this.bulletButton.setChecked(true);
            this.numberingButton.setChecked(false);
        } else if (n >= 101 && n <= 110) {
            this.bulletButton.setChecked(false);
            this.numberingButton.setChecked(true);
        } else if (n == 0) {
            this.bulletButton.setChecked(false);
            this.numberingButton.setChecked(false);
        }
    }

    protected final void bindAlignmentControls(View view) {
        this.alignmentView = (QWAlignmentView) view.findViewById(ResourceIds.viewId("alignment_control"));
        this.alignmentView.setListener(new ModelHolder(this));

        this.justifyButton = (CheckableImageButton) view.findViewById(ResourceIds.viewId("button_justify"));
        this.justifyButton.setOnClickListener(new JustifyButtonClickListener(this));
        this.justifyButton.setEnabled(true);

        // Properties set before the view existed are applied now that alignmentView and
        // justifyButton exist.
        if (this.paragraphProps != null) {
            this.setParagraphProperties(this.paragraphProps);
        }
    }

    public final void setParagraphProperties(FormatProperties formatProperties) {
        this.paragraphProps = formatProperties;
        int indexOfAlignment = RunUtils.indexOfAlignment((formatProperties).getAlignment());
        // Cleared first so only the justify case leaves it checked.
        this.justifyButton.setChecked(false);

        // Index 0 and any index outside 0–3 keep code 2; 1 maps to 8, 2 to 5, and 3 to 13 with
        // justify checked.
        int n2 = 2;

        switch (indexOfAlignment) {
            case 0: {
                break;
            }
            case 1: {
                n2 = 8;
                break;
            }
            case 2: {
                n2 = 5;
                break;
            }
            case 3: {
                n2 = 13; // Justify Alignment
                this.justifyButton.setChecked(true);
                break;
            }
        }

        this.alignmentView.setAlignment(n2);
    }

    /**
     * May be null; every listener that forwards to it checks first.
     */
    public final void setToolboxListener(ZoomController5 toolboxListener) {
        this.toolboxListener = toolboxListener;
    }

    public final void setIndentValue(int indentValue) {
        this.indentValue = indentValue;

        // An open list selection is notified through onDeselect with the new value.
        if (this.listManager.isSelected()) {
            this.listManager.onDeselect(indentValue);
        }
    }

    protected final void bindIndentControls(View view) {
        this.firstLineDecreaseButton = view.findViewById(ResourceIds.viewId("button_first_line_decrease"));
        this.firstLineIncreaseButton = view.findViewById(ResourceIds.viewId("button_first_line_increase"));
        this.decreaseIndentButton = view.findViewById(ResourceIds.viewId("button_decrease_indent"));
        this.increaseIndentButton = view.findViewById(ResourceIds.viewId("button_increase_indent"));
        // One shared listener tells the four buttons apart by view identity.
        IndentClickListener indentClickListener = new IndentClickListener(this);

        this.firstLineDecreaseButton.setOnClickListener(indentClickListener);
        this.firstLineIncreaseButton.setOnClickListener(indentClickListener);
        this.decreaseIndentButton.setOnClickListener(indentClickListener);
        this.increaseIndentButton.setOnClickListener(indentClickListener);
    }

    protected final void bindBulletControls(View view) {
        this.bulletButton = (CheckableImageButton) view.findViewById(ResourceIds.viewId("button_bullet"));
        this.bulletMoreButton = (ImageButton) view.findViewById(ResourceIds.viewId("button_bullet_more"));
        this.bulletButton.setOnClickListener(new BulletClickListener(this));
        this.bulletMoreButton.setOnClickListener(new BulletMoreClickListener(this));

        this.numberingButton = (CheckableImageButton) view.findViewById(ResourceIds.viewId("button_numbering"));
        this.numberingMoreButton = (ImageButton) view.findViewById(ResourceIds.viewId("button_numbering_more"));
        this.numberingButton.setOnClickListener(new NumberingClickListener(this));
        this.numberingMoreButton.setOnClickListener(new NumberingMoreClickListener(this));

        this.multilevelButton = (ImageButton) view.findViewById(ResourceIds.viewId("button_multilevel"));

        // The inflated tab replaces anything container held, so container must be set before
        // createView.
        this.container.removeAllViews();
        this.container.addView(view);
        this.multilevelButton.setOnClickListener(new MultilevelClickListener(this));
    }

    protected final void bindLineSpacingControls(View view) {
        this.lineSpacingWidget = (QOAdjustmentWidget) view.findViewById(ResourceIds.viewId("adjustment_line_spacing"));
        this.lineSpacingWidget.setLabelText(ResourceIds.stringId("tbl_qw_toolbox_line_spacing"));
        // Spacing spans 0 to 132 in steps of 0.01, starting at 1.15.
        this.lineSpacingWidget.setRange(0.0, 132.0, 0.01);
        this.lineSpacingWidget.refresh();
        this.lineSpacingWidget.setValue(1.15);
        // Attached after setValue, so setting the initial 1.15 never reaches LineSpacingListener.
        this.lineSpacingWidget.setChangeListener(new LineSpacingListener(this));
    }
}
