/*
 * Holder for a Quickword reference, which can be set at construction or assigned later.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

public final class QuickwordHolder {
    public Quickword quickword;

    public QuickwordHolder() {
    }

    public QuickwordHolder(Quickword quickword) {
        this();
        this.quickword = quickword;
    }
}
