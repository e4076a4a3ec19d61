/*
 * Builds a font-formatting toolbar from an inflated layout, holds the FontFormat it was last bound
 * to, and reports each user edit to a QuickpointHolder. The constructor wires the bold, italic,
 * underline, strike, name, size and color controls to small listener classes that read this
 * panel's package-visible fields, and a flags mask hides chosen controls. bind must run before any
 * control is used, since the listeners and onColorChanged write to properties and dispatch through
 * listener; setControlsEnabled(false) sets properties back to null. Each change goes out as a
 * fresh FontFormat from createEmptyProperties with only the changed attribute filled in.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qo.android.quickcommon.ui.CheckableImageButton;
import com.qo.android.quickcommon.ui.FontColorButton;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

/**
 * Implements ColorChangeListener: FontColorClickListener hands this panel to callback.setLayer,
 * and onColorChanged turns an r, g, b triple into a dispatched color change.
 */
public final class FontFormatPanel implements ColorChangeListener {

    /** The bold button. */
    CheckableImageButton boldButton;

    /** The italic button. */
    CheckableImageButton italicButton;

    /** The underline button. */
    CheckableImageButton underlineButton;

    /** The strike button. */
    CheckableImageButton strikeButton;

    /** The font name button. */
    Button fontNameButton;

    /** The font size button. */
    Button fontSizeButton;

    /** The font color button. */
    FontColorButton fontColorButton;

    /** The fonts. */
    Set fontNames;

    /** The size format. */
    DecimalFormat sizeFormat = new DecimalFormat("###.#");

    /** The font sizes. */
    String[] fontSizes;

    /** The callback. */
    NumberingPickerController callback;

    /** The container. */
    LinearLayout container;

    /** The context. */
    Context context;

    /** The view. */
    private View view;

    /** The properties. */
    FontFormat properties;

    /** The listener. */
    QuickpointHolder listener;

    /**
     * Color last shown on the color button, set by bind (black when the bound color is null) and
     * by onColorChanged.
     */
    private int color;

    /**
     * Bit mask from the constructor; a set bit hides the matching control, as the setViewVisible
     * calls below show.
     */
    private int flags;

    /**
     * Instantiates a new font format panel.
     * 
     * @param context
     *            the context
     * @param callback
     *            the callback
     * @param flags
     *            bit mask of the controls to hide in the panel.
     */
    public FontFormatPanel(Context context, NumberingPickerController callback,
            int flags) {
        this.context = context;
        this.callback = callback;
        this.flags = flags;

        this.container = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        this.container.setLayoutParams(params);
        // Inflated without a parent, so the layout's root parameters are not applied; the next
        // statement gives it fill-parent parameters before it is added to container.
        this.view = LayoutInflater.from(this.context).inflate(
                ResourceIds.layoutId("tab_ged_font_format"), null);
        this.view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        this.boldButton = (CheckableImageButton) this.view
                .findViewById(ResourceIds.viewId("button_font_bold"));
        this.italicButton = (CheckableImageButton) this.view
                .findViewById(ResourceIds.viewId("button_font_italic"));
        this.underlineButton = (CheckableImageButton) this.view
                .findViewById(ResourceIds.viewId("button_font_underline"));
        this.strikeButton = (CheckableImageButton) this.view
                .findViewById(ResourceIds.viewId("button_font_striketrough"));
        // Strike starts hidden, but the setViewVisible call for bit 0x20 runs afterwards and shows
        // it again when that bit is clear, so the flags decide its final state.
        this.strikeButton.setVisibility(View.GONE);

        this.boldButton.setOnClickListener(new BoldClickListener(this));
        this.italicButton.setOnClickListener(new ItalicClickListener(this));
        this.underlineButton
                .setOnClickListener(new UnderlineClickListener(this));
        this.strikeButton.setOnClickListener(new StrikeClickListener(this));
        this.fontNameButton = (Button) this.view
                .findViewById(ResourceIds.viewId("button_font_name"));
        this.fontNameButton.setOnClickListener(new FontNameClickListener(this));
        this.fontSizeButton = (Button) this.view
                .findViewById(ResourceIds.viewId("button_font_size"));
        this.fontSizeButton.setOnClickListener(new FontSizeClickListener(this));
        this.fontColorButton = (FontColorButton) this.view
                .findViewById(ResourceIds.viewId("button_font_color"));
        this.fontColorButton
                .setOnClickListener(new FontColorClickListener(this));

        // Each bit hides one control: 0x1 name, 0x2 size, 0x4 bold, 0x8 italic, 0x10 underline,
        // 0x20 strike, 0x40 color; for example flags 0x3 hides the name and size buttons and
        // leaves the rest shown.
        setViewVisible(this.fontNameButton, this.flags
                & 0x1);
        setViewVisible(this.fontSizeButton, this.flags
                & 0x2);
        setViewVisible(this.boldButton, this.flags
                & 0x4);
        setViewVisible(this.italicButton, this.flags
                & 0x8);
        setViewVisible(this.underlineButton, this.flags
                & 0x10);
        setViewVisible(this.strikeButton, this.flags
                & 0x20);
        setViewVisible(this.fontColorButton, this.flags
                & 0x40);

        // Superscript, subscript, highlight and no-fill views are only looked up for visibility
        // and get no listeners here; setViewVisible skips any the layout does not contain, since
        // findViewById then gives null.
        setViewVisible(this.view.findViewById(ResourceIds
                .viewId("button_font_superscript")), this.flags
                & 0x80);
        setViewVisible(this.view.findViewById(ResourceIds
                .viewId("button_font_subscript")), this.flags
                & 0x100);
        // Bit 0x200 governs the highlight button, its label and its separator together.
        setViewVisible(this.view.findViewById(ResourceIds
                .viewId("button_font_highlight")), this.flags
                & 0x200);
        setViewVisible(this.view.findViewById(ResourceIds
                .viewId("label_font_highlight")), this.flags
                & 0x200);
        setViewVisible(this.view.findViewById(ResourceIds
                .viewId("separator_font_highlight")), this.flags
                & 0x200);

        setViewVisible(this.view
                .findViewById(ResourceIds.viewId("button_font_no_fill")),
                this.flags & 0x400);

        // properties has not been assigned yet during construction, so this always reaches
        // setControlsEnabled(false), which clears the controls only if the bold button starts out
        // enabled.
        if (this.properties != null) {
            if (this.fontNames != null) {
                bind(this.properties, this.listener, new HashSet(this.fontNames));
            } else {
                bind(this.properties, this.listener, null);
            }
        } else {
            setControlsEnabled(false);
        }
        this.container.removeAllViews();
        this.container.addView(this.view);

        // The size list is loaded last; FontSizeClickListener may later replace this array with a
        // longer one that includes the current size.
        this.fontSizes = this.context.getResources().getStringArray(
                ResourceIds.arrayId("font_sizes"));
    }

    /**
     * Returns a FontFormat with bold, italic, underline, strike, name, size and color all null;
     * each click listener fills in just the attribute it changed before dispatching it.
     */
    static FontFormat createEmptyProperties() {
        FontFormat properties = new FontFormat();
        properties.bold = null;
        properties.italic = null;
        properties.underline = null;
        properties.strike = null;
        properties.fontName = null;
        properties.fontSize = null;
        properties.color = null;
        return properties;
    }

    /**
     * A zero value means the control's bit is clear, so the view is shown; any nonzero value hides
     * it with GONE so it takes no layout space.
     */
    private static void setViewVisible(View view, int flags) {
        if (view != null) {
            view.setVisibility(((flags == 0) ? View.VISIBLE : View.GONE));
        }
    }

    /**
     * On color changed.
     * 
     * @param r
     *            the r
     * @param g
     *            the g
     * @param b
     *            the b
     */
    @Override
    public final void onColorChanged(int r, int g, int b) {
        // Precondition: bind has run, because the bound properties and listener are used without
        // checks. For example r=255, g=0, b=0 gives Color.RED, which is stored, written to the
        // bound properties, dispatched alone in a fresh delta and shown on the button.
        int color = Color.rgb(r, g, b);
        this.color = color;
        FontFormat properties = createEmptyProperties();
        properties.color = color;
        this.properties.color = color;
        this.listener.dispatch(properties);
        this.fontColorButton.onSwatchSelected(color);
    }

    /**
     * Binds input data.
     * 
     * @param properties
     *            font properties
     * @param listener
     *            listener to notify of changes
     * @param fontNames
     *            set of font names
     */
    public final void bind(FontFormat properties,
            QuickpointHolder listener, Set fontNames) {

        // Enabling only toggles the enabled state, so it leaves the values assigned below
        // untouched.
        setControlsEnabled(true);
        this.properties = properties;
        this.listener = listener;

        // Each null attribute falls back to a neutral display: an unchecked toggle, an empty name,
        // a size text of "0" and black for color.
        this.boldButton.setChecked((properties.bold != null) ? (properties.bold)
                : false);
        this.italicButton
                .setChecked((properties.italic != null) ? (properties.italic)
                        : false);
        this.underlineButton
                .setChecked((properties.underline != null) ? (properties.underline)
                        : false);
        this.strikeButton
                .setChecked((properties.strike != null) ? (properties.strike)
                        : false);

        this.fontNameButton
                .setText((properties.fontName != null) ? (properties.fontName)
                        : "");
        // Size text goes through sizeFormat "###.#", so 12.0 shows as "12" and 10.5 as "10.5";
        // FontSizeClickListener later parses this text back into a number.
        this.fontSizeButton
                .setText((properties.fontSize != null) ? (this.sizeFormat
                        .format(properties.fontSize)) : "0");

        this.color = (properties.color != null) ? (properties.color
                .intValue()) : (Color.BLACK);

        this.fontColorButton.onSwatchSelected(this.color);

        // The color level is pushed to the callback only while the callback reports itself
        // enabled.
        if (this.callback.isEnabled()) {
            this.callback.setLevel(this.color);
        }

        // The set is kept as passed in, and FontNameClickListener reads it each time the name
        // dialog opens, so that dialog needs a non-null set here.
        this.fontNames = fontNames;
    }

    /**
     * Sets whether the controls are enabled.
     * 
     * @param enable
     *            <code>true</code> if the controls are to be enabled;
     *            <code>false</code> to disable
     */
    public final void setControlsEnabled(boolean enable) {
        // The bold button's enabled state stands for the whole group, so repeated calls with the
        // current state do nothing.
        if (this.boldButton.isEnabled() != enable) {
            if (!(enable)) {
                // Disabling drops the bound properties and resets the display to empty text,
                // unchecked toggles and a gray swatch; bind must be called again before edits can
                // be dispatched.
                if (this.callback.isEnabled()) {
                    this.callback.equalizeTabWeights();
                }
                this.properties = null;
                this.fontNameButton.setText("");
                this.fontSizeButton.setText("");
                this.boldButton.setChecked(false);
                this.italicButton.setChecked(false);
                this.underlineButton.setChecked(false);
                this.strikeButton.setChecked(false);
                this.fontColorButton.onSwatchSelected(Color.GRAY);
            }
            this.fontNameButton.setEnabled(enable);
            this.fontSizeButton.setEnabled(enable);
            this.boldButton.setEnabled(enable);
            this.italicButton.setEnabled(enable);
            this.underlineButton.setEnabled(enable);
            this.strikeButton.setEnabled(enable);
            this.fontColorButton.setEnabled(enable);
        }
    }
}
