/*
 * Abstract font-formatting panel. A subclass supplies the view; buildView binds its style, name,
 * size and colour buttons to the package's click listeners; setFormat mirrors a FormatProperties
 * onto those buttons. Edits made here and in those listeners follow one pattern: copy format,
 * change one property, pass (updated, previous) to formatListener, then replace format with the
 * copy. init must run before buildView, and buildView before any outside setFormat call, because
 * each one uses what the earlier one creates. Colour picks from the shared colour panel arrive in
 * onColorChanged and apply to whichever colour button was clicked last.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qo.android.quickcommon.ui.CheckableImageButton;
import com.qo.android.quickcommon.ui.ColorButton;

import java.util.ArrayList;

/**
 * init passes this panel to the colour panel's setLayer before any button exists.
 */
public abstract class FontFormatPanel2 implements ColorChangeListener
{
  public LinearLayout rootLayout;
  protected Context context;
  protected FormatProperties format;
  /**
   * The name and size lists are copied by their dialogs on each click, so they must be set before
   * the buttons are used.
   */
  protected ArrayList fontNames;
  protected ArrayList fontSizes;
  protected CheckableImageButton boldButton;
  protected CheckableImageButton italicButton;
  protected CheckableImageButton underlineButton;
  protected CheckableImageButton strikeButton;
  protected CheckableImageButton superscriptButton;
  protected CheckableImageButton subscriptButton;
  protected Button fontNameButton;
  protected Button fontSizeButton;
  /**
   * Selects which colour button the next colour pick applies to. The font colour and highlight
   * click listeners set it; while it is null, onColorChanged ignores picks.
   */
  protected ColorButton activeColorButton;
  protected ColorButton fontColorButton;
  protected ColorButton highlightButton;
  /**
   * Receives (updated, previous) for each edit and may be null. Name, size, colour and no-fill
   * edits still update format without it, but style toggles are then skipped entirely.
   */
  protected Callback5 formatListener;
  private Button noFillButton;
  protected NumberingPickerController colorPanel;
  /**
   * Passed to colorPanel.setOwner whenever a colour button is clicked.
   */
  protected ColorSide pickerMode = ColorSide.LEFT;

  protected abstract View getRootView();

  protected final String getFontName()
  {
    return this.format.getFontName();
  }

  /**
   * Needs rootLayout from init. The looked-up view replaces all of rootLayout's children, so a
   * second call rebinds fresh listeners to whatever view getRootView returns then.
   */
  public final void buildView()
  {
    View view = getRootView();
    this.boldButton = ((CheckableImageButton)view.findViewById(ResourceIds.viewId("button_font_bold")));
    this.italicButton = ((CheckableImageButton)view.findViewById(ResourceIds.viewId("button_font_italic")));
    this.underlineButton = ((CheckableImageButton)view.findViewById(ResourceIds.viewId("button_font_underline")));
    this.strikeButton = ((CheckableImageButton)view.findViewById(ResourceIds.viewId("button_font_striketrough")));
    this.subscriptButton = ((CheckableImageButton)view.findViewById(ResourceIds.viewId("button_font_subscript")));
    this.superscriptButton = ((CheckableImageButton)view.findViewById(ResourceIds.viewId("button_font_superscript")));
    this.fontNameButton = ((Button)view.findViewById(ResourceIds.viewId("button_font_name")));
    this.fontSizeButton = ((Button)view.findViewById(ResourceIds.viewId("button_font_size")));
    this.fontColorButton = ((ColorButton)view.findViewById(ResourceIds.viewId("button_font_color")));
    this.highlightButton = ((ColorButton)view.findViewById(ResourceIds.viewId("button_font_highlight")));
    this.noFillButton = ((Button)view.findViewById(ResourceIds.viewId("button_font_no_fill")));
    // One listener serves all six style toggles and tells them apart by comparing the clicked
    // view.
    FontStyleClickListener styleListener = new FontStyleClickListener(this);
    this.boldButton.setOnClickListener(styleListener);
    this.italicButton.setOnClickListener(styleListener);
    this.underlineButton.setOnClickListener(styleListener);
    this.strikeButton.setOnClickListener(styleListener);
    this.subscriptButton.setOnClickListener(styleListener);
    this.superscriptButton.setOnClickListener(styleListener);
    this.fontNameButton.setOnClickListener(new FontNameClickListener3(this));
    this.fontSizeButton.setOnClickListener(new FontSizeClickListener3(this));
    this.noFillButton.setOnClickListener(new NoFillClickListener3(this));
    this.highlightButton.setOnClickListener(new HighlightClickListener2(this));
    this.fontColorButton.setOnClickListener(new FontColorClickListener4(this));
    // A format given before the buttons existed is applied now that they do.
    if (this.format != null)
      this.setFormat(this.format);
    this.rootLayout.removeAllViews();
    this.rootLayout.addView(view);
  }

  /**
   * Builds an opaque colour from the components, e.g. (255, 0, 0) gives red, and applies it to the
   * active target. If that target already has this colour, nothing happens and the listener is not
   * called.
   */
  @Override
  public final void onColorChanged(int red, int green, int blue)
  {
    if (this.activeColorButton != null)
    {
      int color = Color.rgb(red, green, blue);
      if (this.activeColorButton == this.fontColorButton)
      {
        if (color != this.format.getFontColor())
        {
          // The copy lets the listener receive the new and previous formats as separate objects.
          // format is replaced only after the listener returns.
          FormatProperties updated = this.format.copy();
          updated.setFontColor(color);
          if (this.formatListener != null)
            this.formatListener.accept(updated, this.format);
          this.format = updated;
          this.fontColorButton.onSwatchSelected(color);
        }
      }
      else if ((this.activeColorButton == this.highlightButton) && (color != this.format.getHighlightColor()))
      {
        FormatProperties updated = this.format.copy();
        updated.setHighlightColor(color);
        if (this.formatListener != null)
          this.formatListener.accept(updated, this.format);
        this.format = updated;
        this.highlightButton.onSwatchSelected(color);
      }
    }
  }

  /**
   * colorPanel must be non-null here because setLayer is called on it directly. The root layout
   * fills its parent in both directions, since -1 is MATCH_PARENT.
   */
  protected final void init(Context context, NumberingPickerController colorPanel)
  {
    this.context = context;
    this.colorPanel = colorPanel;
    this.colorPanel.setLayer(this);
    this.rootLayout = new LinearLayout(context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
    this.rootLayout.setLayoutParams(params);
  }

  /**
   * Writes to every button, so buildView must already have run, and format must be non-null. A
   * toggle is checked only when its getter yields true.
   */
  public final void setFormat(FormatProperties format)
  {
    this.format = format;
    this.boldButton.setChecked(Boolean.TRUE == format.getBold());
    this.italicButton.setChecked(Boolean.TRUE == format.getItalic());
    this.underlineButton.setChecked(Boolean.TRUE == format.getUnderline());
    this.strikeButton.setChecked(Boolean.TRUE == format.getStrike());
    this.subscriptButton.setChecked(Boolean.TRUE == format.isSubscript());
    this.superscriptButton.setChecked(Boolean.TRUE == format.isSuperscript());
    this.fontSizeButton.setText(this.getFontSizeText());
    this.fontNameButton.setText(this.format.getFontName());
    this.highlightButton.onSwatchSelected(format.getHighlightColor() != 0 ? format.getHighlightColor() : 0);
    this.fontColorButton.onSwatchSelected(format.getFontColor());
    // Points the colour panel at the active button's colour only while the panel is enabled and a
    // colour button has been chosen.
    if ((this.colorPanel != null) && (this.colorPanel.isEnabled()) && (this.activeColorButton != null))
      this.colorPanel.setLevel(this.activeColorButton.getColor());
  }

  public final void setFormatListener(Callback5 formatListener)
  {
    this.formatListener = formatListener;
  }

  public final void setFontNames(ArrayList fontNames)
  {
    this.fontNames = fontNames;
  }

  // Whole sizes are shown without a decimal part; an unset size shows as empty text.
  protected final String getFontSizeText()
  {
    String str;
    // Example: 12.0 gives 1200 % 100 = 0 and shows "12", while 10.5 gives 1050 % 100 = 50 and
    // shows "10.5". The size dialog matches this text against the size list.
    if (this.format.getFontSize() == FormatProperties.UNSET_SIZE)
      str = "";
    else if (((this.format.getFontSize() * 100.0F) % 100.0F == 0.0F))
      str = String.valueOf((int)this.format.getFontSize());
    else
      str = String.valueOf(this.format.getFontSize());
    return str;
  }

  public final void setFontSizes(ArrayList fontSizes)
  {
    this.fontSizes = fontSizes;
  }

}
