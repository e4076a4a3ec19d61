/*
 * Android toolbar view for character formatting. It inflates a named layout, attaches a small
 * listener class to each button, and offers setters that queue their view updates with post() on
 * the view's message queue. Clicks and dialog choices report changes to a FontFormatController.
 * The font color and highlight buttons share one picker controller: selectedButton records which
 * of the two the picker edits, and a ColorSide field per button keeps the side that button last
 * used. A configuration change reinflates the layout and then runs the refresh callback.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qo.android.quickcommon.ui.CheckableImageButton;
import com.qo.android.quickcommon.ui.ColorButton;
import com.qo.android.quickcommon.ui.FontColorButton;

import java.util.List;

import org.apache.poi.ssf.IFont.AFFECTED_PROPS;

public final class FontToolbar extends FrameLayout implements ColorSideListener {
   /**
    * Only ever fontColorButton, highlightButton or null. It decides which button the picker edits
    * and which side field onColorSideSelected updates.
    */
   ColorButton selectedButton;
   Button fontNameButton;
   Button fontSizeButton;
   CheckableImageButton boldButton;
   CheckableImageButton italicButton;
   CheckableImageButton underlineButton;
   CheckableImageButton strikeButton;
   CheckableImageButton superscriptButton;
   CheckableImageButton subscriptButton;
   FontColorButton fontColorButton;
   ColorButton highlightButton;
   private Button noFillButton;
   /**
    * Side last chosen while the font color button was selected; FontColorClickListener3 hands it
    * back to the controller on the next click.
    */
   ColorSide fontColorMode = ColorSide.LEFT;
   /**
    * Side last chosen while the highlight button was selected; HighlightClickListener hands it
    * back to the controller.
    */
   ColorSide highlightMode = ColorSide.LEFT;
   /**
    * Receives font property changes; each shown use checks it for null first, so it may stay
    * unset.
    */
   FontFormatController propertyListener;
   /**
    * Shared color picker. onColorSideSelected and applySelectedColor use it without a null check,
    * so setController must run before them.
    */
   NumberingPickerController controller;
   Context context;
   private Refreshable3 refreshCallback;
   /**
    * Kept so rebuild can inflate the same layout again.
    */
   private String layoutName;

   /**
    * initViews runs here, so every button field is bound once the constructor returns.
    */
   public FontToolbar(Context context, String layoutName) {
      super(context);
      this.context = context;
      this.layoutName = layoutName;
      this.initViews();
   }

   /**
    * The picker is reset only when refreshPicker is true and a controller is set at the time the
    * task runs.
    */
   private void updateSelectionState(boolean refreshPicker) {
      this.post(new ColorResetRunnable(this, refreshPicker));
   }

   /**
    * Inflates the layout into this view and binds each button, attaching a listener that holds
    * this toolbar. Button lookups are used without null checks, so the layout must contain all of
    * them. Labels and separators may be missing and are checked. The font name and size click
    * listeners are not set here; they come from setFontNameChoices and setFontSizeChoices.
    */
   private void initViews() {
      LayoutInflater.from(this.context).inflate(ResourceIds.layoutId(this.layoutName), this);
      this.fontNameButton = (Button)this.findViewById(ResourceIds.viewId("button_font_name"));
      this.fontSizeButton = (Button)this.findViewById(ResourceIds.viewId("button_font_size"));
      this.boldButton = (CheckableImageButton)this.findViewById(ResourceIds.viewId("button_font_bold"));
      this.boldButton.setOnClickListener(new BoldClickListener2(this));
      this.italicButton = (CheckableImageButton)this.findViewById(ResourceIds.viewId("button_font_italic"));
      this.italicButton.setOnClickListener(new ItalicClickListener2(this));
      this.underlineButton = (CheckableImageButton)this.findViewById(ResourceIds.viewId("button_font_underline"));
      this.underlineButton.setOnClickListener(new ToolbarUnderlineClickListener(this));
      this.strikeButton = (CheckableImageButton)this.findViewById(ResourceIds.viewId("button_font_striketrough"));
      this.strikeButton.setOnClickListener(new StrikeClickListener2(this));
      this.subscriptButton = (CheckableImageButton)this.findViewById(ResourceIds.viewId("button_font_subscript"));
      this.subscriptButton.setOnClickListener(new SubscriptClickListener(this));
      this.superscriptButton = (CheckableImageButton)this.findViewById(ResourceIds.viewId("button_font_superscript"));
      this.superscriptButton.setOnClickListener(new SuperscriptClickListener(this));
      // keep the selection on the re-inflated button when the layout is rebuilt
      boolean wasSelected = this.selectedButton == this.fontColorButton;
      this.fontColorButton = (FontColorButton)this.findViewById(ResourceIds.viewId("button_font_color"));
      if(wasSelected) {
         this.selectedButton = this.fontColorButton;
      }

      this.fontColorButton.setOnClickListener(new FontColorClickListener3(this));
      // Compared before highlightButton is reassigned, because the old reference is lost
      // afterwards; on the first call this is false, since selectedButton already holds the font
      // color button.
      wasSelected = this.selectedButton == this.highlightButton;
      this.highlightButton = (ColorButton)this.findViewById(ResourceIds.viewId("button_font_highlight"));
      if(wasSelected) {
         this.selectedButton = this.highlightButton;
      }

      this.highlightButton.setOnClickListener(new HighlightClickListener(this));
      this.noFillButton = (Button)this.findViewById(ResourceIds.viewId("button_font_no_fill"));
      this.noFillButton.setOnClickListener(new NoFillClickListener2(this));
      // Optional views get their text or visibility from posted tasks, so the changes are applied
      // after inflation finishes.
      TextView textView = (TextView)this.findViewById(ResourceIds.viewId("text_font_color"));
      if(textView != null) {
         this.post(new FontColorLabelUpdater(this, textView));
      }

      textView = (TextView)this.findViewById(ResourceIds.viewId("label_font_highlight"));
      if(textView != null) {
         this.post(new HighlightLabelUpdater(this, textView));
      }

      View separator = this.findViewById(ResourceIds.viewId("font_no_fill_top_separator_view"));
      if(separator != null) {
         this.post(new TopSeparatorShower(this, separator));
      }

      separator = this.findViewById(ResourceIds.viewId("font_no_fill_layout"));
      if(separator != null) {
         this.post(new NoFillLayoutShower(this, separator));
      }

      separator = this.findViewById(ResourceIds.viewId("font_settings_right_separator_view"));
      if(separator != null) {
         this.post(new SeparatorHider(this, separator));
      }

      // Runs after every inflation, so the superscript and subscript buttons stay hidden across
      // rebuilds.
      this.post(new SuperSubscriptHider(this));
   }

   /**
    * Commit is deferred to the message queue, after the swatch change made just before it.
    */
   private void requestControllerRefresh() {
      this.post(new ControllerRefresher(this));
   }

   public final int getFontColor() {
      return this.fontColorButton.getColor();
   }

   public final String getFontName() {
      return this.fontNameButton.getText().toString();
   }

   /**
    * Reinflation loads the layout resource again for the new configuration.
    */
   @Override
   protected final void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      this.rebuild();
   }

   /**
    * Every child view is replaced, so button references taken earlier point at detached views. The
    * refresh callback runs after the new buttons are bound. The font name and size buttons have no
    * click listener until setFontNameChoices and setFontSizeChoices are called again.
    */
   public final void rebuild() {
      this.removeAllViews();
      this.initViews();
      if(this.refreshCallback != null) {
         this.refreshCallback.refresh();
      }

   }

   /**
    * Channels are expected in 0–255; for example (255, 0, 0) gives opaque red 0xFFFF0000. A commit
    * is then queued. The property listener is not notified here.
    */
   public final void setFontColor(int r, int g, int b) {
      this.fontColorButton.onSwatchSelected(Color.rgb(r, g, b));
      this.requestControllerRefresh();
   }

   /**
    * The toolbar registers itself with the controller through setStyle; a null argument throws at
    * that call, after the field has been assigned.
    */
   public final void setController(NumberingPickerController controller) {
      this.controller = controller;
      controller.setStyle(this);
   }

   /**
    * Ignored unless the toolbar is visible (0 is View.VISIBLE) and a color button is selected. The
    * side is stored for the selected button, and the picker level is reset to that button's color.
    */
   @Override
   public final void onColorSideSelected(ColorSide side) {
      if(this.getVisibility() == 0) {
         if(this.selectedButton != null) {
            if(this.selectedButton == this.fontColorButton) {
               this.fontColorMode = side;
            } else if(this.selectedButton == this.highlightButton) {
               this.highlightMode = side;
            }

            this.controller.setLevel(this.selectedButton.getColor());
         }

      }
   }

   public final void setRefreshCallback(Refreshable3 callback) {
      this.refreshCallback = callback;
   }

   public final void setPropertyListener(FontFormatController listener) {
      this.propertyListener = listener;
   }

   /**
    * A null value leaves the current text. The click listener is replaced on every call, so the
    * latest list is the one the dialog shows.
    */
   public final void setFontNameChoices(List fonts, String value) {
      if(value != null) {
         this.post(new FontNameUpdater(this, value));
      }

      this.fontNameButton.setOnClickListener(new FontNameClickListener2(this, fonts));
   }

   /**
    * The state is applied on the message queue, so an isBold() call right after this may still
    * return the old state.
    */
   public final void setBoldChecked(boolean checked) {
      this.post(new BoldUpdater(this, checked));
   }

   public final boolean isBold() {
      return this.boldButton.isChecked();
   }

   public final String getFontSize() {
      return this.fontSizeButton.getText().toString();
   }

   /**
    * Unlike setFontNameChoices, the value is posted without a null check.
    */
   public final void setFontSizeChoices(List list, String value) {
      this.post(new FontSizeUpdater(this, value));
      this.fontSizeButton.setOnClickListener(new FontSizeClickListener2(this, list));
   }

   public final void setItalicChecked(boolean checked) {
      this.post(new ItalicUpdater(this, checked));
   }

   /**
    * Uses setColorSilently where setFontColor uses onSwatchSelected, then queues a controller
    * commit and an icon redraw, in that order.
    */
   public final void setHighlightColor(int r, int g, int b) {
      this.highlightButton.setColorSilently(Color.rgb(r, g, b));
      this.requestControllerRefresh();
      this.post(new HighlightRedraw(this));
   }

   /**
    * -16777216 is 0xFF000000, opaque black. The picker is reset only when the font color button is
    * the selected one.
    */
   public final void resetFontColor() {
      this.fontColorButton.onSwatchSelected(-16777216);
      this.updateSelectionState(this.selectedButton != null && this.selectedButton == this.fontColorButton);
   }

   public final boolean isItalic() {
      return this.italicButton.isChecked();
   }

   /**
    * Color 0 has zero alpha, so it is fully transparent. The picker is reset only when highlight
    * is selected, and then the icon is refreshed.
    */
   public final void clearHighlight() {
      this.highlightButton.setColorSilently(0);
      this.updateSelectionState(this.selectedButton != null && this.selectedButton == this.highlightButton);
      this.post(new HighlightRefresh(this));
   }

   public final void setUnderlineChecked(boolean checked) {
      this.post(new UnderlineUpdater(this, checked));
   }

   /**
    * Sends a picked color to the selected button. A font color is applied at once and reported as
    * FONTCOLOR. A highlight color is applied by a posted task, while the rgb value goes to the
    * static FontFormatController.executeAction at once. When nothing is selected, nothing happens.
    */
   public final void setSelectedColor(int r, int g, int b) {
      if(this.selectedButton != null) {
         if(this.selectedButton == this.fontColorButton) {
            this.fontColorButton.onSwatchSelected(Color.rgb(r, g, b));
            if(this.propertyListener != null) {
               this.propertyListener.applyFontProps(AFFECTED_PROPS.FONTCOLOR);
            }
         } else if(this.selectedButton == this.highlightButton) {
            this.post(new HighlightColorUpdater(this, r, g, b));
            if(this.propertyListener != null) {
               FontFormatController listener = this.propertyListener;
               FontFormatController.executeAction(Color.rgb(r, g, b));
            }
         }
      }

   }

   public final boolean isUnderline() {
      return this.underlineButton.isChecked();
   }

   /**
    * Loads the selected button's color into the picker and calls expand() when the picker's owner
    * is the right side. No effect unless one of the two color buttons is selected.
    */
   public final void applySelectedColor() {
      if(this.selectedButton != null && (this.selectedButton == this.fontColorButton || this.selectedButton == this.highlightButton)) {
         int colorVal = this.selectedButton == this.fontColorButton?this.fontColorButton.getColor():this.highlightButton.getColor();
         this.controller.setLevel(colorVal);
         if(this.controller.getOwner() == ColorSide.RIGHT) {
            this.controller.expand();
         }

      }
   }

   public final void setStrikeChecked(boolean checked) {
      this.post(new StrikeUpdater(this, checked));
   }

   public final boolean isStrike() {
      return this.strikeButton.isChecked();
   }

   /**
    * Posted so the click goes through the button's own listener, on the same path as a tap.
    */
   public final void performBoldClick() {
      this.post(new BoldClicker(this));
   }

   public final void performItalicClick() {
      this.post(new ItalicClicker(this));
   }

   public final void performUnderlineClick() {
      this.post(new UnderlineClicker(this));
   }
}
