/*
 * Shows every path in the shared registry's entries list as grids split into pages inside a
 * CarouselFlipper, with one indicator image per page. onCreate inflates the layout and picks the
 * background for the orientation. It then registers itself with the flipper so its indicatorLayout
 * follows page changes, sets up fling detection and calls rebuildPages; onNewIntent calls
 * rebuildPages again to redraw. Touches pass through the gesture detector. Back and requestClose
 * open the file browser, and launchDocumentSwitcher hands a chosen path to
 * DocumentSwitcherActivity. The flipper accessor and the four slide animations are public static
 * so other classes can reach them.
 */
package com.qo.android.quickcommon.mdv.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.ActivityRegistry;
import unnamed.ActivityRegistryHolder;
import unnamed.FlingGestureListener;
import unnamed.MdvGridAdapter;
import unnamed.MdvItemClickListener;
import unnamed.MimeTypes;
import unnamed.PathOps;
import unnamed.PathUtil;
import unnamed.ResourceIds;

/**
 * This screen is the activity that manages multiple open documents. It shows
 * the open documents as pages of grids and switches between the documents.
 */
public class MultiDocumentViewActivity
        extends Activity
        implements AdapterView.OnItemLongClickListener
{
    /**
     * Set in onCreate from a FlingGestureListener bound to this activity; both touch handlers use
     * it.
     */
    private GestureDetector gestureDetector = null;
    private CarouselFlipper carouselFlipper = null;
    /**
     * Package-private because CarouselFlipper reaches it through an ActivityHolder to mark the
     * current page's indicator.
     */
    LinearLayout indicatorLayout = null;
    private LayoutInflater layoutInflater = null;
    
    private ActivityRegistry documentRegistry = ActivityRegistryHolder
        .getInstance();
    /**
     * One listener instance is shared by every grid page.
     */
    private MdvItemClickListener itemClickListener = new MdvItemClickListener(this, (byte) 0);
    
    /**
     * Moves a view from one parent width to the right back to its own place over 500 ms, speeding
     * up as it goes; the other three slide factories differ only in their start and end X.
     */
    public static Animation slideInFromRight()
    {
        final Animation slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
            1f, Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f);
        slideInFromRight.setDuration(500);
        slideInFromRight.setInterpolator(new AccelerateInterpolator());
        
        return slideInFromRight;
    }
    
    public static CarouselFlipper getCarouselFlipper(final MultiDocumentViewActivity activity)
    {
        return activity.carouselFlipper;
    }
    
    /**
     * Returns up to count items starting at offset. For example, with 10 items, offset 8 and count
     * 8, endIndex is 8 + min(2, 8) = 10, giving items 8 and 9. An offset at or past the size adds
     * nothing: offset 11 gives endIndex 10, so the loop never runs.
     */
    private static List copyPage(final List toCopy,
                                 final int offset,
                                 final int count)
    {
        final List result = new ArrayList();
        final int endIndex = offset
            + Math.min((toCopy.size() - offset), count);
        
        for (int ith = offset; ith < endIndex; ith++) {
            result.add(toCopy.get(ith));
        }
        
        return result;
    }
    
    private void rebuildPages()
    {
        // Both containers are emptied first so that, after repeated calls, indicators and pages
        // stay one-to-one.
        indicatorLayout.removeAllViews();
        carouselFlipper.removeAllViews();
        final int carouselCount;
        // go over all the files from the back stack. with another document
        // added already. create layouts and for each document. test current
        // rotation.
        if (isPortrait()) {
            // 8 documents per page.
            carouselCount = 8;
        } else {
            // 6 documents per page.
            carouselCount = 6;
        }
        // Integer division plus one: in portrait, 8 entries give 8 / 8 + 1 = 2 pages, the second
        // holding no items, and 7 entries give 1 page. An empty registry still gets one page.
        final int epgCount = (documentRegistry.entries.size() / carouselCount) + 1;
        for (int ithEpg = 0; ithEpg < epgCount; ithEpg++) {
            // Each page adds its indicator in the same order as its grid, so indicator i matches
            // flipper child i, which is the pairing CarouselFlipper relies on.
            final ImageView indicatorImage = (ImageView) layoutInflater
                .inflate(ResourceIds.layoutId("mdv_indicator_image_view"), null);
            indicatorLayout.addView(indicatorImage);
            
            final GridView gridView = (GridView) layoutInflater.inflate(ResourceIds
                .layoutId("mdv_grid"), null);
            gridView.setClickable(true);
            
            gridView.setOnItemClickListener(itemClickListener);
            gridView.setLongClickable(true);
            gridView.setOnItemLongClickListener(this);
            
            // Portrait pages use two columns; in landscape the grid keeps the column count from
            // its layout.
            if (isPortrait()) {
                gridView.setNumColumns(2);
            }
            
            // The adapter gets this page's slice of entries plus the page capacity, 8 or 6.
            gridView.setAdapter(new MdvGridAdapter(this, copyPage(documentRegistry.entries,
                ithEpg * carouselCount, carouselCount), carouselCount));
            
            carouselFlipper.addView(gridView);
        }
    }
    
    public static void requestClose(final MultiDocumentViewActivity activity)
    {
        activity.closeViewer();
    }
    
    /**
     * Sends the path, typed by its file name's MIME type, to DocumentSwitcherActivity with
     * REORDER_TO_FRONT, so a running switcher is brought forward and receives it through
     * onNewIntent.
     */
    public static void launchDocumentSwitcher(final MultiDocumentViewActivity activity,
                                              final String path)
    {
        final Intent intent = new Intent();
        intent.setDataAndType(Uri.parse(path), MimeTypes.getMimeTypeForName(PathUtil
            .getFileName(Uri.parse(path).getPath())));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent
            .setClassName(activity.getPackageName(), "com.qo.android.quickcommon.mdv.ui.DocumentSwitcherActivity");
        activity.startActivity(intent);
    }
    
    /**
     * Gets whether the device is in portrait orientation or not.
     *
     * @return Whether the device is in portrait orientation.
     */
    private boolean isPortrait()
    {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
    
    /**
     * Moves a view from its own place to one parent width to the left over 500 ms.
     */
    public static Animation slideOutToLeft()
    {
        final Animation slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
            0f, Animation.RELATIVE_TO_PARENT, -1f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f);
        slideInFromRight.setDuration(500);
        slideInFromRight.setInterpolator(new AccelerateInterpolator());
        
        return slideInFromRight;
    }
    
    /**
     * Opens the file browser through PathOps with the MIME wildcard list; this activity is not
     * finished here.
     */
    private void closeViewer()
    {
        PathOps
            .openFileBrowser(this, false, MimeTypes.getWildcardList(), false);
    }
    
    /**
     * Moves a view from one parent width to the left back to its own place over 500 ms.
     */
    public static Animation slideInFromLeft()
    {
        final Animation slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
            -1f, Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f);
        slideInFromRight.setDuration(500);
        slideInFromRight.setInterpolator(new AccelerateInterpolator());
        
        return slideInFromRight;
    }
    
    /**
     * Moves a view from its own place to one parent width to the right over 500 ms.
     */
    public static Animation slideOutToRight()
    {
        final Animation slideInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
            0f, Animation.RELATIVE_TO_PARENT, 1f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f);
        slideInFromRight.setDuration(500);
        slideInFromRight.setInterpolator(new AccelerateInterpolator());
        
        return slideInFromRight;
    }
    
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event)
    {
        // Normal dispatch runs first, but its result is dropped. The value returned is whether the
        // gesture detector consumed the event, so every event reaches both the views and the fling
        // listener.
        super.dispatchTouchEvent(event);
        
        return gestureDetector.onTouchEvent(event);
    }
    
    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed()
    {
        // Back opens the file browser; super is not called, so the default finish does not happen.
        closeViewer();
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        onCreateMultiDocumentViewActivity(savedInstanceState);
    }
    
    @Override
    public Dialog onCreateDialog(final int id)
    {
        return super.onCreateDialog(id);
    }
    
    @Override
    public Dialog onCreateDialog(final int id, final Bundle args)
    {
        return super.onCreateDialog(id, args);
    }
    
    /**
     * this method will be called when item in a grid is long clicked; Callback
     * method to be invoked when an item in this AdapterView has
     * been clicked and held.
     *
     * @param parent   The AbsListView where the click happened
     * @param view     The view within the AbsListView that was clicked
     *                 (this will be a view provided by the adapter)
     * @param position The position of the view in the adapter
     * @param id       The row id of the item that was clicked
     *
     * @return <code>true</code> if the callback consumed the long click,
     *         <code>false</code> otherwise
     */
    @Override public boolean onItemLongClick(final AdapterView parent,
                                             final View view,
                                             final int position,
                                             final long id)
    {
        // Every long press is reported as consumed, with no other action.
        return true;
    }
    
    public void onCreateMultiDocumentViewActivity(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(ResourceIds.layoutId("mdv_switcher"));
        
        layoutInflater = LayoutInflater.from(getApplicationContext());
        final RelativeLayout view = (RelativeLayout) findViewById(ResourceIds
            .viewId("mdv_switcher_view"));
        // The horizontal background is set first and replaced in portrait.
        view.setBackgroundResource(ResourceIds
            .drawableId("mdv_bg_horizontal"));
        
        if (isPortrait()) {
            view.setBackgroundResource(ResourceIds
                .drawableId("mdv_bg_vertical"));
        }
        
        carouselFlipper = (CarouselFlipper) findViewById(ResourceIds
            .viewId("flipperView"));
        indicatorLayout = (LinearLayout) findViewById(ResourceIds
            .viewId("carousel_indicator"));
        
        // Selects the first indicator only if the inflated layout already holds children.
        if (indicatorLayout.getChildCount() > 0) {
            indicatorLayout.getChildAt(0).setSelected(true);
        }
        
        // Registering the holder lets the flipper update this activity's indicatorLayout on each
        // showNext or showPrevious.
        final ActivityHolder holder = new ActivityHolder(this);
        carouselFlipper.addCarousel(holder);
        gestureDetector = new GestureDetector(new FlingGestureListener(this));
        
        // Runs last because it needs the inflater, the flipper and the indicator layout set above.
        rebuildPages();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    protected void onNewIntent(final Intent intent)
    {
        // Redraws the pages from the registry when a new intent arrives; super.onNewIntent is not
        // called and setIntent is not used, so getIntent still returns the launch intent.
        rebuildPages();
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
    public boolean onTouchEvent(MotionEvent event)
    {
        return gestureDetector.onTouchEvent(event);
    }
}
