/*
 * Turns wrap check-box changes into recorded wrap actions by comparing the box's new state with
 * the view's stored wrapChecked flag.
 */
package unnamed;

import android.widget.CompoundButton;

import com.qo.android.quicksheet.actions.ActionsFactory;

final class WrapCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    private AlignToolboxView owner;

    WrapCheckListener(AlignToolboxView p) {
        owner = p;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        boolean flag1 = owner.wrapChecked;
        // The flag is updated before the early return, so it tracks the box even without an
        // alignListener. An unchanged state, as after setWrapChecked's posted sync, records
        // nothing.
        owner.wrapChecked = owner.wrapCheckBox.isChecked();
        if(owner.alignListener == null || owner.wrapChecked == flag1)
            return;
        SaveOptionsHelper saveOptionsHelper = owner.alignListener;
        flag = owner.wrapChecked;
        ZoomState action = ActionsFactory.getInstance().createWrapAction(flag);
        ActionsFactory.getInstance().recordAction(action);
    }
}
