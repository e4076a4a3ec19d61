package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

/**
 * This interface is used to build dialog.
 *
 */
public interface DialogBuilder
{
    /**
     * Sets the message text; returns this for chaining.
     */
    public DialogBuilder message(CharSequence message);

    /**
     * Create inner dialog object. It uses attributes of current builder to create. The same builder
     * can be used to create more than dialog
     * 
     * @return instance of dialog
     */
    public Dialog build();

    /**
     * Apply same message to dialog like @link{setMessage(int)}
     * 
     * @param message
     */
    public DialogBuilder messageRes(int message);

    /**
     * Set a title for the dialog
     *
     * @param title
     * @return 
     */
    public DialogBuilder title(String title);

    /**
     * Set a title for the dialog
     *
     * @param title
     */
    public DialogBuilder titleRes(int title);

    /**
     * Put the view to content area
     * 
     * @param view
     * @return 
     */
    public DialogBuilder view(View view);

    /**
     * Define the positive button that calls the specified listener and dismisses the dialog when it is pressed.
     *
     * @param positiveButtonText
     * @param listener
     * @return 
     */
    public DialogBuilder positiveButton(int positiveButtonText, DialogInterface.OnClickListener listener);

    /**
     * Define the negative button that calls the specified listener and dismisses the dialog when it is pressed.
     *
     * @param negativeButtonText
     * @param listener
     * @return 
     */
    public DialogBuilder negativeButton(int negativeButtonText, DialogInterface.OnClickListener listener);

    /**
     * Sets a listener to be invoked when a key is dispatched to the dialog.
     *
     * @param onKeyListener
     * @return 
     */
    public DialogBuilder keyListener(DialogInterface.OnKeyListener onKeyListener);

    /**
     * Define dialog items strings and the callback to get notifications when an item is clicked.
     *
     * @param items
     * @param listener
     * @return 
     */
    public DialogBuilder items(String[] items, DialogInterface.OnClickListener listener);

    /**
     * Define dialog items strings with one selected by default and the callback to get notifications when an item is clicked.
     *
     * @param items
     * @param defaultSelectedIndex
     * @param listener
     * @return 
     */
    public DialogBuilder singleChoiceItems(String[] items, int defaultSelectedIndex, DialogInterface.OnClickListener listener);

    /**
     * Same as the method above, but the items are supplied by an adapter.
     *
     * @param adapter
     * @param item
     * @param listener
     * @return 
     */
    public DialogBuilder singleChoiceItems(ListAdapter adapter, int item, DialogInterface.OnClickListener listener);
}
