/*
 * Loads a document on a named background thread and reports the outcome to a handler as a Message
 * whose what field is a result code. It loads from the file path when one is given, otherwise from
 * the stream. A bitmap buffer is allocated before loading and recycled afterwards, and the stream
 * is closed on success and on failure alike. The codes are 3 for success, 14 for
 * ForceCloseException, 16 for OutOfMemoryError, 53 for InvalidFormatException, 98 for
 * EncryptedDocumentException, and 15 for StorageException or anything else.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.utils.ForceCloseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.util.exceptions.InvalidFormatException;
import org.apache.poi.util.exceptions.StorageException;

public final class DocumentLoaderThread extends Thread {
    private final String path;
    private final Handler handler;
    private final OfficeActivity activity;
    private final InputStream stream;

    public DocumentLoaderThread(final String s, final InputStream inputStream, final OfficeActivity officeActivity, final Handler handler) {
        super("qo-loader-thread");
        this.handler = handler;
        this.path = s;
        this.stream = inputStream;
        this.activity = officeActivity;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        // -1 remains only if the catch block itself fails; the filter in finally then sends
        // nothing.
        msg.what = -1;
        try {
            BitmapCache.allocateBitmap();
            // A non-null path wins over the stream. A blank path such as "  " throws a plain
            // RuntimeException, which ends as code 15 in the generic branch.
            if (path != null) {
                if (path.trim().equals("")) {
                    throw new RuntimeException("Path is \"\"");
                }
                activity.readFile((new File(path)).getAbsoluteFile());
            } else {
                activity.loadStream(this.stream);
            }

            msg.what = 3;
        } catch (ForceCloseException ex) {
            msg.what = 14;
        } catch (Throwable t) {
            AppLog.errorMessage("TESTPOINT: " + t.getMessage());
            AppLog.logError("Error opening document: ", t);
            if (t instanceof OutOfMemoryError) {
                msg.what = 16;
            } else if (t instanceof StorageException) {
                msg.what = 15;
            } else if (t instanceof InvalidFormatException) {
                msg.what = 53;
            } else if (t instanceof EncryptedDocumentException) {
                msg.what = 98;
            } else {
                msg.what = 15;
            }
        } finally {
            // Runs after both success and failure, so the bitmap buffer and stream are released
            // before the handler hears the result.
            BitmapCache.recycleBitmap();

            // The stream is closed even when the path branch did the loading, so a caller passing
            // both still gets its stream closed.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ie) {
                    AppLog.logException(ie);
                }
            }
            if (handler != null) {
                boolean send = false;
                // Only these six codes are delivered; a message still at -1 is dropped, and
                // nothing is sent when the handler is null.
                if (msg.what == 16 || msg.what == 15
                        || msg.what == 14
                        || msg.what == 98
                        || msg.what == 3 || msg.what == 53) {
                    send = true;
                }
                if (send) {
                    handler.sendMessage(msg);
                }
            }
        }
    }
}
