/*
 * Adapts byte-count callbacks from a ProgressListener2 to a ProgressListener4, reporting each
 * count under the file's name through onItemStarted; openFile2 uses it while caching archive
 * entries, and a null listener makes it do nothing.
 */
package unnamed;

import com.lormelio.mx.engine.MxFile;

final class ProgressForwarder implements ProgressListener2 {

    private LocalFileSystem fileSystem;
    private ProgressListener4 listener;
    private MxFile file;

    ProgressForwarder(LocalFileSystem fileSystem,
            ProgressListener4 listener,
            MxFile file) {
        this.fileSystem = fileSystem;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public final void onProgress(long bytes) {
        if (this.listener != null) {
            this.listener.onItemStarted(this.file.getName(), bytes);
        }
    }
}
