/*
 * Relays data-set changes and (position, offset) callbacks to the PagerTitleStrip fixed at
 * construction.
 */
package unnamed;

import android.database.DataSetObserver;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;

public final class PagerTitleStripObserver extends DataSetObserver implements ValueListener2, AdjustmentWatcher {
   private PagerTitleStrip titleStrip;

    @Override
    public void onChanged() {
        PagerTitleStrip strip = this.titleStrip;
        int item = ViewPager.a();
        ViewPager.a_3();
        strip.a(item);
    }

    @Override
    public void onValue(int position, float offset) {
        // Only an offset strictly above 0.5 advances the position: (3, 0.6F) sends 4, (3, 0.5F)
        // sends 3, and the offset itself goes through unchanged.
        if(offset > 0.5F) {
            ++position;
        }

        this.titleStrip.a(position, offset);
    }

    private PagerTitleStripObserver(PagerTitleStrip strip) {
        this.titleStrip = strip;
    }

    public PagerTitleStripObserver(PagerTitleStrip strip, byte marker) {
        this(strip);
    }
}
