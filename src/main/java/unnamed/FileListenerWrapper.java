package unnamed;

import com.lormelio.mx.engine.MxFile;

/**
 * Posts each found file to the hub's handler instead of calling the listener directly.
 */
final class FileListenerWrapper implements FileListener {
   private FileSystemManager hub;
   final FileListener listener;

   public FileListenerWrapper(FileSystemManager hub, FileListener listener) {
      this.hub = hub;
      this.listener = listener;
   }

   @Override
   public final void onFileFound(MxFile file) {
      this.hub.handler.post(new FilePostRunnable(this, file));
   }
}
