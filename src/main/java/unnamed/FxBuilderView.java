/*
 * Drives the formula function picker: the constructor inflates the layout, chooses a popup or
 * dialog container and wires the list, search and button listeners back to this object. Field mode
 * chooses between the category list (0) and a function list (1), and the click, key, selection and
 * filter listeners all branch on it. picker is replaced each time a list is shown, so those
 * listeners read it through the builder rather than keeping their own reference. Typing switches
 * to all functions and filters picker, and reset() and hide() notify the state listeners.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qo.android.quicksheet.Quicksheet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The class <code>FxBuilderView</code> handles all user interactions with the function
 * builder for quicksheet.
 */
public final class FxBuilderView implements TextWatcher, ViewChangeListener, AdjustmentWatcher {

  /** Listeners to notify about function selection events. */
  LinkedList selectionListeners = new LinkedList();

  /** Listeners to notify about builder state change events. */
  private LinkedList stateListeners = new LinkedList();

  /** Listeners to notify about out of panel touch events. */
  LinkedList touchListeners = new LinkedList();

  /** Indicates whether to close the dialog when a function is selected. */
  boolean closeOnSelect = true;

  /** The store of recently used functions. */
  RecentFunctionsStore recentStore;

  /** The builder panel. */
  PopupBase fxPicker;
  private LinearLayout rootView;

  /** The quicksheet controller we're assisting. */
  Quicksheet host;

  /** Master list of all supported functions. */
  private FunctionCatalog functionRegistry;

  /** Indicates whether we're displaying function categories or a filtered list. */
  int mode;

  /** List box adapter that displays items matching a search. */
  ChoiceAdapter picker;

  /** List box that displays selectable items (categories or functions). */
  ListView listView;

  /** Static title. */
  private TextView titleText;

  /** Text area that displays information about the selected item. */
  private EditText descriptionText;

  /** Search input field. */
  EditText searchBox;

  /** Back button. */
  private Button backButton;

  /** Button that clears the list of recently used functions. */
  Button clearButton;

  /** OK button. */
  Button okButton;

  /** Button that clears the search field. */
  private ImageButton clearSearchButton;

  /**
   * Every other method uses fields that are only set inside the editable branch, so the builder
   * must be created while editing is enabled.
   */
  public FxBuilderView(final Quicksheet quicksheet, final View sheetsEditor) {
    rootView =
        (LinearLayout)((LayoutInflater)quicksheet.getSystemService
            (Context.LAYOUT_INFLATER_SERVICE)).inflate
                (ResourceIds.layoutId("qs_fx_builder"), null);
    if (EditMode.isEditable()) {
      if (EditMode.isLargeScreen(quicksheet.getResources())) {
        // Large screens get an anchored popup window; other screens get a dialog whose key
        // listener hides the builder on the menu, back or search key.
        fxPicker = new FormulaPopupWindow(quicksheet, sheetsEditor);
      } else {
        fxPicker = new DialogPopup(quicksheet, rootView, new DialogBackKeyListener(this));
      }

      functionRegistry = FunctionCatalog.getInstance(quicksheet);
      FunctionCatalog f = functionRegistry;
      // allLabel is set only when the resource id resolves; loadCategory compares category labels
      // against it to decide whether to show the full function array.
      if (ResourceIds.stringId("fx_bld_all") != -1) {
        f.allLabel = quicksheet.getString(ResourceIds.stringId("fx_bld_all"));
      }

      recentStore = new RecentFunctionsStore(this, quicksheet);

      fxPicker.setView(rootView);
      rootView.setOnTouchListener(new OutsideTouchListener3(this));

      listView = (ListView)rootView.findViewById(ResourceIds.viewId("listViewSelected"));
      listView.setTextFilterEnabled(false);
      listView.setFocusable(true);
      listView.setFocusableInTouchMode(true);
      listView.setOnItemSelectedListener(new ItemSelectedListener(this));

      listView.setOnItemClickListener(new ItemClickListener3(this));

      listView.setOnKeyListener(new ListKeyListener(this));

      titleText = (TextView)rootView.findViewById(ResourceIds.viewId("titleText"));
      descriptionText =
          (EditText)rootView.findViewById(ResourceIds.viewId("editTextDiscription"));

      searchBox = (EditText)rootView.findViewById(ResourceIds.viewId("editTextSearch"));
      // Every change to the search text reaches onTextChanged, which runs the filter.
      searchBox.addTextChangedListener(this);
      searchBox.setOnKeyListener(new SearchKeyListener(this));

      backButton = (Button)rootView.findViewById(ResourceIds.viewId("button_back"));
      backButton.setOnClickListener(new BackClickListener2(this));

      clearButton = (Button)rootView.findViewById(ResourceIds.viewId("button_clear"));
      // The clear-recent button starts hidden and is shown only while the recent list has entries.
      clearButton.setVisibility(View.GONE);
      clearButton.setOnClickListener(new ClearClickListener(this));

      okButton = (Button)rootView.findViewById(ResourceIds.viewId("button_ok"));
      okButton.setOnClickListener(new OkClickListener(this));

      clearSearchButton = (ImageButton)rootView.findViewById(ResourceIds.viewId("buttonClearSerach"));
      clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));

      host = quicksheet;
    }
  }

  /** Shows all entries for the selected category. */
  private void loadCategory(final FunctionCategory category) {
    // mode is set before selectItem(0) runs below, so the first entry is described rather than
    // opened as a category.
    mode = 1;
    picker = null;
    FunctionCatalog f = functionRegistry;
    // the label of the category holding all functions is a string resource
    FunctionEntry[] entries;
    // A label matching allLabel, ignoring case, shows every function; any other label is looked up
    // in the catalog map, and an unknown label yields null and an empty list.
    if (category.label.equalsIgnoreCase(f.allLabel)) {
      entries = f.functions;
    } else {
      entries = (FunctionEntry[])f.functionsByCategory.get(category.label);
    }

    if (entries != null) {
      picker =
          new ChoiceAdapter(
              fxPicker.context, ResourceIds.layoutId("fx_picker_item"), entries,
              "fx_listview_item");
      picker.setOnSelectListener(this);
      // With mode already 1, selectItem(0) writes the first function's description and syntax.
      if (picker.getCount() > 0) {
    	  picker.setSelectedIndex(0);
    	  selectItem(0);
      } 
    } else {
      picker =
          new ChoiceAdapter(fxPicker.context, ResourceIds.layoutId("fx_picker_item"), 
              new FunctionEntry[] {}, "fx_listview_item");
    }
    listView.setAdapter(picker);
    listView.setSelected(true);

    backButton.setText(host.getString(ResourceIds.stringId("fx_bld_back")));
    if (picker.getCount() > 0) {
      backButton.setEnabled(true);
    }
    okButton.setEnabled(true);

    // For a category labelled Math, the title becomes the search_go string followed by " (Math)".
    setTitle(host.getString(ResourceIds.stringId("search_go")) + " (" + category.label + ")");
  }

  private void setTitle(final CharSequence title) {
    if (titleText != null && title != null) {
      titleText.setText(title);
    }
  }

  /** Shows the list of recently used functions. */
  final void showRecentFunctions() {
    mode = 1;

    // Names come from preferences in most-recent-first order; names the catalog does not resolve
    // are dropped, so the shown list can be shorter than the stored one.
    String[] recent = recentStore.getRecentFunctions();
    ArrayList list = new ArrayList();
    for (String item : recent) {
      FunctionEntry entry = functionRegistry.findFunction(item);
      if (entry != null) {
        list.add(entry);
      }
    }

    picker =
        new ChoiceAdapter(fxPicker.context, ResourceIds.layoutId("fx_picker_item"), list.toArray(), 
            "fx_listview_item");
    picker.setOnSelectListener(this);

    if (picker.getCount() > 0) {
      picker.setSelectedIndex(0);
      selectItem(0);
    }
    listView.setAdapter(picker);
    listView.setSelected(true);

    backButton.setEnabled(true);
    if (picker.getCount() > 0) {
      okButton.setEnabled(true);
    } else {
      okButton.setEnabled(false);
    }
    backButton.setText(host.getString(ResourceIds.stringId("fx_bld_back")));
    // The clear button is shown by default and hidden again, with the description reset, when no
    // stored name resolved.
    clearButton.setVisibility(View.VISIBLE);
    if (list.size() == 0) {
      clearDescription();
      clearButton.setVisibility(View.GONE);
    }
    setTitle(host.getString(ResourceIds.stringId("fx_bld_recent")));
  }

  /** Shows a list of all supported function categories. */
  final void showCategories() {
    // Two synthetic entries lead the list: index 0 for all functions and index 1 for recent.
    // Catalog categories follow from index 2, so five categories give an array of seven.
    // selectItem depends on index 1 being the recent entry.
    mode = 0;
    FunctionCategory[] categories = functionRegistry.categories;
    FunctionCategory[] choices = new FunctionCategory[categories.length + 2];

    choices[0] = FunctionEntry.newCategory(host.getString(ResourceIds.stringId("fx_bld_all")));
    choices[1] = FunctionEntry.newCategory(host.getString(ResourceIds.stringId("fx_bld_recent")));
    for (int i = 0; i < categories.length; i++) {
      choices[2 + i] = categories[i];
    }

    picker =
        new ChoiceAdapter(fxPicker.context, ResourceIds.layoutId("fx_picker_item"), choices,
            "fx_listview_item");
    picker.setOnSelectListener(this);
    listView.setAdapter(picker);
    // setText with an int loads that string resource rather than showing the number.
    backButton.setText(ResourceIds.stringId("format_cancel"));
    // OK stays disabled while categories are shown, because only a function can be picked.
    okButton.setEnabled(false);

    setTitle(host.getString(ResourceIds.stringId("search_go")) + " (" + host.getString(ResourceIds.stringId("fx_bld_all")) + ")");
    clearDescription();
  }

  final void clearDescription() {
    descriptionText.setText(ResourceIds.stringId("discription_categories"));
  }

  /** Shows the builder and resets it to the category list. */
  public final void reset() {
    // The panel is shown before the search is emptied and the category list rebuilt; state
    // listeners are told only after the list is in place.
    fxPicker.show();
    clearButton.setVisibility(View.GONE);
    searchBox.setText("");
    showCategories();
    if (selectionListeners != null) {
      for (Iterator i = stateListeners.iterator(); i.hasNext();) {
        ((BuilderStateListener)i.next()).onReset();
      }
    }
  }

  /** Called when an item has been selected from the builder. */
  public final void selectItem(final int i) {
    // In mode 0, index 1 opens the recent list and any other index, including 0 for all functions,
    // loads the category at that position. In mode 1 only the description text changes: the entry
    // description, a newline, then the syntax label, a colon and entry.syntax.
    if (mode == 0) {
      if (i == 1) {
        showRecentFunctions();
      } else {
        loadCategory((FunctionCategory)picker.getItem(i));
      }
    } else {
      FunctionEntry entry = (FunctionEntry)picker.getItem(i);
      descriptionText.setText(entry.description + "\n" + 
          host.getString(ResourceIds.stringId("fx_bld_syntax")) + 
          ": " + entry.syntax);
    }
  }

  /**
   * Listeners are kept in insertion order and duplicates are allowed, so a listener added twice is
   * called twice.
   */
  public final void addStateListener(final BuilderStateListener listener) {
    stateListeners.add(listener);
  }

  public final void addTouchListener(final TouchOutsideCallback listener) {
    touchListeners.add(listener);
  }

  public final void addSelectionListener(final FunctionSelectedListener listener) {
    selectionListeners.add(listener);
  }

  public final boolean isShowing() {
    return fxPicker.isShowing();
  }

  @Override
  public final void afterTextChanged(final Editable s) {
  }

  /**
   * The panel is dismissed before the state listeners are told; onDirty, dialog keys, OK and
   * outside touches all close the builder through here.
   */
  public final void hide() {
    fxPicker.dismiss();
    for (Iterator i = stateListeners.iterator(); i.hasNext();) {
      ((BuilderStateListener)i.next()).onHide();
    }
  }

  @Override
  public final void beforeTextChanged(final CharSequence s, final int start, 
      final int count, final int after) {
  }

  public final void clearSelectionListeners() {
    selectionListeners.clear();
  }

  @Override
  public final void onDirty() {
    // Any view change reported to this object closes the builder.
    hide();
  }

  @Override
  public final void onTextChanged(final CharSequence s, final int start, final int before, 
      final int count) {
    // Typing while the categories are shown searches all functions.
    if (mode == 0) {
      // Typing while categories are shown switches to the all-functions list first, so the filter
      // below always runs on a function adapter.
      FunctionCategory allFormulasCat =
          FunctionEntry.newCategory(host.getString(ResourceIds.stringId("fx_bld_all")));
      loadCategory(allFormulasCat);
    }
    // Filtering runs asynchronously, and a new FilterCompleteListener on each change updates the
    // selection and OK button once the result arrives.
    picker.getFilter().filter(s, new FilterCompleteListener(this));
  }
}
