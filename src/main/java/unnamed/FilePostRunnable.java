/*
 * Delivers one found file to the listener held by FileListenerWrapper when the handler runs it.
 */
package unnamed;

import com.lormelio.mx.engine.MxFile;

final class FilePostRunnable implements Runnable {
   private FileListenerWrapper wrapper;
   private MxFile file;

   FilePostRunnable(FileListenerWrapper wrapper, MxFile file) {
      this.wrapper = wrapper;
      this.file = file;
   }

   @Override
   public final void run() {
      this.wrapper.listener.onFileFound(this.file);
   }
}
