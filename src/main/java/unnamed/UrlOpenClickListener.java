package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.net.URISyntaxException;

public final class UrlOpenClickListener implements View.OnClickListener
{
    private TextView tv;
    private Context context;

    public UrlOpenClickListener(TextView newTextView, Context context)
    {
        this.tv = newTextView;
        this.context = context;
    }

    @Override
    public final void onClick(View v)
    {
        try
        {
            String text = tv.getText().toString();
            text = text.replace("\n", "");
            text = !text.startsWith("http") ? "http://" + text : text;
            Intent intent = Intent.getIntent(text);
            ToastUtils.startActivitySafely(context, intent);
        }
        catch (URISyntaxException ex)
        {
            // Parse failures are only logged, and nothing is opened.
            AppLog.logError("failed to open browser in AlertDialog : ", ex);
        }
    }
}
