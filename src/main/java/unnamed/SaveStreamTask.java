/*
 * Supplies the data for a save task. Each copy or reset hook fills one field of the inherited
 * target from the constructor's values, such as the uri, name, PDF extension list, start time and
 * input stream. resolveFile then writes the document into the chosen file. It copies the target's
 * stream when there is one and otherwise copies from the URI.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

final class SaveStreamTask extends ConfigCopierBase {

  private DocumentActions owner;

  private Uri uri;

  private String name;

  /**
   * Stored into the target's startTime by resetStartTime.
   */
  private int mode;

  private InputStream stream;

  private int value;

  SaveStreamTask(DocumentActions owner, Uri uri, String name, int mode, InputStream stream, int value) {
    super();
    this.owner = owner;
    this.uri = uri;
    this.name = name;
    this.mode = mode;
    this.stream = stream;
    this.value = value;

  }

  public final File resolveFile(File file) throws IOException {
    if (super.target.inputStream != null) {
      OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
      try {
        byte[] buffer = new byte[4096];
        int read;
        // read returns -1 only at end of stream, so the loop stops there; a read of 0 bytes just
        // loops again.
        while ((read = super.target.inputStream.read(buffer)) >= 0) {
          // Interrupting the saving thread stops the copy at the next chunk of up to 4096 bytes
          // with a CancellationException.
          if (!Thread.currentThread().isInterrupted()) {
            outputStream.write(buffer, 0, read);
          } else {
            throw new CancellationException();
          }
        }
      } finally {
        // Closes the output even when reading fails or the copy is cancelled.
        EscherShapeUtils.closeOutputStream(outputStream);
      }
    } else {
      MediaFileUtils.writeUriToFile(file, uri, owner.context);
    }
    return file;
  }

  protected final void copyContext() {
    super.target.context = (Activity) owner.context;
  }

  protected final void copyList() {
    super.target.list = MimeTypes.getPdfExtensions();
  }

  protected final void copyPath() {
    super.target.path = ".pdf";
  }

  protected final void copyUri() {
    super.target.uri = this.uri;
  }

  protected final void copyName() {
    super.target.name = this.name;
  }

  protected final void copyHandler() {
    super.target.handler = null;
  }

  protected final void resetStartTime() {
    super.target.startTime = this.mode;
  }

  protected final void clearStream() {
    super.target.inputStream = this.stream;
  }

  protected final void resetIndex() {
    ((FileSaveTask) super.target).index = this.value;
  }
}
