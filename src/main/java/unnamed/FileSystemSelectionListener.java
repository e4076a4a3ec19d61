/*
 * Selection handler for the file system list that only writes a verbose test-point log naming the
 * selected file system and its account id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.FileSystemListActivity;
import com.lormelio.mx.engine.FileSystemInfo;

public final class FileSystemSelectionListener implements AdapterView.OnItemSelectedListener
{
    private FileSystemListActivity activity;
    
    public FileSystemSelectionListener(FileSystemListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        // Exceptions thrown while reading the entry or building the message are swallowed, so
        // logging does not interrupt selection handling.
        try
        {
            // Entries without an account log the literal string "null" as their id.
            String accountId =
                FileSystemListActivity.getFileSystemInfos(activity).get(position).m_account
                        == null ? "null" : FileSystemListActivity.getFileSystemInfos(activity)
                    .get(position).m_account.getAccountId();
            AppLog.verbose("TESTPOINT: Account is armed in FileSystemList " + "[name:"
                + FileSystemListActivity.getFileSystemInfos(activity).get(position).m_name + "] "
                + "[id:" + accountId + "]");
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent)
    {
    }
}
