/*
 * Base for activity result callbacks: subclasses must implement onResult, and onFailed does
 * nothing unless overridden.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultCallback {
    public abstract void onResult(int i, Intent intent, Context context);

    public void onFailed() {}
}
