/*
 * Click handler that FontToolbar attaches to the bold toggle; when a property listener is set, it
 * asks that listener to apply the bold font property.
 */
package unnamed;

import android.view.View;

import org.apache.poi.ssf.IFont.AFFECTED_PROPS;

final class BoldClickListener2 implements View.OnClickListener {
   private FontToolbar owner;

   BoldClickListener2(FontToolbar owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      if(this.owner.propertyListener != null) {
         FontFormatController listener = this.owner.propertyListener;
         this.owner.boldButton.isChecked();
         listener.applyFontProps(AFFECTED_PROPS.BOLD);
      }

   }
}
