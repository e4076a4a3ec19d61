/*
 * Turns the text typed into the rotation field into an angle, stores it in the dialog's
 * margins.marginLeft and pushes it to the preview.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class AngleTextWatcher implements TextWatcher {
    private ResizeImageDialog owner;

    AngleTextWatcher(ResizeImageDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Clearing the field resets the angle to 0.
        if(charsequence.length() == 0) {
            owner.margins.marginLeft = 0;
            owner.preview.setTransform(owner.margins);
        } else {
            try {
                // Text that is not an integer, such as a lone minus sign, throws and is ignored,
                // so the last angle stays in place.
                int l = Integer.parseInt(charsequence.toString());
                // Java's % keeps the sign, so -30 stays -30 and -370 becomes -10, while 370
                // becomes 10.
                if(l < 0)
                    l %= 360;
                if(l >= 360)
                    l %= 360;
                owner.margins.marginLeft = l;
                owner.preview.setTransform(owner.margins);
            }
            catch(NumberFormatException numberformatexception) { }
        }
    }
}
