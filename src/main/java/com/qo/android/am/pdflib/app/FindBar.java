/*
 * Provides a search bar view that is inflated from a layout, starts hidden, and fills its search
 * field's suggestions with recent searches kept in shared preferences. attach must run before the
 * bar is shown or closed: it stores the render view and installs the helper listeners, which reach
 * the bar's fields through the static accessors. Showing the bar puts the render view into edit
 * mode and lines the bar up under the action bar. Showing and hiding both schedule a keyboard
 * update 100 ms later. Each added search is moved to the front of the list, the list is trimmed,
 * and it is written back as encoded entries joined by '|'.
 */
package com.qo.android.am.pdflib.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.StringCodec;
import unnamed.FindBarTextWatcher;
import unnamed.FindBarCloseListener;
import unnamed.FindBarLongClickListener;
import unnamed.FindBarKeyListener;
import unnamed.FindClickListener;
import unnamed.FindButtonListener;
import unnamed.FindBarClickListener;
import unnamed.FindBarKeyboardRunnable;
import unnamed.ResourceIds;

public class FindBar extends LinearLayout
{
   private RenderView                    renderView;
   private Runnable                      closeCallback;
   private boolean                       suppressSearch;
   private boolean                       optionEnabled;
   private ImageButton                   prevButton;
   private ImageButton                   nextButton;
   private ImageButton                   closeButton;
   private AutoCompleteTextView          findField;
   private ArrayList                     recentSearches;
   private Context                       context;
 
   public FindBar(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      this.context = context;
      final int layout = ResourceIds.layoutId("cer_findbar");
      final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      layoutInflater.inflate(layout, this, true);

      this.prevButton = (ImageButton) this.findViewById(ResourceIds.viewId("cer_prev_control"));
      this.nextButton = (ImageButton) this.findViewById(ResourceIds.viewId("cer_next_control"));
      this.findField = (AutoCompleteTextView) this.findViewById(ResourceIds.viewId("cer_find_control"));
      this.closeButton = (ImageButton) this.findViewById(ResourceIds.viewId("cer_close_control"));
      this.setVisibility(View.GONE);

      // The list loaded here is the same object that updateSuggestions and addRecentSearch work on
      // afterwards.
      this.recentSearches = this.loadRecentSearches();
      this.updateSuggestions();
   }

   private ArrayList loadRecentSearches()
   {
      // Used only as the initial capacity; the number of stored entries read back is not limited
      // to 5.
      final int max = 5;
      final ArrayList rs = new ArrayList(max);
      final SharedPreferences prefs = this.getContext().getSharedPreferences("QOPrefs", 0);
      String temp = prefs.getString("cer_recent_find_info", null);
      if (temp != null)
      {
         // Stored entries are encoded and joined with '|'. Each one is appended, so the list keeps
         // the stored order.
         final String[] tokens = Pattern.compile("[|]").split(temp);
         for (int i = 0; i < tokens.length; i++)
         {
            if (tokens[i].length() > 0)
            {
               // an entry that fails to decode repeats the previous value
               try
               {
                  temp = new String(StringCodec.decode(tokens[i]));
               }
               catch (IOException ignored)
               {
               }
               rs.add(temp);
            }
         }
      }

      return rs;
   }

   public final void addRecentSearch(String searchString)
   {
      final int max = 20;
      // Duplicates are found ignoring case. A match already at index 0 returns without re-saving,
      // and a match further down is removed so the new text can go to the front.
      for (int i = 0, cnt = this.recentSearches.size(); i < cnt; i++)
         if (((String) this.recentSearches.get(i)).equalsIgnoreCase(searchString))
         {
            if (i == 0)
               return;
            else
            {
               this.recentSearches.remove(i);
               break;
            }
         }

      // Trims to 19 entries so the insert below leaves at most 20. For example, with 20 stored
      // entries, index 19 is removed and the new text becomes entry 0 of 20.
      while (this.recentSearches.size() > max - 1)
         this.recentSearches.remove(max - 1);

      this.recentSearches.add(0, searchString);
      this.updateSuggestions();

      String temp = "";
      for (int i = 0, cnt = this.recentSearches.size(); i < cnt; i++)
         try
         {
            // getBytes uses the platform default charset. An entry that fails to encode is left
            // out of the stored string but stays in the in-memory list.
            final String tempStr = StringCodec.encode(((String) this.recentSearches.get(i)).getBytes());
            if (temp.length() > 0)
               temp += "|";
            temp += tempStr;
         }
         catch (IOException ignored)
         {
         }

      final SharedPreferences prefs = this.getContext().getSharedPreferences("QOPrefs", 0);
      // commit writes synchronously on the calling thread before returning.
      prefs.edit().putString("cer_recent_find_info", temp).commit();
   }

   private void updateSuggestions()
   {
      // A fresh adapter is built on every change so the dropdown shows the current list order.
      final ArrayAdapter suggestionAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line,
            this.recentSearches);
      this.findField.setAdapter(suggestionAdapter);
   }

   public final void closeSearch()
   {
      Thread.dumpStack();
      this.setSearchVisible(false);
      // Needs attach to have run first, since renderView is otherwise null; postInvalidate lets
      // the redraw be requested from any thread.
      this.renderView.getSearchState().cancelSearch();
      this.renderView.postInvalidate();

      // The callback runs at most once per setCloseCallback, because it is cleared after running.
      if (this.closeCallback != null)
      {
         this.closeCallback.run();
         this.closeCallback = null;
      }
   }

   public final void setCloseCallback(Runnable closeCallback)
   {
      this.closeCallback = closeCallback;
   }

   public final void setSearchVisible(boolean visible)
   {
      if (visible)
      {
         // Edit mode and layout are prepared only on the change from hidden to visible; repeat
         // calls only post the keyboard update again.
         if (this.getVisibility() != View.VISIBLE)
         {
            this.renderView.prepareEditMode();

            // Casts the construction context to Activity, so the bar must be created inside an
            // Activity.
            final View actionBar = ((Activity)context).findViewById(ResourceIds.viewId("static_action_bar"));
            final View pageBar = ((Activity)context).findViewById(ResourceIds.viewId("toolbar_container"));
            // Alignment happens only when both views exist and the action bar is not GONE. For
            // example, an action bar of 72 px and a page bar of 48 px give a minimum height of 48
            // and a top margin of 24.
            if (actionBar!=null && pageBar!=null && actionBar.getVisibility()!=View.GONE)
            {
               this.setMinimumHeight(pageBar.getHeight());
               final ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) this.getLayoutParams());
               final int heightDiff = actionBar.getHeight()-pageBar.getHeight();
               params.setMargins(params.leftMargin, heightDiff, params.rightMargin, params.bottomMargin);

               // Vertical padding is set to zero so the field and buttons fit within the page
               // bar's height.
               findField.setPadding(findField.getPaddingLeft(), 0, findField.getPaddingRight(), 0);
               prevButton.setPadding(prevButton.getPaddingLeft(), 0, prevButton.getPaddingRight(), 0);
               nextButton.setPadding(nextButton.getPaddingLeft(), 0, nextButton.getPaddingRight(), 0);
            }

            this.setVisibility(View.VISIBLE);
         }
         this.postVisibility(true);
      }
      else
      {
         // Only a VISIBLE bar is set to GONE; the keyboard update is posted either way.
         if (this.getVisibility() == View.VISIBLE)
            this.setVisibility(View.GONE);
         this.postVisibility(false);
      }
   }

   public final void attach(final RenderView parent)
   {
      this.renderView = parent;
      // Prev and next start disabled until the listeners enable them.
      this.prevButton.setEnabled(false);
      this.nextButton.setEnabled(false);
      this.findField.addTextChangedListener(new FindBarTextWatcher(this));
      this.findField.setOnClickListener(new FindBarCloseListener(this));
      this.findField.setOnLongClickListener(new FindBarLongClickListener(this));
      this.findField.setOnKeyListener(new FindBarKeyListener(this));
      this.prevButton.setOnClickListener(new FindClickListener(this));
      this.nextButton.setOnClickListener(new FindButtonListener(this));
      // The close control may be absent from the layout, so its listener is attached only when it
      // was found.
      if (this.closeButton != null)
         this.closeButton.setOnClickListener(new FindBarClickListener(this));
   }

   @Override
   protected void dispatchDraw(Canvas canvas)
   {
      super.dispatchDraw(canvas);
   }

   public final void postVisibility(final boolean visible)
   {
      // Posted to the field with a 100 ms delay rather than run at once, with the wanted
      // visibility passed to the runnable.
      this.findField.postDelayed(new FindBarKeyboardRunnable(this, visible), 100L);
   }

   protected final void onLocaleChanged()
   {
      Log.i("PdfViewer", "locale changed, resetting search bar hint");
      // Loads the hint again from resources so it follows the new locale.
      this.findField.setHint(ResourceIds.stringId("cer_find_hint"));
   }

  public static AutoCompleteTextView getFindField( FindBar p)
  {
     return p.findField;
  }

  public static RenderView getRenderView( FindBar a)
  {
     return a.renderView;
  }

  public static ImageButton getPrevButtonOf( FindBar p)
  {
     return p.prevButton;
  }

  public static ImageButton getNextButtonOf( FindBar p)
  {
     return p.nextButton;
  }
  
  public final boolean suppressSearch()
  {
     return this.suppressSearch;
  }
  
  public final boolean isOptionEnabled()
  {
     return this.optionEnabled;
  }

  public final void setOptionEnabled(boolean optionEnabled)
  {
     this.optionEnabled = optionEnabled;
  }
  
  public final void setSuppressSearch(boolean suppressSearch)
  {
     this.suppressSearch = suppressSearch;
  }
  
  public final ImageButton getPrevButton()
  {
     return this.prevButton;
  }
  
  public final ImageButton getNextButton()
  {
     return this.nextButton;
  }
  
  public final ImageButton getCloseButton()
  {
     return this.closeButton;
  }
}
