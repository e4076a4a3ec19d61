/*
 * Entry point for search intents. A VIEW intent is turned into an MxFile, built from its data URI
 * and an encoded extra, and opened with OpenActivity. Any other intent is copied and forwarded to
 * SearchActivity with request code 0. The activity finishes as soon as any activity it started
 * returns a result.
 */
package com.lormelio.mx;

import fileutil.FileTimes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lormelio.mx.engine.MxFile;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.StringTokenizer;

import unnamed.MxFileBuilder;

public class SearchActivityDispatcher extends Activity
{
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
         onCreateSearchActivityDispatcher(savedInstanceState);
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        if (0 == 0) {
          onActivityResultSearchActivityDispatcher(requestCode, resultCode, data);
        }
    }

    @Override
    public Dialog onCreateDialog (int id)
    {
        return 0 != 0 ? null : super.onCreateDialog(id);
    }

    @Override
    public Dialog onCreateDialog (int id, Bundle bundle)
    {
        return 0 != 0 ? null : super.onCreateDialog(id, bundle);
    }

    @Override
    public void onStart ()
    {
        super.onStart();
    } // end onStart()

    @Override
    public void onResume ()
    {
        super.onResume();
    } // end onResume()

    @Override
    public void onPause ()
    {
        super.onPause();
    } // end onPause()

    @Override
    public void onStop ()
    {
        super.onStop();
    } // end onStop()

    @Override
    public void onDestroy ()
    {
        super.onDestroy();
    } // end onDestroy()

  protected void onCreateSearchActivityDispatcher (Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    String action = getIntent().getAction();

    // a VIEW intent opens a file directly, anything else is forwarded to the search activity
    if( Intent.ACTION_VIEW.equals(action)) {
      Uri uri = getIntent().getData();

      if (uri != null)
      {
        // The last path segment of the data URI is itself parsed as a URI; its path locates the
        // file on disk, and it also becomes the MxFile's URI.
        String docId = uri.getLastPathSegment();
        // Precondition: the intent must carry extras with this key, since the tokenizer below
        // cannot take null.
        String intentExtraData = getIntent().getExtras().getString("intent_extra_data_key");
        
        String docFileName = "";
        String dirPath     = "";
        String mimeType    = "application/octet-stream";
        
        // the extra data holds the url-encoded file name, directory and mime type
        StringTokenizer analyzer = new StringTokenizer(intentExtraData, File.separator);
        String aToken = "";
        int tokenCount = 0;
        
        // The extra holds up to three URL-encoded fields separated by the file separator. For
        // example, "a%20b.doc/%2Fsdcard%2Fdocs/text%2Fplain" gives name "a b.doc", directory
        // "/sdcard/docs" and mime type "text/plain". Encoding keeps separators inside a field from
        // splitting it. A field that fails to decode is skipped but still counted, and fields past
        // the third are ignored.
        while( analyzer.hasMoreTokens() ) {
          try {
            aToken = URLDecoder.decode(analyzer.nextToken(), "utf-8");
          } catch (UnsupportedEncodingException utfex) {
            tokenCount++;
            continue;
          }
          
          switch (tokenCount) {

            case 0:
              docFileName = aToken;
              break;
              
            case 1:
              dirPath = aToken;
              break;
              
            case 2:
              mimeType = aToken;
              break;
              
            default: 
              break;
          }
          
          tokenCount++;
        }
        
        File doc = new File(Uri.parse(docId).getPath()) ;
        
        // Size is read from the file on disk rather than from the extra; the mime type keeps its
        // octet-stream default when fewer than three fields arrive.
        long fileSize            = FileTimes.length(doc);
        Uri docUri = Uri.parse(docId);
        Uri dirUri = Uri.parse(dirPath);

        MxFileBuilder builder = new MxFileBuilder();
        builder.name          = docFileName;
        builder.mimeType      = mimeType;
        builder.uri           = docUri;
        builder.parentUri     = dirUri;
        builder.size          = fileSize;
        MxFile fileToOpen     = builder.build();

        // open the file
        OpenActivity.launch(this, fileToOpen, null, 3);
      }
    } else {  
      // forward the search intent to the search activity
      Intent newIntent = new Intent(getIntent());
      newIntent.setClass(this, SearchActivity.class);
      startActivityForResult(newIntent, 0);
    }
  }

  protected void onActivityResultSearchActivityDispatcher (int requestCode, int resultCode, Intent data)
  {
    // Every result ends the dispatcher, whatever the request or result code.
    super.onActivityResult(requestCode, resultCode, data);

    // finish regardless of the result
    finish();
  }

} //end class
