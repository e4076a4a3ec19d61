/*
 * Serves the entries of a zip package as files under basePath and extracts them on a background
 * thread. The constructor opens the zip and starts a one-thread executor. It then records every
 * entry name in futureCache with a null value, extracting each .rels entry at once and registering
 * it as a part. resolveFile turns a path under basePath into an entry name, schedules that entry's
 * extraction once and waits on its Future. preload queues every remaining entry and then a task
 * that closes the zip, which the single worker runs last; close stops the worker and releases
 * everything.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class AsyncOoxmlFile extends StorageBase
{
  ZipFile zipFile;
  /**
   * Entry name to the Future of its extracted File. A null value means the entry exists but has
   * not been scheduled yet; scheduleEntry locks this map so that concurrent callers share one
   * Future per entry.
   */
  private Map futureCache = Collections.synchronizedMap(new HashMap());
  private ExecutorService executor;

  public AsyncOoxmlFile(String zipFileName, String baseDir)
    throws IOException
  {
    super(PathUtil.normalizePath(baseDir));
    this.executor = Executors.newSingleThreadExecutor(new UnzipThreadFactory(this));
    this.zipFile = new ZipFile(zipFileName);
    indexEntries();
  }

  /**
   * Returns the cached Future, or submits a new one when the value is null or missing. Returns
   * null once the zip is closed or when the name is not in the zip.
   */
  private Future scheduleEntry(String entryName)
  {
    synchronized (this.futureCache) {
      Future future = (Future)this.futureCache.get(entryName);
      if (future == null)
      {
        if (this.zipFile == null)
          return null;
        ZipEntry entry = this.zipFile.getEntry(entryName);
        if (entry == null) {
          return null;
        }

        future = this.executor.submit(new ExtractEntryTask(this, entry));

        this.futureCache.put(entryName, future);
      }
      return future;
    }
  }

  private void indexEntries() throws IOException {
    for (Enumeration entries = this.zipFile.entries(); entries.hasMoreElements(); ) {
      ZipEntry entry = (ZipEntry)entries.nextElement();
      String entryName = entry.getName();
      // every entry is known up front; extraction is scheduled lazily
      this.futureCache.put(entryName, null);

      if (entryName.endsWith(".rels")) {
        // .rels entries are extracted on the calling thread, so their relationship parts are
        // registered before the constructor returns; preload skips them for this reason.
        File file = extractEntry(entry);
        DocumentOutput relations = registerFile(file);
        String filePath = PathUtil.joinPath(this.basePath, entryName);
        this.parts.put(filePath, relations);
      }
    }
  }

  @Override
  public final File resolveFile(String path)
  {
    File file;
    // After the zip is closed, a file that already exists on disk is returned directly.
    if (this.zipFile == null)
    {
      file = new File(path);
      if (file.exists())
        return file;
    }

    // Example: basePath /tmp/doc and path /tmp/doc/word/a.xml give the entry name word/a.xml. A
    // path outside basePath skips the zip and comes back as a plain File.
    int len = this.basePath.length();
    String entryPath = null;
    if (path.startsWith(this.basePath)) {
      entryPath = path.substring(len);
      if (entryPath.startsWith("/"))
        entryPath = entryPath.substring(1);
    }
    Future future = entryPath == null ? null : scheduleEntry(entryPath);
    if (future == null)
      return new File(path);

    file = null;
    try
    {
      System.currentTimeMillis();
      // Blocks until the worker has written the entry; an interrupt or a failed extraction is
      // printed, and the method then returns null.
      file = (File)future.get();
      System.currentTimeMillis();
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    }

    return file;
  }

  final File extractEntry(ZipEntry entry) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    File file = new File(this.basePath, entry.getName());
    // The entry name ../x resolves outside basePath, so this canonical-path check rejects it
    // before any directory is created.
    if (!isInsideBase(file))
      throw new IOException("Entry is outside of the target dir: " + entry.getName());
    file.getParentFile().mkdirs();
    // Directory entries need only mkdirs, with no content to copy.
    if (entry.isDirectory())
      file.mkdirs();
    // Returns a directory without copying, whether it came from a directory entry or was already
    // at that path.
    if (file.isDirectory())
      return file;
    try
    {
      in = this.zipFile.getInputStream(entry);
      out = new BufferedOutputStream(new FileOutputStream(file), BufferSizes.DEFAULT);
      // When a ChecksumSink is registered for this path, it receives every copied chunk in order.
      ChecksumSink digest = ChecksumRegistry.instance.forPath(file.getAbsolutePath());
      byte[] buf = new byte[BufferSizes.DEFAULT];
      while (true) {
        int read = in.read(buf);
        if (read == -1)
          break;
        out.write(buf, 0, read);
        if (digest != null)
          digest.update(buf, read);
      }
      in.close();
      return file;
    } finally {
      EscherShapeUtils.closeInputStream(in);
      EscherShapeUtils.closeOutputStream(out);
    }
  }

  private boolean isInsideBase(File file) throws IOException {
    String base = new File(this.basePath, "").getCanonicalPath();
    String target = file.getCanonicalPath();
    if (target.equals(base))
      return true;
    // The trailing separator stops base /tmp/doc from matching /tmp/docx/a.
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return target.startsWith(prefix);
  }

  @Override
  public final void preload() {
    for (Iterator it = this.futureCache.keySet().iterator(); it.hasNext(); ) {
      String entryName = (String)it.next();
      if (!entryName.endsWith(".rels")) {
        Future future = (Future)this.futureCache.get(entryName);
        if (future == null) {
          scheduleEntry(entryName);
        }
      }
    }
    // runs on the single worker after all queued extractions
    this.executor.submit(new CloseZipTask(this));
  }

  @Override
  public final void close() {
    try {
      // Interrupts the running extraction and discards the tasks that have not started.
      this.executor.shutdownNow();
    }
    catch (Exception ex) {
      AppLog.errorMessage("AsyncOOXMLFile.close() cannot stop executor ex: " + ex);
    }
    this.futureCache.clear();
    this.parts.clear();
    if (this.zipFile != null) {
      try {
        this.zipFile.close();
      }
      catch (IOException e)
      {
      }
      this.zipFile = null;
    }
  }
}
