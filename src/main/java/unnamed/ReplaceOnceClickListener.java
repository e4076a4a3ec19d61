/*
 * Replaces a single match from the search bar. It reads and escapes both fields, returns on an
 * empty search text, sends the find message and stores pattern and replacement on the replacer. It
 * then checks, ignoring case, whether the first cell of the selection matches. On a match the
 * replacer listens to the search engine and a search thread starts; otherwise notifyCleared is
 * called on the replacer.
 */
package unnamed;

import android.view.View;

import java.util.regex.Pattern;

/**
 * Click listener to support actions of the Replace button.
 * 
 */
final class ReplaceOnceClickListener implements View.OnClickListener
{
    /** The search panel. */
    private SearchBarController panel;

    /** The helper class to store keyboard management functions. */
    private KeyboardHelper keyboardHelper;

    ReplaceOnceClickListener(SearchBarController controller, KeyboardHelper keyboardHelper)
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

        if (searchPattern == null || searchPattern.length() == 0 || replacement == null)
        {
            return;
        }

        controller.sendFindMessage();

        // Replace once if the pattern matches the current cell.
        final ReplaceAllController replacer = controller.replacer;
        replacer.searchPattern = searchPattern;
        replacer.replacement = replacement;
        // Compiled only to test the selected cell; CASE_INSENSITIVE lets a search for abc match a
        // cell holding Abc.
        final Pattern pattern = Pattern.compile(searchPattern, Pattern.CASE_INSENSITIVE);
        if (replacer.matchesCell(pattern, replacer.sheet.getSelectionFirstRow(), replacer.sheet.getSelectionFirstColumn()))
        {
            // The replacer is registered before the thread starts, so it can receive that search's
            // results.
            replacer.searchEngine.addListener(replacer);
            new Thread(new SearchRunnable(replacer, searchPattern), "Replace Once Thread").start();
        }
        else
        {
            replacer.notifyCleared();
        }
    }
}
