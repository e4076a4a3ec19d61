/*
 * Starts a replace-all from the search bar. It reads both fields, escapes them, stops on an empty
 * search text, sends the find message, stores pattern and replacement on the controller's
 * replacer, tells the replacer's replace-all listeners that work is beginning, then runs the
 * replacement on a new thread.
 */
package unnamed;

import android.view.View;

import java.util.Set;

/**
 * Click listener to support actions of the Replace All button.
 * 
 */
final class ReplaceAllClickListener implements View.OnClickListener
{
    /** The search panel. */
    private SearchBarController panel;

    /** The helper class to store keyboard management functions. */
    private KeyboardHelper keyboardHelper;

    ReplaceAllClickListener(SearchBarController controller, KeyboardHelper keyboardHelper)
    {
        panel = controller;
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public final void onClick(View v)
    {
        keyboardHelper.hideKeyboard(v);

        SearchBarController controller = panel;
        String searchPattern = controller.searchField.getText().toString();
        String replacement = controller.replaceField.getText().toString();

        searchPattern = RegexUtils.escapeRegex(searchPattern);
        replacement = RegexUtils.escapeRegex(replacement);

        // Only the search text must be non-empty; an empty replacement still goes ahead.
        if (searchPattern == null || searchPattern.length() == 0 || replacement == null)
        {
            return;
        }

        controller.sendFindMessage();

        final ReplaceAllController replacer = controller.replacer;
        replacer.searchPattern = searchPattern;
        replacer.replacement = replacement;
        // Listeners hear onReplaceAllBegin on the clicking thread, before the worker thread
        // starts.
        if (replacer.replaceAllListeners != null)
        {
            if (replacer.replaceAllListeners.size() > 0)
            {
                for (ReplaceAllListener l : (Set<ReplaceAllListener>) replacer.replaceAllListeners)
                {
                    l.onReplaceAllBegin();
                }
            }
        }

        // The replacement runs off the clicking thread, on a thread with a fixed name.
        new Thread(new ReplaceAllRunnable(replacer, searchPattern), "Replace All Thread").start();
    }
}
