/*
 * Shows a PDF document's bookmark outline as a flat list, where expanding a bookmark inserts its
 * children directly after it and each entry carries its nesting depth in pageIndex and a
 * |-separated cookie path in title. The document comes from a static field set through
 * setDocument; onCreate adds the top-level entries, then replays an incoming cookie extra to
 * re-expand a path and select a row. Row clicks and the context menu expand, collapse or go to an
 * entry. Going to a bookmark finishes the activity with a result Intent carrying the cookie and
 * either a URI or a page number and scroll point.
 */
package com.qo.android.am.pdflib.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;

import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

import unnamed.PdfAction;
import unnamed.Bookmark;
import unnamed.BookmarkAdapter;
import unnamed.BookmarkEntry;
import unnamed.BookmarksCloseListener;
import unnamed.DocumentRenderer;
import unnamed.FileProgress;
import unnamed.GotoAction;
import unnamed.ObjectRef;
import unnamed.PathOps;
import unnamed.ResourceIds;
import unnamed.ToolboxLayout;
import unnamed.UriAction;

/**
 * PDF Bookmarks.
 */

public class BookmarksScreen extends ListActivity
{
   /**
    * Static, so it is shared by all instances and must be set through setDocument before onCreate
    * runs, since expand(null) reads it there.
    */
   private static DocumentRenderer doc;

   /** Called when the activity is first created. */
   public void onCreate(Bundle icicle)
   {
      onCreateBookmarksScreen(icicle);
   }

   protected void onCreateBookmarksScreen(Bundle icicle)
   {
      super.onCreate(icicle);

      final Intent intent = getIntent();
      final boolean supportsTabletBar = intent.getBooleanExtra("supportsTabletBar", false);
      // requestWindowFeature has to come before setContentView, so the title bar is dropped here,
      // ahead of the layout, when the tablet action bar will replace it.
      if (supportsTabletBar)
      {
         requestWindowFeature(Window.FEATURE_NO_TITLE);
      }

      setContentView(ResourceIds.layoutId("cer_bookmarks"));

      final String title = this.getIntent().getStringExtra("docTitle");
      if (title != null)
         setTitle(title);

      if (supportsTabletBar)
      {
         final ViewGroup parentView = (ViewGroup) findViewById(ResourceIds.viewId("parentView"));
         final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         QOStaticActionBar toolbar = (QOStaticActionBar) inflater.inflate(ResourceIds.layoutId("ged_actionbar_layout"), parentView, false);
         // Index 0 places the toolbar above the list inside the parent view.
         parentView.addView(toolbar, 0);

         toolbar.setAnchorView(parentView);
         toolbar.setTitle(getTitle());
         toolbar.setTitleIcon(ResourceIds.drawableId("ged_info_pdf_icon"));
         final int bg = ResourceIds.drawableId("ged_actionbar_background");
         toolbar.setToolbarBackground(bg);
         toolbar.setPopupTheme(ResourceIds.drawableId("ged_actionbar_dd_quickpdf_background"));
         toolbar.setPopupFactory(new ToolboxLayout(ResourceIds.layoutId("ged_actionbar_dd_layout"),
                                             ResourceIds.layoutId("ged_actionbar_dd_item_layout"),
                                             ResourceIds.drawableId("ged_actionbar_devider"), ResourceIds.layoutId("sm_toolbar_custom_view"),
                                              ResourceIds.drawableId("ged_actionbar_dd_quickpdf_arrow")));
         toolbar.setLeftIcon(ResourceIds.drawableId("ged_actionbar_qo_logo_hd"));
         toolbar.setLeftIconEnabled(true);
         toolbar.setLeftClickListener(new BookmarksCloseListener(this));
      }


      final BookmarkAdapter explorer = new BookmarkAdapter(this, this);

      setListAdapter(explorer);
      registerForContextMenu(getListView());

      // A null entry loads the top-level bookmarks at level 0, so before any replay each list
      // position equals the bookmark's top-level index.
      expand(null);

      // The cookie is a '|'-separated path of child indices used to re-expand the tree
      final String cookie = getIntent().getStringExtra("cookie");
      if (cookie != null)
      {
         int pos;
         // The bar is wrapped in a character class because a bare | is regex alternation.
         final String tokens[] = Pattern.compile("[|]").split(cookie);
         // Worked example: cookie 2|1|0 starts at row 2, expands it, moves to 2+1+1=4 (its child
         // 1, inserted right after it), expands that, moves to 4+0+1=5 and selects row 5; the last
         // token's row is selected, not expanded.
         pos = Integer.parseInt(tokens[0]);
         for (int i = 1 ; i < tokens.length ; i++)
         {
            expand((BookmarkEntry) explorer.getItem(pos));
            pos += Integer.parseInt(tokens[i]) + 1;
         }

         setSelection(pos);
      }
   }

   public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo)
   {
      final AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
      final BookmarkEntry entry = (BookmarkEntry) ((BookmarkAdapter) getListAdapter()).getItem(info.position);
      menu.setHeaderTitle(entry.bookmark.title);
      // Item ids 1, 2 and 3 map to goTo, collapse and expand in onContextItemSelected.
      menu.add(0, 1, 0, ResourceIds.stringId("cer_menu_go_to"));
      // Collapse is offered for expanded entries, expand only for unexpanded ones whose target is
      // an ObjectRef.
      if (entry.selected)
         menu.add(0, 2, 0, ResourceIds.stringId("cer_menu_collapse"));
      else
      {
         if (entry.bookmark.target instanceof ObjectRef)
            menu.add(0, 3, 0, ResourceIds.stringId("cer_menu_expand"));
      }
   }

   public boolean onContextItemSelected(MenuItem item)
   {
      final AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
      final BookmarkEntry entry = (BookmarkEntry) ((BookmarkAdapter) getListAdapter()).getItem(info.position);
      switch (item.getItemId())
      {
      case 1:
         goTo(entry);
         break;
      case 2:
         collapse(entry);
         break;
      case 3:
         expand(entry);
      }

      return true;
   }

   /**
    * Removes the rows after the entry while their pageIndex is greater than the entry's, stopping
    * at the first row at the same or a shallower level.
    */
   private void collapse(BookmarkEntry entry)
   {
      final BookmarkAdapter explorer = (BookmarkAdapter) getListAdapter();
      int index = explorer.getPosition(entry);
      int parentNodeLevel = entry.pageIndex;
      // index is not advanced because each removal shifts the next row into the same position.
      for (index++; index < explorer.getCount();)
      {
         final BookmarkEntry lookAhead = (BookmarkEntry) explorer.getItem(index);
         if (lookAhead.pageIndex <= parentNodeLevel)
            break;

         explorer.remove(lookAhead);
      }

      entry.selected = false;
   }

   private void expand(BookmarkEntry entry)
   {
      final BookmarkAdapter adapter = (BookmarkAdapter) getListAdapter();
      if (entry == null)
      {
         Vector bmOOList = doc.getBookmarks();
         if (bmOOList != null)
         {
            int index = 0;
            for (Enumeration e = bmOOList.elements(); e.hasMoreElements(); index++)
            {
               Bookmark bandy = (Bookmark) e.nextElement();
               String cookie = Integer.toString(index);
               BookmarkEntry newEntry = new BookmarkEntry(this, bandy, cookie, 0);
               adapter.add(newEntry);
            }
         }
      }
      else
      {
         int pos = adapter.getPosition(entry);
         // title holds the entry's cookie path; each child's cookie appends | and its index among
         // the siblings, e.g. 2|1 for the second child of top-level row 2.
         String newCookie = entry.title;
         newCookie += "|";
         // Children sit one level deeper than the entry.
         int nv = 1 + entry.pageIndex;
         int index = 0;
         Bookmark bandy = entry.bookmark;

         // Children are loaded on demand and cleared again at the end, so each expansion reloads
         // them from the document.
         if (bandy.children == null)
         {
            bandy.children = Bookmark.loadChildren(bandy.target, bandy.parent, bandy.document);
         }
         Vector bmOOList = bandy.children;
         for (Enumeration e = bmOOList.elements(); e.hasMoreElements(); index++)
         {
            Bookmark newbandy = (Bookmark) e.nextElement();
            String cookie = newCookie + Integer.toString(index);
            BookmarkEntry newEntry = new BookmarkEntry(this, newbandy, cookie, nv);
            // Pre-incrementing pos puts the first child right after the entry and keeps the rest
            // in order.
            adapter.insert(newEntry, ++pos);
         }
         entry.bookmark.children = null;
         entry.selected = true;
      }
   }

   public static void setDocument(DocumentRenderer newDoc)
   {
      doc = newDoc;
   }

   private void goTo(BookmarkEntry entry)
   {
      // With a null entry the currently selected row is used; if nothing is selected the method
      // does nothing.
      if (entry == null)
      {
         int selectedPos = getSelectedItemPosition();
         if (selectedPos != AdapterView.INVALID_POSITION)
         {
            entry = (BookmarkEntry) ((BookmarkAdapter) getListAdapter()).getItem(selectedPos);
         }
      }
      if (entry != null)
      {
         // A bookmark with no action closes the screen without setting a result.
         PdfAction action = entry.bookmark.action;
         if (action == null)
         {
            finish();
         }
         else if (action.getType() == 4)
         {

            // Actions of type 4 are handled through UriAction; the result carries the cookie and
            // resolved URI, and the screen stays open if resolution yields null.
            final String uri = PathOps.resolveUri(((UriAction) action).uri);
            if (uri != null)
            {
               final Intent data = new Intent();
               data.putExtra("cookie", entry.title);
               data.putExtra("uri", uri);
               setResult(Activity.RESULT_OK, data);
               finish();
            }
         }
         else if (action.getType() == 1)
         {
            // Actions of type 1 are handled through GotoAction and FileProgress; only a found file
            // with a page above 0 produces a result, holding the page number and scroll point.
            FileProgress status = new FileProgress((GotoAction) action, doc);
            if (status.hasFile() == true)
            {
               int page = status.getStatus();
               if (page > 0)
               {
                  final Intent data = new Intent();
                  data.putExtra("cookie", entry.title);
                  data.putExtra("page_num", page);
                  // The point is filled from getProgress when absent, before its coordinates are
                  // read.
                  if (status.point == null)
                  {
                     status.point = status.getProgress();
                  }
                  data.putExtra("x_scroll", status.point.x);
                  if (status.point == null)
                  {
                     status.point = status.getProgress();
                  }
                  data.putExtra("y_scroll", status.point.y);
                  setResult(Activity.RESULT_OK, data);
                  finish();
               }
            }
         }
      }
   }

   /**
    * These dialog, result, menu and lifecycle overrides only forward to the superclass.
    */
   public Dialog onCreateDialog(int id)
   {
      return super.onCreateDialog(id);
   }

   public Dialog onCreateDialog(int id, Bundle args)
   {
      return super.onCreateDialog(id, args);
   }

   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      super.onActivityResult(requestCode, resultCode, data);
   }

   public boolean onOptionsItemSelected(MenuItem item)
   {
      return super.onOptionsItemSelected(item);
   }

   /**
    * A row not yet expanded is expanded if its target is an ObjectRef and otherwise opened with
    * goTo; an expanded row is collapsed.
    */
   protected void onListItemClick(ListView l, View v, int position, long id)
   {
      final BookmarkEntry entry = (BookmarkEntry) ((BookmarkAdapter) getListAdapter()).getItem(position);
      if (entry.selected == false)
      {
         if (entry.bookmark.target instanceof ObjectRef)
         {
            expand(entry);
         }
         else
         {
            goTo(entry);
         }
      }
      else
      {
         if (entry.selected)
         {
            collapse(entry);
         }
      }
   }

   public void onDestroy()
   {
      super.onDestroy();
   }

   public void onPause()
   {
      super.onPause();
   }

   public void onResume()
   {
      super.onResume();
   }

   public void onStart()
   {
      super.onStart();
   }

   public void onStop()
   {
      super.onStop();
   }
}
