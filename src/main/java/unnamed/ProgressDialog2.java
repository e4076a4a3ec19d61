/*
 * Shows a non-modal wait dialog built from the dlg_progress layout, with a message and an
 * indeterminate progress bar. It can hold a worker thread that show() starts once the dialog is on
 * screen. initKeyListener attaches ProgressKeyListener, so the back key goes through cancel(),
 * which subclasses may override. The remaining methods forward to the wrapped dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialog2
{
    private Thread thread;
    private Handler handler;
    private Context context;
    
    protected Dialog dialog;
    private ProgressBar progressBar;
    private TextView messageView;
    
    public ProgressDialog2(Context context, String msg, Thread thread)
    {
        
        
        this.context = context;
        
        // Create a builder
        DialogBuilder builder = DialogFactory.createBuilder(context);
        
        LayoutInflater factory = LayoutInflater.from(context);
        int layoutDlgProgressId = ResourceIds.layoutId("dlg_progress");
        View layout = factory.inflate(layoutDlgProgressId, null);
        
        // Configure the builder
        builder.view(layout);
        
        dialog = builder.build();
        
        // The no-argument Handler binds to the constructing thread's Looper, so this constructor
        // must run on a thread that has one, such as the UI thread.
        handler = new Handler();
        this.thread = thread;

        // The dialog can be cancelled with back, but touches outside it do not close it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        
        TextView tv = (TextView)layout.findViewById(ResourceIds.viewId("task_message"));
        tv.setText(msg);

        
        progressBar = (ProgressBar)layout.findViewById(ResourceIds.viewId("progress_bar"));
        progressBar.setIndeterminate(true);
        // The maximum of 100 only matters if the bar is later switched to determinate mode.
        progressBar.setMax(100);
        
        messageView = (TextView)layout.findViewById(ResourceIds.viewId("progress_bar_message"));


        // Runs last so the dialog already exists. An override runs before the subclass's own field
        // initializers.
        initKeyListener();
    }
    
    protected void initKeyListener()
    {
        dialog.setOnKeyListener(new ProgressKeyListener(this));
    }
    
    public final void setOnCancelListener(DialogInterface.OnCancelListener listener)
    {
        dialog.setOnCancelListener(listener);
    }
    
    public final void setTitle(String title)
    {
        dialog.setTitle(title);
    }
    
    public final void show()
    {
        dialog.show();


        // The thread starts only after the dialog is shown. A Thread can be started only once, so
        // calling show() a second time with a thread throws IllegalThreadStateException.
        if (thread != null)
        {
            thread.start();
        }


    }
    
    public final void dismiss()
    {
        dialog.dismiss();
    }
    
    public void cancel()
    {
        dialog.cancel();
    }

    public final void setNotCancelable()
    {
        dialog.setCancelable(false);
    }
}
