/*
 * Base activity for document screens: onCreate passes false to
 * FeedbackDialog.setDocumentCleanlyClosed, reads the "last_modified" intent extra and asks for a
 * window with no title. onPause passes true only when the activity is finishing. Thumbnails given
 * to saveThumbnail are written by a PdfBitmapSaver on a new thread.
 */
package com.qo.android.quickcommon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import unnamed.AdjustmentWatcher;
import unnamed.FeedbackDialog;
import unnamed.PdfBitmapSaver;
import unnamed.ThumbnailCache;

public abstract class PdfActivity extends Activity
{
    private String          lastModified;
    private AdjustmentWatcher loader = null;

    public static void initHook(){
        
    }
    
    public static void resetHook(){
        
    }
    
    public static Rect getDefaultBounds()
    {
        return ThumbnailCache.getThumbnailBounds();
    }
    
    
    public final String getLastModified()
    {
        return lastModified;
    }
    
    /**
     * A null bitmap is ignored. Every other call starts its own thread, so the method returns
     * before the write is done.
     */
    public final void saveThumbnail(final Uri aUri, final Bitmap aThumbnail) {
        if (aThumbnail != null) {
            //save on a different thread
            Runnable saveRunnable = new PdfBitmapSaver(this, aUri, aThumbnail);
            new Thread(saveRunnable).start();
        }
    }
    
    
    @Override
    public boolean onSearchRequested()
    {
        //disable the default Android search        
        return false;
    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FeedbackDialog.setDocumentCleanlyClosed(this, false);
        lastModified = getIntent().getStringExtra("last_modified");
        // Window features must be requested before content is set, so subclasses should call
        // setContentView after this super call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only a pause that finishes the activity counts as a clean close. A pause that only sends
        // the activity to the background keeps the false set in onCreate.
        if (isFinishing()) {
            FeedbackDialog.setDocumentCleanlyClosed(this, true);
        }
        super.onPause();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }




}
