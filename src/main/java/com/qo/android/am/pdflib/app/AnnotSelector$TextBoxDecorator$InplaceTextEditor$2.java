/*
 * Receives the input method's result code and, when the keyboard is reported as shown or already
 * shown, posts a TextBoxSyncRunnable built with this receiver on the editor's text view after a
 * 500 ms delay.
 */
package com.qo.android.am.pdflib.app;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import unnamed.EditorState;
import unnamed.TextBoxSyncRunnable;

public class AnnotSelector$TextBoxDecorator$InplaceTextEditor$2
   extends ResultReceiver
{
   public final EditorState editor ;
   
   public AnnotSelector$TextBoxDecorator$InplaceTextEditor$2(EditorState editor)
   {
      // A null handler means onReceiveResult runs on whichever thread delivers the result.
      super(null);
      this.editor =editor ;
   }

   /** @see android.os.ResultReceiver#onReceiveResult(int, android.os.Bundle)  */
   @Override
   protected void onReceiveResult(int resultCode, Bundle resultData)
   {
      if (resultCode == InputMethodManager.RESULT_SHOWN
         || resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN)
      {
         //
         // Keyboard is shown. Need to wait
         // till the view relayouts.
         //
         editor.editText.postDelayed(new TextBoxSyncRunnable(this), 500);
      }
   }
   
  
}
