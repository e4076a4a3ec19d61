/*
 * Shows a first-page preview for one file passed as a serializable MxFile extra. onCreate starts
 * an asynchronous preview load sized to the screen's shorter side and keeps its handle. onSuccess
 * shows the bitmap and hides the progress view; a null bitmap or onError shows a toast and
 * finishes. onDestroy cancels a load that is still pending.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.qo.android.R;
import com.lormelio.mx.engine.MxFile;

import unnamed.AppLog;
import unnamed.AsyncCallback;
import unnamed.Cancellable;
import unnamed.ToastUtils;

public class FirstPagePreviewActivity extends Activity implements AsyncCallback
{
	private static final String TAG = FirstPagePreviewActivity.class.getSimpleName();
	private Cancellable previewTask;
	private MxFile file;

	protected void onCreateFirstPagePreviewActivity(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		
		file = (MxFile) getIntent().getSerializableExtra("com.lormelio.mx.file");
		// Without a file the activity finishes before any layout is set or load is started.
		if ( file == null )
		{
			AppLog.reportError(TAG, "Must pass an MxFile in serializable extra com.lormelio.mx.file");
			finish();
		}
		else
		{
			this.setContentView(R.layout.first_page_preview_activity);
			this.setTitle(file.getName());
			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			// Square bound taken from the shorter side; a 720x1280 screen requests 720x720.
			final int screenSize = Math.min(metrics.widthPixels, metrics.heightPixels);
			previewTask = ((MxApplication) this.getApplication()).getFileStore().loadPreview( file, screenSize, screenSize, this);
		}
		
	}

	protected void onDestroyFirstPagePreviewActivity() {
		
		if ( previewTask != null )
		{
			previewTask.cancel();
			previewTask = null;
		}
		
		super.onDestroy();
		
	}

    @Override
	public final void onSuccess(Object previewBitmap)
	{
		
		Bitmap preview = (Bitmap) previewBitmap;
		// Cleared on completion so that onDestroy does not cancel a finished task.
		previewTask = null;

		if(preview != null) {
			final ImageView view = (ImageView) findViewById( R.id.preview );
			view.setImageBitmap( preview );
			view.setVisibility(View.VISIBLE);
			
			findViewById(R.id.progress).setVisibility(View.GONE);
		}
		else {
			// A null bitmap is handled the same way as a failed load.
			onError(null);
		}
	}

    @Override
	public final void onError(Exception e)
	{
		previewTask = null;

		ToastUtils.makeToast( getBaseContext(), getString(R.string.error_no_preview_available), Toast.LENGTH_SHORT).show();
		
		finish();
	}
	
	@Override
	public boolean onSearchRequested() {
		
		// Search is disabled on this screen.
		return false;
	}

		@Override
		public void onPause()
		{
			super.onPause();
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			onCreateFirstPagePreviewActivity(savedInstanceState);
		}

		@Override
		public void onDestroy() {
			onDestroyFirstPagePreviewActivity();
		    
		}

		@Override
		public void onResume() {
		    super.onResume();
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			if (false) ; else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}

		@Override
		public Dialog onCreateDialog(int id, Bundle args)
		{
			if( false ) return null;

			return super.onCreateDialog(id, args);
		}

		@Override
		public Dialog onCreateDialog(int id)
		{
			if( false ) return null;

			return super.onCreateDialog(id);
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
	}
