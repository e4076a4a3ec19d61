/*
 * Adapts the platform AlertDialog.Builder to the DialogBuilder interface. Each fluent method
 * forwards to the matching builder setter and returns this, so calls can be chained. The
 * constructor presets a default title and the shared search-key listener. build() adds the generic
 * menu icon while showIcon is set, then creates the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

public final class AlertDialogBuilder extends AlertDialog.Builder implements DialogBuilder
{
    /**
     * Read only in build(); it starts true, so every built dialog gets the generic icon unless
     * this flag is changed.
     */
    private boolean showIcon = true;

    /**
     * Constructor with only one mandatory attribute - context. The dialog Title is by default
     * applied if title is not set.
     * 
     * @param context
     */
    public AlertDialogBuilder(Context context)
    {
        super(context);
        // Add default title
        super.setTitle(ResourceIds.stringId("app_name1"));
        // Installed by default so the search key is swallowed; keyListener(...) replaces it, since
        // the builder holds a single key listener.
        setOnKeyListener(DialogSearchKeyListener.INSTANCE);
    }

    @Override
    public final Dialog build()
    {
        if (showIcon)
        {
            // Applied at build time rather than in the constructor, so the icon is set again on
            // each build; each create() call returns a new dialog.
            setIcon(ResourceIds.drawableId("ic_dialog_menu_generic"));
        }
        // Create alert dialog and return
        return create();
    }

    @Override
    public final DialogBuilder messageRes(int message)
    {
        setMessage(message);
        return this;
    }

    @Override
    public final DialogBuilder positiveButton(int positiveButtonText,
            DialogInterface.OnClickListener listener)
    {
        setPositiveButton(positiveButtonText, listener);
        return this;
    }

    @Override
    public final DialogBuilder keyListener(DialogInterface.OnKeyListener onKeyListener)
    {
        setOnKeyListener(onKeyListener);
        return this;
    }

    @Override
    public final DialogBuilder view(View view)
    {
        setView(view);
        return this;
    }

    @Override
    public final DialogBuilder singleChoiceItems(ListAdapter adapter, int item,
            DialogInterface.OnClickListener listener)
    {
        super.setSingleChoiceItems(adapter, item, listener);
        return this;
    }

    @Override
    public final DialogBuilder message(CharSequence message)
    {
        setMessage(message);
        return this;
    }

    @Override
    public final DialogBuilder title(String title)
    {
        setTitle(title);
        return this;
    }

    @Override
    public final DialogBuilder singleChoiceItems(String[] items, int checkedItem,
            DialogInterface.OnClickListener listener)
    {
        super.setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    @Override
    public final DialogBuilder items(String[] items, DialogInterface.OnClickListener listener)
    {
        setItems(items, listener);
        return this;
    }

    @Override
    public final DialogBuilder titleRes(int title)
    {
        setTitle(title);
        return this;
    }

    @Override
    public final DialogBuilder negativeButton(int negativeButtonText,
            DialogInterface.OnClickListener listener)
    {
        setNegativeButton(negativeButtonText, listener);
        return this;
    }
}
