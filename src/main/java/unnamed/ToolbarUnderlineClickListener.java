/*
 * On each click, asks the font toolbar's property listener to apply the underline property,
 * reading the listener from the toolbar at click time so a listener set after construction is
 * used.
 */
package unnamed;

import android.view.View;

import org.apache.poi.ssf.IFont.AFFECTED_PROPS;

/**
 * Reports an underline change after the button toggles. It is skipped when no property listener is
 * set.
 */
final class ToolbarUnderlineClickListener implements View.OnClickListener {
   private FontToolbar owner;

   ToolbarUnderlineClickListener(FontToolbar owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // The listener is read from the owner on every click, so clicks made while it is null do
      // nothing.
      if(this.owner.propertyListener != null) {
         FontFormatController listener = this.owner.propertyListener;
         this.owner.underlineButton.isChecked();
         listener.applyFontProps(AFFECTED_PROPS.UNDERLINE);
      }

   }
}
