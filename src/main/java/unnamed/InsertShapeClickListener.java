/*
 * Click handler for one shape: it inserts the shape named by the view's String tag, logs it, and
 * refreshes the panel so a visible toolbox lays itself out again.
 */
package unnamed;

import android.view.View;

public final class InsertShapeClickListener extends EmptyClickListener
{

    public final void onClick(View view)
    {
        panel.activity.insertShape((String)view.getTag());
        AppLog.verbose((new StringBuilder()).append("TESTPOINT: Was inserted shape: ").append((String)view.getTag()).toString());
        panel.refresh();
    }

    protected InsertShapeClickListener(InsertShapesPanel insertshapespanel)
    {
        panel = insertshapespanel;
    }

    private InsertShapesPanel panel;
}
