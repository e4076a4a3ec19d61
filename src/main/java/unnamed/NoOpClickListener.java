/*
 * Click handler that accepts every click and performs no action.
 */
package unnamed;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}
