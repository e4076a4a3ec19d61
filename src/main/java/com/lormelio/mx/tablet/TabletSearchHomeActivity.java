/*
 * Screen with a filename search field, a search button and a cancel button. onCreate wires them to
 * listener objects built with this activity, and the search button starts disabled, with a text
 * watcher that holds both the activity and the button. On resume a runnable built with this
 * activity is posted to the field after a delay. When the activity pauses because it is finishing,
 * the soft keyboard is hidden. The static methods let outside helpers reach the private field and
 * the keyboard toggle.
 */
package com.lormelio.mx.tablet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.CancelClickListener5;
import unnamed.ResourceIds;
import unnamed.SearchFieldRunnable;
import unnamed.SearchSubmitClickListener;
import unnamed.SearchTextWatcher3;

public class TabletSearchHomeActivity extends Activity
{

	/**
	 * Gives helper classes access to the private field; it returns null before onCreate has run.
	 */
	public static EditText getSearchField(TabletSearchHomeActivity page)
	{
		return page.searchField;
	}

	public static void showKeyboard(TabletSearchHomeActivity page, final View referance)
	{
		page.setKeyboardVisible(true, referance);
	}

	/**
	 * Showing the keyboard first moves focus to the view, which showSoftInput acts on; hiding it
	 * uses the view's window token. restartInput runs in both cases for the same view.
	 */
	private void setKeyboardVisible(final boolean isVisible, final View referance)
	{
		InputMethodManager keyboard = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);

		if (isVisible) {
			referance.requestFocus();
			keyboard.showSoftInput(referance, 0);
		} else {
			keyboard.hideSoftInputFromWindow(referance.getWindowToken(), 0);
		}

		keyboard.restartInput(referance);
	}

	public void onCreateTabletSearchHomeActivity(Bundle icicle)
	{
		super.onCreate(icicle);
        setContentView(ResourceIds.layoutId("tbl_search_activity"));		
        // Set the title.
        TextView title = (TextView) this.findViewById(ResourceIds.viewId("title"));
        // setText with an int loads the string resource of that id.
        title.setText(ResourceIds.stringId("menu_item_search"));

        // Initialize controls/listeners.
		this.searchField = (EditText)this.findViewById(ResourceIds.viewId("edit_search_filename"));
		View searchButton = this.findViewById(ResourceIds.viewId("button_search_text"));
		View cancelButton = this.findViewById(ResourceIds.viewId("button_search_cancel"));
		// Disabled at first; SearchTextWatcher3 is handed the button, which it can enable as the
		// text changes.
		searchButton.setEnabled(false);
		searchButton.setOnClickListener(new SearchSubmitClickListener(this));
		this.searchField.addTextChangedListener(new SearchTextWatcher3(this, searchButton));
		cancelButton.setOnClickListener(new CancelClickListener5(this));
	}

    @Override
    public boolean onSearchRequested()
    {
        return false;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        // super.onResume is called inside the helper, as every Activity.onResume override must do.
        onResumeTabletSearchHomeActivity();
    }

    @Override
    public void onPause()
    {
        onPauseTabletSearchHomeActivity();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public Dialog onCreateDialog(int id)
    {
        return super.onCreateDialog(id);
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args)
    {
        return super.onCreateDialog(id, args);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle icicle)
	{
		onCreateTabletSearchHomeActivity(icicle);
    }
    
    protected void onPauseTabletSearchHomeActivity()
	{
		super.onPause();
		// The keyboard is hidden only when the screen is closing; an ordinary pause leaves it as
		// it is.
		if (this.isFinishing())
			this.setKeyboardVisible(false, this.searchField);
	}

    protected void onResumeTabletSearchHomeActivity()
   	{
   		super.onResume();
   		// Posting on the field runs the runnable on the UI thread 100 ms after this method
   		// returns.
   		this.searchField.postDelayed(new SearchFieldRunnable(this), 100);
   	}
    
    private EditText searchField;
}
