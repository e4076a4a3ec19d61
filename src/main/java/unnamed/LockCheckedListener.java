/*
 * Follows the lock checkbox. When it is checked, records width minus height as the offset that
 * both sliders keep. Stores the state in locked.
 */
package unnamed;

import android.widget.CompoundButton;

final class LockCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    private ResizeImageDialog owner;

    LockCheckedListener(ResizeImageDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if(flag)
            owner.lockOffset = owner.margins.marginTop - owner.margins.marginBottom;
        owner.locked = flag;
    }
}
