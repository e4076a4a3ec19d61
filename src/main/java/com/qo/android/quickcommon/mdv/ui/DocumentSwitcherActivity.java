/*
 * Routes each incoming document intent to a viewer activity class, recording the path and its
 * assigned class in the shared registry from ActivityRegistryHolder. onCreate and onNewIntent both
 * hand their intent to openDocument. Intents carrying a save, discard or save-as flag go straight
 * back to the class registered for their path. Any other intent either brings forward the viewer
 * already holding the path, reuses a class taken from an older path, or starts a new viewer for
 * result with request code 12. Results with code 12 are routed the same way, so a returned intent
 * either goes on to its target or reopens its document in a new viewer.
 */
package com.qo.android.quickcommon.mdv.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.ActivityRegistry;
import unnamed.ActivityRegistryHolder;
import unnamed.ActivityRouter;
import unnamed.MimeTypes;
import unnamed.PathUtil;

public class DocumentSwitcherActivity
        extends Activity
{
    /**
     * Chooses the viewer activity class name for a MIME type when a path has no viewer yet.
     */
    private ActivityRouter activityRouter = new ActivityRouter();
    private ActivityRegistry documentRegistry = ActivityRegistryHolder
        .getInstance();
    
    /**
     * Builds an explicit intent to the class registered for path, with the path as data and a MIME
     * type looked up from its file name. openExisting adds REORDER_TO_FRONT so a running instance
     * is brought forward rather than a new one made, and finish travels as the FinishActivity
     * extra.
     */
    private Intent createViewIntent(final String path,
                                    final boolean openExisting,
                                    final boolean finish)
    {
        final Intent result = new Intent();
        if (openExisting) {
            result.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            
        }
        // documentRegistry must already map path to a class here; openDocument stores that mapping
        // before calling this.
        result
            .setClassName(this.getPackageName(), documentRegistry.getValue(path));
        result.setDataAndType(Uri.parse(path), MimeTypes
            .getMimeTypeForName(PathUtil.getFileName(Uri.parse(path).getPath())));
        result.putExtra("FinishActivity", finish);
        
        return result;
    }
    
    private void openDocument(final Intent newIntent)
    {
        // Save or discard intents skip all registry updates and are sent back to the class already
        // mapped to their data string.
        if (hasSaveOrDiscardExtra(newIntent)) {
            // closing document, MDV is reopened.
            newIntent
                .setClassName(this.getPackageName(), documentRegistry
                    .getValue(newIntent.getDataString()));
            newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(newIntent);
            
        } else {
            final String path = newIntent.getDataString();
            
            final boolean mdvContainsDocument = documentRegistry.activityMap
                .containsKey(path);
            if (!mdvContainsDocument) {
                final boolean newInstance;
                // The path has no viewer yet, so the router picks a class from the intent's MIME
                // type.
                String activityClass = activityRouter.nextActivityClass(newIntent
                    .getType());
                
                // getKey finds the path currently mapped to that class. If there is one, its
                // mapping is dropped so the class now serves the new path, and the running
                // instance is reused instead of a new one being started.
                boolean containsActivityClass = documentRegistry
                    .getKey(activityClass) != null;
                if (containsActivityClass) {
                    // reuse older activity
                    documentRegistry.activityMap.remove(documentRegistry.getKey(activityClass));
                    newInstance = false;
                } else {
                    // create new activity
                    newInstance = true;
                }
                
                // entries is the ordered list of paths shown in the grids; this check keeps each
                // path in it once, even when a path is reopened after its mapping was dropped.
                if (!documentRegistry.entries.contains(path)) {
                    documentRegistry.entries.add(path);
                }
                documentRegistry.activityMap.put(path, activityClass);
                
                // A new instance is started for result with code 12 so its result returns here; a
                // reused one is reordered to front with FinishActivity set to true.
                if (newInstance) {
                    startActivityForResult(createViewIntent(path, false, false),
                        12);
                } else {
                    startActivity(createViewIntent(path, true, true));
                }
            } else {
                // mdv already contains the document
                startActivity(createViewIntent(path, true, false));
            }
        }
    }
    
    /**
     * True when any of the DiscardActivity, SaveActivity or SaveAsActivity boolean extras is true;
     * a missing extra counts as false.
     */
    private static boolean hasSaveOrDiscardExtra(final Intent newIntent)
    {
        return newIntent.getBooleanExtra("DiscardActivity", false)
            || newIntent.getBooleanExtra("SaveActivity", false)
            || newIntent.getBooleanExtra("SaveAsActivity", false);
    }
    
    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 final Intent data)
    {
        onActivityResultDocumentSwitcherActivity(requestCode,
            resultCode,
            data);
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        onCreateDocumentSwitcherActivity(savedInstanceState);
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
    
    protected void onActivityResultDocumentSwitcherActivity(final int requestCode,
                                                            final int resultCode,
                                                            final Intent data)
    {
        // all intents returned will be same as the single input
        // intent. If the user selected another document(from mdv) a new one is
        // created.
        // either way we need to reload this document.
        if (null != data) {
            // Only request code 12, the code this class uses for the viewers it starts, is
            // handled; other codes and a null data intent are ignored.
            switch (requestCode) {
                case 12:
                    // A save or discard result is forwarded unchanged; any other result opens its
                    // data path again in a new viewer for result, without REORDER_TO_FRONT.
                    if (hasSaveOrDiscardExtra(data)) {
                        startActivity(data);
                        
                    } else {
                        // new document loading should keep the back stack
                        startActivityForResult(createViewIntent(data
                            .getDataString(), false, false),
                            12);
                    }
                    
                    break;
            }
        }
    }
    
    public void onCreateDocumentSwitcherActivity(final Bundle savedInstanceState)
    {
        // super.onCreate runs before any other activity work, and only then is the launching
        // intent opened.
        super.onCreate(savedInstanceState);
        
        // the documents open here are the documents in back stack.
        // and new document to open.
        openDocument(this.getIntent());
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    protected void onNewIntent(final Intent intent)
    {
        super.onNewIntent(intent);
        // A new intent delivered to a running instance is handled the same way as the launch
        // intent.
        openDocument(intent);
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
}
