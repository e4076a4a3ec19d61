/*
 * Shows the annotations of the current document as a list that a background loader thread fills.
 * The document, its render view, the annotation vector and the saved scroll position are static,
 * so they outlive each instance and are shared with helper classes through the static accessors at
 * the end. setDocumentAndView must run before the screen is created, because onCreate reads the
 * page count from the render view. Tapping a row scrolls the render view to that annotation and
 * closes the screen. A long press offers color, fill color, note and delete actions, each handed
 * to a dialog with a listener bound to the annotation.
 */
package com.qo.android.am.pdflib.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;

import java.util.Vector;

import unnamed.DialogFactory;
import unnamed.ToolboxLayout;
import unnamed.ColorPickerDialog;
import unnamed.CommentsCloseListener;
import unnamed.CommentColorListener;
import unnamed.CommentsListener;
import unnamed.CommentNoteListener;
import unnamed.CommentDeleteListener;
import unnamed.CommentsLoader;
import unnamed.CommentsStatusUpdater;
import unnamed.CommentsAdapter;
import unnamed.Annotation;
import unnamed.NoteDialog;
import unnamed.FreeTextAnnotation;
import unnamed.DocumentRenderer;
import unnamed.ResourceIds;

public class CommentsScreen extends ListActivity
{
   /**
    * Shared by every instance and by the loader, which fills it while the adapter shows it, so it
    * is emptied only after this instance's loader has been joined.
    */
   private static Vector comments = new Vector();
   private static RenderView renderView;
   private static DocumentRenderer document;
   /**
    * Index of the row to scroll back to on the next visit, or -1 for none; savedOffset is that
    * row's top edge in pixels.
    */
   private static int savedPosition = -1;
   private static int savedOffset;

   private ProgressBar emptyProgress;
   private TextView emptyTitle;
   private TextView emptySubtitle;
   private View emptyView;
   private View footerView;
   private ProgressBar footerProgress;
   private TextView footerTitle;
   private TextView footerSubtitle;

   private CommentsAdapter adapter;
   private Thread loaderThread;
   /**
    * Static counter that the loader advances through incrementLoadCount; onCreate resets it to 1
    * for each new listing.
    */
   private static int activeLoads;
   private int pageCount;
   /**
    * True only while waitForLoader is blocked in join, so the loader can check it through
    * isJoining.
    */
   private boolean joining;

   @Override
   public void onCreate(Bundle icicle)
   {
      onCreateCommentsScreen(icicle);
   }

   /**
    * Calls super.onCreate itself, so onCreate only forwards here and must not call the superclass
    * again.
    */
   public void onCreateCommentsScreen(Bundle icicle)
   {
      super.onCreate(icicle);
      // Android accepts requestWindowFeature only before setContentView, which is why the flag is
      // read and applied first.
      final boolean supportsTabletBar = getIntent().getBooleanExtra("supportsTabletBar", false);
      if (supportsTabletBar)
         requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(ResourceIds.layoutId("cer_comments"));

      final String docTitle = getIntent().getStringExtra("docTitle");
      if (docTitle != null)
         setTitle(docTitle);

      // Tablet action bar in place of the window title
      if (supportsTabletBar)
      {
         final ViewGroup parentView = (ViewGroup) findViewById(ResourceIds.viewId("parentView"));
         final QOStaticActionBar actionBar = (QOStaticActionBar) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
               .inflate(ResourceIds.layoutId("ged_actionbar_layout"), parentView, false);
         parentView.addView(actionBar, 0);
         actionBar.setAnchorView(parentView);
         actionBar.setTitle(getTitle());
         actionBar.setTitleIcon(ResourceIds.drawableId("ged_info_pdf_icon"));
         actionBar.setBarBackground(ResourceIds.drawableId("ged_actionbar_background"));
         actionBar.setPopupBackground(ResourceIds.drawableId("ged_actionbar_dd_quickpdf_background"));
         actionBar.setPopupFactory(new ToolboxLayout(ResourceIds.layoutId("ged_actionbar_dd_layout"),
               ResourceIds.layoutId("ged_actionbar_dd_item_layout"), ResourceIds.drawableId("ged_actionbar_devider"),
               ResourceIds.layoutId("sm_toolbar_custom_view"), ResourceIds.drawableId("ged_actionbar_dd_quickpdf_arrow")));
         actionBar.setLeftIcon(ResourceIds.drawableId("ged_actionbar_qo_logo_hd"));
         actionBar.setLeftIconEnabled(true);
         actionBar.setLeftClickListener(new CommentsCloseListener(this));
      }

      // Throws if setDocumentAndView has not supplied a render view yet.
      pageCount = renderView.getPageCount();
      final ListView listView = getListView();
      emptyView = listView.getEmptyView();
      emptyProgress = (ProgressBar) emptyView.findViewById(ResourceIds.viewId("cer_status_progress"));
      emptyTitle = (TextView) emptyView.findViewById(ResourceIds.viewId("cer_status_title"));
      emptySubtitle = (TextView) emptyView.findViewById(ResourceIds.viewId("cer_status_subtitle"));

      final LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      footerView = inflater.inflate(ResourceIds.layoutId("cer_list_status"), null);
      footerProgress = (ProgressBar) footerView.findViewById(ResourceIds.viewId("cer_status_progress"));
      footerTitle = (TextView) footerView.findViewById(ResourceIds.viewId("cer_status_title"));
      footerSubtitle = (TextView) footerView.findViewById(ResourceIds.viewId("cer_status_subtitle"));

      // The footer is added as not selectable, so list positions that can be clicked line up with
      // indexes in the comments vector.
      listView.addFooterView(footerView, null, false);

      adapter = new CommentsAdapter(this);
      setListAdapter(adapter);
      registerForContextMenu(getListView());

      // Restore last view state
      if (savedPosition != -1 && savedPosition < comments.size())
      {
         // The bound check still sees the list from the previous visit, because the vector is
         // cleared only a few steps below.
         listView.setSelectionFromTop(savedPosition, savedOffset);
         listView.requestFocus();
      }

      // Joins any loader this instance still holds, so that emptying the shared vector cannot race
      // with a running fill.
      waitForLoader();
      // Prepare new status
      comments.removeAllElements();
      adapter.notifyDataSetChanged();
      // Loading starts from 1, so the check below starts a loader only when pageCount is at least
      // 1; a zero-page document gets a second status update instead.
      activeLoads = 1;
      savedPosition = -1;
      updateStatusOnUi();

      // Start loader
      if (activeLoads > 0 && activeLoads <= pageCount)
      {
         loaderThread = new CommentsLoader(this);
         loaderThread.start();
      }
      else
         updateStatusOnUi();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event)
   {
      if (keyCode == KeyEvent.KEYCODE_BACK)
      {
         // The loader is joined before the list is read, so the saved row and offset come from a
         // list that is no longer changing.
         waitForLoader();

         final ListView listView = getListView();
         savedPosition = listView.getFirstVisiblePosition();
         // If there are no child views, the offset stays 0 and only the first visible position is
         // kept.
         savedOffset = 0;
         if (savedPosition != -1 && listView.getChildCount() > 0)
         {
            final View v = listView.getChildAt(0);
            if (v != null)
               savedOffset = v.getTop();
         }
      }

      return super.onKeyUp(keyCode, event);
   }

   @Override
   public void onPause()
   {
      super.onPause();
   }

   @Override
   public void onResume()
   {
      super.onResume();
   }

   @Override
   public void onStart()
   {
      super.onStart();
   }

   @Override
   public void onStop()
   {
      super.onStop();
   }

   @Override
   public void onDestroy()
   {
      // The shared vector is cleared by the next instance, so this loader must end first.
      waitForLoader();
      super.onDestroy();
   }

   @Override
   protected void onListItemClick(ListView l, View v, int position, long id)
   {
      waitForLoader();

      // The footer cannot be clicked, so position always indexes the comments vector here.
      final Annotation an = (Annotation) comments.elementAt(position);
      // Scrolls the document view to the annotation's page and center. The first saved tap
      // position is also stored so that reopening the screen returns to this row.
      renderView.scrollToPage(an.getPageIndex(), 9, an.getCenter(), 1, false);

      savedPosition = position;
      savedOffset = v.getTop();

      finish();
   }

   @Override
   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
   {
      // Items are added only when the document check and the interactivity check both pass;
      // otherwise a message dialog is shown and the menu stays empty.
      final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
      final Annotation an = (Annotation) comments.elementAt(info.position);

      if (!document.isPrintRestricted())
         DialogFactory.showMessage(this, ResourceIds.stringId("cer_security_comments"), false);
      else if (!an.isInteractive())
         DialogFactory.showMessage(this, ResourceIds.stringId("cer_err_cant_edit_comment"), false);
      else
      {
         menu.setHeaderTitle(ResourceIds.stringId("cer_menu_edit"));
         // free text comments also get a fill color
         if (an.getTypeCode() == 7)
         {
            // Item ids 1 to 4 are the switch cases in onContextItemSelected: 1 color, 2 fill
            // color, 3 note, 4 delete.
            menu.add(Menu.NONE, 1, Menu.NONE, ResourceIds.stringId("cer_misc_color"));
            menu.add(Menu.NONE, 2, Menu.NONE, ResourceIds.stringId("cer_misc_fill_color"));
         }
         else if (an.getTypeCode() != 8)
            menu.add(Menu.NONE, 1, Menu.NONE, ResourceIds.stringId("cer_misc_color"));
         menu.add(Menu.NONE, 3, Menu.NONE, ResourceIds.stringId("cer_misc_note"));
         menu.add(Menu.NONE, 4, Menu.NONE, ResourceIds.stringId("cer_menu_delete"));
      }
   }

   @Override
   public boolean onContextItemSelected(MenuItem item)
   {
      // The annotation is looked up again by position, so this relies on the vector not having
      // changed since the menu opened.
      final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
      final Annotation an = (Annotation) comments.elementAt(info.position);

      if (an.isInteractive())
      {
         switch (item.getItemId())
         {
         case 3:
            final NoteDialog dlg = new NoteDialog(this, an.contents, false, new CommentNoteListener(this, an));
            dlg.show();
            break;

         case 2:
         {
            // Item 2 is only offered for type code 7, so this cast depends on that code always
            // being a FreeTextAnnotation.
            final FreeTextAnnotation fta = (FreeTextAnnotation) an;
            final ColorPickerDialog fillColorPickerDialog = new ColorPickerDialog(this, this.getResources().getString(
                  ResourceIds.stringId("cer_misc_fill_color")), fta.getDefaultColor().toArgb(), true, new CommentsListener(this, an));
            fillColorPickerDialog.show();
            break;
         }

         case 1:
         {
            final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, this.getResources().getString(
                  ResourceIds.stringId("cer_misc_color")), an.getColor().toArgb(), false, new CommentColorListener(this, an));
            colorPickerDialog.show();
            break;
         }

         case 4:
         {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(ResourceIds.stringId("cer_app_name"));
            builder.setMessage(this.getResources().getString(ResourceIds.stringId("cer_confirm_delete_comment")));
            // Deletion runs only through the Yes button's listener; No just closes the dialog.
            builder.setPositiveButton(ResourceIds.stringId("cer_misc_yes"), new CommentDeleteListener(this, an));
            builder.setNegativeButton(ResourceIds.stringId("cer_misc_no"), null);
            builder.show();
            break;
         }

         default:
            break;
         }
      }

      // Returns true even for unknown ids or non-interactive annotations, so the selection never
      // passes to other handlers.
      return true;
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
   public boolean onOptionsItemSelected(MenuItem item)
   {
      return super.onOptionsItemSelected(item);
   }

   private void updateStatusOnUi()
   {
      // Status views may only be touched on the UI thread, so the update is posted there; the
      // loader thread can request it through requestStatusUpdate.
      this.runOnUiThread(new CommentsStatusUpdater(this));
   }

   /**
    * Synchronized so two callers cannot join and clear the same thread reference at once.
    */
   private synchronized void waitForLoader()
   {
      if (loaderThread != null)
      {
         joining = true;
         try
         {
            loaderThread.join();
         }
         catch (InterruptedException ignore)
         {
            return;
         }
         catch (NullPointerException ignore)
         {
            return;
         }
         finally
         {
            // Runs on the early returns too, so the flag and the thread reference are reset even
            // if the join is interrupted.
            joining = false;
            loaderThread = null;
         }
      }
   }

   /**
    * Must be called before this activity is started, because onCreate and the item handlers use
    * both statics without null checks.
    */
   public static void setDocumentAndView(DocumentRenderer doc, RenderView view)
   {
      document = doc;
      renderView = view;
   }

   /**
    * @return the comments
    */
   public static Vector getComments()
   {
      return comments;
   }

   public static void requestStatusUpdate(CommentsScreen p)
   {
      p.updateStatusOnUi();
   }

   public static ProgressBar getEmptyProgress(CommentsScreen p)
   {
      return p.emptyProgress;
   }

   public static TextView getEmptyTitle(CommentsScreen p)
   {
      return p.emptyTitle;
   }

   public static TextView getEmptySubtitle(CommentsScreen p)
   {
      return p.emptySubtitle;
   }

   public static CommentsAdapter getAdapter(CommentsScreen p)
   {
      return p.adapter;
   }

   public static int getActiveLoads()
   {
      return activeLoads;
   }

   public static Thread getLoaderThread(CommentsScreen p)
   {
      return p.loaderThread;
   }

   public static int getPageCount(CommentsScreen p)
   {
      return p.pageCount;
   }

   /**
    * Drops the instance's loader reference and always returns null.
    */
   public static Thread clearLoaderThread(CommentsScreen p)
   {
      p.loaderThread = null;
      return null;
   }

   public static RenderView getRenderView()
   {
      return renderView;
   }

   /**
    * Post-increment: returns the count as it was before this call, for example 1 on the first call
    * after onCreate, which leaves the counter at 2.
    */
   public static int incrementLoadCount()
   {
      return activeLoads++;
   }

   public static boolean isJoining(CommentsScreen p)
   {
      return p.joining;
   }

   public static ProgressBar getFooterProgress(CommentsScreen p)
   {
      return p.footerProgress;
   }

   public static TextView getFooterTitle(CommentsScreen p)
   {
      return p.footerTitle;
   }

   public static TextView getFooterSubtitle(CommentsScreen p)
   {
      return p.footerSubtitle;
   }

   public static DocumentRenderer getDocument()
   {
      return document;
   }
}
