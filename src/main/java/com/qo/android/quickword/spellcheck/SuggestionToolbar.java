/*
 * Builds one horizontal row of buttons inside the FloatingToolbar's container the first time
 * suggestions are shown, and refills it on each later call. setQuickword must come first, because
 * it supplies the spell-check controller used by dismiss and replaceWord and the rectangle
 * provider that places the toolbar. Clicks go to listener objects that are given this toolbar
 * together with the position and the word.
 */
package com.qo.android.quickword.spellcheck;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qo.android.quickcommon.ui.FloatingToolbar;
import com.qo.android.quickword.Quickword;

import unnamed.AddToDictionaryListener;
import unnamed.IgnoreWordListener;
import unnamed.ResourceIds;
import unnamed.SpellCheckController;
import unnamed.SuggestionClickListener;
import unnamed.SuggestionRectProvider;
import unnamed.TextPosition;

/**
 * The floating toolbar shown over a misspelled word: a button per suggestion that replaces the
 * word, and buttons that add the word to the user dictionary or ignore it.
 */
public class SuggestionToolbar extends FloatingToolbar {

    /** Space kept between the toolbar and the screen's edges, in pixels. */
    public static final int MARGIN = 8;

    /**
     * Null until setQuickword is called; dismiss and replaceWord use it without a check.
     */
    public SpellCheckController spellCheck;

    /**
     * Created lazily by showSuggestions and reused afterwards; it is null before the first call.
     */
    private LinearLayout row;

    public SuggestionToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setQuickword(Quickword quickword) {
        this.spellCheck = quickword.getSpellChecker();
        setOffsetProvider(new SuggestionRectProvider(this, quickword.getPageControl()));
    }

    /**
     * Shows the toolbar for the word at the position: its suggestions, or a note that they are
     * still being looked up (loading) or that there are none.
     */
    public final void showSuggestions(TextPosition position, String word, String[] suggestions, boolean loading) {
        if (row == null) {
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            addToContainer(row);
        }
        // Clears the previous word's buttons so that only this word's set shows.
        row.removeAllViews();
        // With no suggestions the note appears only when loading is false; while loading, the row
        // holds just the two fixed buttons.
        if (suggestions != null && suggestions.length > 0) {
            for (String suggestion : suggestions) {
                addButton(suggestion, new SuggestionClickListener(this, position, word, suggestion));
            }
        } else if (!loading) {
            TextView none = new TextView(getContext());
            none.setText(ResourceIds.stringId("spell_check_no_suggestions"));
            row.addView(none);
        }
        // Add and Ignore are always appended after the suggestions or the note.
        addButton(getContext().getString(ResourceIds.stringId("spell_check_add")), new AddToDictionaryListener(this, word));
        addButton(getContext().getString(ResourceIds.stringId("spell_check_ignore")), new IgnoreWordListener(this, word));
        setVisibility(View.VISIBLE);
        // The row's content has changed size, so a layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    private void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        row.addView(button);
    }

    public final void hideSuggestions() {
        setVisibility(View.GONE);
    }

    /** The toolbar's height on screen. */
    public final int getSuggestionsHeight() {
        return getHeight();
    }

    /** The height of the buttons' row. */
    public final int getContentHeight() {
        // Returns 0 before the first showSuggestions, because the row does not exist yet.
        return row == null ? 0 : row.getHeight();
    }

    /** Closes the toolbar and redraws the page without the word's highlight. */
    public static void dismiss(SuggestionToolbar toolbar) {
        toolbar.hideSuggestions();
        toolbar.spellCheck.hideToolbar();
    }

    /** Puts the replacement in the place of the word at the position and closes the toolbar. */
    public static void replaceWord(SuggestionToolbar toolbar, TextPosition position, String word, String replacement) {
        // Replaces word.length() characters starting at the position, so the word passed must be
        // the text that is actually there.
        toolbar.spellCheck.replaceText(position, word.length(), replacement);
        dismiss(toolbar);
    }
}
