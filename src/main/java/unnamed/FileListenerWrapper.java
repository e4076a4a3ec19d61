/*
 * Forwards each found file from the listing thread to the wrapped listener by posting a
 * FilePostRunnable to the manager's handler.
 */
package unnamed;

import com.lormelio.mx.engine.MxFile;

final class FileListenerWrapper implements FileResultListener {
   private FileSystemManager hub;
   final FileResultListener listener;

   public FileListenerWrapper(FileSystemManager hub, FileResultListener listener) {
      this.hub = hub;
      this.listener = listener;
   }

   @Override
   public final void onFileFound(MxFile file) {
      this.hub.handler.post(new FilePostRunnable(this, file));
   }
}
