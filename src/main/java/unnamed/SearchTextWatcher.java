/*
 * Any edit to the search field puts the bar back in search state, with prev and next hidden and
 * search shown, so the new text is searched before anyone can navigate.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher
{
    private SearchBarController controller;

    SearchTextWatcher(SearchBarController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        SearchBarController controller = this.controller;
        // Also fires when hide clears the field, which then sets the same button states itself.
        controller.prevButton.setVisibility(View.GONE);
        controller.nextButton.setVisibility(View.GONE);
        controller.searchButton.setVisibility(View.VISIBLE);
    }
}
