/*
 * Reports byte counts for one MxFile to the FileOpenRequest's progress listener, tagging each
 * count with that file's name.
 */
package unnamed;

import com.lormelio.mx.engine.MxFile;

final class ProgressForwarder2 implements ProgressListener2 {
    private FileOpenRequest fileOpenRequest;

    private MxFile mxFile;

    ProgressForwarder2(FileOpenRequest request, MxFile file) {
        this.fileOpenRequest = request;
        this.mxFile = file;
    }

    @Override
    public final void onProgress(long writtenBytes) {
        // The listener is read from the request on every call, so a null one simply drops the
        // report.
        if (this.fileOpenRequest.progressListener != null) {
            this.fileOpenRequest.progressListener.onItemStarted(this.mxFile.getName(), writtenBytes);
        }
    }
}
