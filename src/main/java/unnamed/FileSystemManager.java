/*
 * Holds the array of file systems obtained from the provider, resolves a Uri to the file system
 * whose root covers it, and starts each file operation as a background task through runAsync,
 * returning a Cancellable. The constructor registers a listener with StorageManager whose start
 * and finish events call refresh to rebuild the array, and close unregisters it. transferFiles
 * copies or moves entries recursively. On a restriction, conflict or error it blocks the worker
 * thread in awaitRecovery until the progress listener's RecoverableError supplies an action, which
 * then skips the entry, cancels, retries or overwrites. Upload size limits come from the service's
 * restriction map.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;

import com.lormelio.mx.RequestImageView;
import com.lormelio.mx.engine.FileInfo;
import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.RecoverableError;
import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.exceptions.CopyDueRestrictionException;
import com.lormelio.mx.exceptions.CopyDueServerErrorException;
import com.lormelio.mx.exceptions.CopyDueSizeRestrictionException;
import com.lormelio.mx.exceptions.CopyIntoSelfException;
import com.lormelio.mx.exceptions.FileAlreadyExistsException;
import com.lormelio.mx.exceptions.FileNotFoundException;
import com.lormelio.mx.exceptions.InvalidNameException;
import com.lormelio.mx.exceptions.MxCommException;
import com.lormelio.mx.exceptions.MxException;
import com.lormelio.mx.exceptions.MxServerException;

import java.io.Closeable;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

public class FileSystemManager implements Closeable {

	/**
	 * Replaced as a whole by refresh under this object's lock; findFileSystem reads it under the
	 * same lock.
	 */
	FileSystem[] fileSystems;
	Context context;
	/**
	 * Kept as one instance so that close can unregister the same object that initFileSystems
	 * registered.
	 */
	private UriListener accountListener;
	/**
	 * new Handler() binds to the Looper of the constructing thread, so the constructor has to run
	 * on a thread that has one.
	 */
	Handler handler;
	private FileSystemProvider2 fileSystemFactory;

	/**
	 * Loads the file systems before returning, so findFileSystem and the other lookups can be used
	 * as soon as the manager exists.
	 */
	public FileSystemManager(Context context, FileSystemProvider2 fileSystemProvider2) {
		this.context = context;
		this.fileSystemFactory = fileSystemProvider2;
		accountListener = new FileSystemListener( this);
		initFileSystems();
		handler = new Handler();
	}

	/**
	 * Static, so it needs no manager: runs a ServiceLoginRequest for the given service id in the
	 * background and reports to the callback.
	 */
	public static Cancellable startNamedTask(Context context, String serviceId, AsyncCallback callback) {
		return runAsync(callback, new ServiceLoginRequest(context, serviceId));
	}

	public static Cancellable startUploadTask(Context context, ArrayList pathFile,
			String accessToken, Service service, String accountId, String fileName, 
			String str3, String str4, String str5, AsyncCallback callback) {
		// The arguments go unchanged into a ShareRequest, which runs in the background like every
		// other task here.
		return runAsync(callback, new ShareRequest(context, pathFile, accessToken, service, accountId, fileName, str3, str4, str5));
	}

    /**
     * Every background operation in this class goes through here. The Callable is wrapped in a
     * CallableTask and started with no parameters, and the task itself is returned as the
     * Cancellable handle so callers can stop it.
     */
    private static Cancellable runAsync(AsyncCallback callback, Callable runnable) {
        CallableTask task = new CallableTask(callback, runnable);
        task.execute(new Void[0]);
        return task;
    }

	/**
	 * Announces an item with a starting value of 0; transferFiles calls this when an entry is
	 * skipped, so the progress display moves on to the next one.
	 */
	private static void reportFileProgress(ProgressTracker progress, MxFile mxfile) {
        progress.onItemStarted(mxfile.getName(), 0L);
	}

	// Rejects empty names and the "." and ".." entries.
	static void validateName(String name) throws InvalidNameException {
		// A null or empty name is a caller error and gets an unchecked exception, while "." and
		// ".." get the checked InvalidNameException that can be shown to the user.
		if (name == null || name.length() == 0) {
			throw new IllegalArgumentException("name cannot be null or empty");
		}
		if (name.equals(".") || name.equals("..")) {
			throw new InvalidNameException(name);
		}
	}

	public static void setCollatorLocale(Locale l) {
        // Replaces the collator on the shared FileComparator instance, so every later comparison
        // made through it uses the new locale.
        FileComparator.getInstance().collator = Collator.getInstance(l);
	}

	/**
	 * Copies (ordering false) or moves (ordering true) each entry into the folder uri on
	 * filsystem. Folders are recreated at the destination and their children handled by a
	 * recursive call; files go through copyTo on their own source file system. Each entry runs in
	 * a loop that repeats while flag2 is set, so a RETRY or OVERWRITE answer tries the same entry
	 * again, and after OVERWRITE flag3 is true for the rest of that entry's attempts.
	 */
	final void transferFiles(MxFile[] mxfile, Uri uri, String pathFile[],
			FileSystem filsystem, boolean ordering, 
			ProgressTracker progress, boolean includeHidden)
			throws MxException, CloneNotSupportedException {

		for (int i = 0; i < mxfile.length; i++) {
			MxFile mxfile1 = mxfile[i];
			// Each source entry may live on a different file system, so it is resolved per item;
			// an entry no file system claims aborts the whole transfer.
			FileSystem filesystem1 = findFileSystem(mxfile1.getUri());
			if (filesystem1 == null) {
				throw new FileNotFoundException(mxfile1.getName());
			}

			boolean flag2 = true;
			boolean flag3 = false;
			while (flag2) {
				// Cleared at the top of each pass; only the catch handlers set it again to repeat
				// this entry.
				flag2 = false;
				try {
					// Checked once per attempt, so an interrupt of the worker thread cancels
					// between entries and retries, not during a copy.
					if (Thread.currentThread().isInterrupted()) {
						throw new CancellationException();
					}
					Uri uri1;
					// Stops a local folder from going inside itself: the source matches the
					// destination or one of its parents, for example copying /a into /a/b.
					if ((filesystem1 instanceof LocalFileSystem)
							&& filesystem1 == filsystem
							&& isAncestor(mxfile1.getUri(), uri, filesystem1)) {
						throw new CopyIntoSelfException();
					}
					
					if(mxfile1.isDirectory()) { //If directory
						// When both sides belong to service accounts, the folder's own move or
						// copy permission decides, and the folder is created through a
						// CreateFolderRequest keyed by the destination's last path segment.
						boolean srcAndDestFSHaveAccount = filesystem1.getInfo().hasAccount() &&
								filsystem.getInfo().hasAccount();
						if(srcAndDestFSHaveAccount) {//Both src and dest FS belongs to a service.
							boolean drm = true;
							if(ordering) {
								if(!mxfile1.canPerform(Service.Action.explore_move)) {
									drm = false;
								}
							} else {
								if(!mxfile1.canPerform(Service.Action.explore_copy)) {
									drm = false;
								}
							}
							if(drm) {
								//Create folder in dest dir.
								try {
									uri1 = (Uri) (new CreateFolderRequest(
		            					context, 
		            					uri.getLastPathSegment(),
		            					filsystem.getAccount(),
		            					mxfile1.getName())).call();
								} catch (Exception mxexception7Caught) {
									// call() rethrows checked exceptions without declaring them
									if (!(mxexception7Caught instanceof MxServerException)) {
										throw mxexception7Caught;
									}
									MxServerException mxexception7 = (MxServerException) mxexception7Caught;
									// Codes 409 and 1077 are treated as the folder already
									// existing. The user may cancel or skip; any other answer uses
									// uri, the destination parent, as the target for the children.
									if (mxexception7.getCode() != 409
											&& mxexception7
													.getCode() != 1077) {
										throw mxexception7;
									}

									RecoverableError.Action c1 = awaitRecovery(
											new FileAlreadyExistsException(mxfile1.getName()),
											progress);
									if (c1 == RecoverableError.Action.CANCEL) {
										throw new CancellationException();
									}
									if (c1 == RecoverableError.Action.SKIP) {
										// The bound check keeps a skip on the last entry from
										// indexing past the array.
										if (i < mxfile.length - 1) {
											reportFileProgress(progress, mxfile[i + 1]);
										}
										flag2 = false;
										continue;
									}
									uri1 = uri;
								}
								
							} else { //drm of dir forbids the action.
								RecoverableError.Action c = awaitRecovery(
										new CopyDueRestrictionException(mxfile1.getName()),
										progress);
								// Any answer other than SKIP or CANCEL leaves uri1 null, so the
								// folder is passed over without recursing into it.
								switch (c) {
								default:
									break;
		
								case SKIP:
									if (i < mxfile.length - 1) {
										reportFileProgress(progress, mxfile[i + 1]);
									}
									flag2 = false;
									continue;
		
								case CANCEL:
									throw new CancellationException();
								}
								uri1 = null;
							}
						} else {//Source or dest FS doesn't belong to any service.
							try {
								// For destinations outside a service, folder creation is checked
								// against pathFile; recursive calls pass null here.
								if(MxFile.isAllowed(Service.Action.explore_addFolder, pathFile)) {
									uri1 = filsystem.createFolder(
											uri, mxfile1.getName(), mxfile1.getModified(), false);
								} else {
									// Drm restriction 
									RecoverableError.Action c = awaitRecovery(
											new CopyDueRestrictionException(mxfile1.getName()),
											progress);
									switch (c) {
									default:
										break;

									case SKIP: 
										if (i < mxfile.length - 1) {
											reportFileProgress(progress, mxfile[i + 1]);
										}
										flag2 = false;
										continue;

									case CANCEL: 
										throw new CancellationException();
									}
									uri1 = null;
								}
							} catch (FileAlreadyExistsException fileAlreadyExistsException3) {
								// Only a local destination offers a prompt here; on others the
								// exception goes on to the outer FileAlreadyExistsException
								// handler.
								if(!(filsystem instanceof LocalFileSystem)) {
									throw fileAlreadyExistsException3;
								}
								RecoverableError.Action c = 
										awaitRecovery(fileAlreadyExistsException3, progress);
								if (c == RecoverableError.Action.CANCEL) {
									throw new CancellationException();
								}
								if (c == RecoverableError.Action.SKIP) {
									if (i < mxfile.length - 1) {
										reportFileProgress(progress, mxfile[i + 1]);
									}
									flag2 = false;
									continue;
								}
								// Any answer but CANCEL or SKIP merges into the existing folder,
								// whose Uri is built from the destination and the entry name, e.g.
								// dest plus Photos gives dest/Photos.
								android.net.Uri.Builder builder1 = uri.buildUpon();
								builder1.appendPath(mxfile1.getName());
								uri1 = builder1.build(); //Gets the uri of the existing folder.
							}
						}
					} else { //If not a directory i.e. file
						//Both FS under a service and drm forbids the action
						//OR size of file exceeds the dest size limit
						if( ( filesystem1.getInfo().hasAccount() && filsystem.getInfo().hasAccount() ) && 
								( ordering && !mxfile1.canPerform(Service.Action.explore_move) || 
										!ordering && !mxfile1.canPerform(Service.Action.explore_copy) ) ||
								exceedsSizeLimitAt(mxfile1.getMimeType(), mxfile1.getSizeLong(), uri)) {
							//Drm restriction 
							RecoverableError.Action c = awaitRecovery(
									new CopyDueRestrictionException(mxfile1.getName()),
									progress);
							// Reached when both sides are service accounts and the file lacks the
							// matching move or copy permission, or when its size reaches the
							// destination's limit for its mime type.
							switch (c) {
							default:
								break;

							case SKIP: 
								if (i < mxfile.length - 1) {
									reportFileProgress(progress, mxfile[i + 1]);
								}
								flag2 = false;
								continue;

							case CANCEL: 
								throw new CancellationException();
							}
							uri1 = null;
							
						} else {
							//src is not under a service, dst is and size of file exceeds limit
							if(!filesystem1.getInfo().hasAccount() && filsystem.getInfo().hasAccount() &&
									exceedsSizeLimitAt(mxfile1.getMimeType(), mxfile1.getSizeLong(), uri)) {
								RecoverableError.Action c = 
										awaitRecovery(new CopyDueSizeRestrictionException(mxfile1.getName()), progress);
								switch(c) {
									default: 
										break;
				
									case SKIP : 
										if (i < mxfile.length - 1) {
					            			reportFileProgress(progress, mxfile[i + 1]);
					            		}
					            		flag2 = false;
										continue;
					
									case CANCEL : 
										throw new CancellationException();
								}
								uri1 = null;
							} else if(filsystem instanceof RecentDocsFileSystem) { // dest is recent docs fs.
								((RecentDocsFileSystem) filsystem).addToRecents(mxfile1); //Adds the file to recent docs list.
								uri1 = null;
							} else {
								// flag3 passes an earlier OVERWRITE answer for this entry into the
								// copy.
								filesystem1.copyTo(mxfile1, uri, filsystem, ordering, flag3, progress);
								uri1 = null;
							}
						}
					} //Else of if(mxfile1.isDirectory())


					// Only folders with a resolved destination Uri go on to the recursion below;
					// files and passed-over folders end here.
					if (uri1 == null) //Nothing more to do for this entry
						continue;					
					// The children are listed from the source and their summed size is reported
					// first. onComplete gets true when the total is 0 or less, and the progress
					// value is that total plus the accumulated amount, e.g. 300 + 1000 = 1300.
					MxFile[] aMxFile = filesystem1
							.listFiles(mxfile1.getUri());
					
					long l = totalSize(aMxFile);
					progress.onComplete(l <= 0L);
					progress.delegate.onProgress(l + progress.accumulated);
					// Children always inherit the move/copy mode, destination file system and
					// hidden-error prompting; the folder DRM check uses no path.
					transferFiles(aMxFile, uri1, null, filsystem, ordering, progress,
							includeHidden);
					

					// A move deletes the source folder only after its children are done, never
					// when source and destination parent are the same folder, and never while a
					// skipped child is still in it.
					if(!ordering
							|| PathOps.isSameUri(filesystem1.getParentUri(mxfile1.getUri()),
									uri)
							|| filesystem1.listFiles(mxfile1.getUri()).length > 0) 
						continue;
					filesystem1.delete(mxfile1);
						
				} catch (MxServerException mxexception4) {
					// A server error is wrapped with the server's user message; any answer other
					// than SKIP or CANCEL repeats the entry.
					RecoverableError.Action c = awaitRecovery(
							new CopyDueServerErrorException(mxfile1.getName(), 
									mxexception4.getUserMessage()), 
							progress);
					switch (c) {
			        default:
			            flag2 = true;
			            break;

			        case SKIP:
			            if (i < mxfile.length - 1) {
			            	reportFileProgress(progress, mxfile[i + 1]);
			            }
			            flag2 = false;
			            continue;

			        case CANCEL:
			            throw new CancellationException();
			        }
				} catch (MxCommException e) {
					// With includeHidden false no prompt appears, and the entry is repeated
					// straight away in overwrite mode.
					RecoverableError.Action c = includeHidden ? awaitRecovery(e, progress)
							: RecoverableError.Action.OVERWRITE;
					switch (c) {
					default:
						flag2 = true;
						break;

					case SKIP:
						if (i < mxfile.length - 1) {
							reportFileProgress(progress, mxfile[i + 1]);
						}
						flag2 = false;
						break;

					case CANCEL:
						throw new CancellationException();

					case OVERWRITE:
						// Resetting lastProgress restarts the per-file progress count for the new
						// attempt.
						progress.lastProgress = 0L;
						flag3 = true;
						flag2 = true;
						break;

					case RETRY:
						progress.lastProgress = 0L;
						flag2 = true;
						break;
					}
				} catch (CopyDueRestrictionException e1) {
					// A restriction raised from inside the copy is handled like the others: SKIP
					// moves on, CANCEL aborts, anything else tries again.
					RecoverableError.Action c2 = awaitRecovery(e1, progress);
					switch (c2) {
					default:
						flag2 = true;
						break;

					case SKIP:
						if (i < mxfile.length - 1) {
							reportFileProgress(progress, mxfile[i + 1]);
						}
						flag2 = false;
						break;

					case CANCEL:
						throw new CancellationException();
					}
				} catch (FileAlreadyExistsException e2) {
					RecoverableError.Action c3 = awaitRecovery(e2, progress);
					switch (c3) {
					default:
						flag2 = true;
						break;

					case SKIP:
						if (i < mxfile.length - 1) {
							reportFileProgress(progress, mxfile[i + 1]);
						}
						flag2 = false;
						break;

					case CANCEL:
						throw new CancellationException();

					case OVERWRITE:
						progress.lastProgress = 0L;
						flag3 = true;
						flag2 = true;
						break;

					case RETRY:
						progress.lastProgress = 0L;
						flag2 = true;
						break;
					}
				} catch (FileNotFoundException e3) {
					// OVERWRITE and RETRY are logged as errors but, like any answer other than
					// SKIP or CANCEL, they still repeat the attempt.
					RecoverableError.Action c4 = awaitRecovery(e3, progress);
					switch (c4) {
					default:
						flag2 = true;
						break;

					case SKIP:
						if (i < mxfile.length - 1) {
							reportFileProgress(progress, mxfile[i + 1]);
						}
						flag2 = false;
						break;

					case CANCEL:
						throw new CancellationException();

					case OVERWRITE:
						AppLog.errorMessage("Can not OVERWRITE if file has not been found.");
						flag2 = true;
						break;

					case RETRY:
						AppLog.errorMessage("Can not RETRY if file has not been found.");
						flag2 = true;
						break;
					}
				}
			}
		}

		// After a non-empty batch into the recent-docs file system, the widgets are told to
		// update; this also runs at each recursive level.
		if(mxfile.length > 0 && filsystem instanceof RecentDocsFileSystem) {
			PathOps.updateWidgets(context, (int[]) null);
		}
	}

	/**
	 * Walks up from descendant through its parents and returns true if ancestor equals any of
	 * them, descendant included; for example a/b is an ancestor of a/b/c.
	 */
	private static boolean isAncestor(Uri ancestor, Uri descendant, FileSystem filesystem)
			throws FileNotFoundException, MxServerException {
		// The descendant itself is compared first, and the walk ends when getParentUri returns
		// null.
		Uri current = descendant;
		do {
			if (PathOps.isSameUri(ancestor, current)) {
				return true;
			}
			current = filesystem.getParentUri(current);
		} while (current != null);
		return false;
	}

	/**
	 * Looks up the service's upload limits under the exact mime type and under a wildcard key,
	 * multiplying each value by 1024. A null service, or an empty or missing map, means no limit
	 * is exceeded.
	 */
	public static boolean exceedsSizeLimit(String mimeType, Long size, Service service) {
		if (service == null)
			return false;
		long l = 0L;
		if (size != null)
			l = size.longValue();

		Map map = service.getRestrictionsOnUpload();
		if (map == null || map.size() <= 0) {
			return false;
		}

		long l1 = 0L;
		long l2 = 0L;
		long l4 = 0L;

		
		String s1 = 
				(map.containsKey("*"))?"*":
						((map.containsKey("*/*"))?"*/*":
								null);
		
		if (map.containsKey(mimeType)) {
			l2 = Long.parseLong((String) map.get(mimeType)) * 1024L;
		}
		if (s1 != null) {
			l4 = Long.parseLong((String) map
					.get(s1)) * 1024L;
		}

		// If both limits are positive the smaller wins, otherwise the larger, which is the one
		// that is set. Example: type 500 and wildcard 2000 give 512000; type 0 and wildcard 2000
		// give 2048000.
		if (l4 > 0L && l2 > 0L) {
			l1 = Math.min(l2, l4);
		} else {
			l1 = Math.max(l2, l4);
		}

		// Reaching the limit exactly also counts as exceeding it, since the comparison is >=.
		boolean fExceedsLimit = l >= l1;

		return fExceedsLimit;
	}

	/**
	 * Entries with no size add nothing, and an empty array gives 0.
	 */
	static long totalSize(MxFile mxfile[]) {
		long totalSize = 0L;
		MxFile amxfile[] = mxfile;
		int i = amxfile.length;
		for (int i1 = 0; i1 < i; i1++) {
			MxFile mxfile1 = amxfile[i1];
			if (mxfile1.getSizeLong() != null)
				totalSize += mxfile1.getSizeLong().longValue();
		}

		return totalSize;
	}

	/**
	 * Without a listener the error is rethrown as is. Otherwise the listener receives a
	 * RecoverableError holding a ConditionVariable, and this thread blocks until that variable is
	 * opened, then returns the chosen action; it therefore must not run on the thread that answers
	 * the prompt.
	 */
	static RecoverableError.Action awaitRecovery(
			MxException mxexception1, ProgressListener4 copyProgressListener)
			throws MxException {
		if (copyProgressListener == null) {
			throw mxexception1;
		}

		ConditionVariable conditvar = new ConditionVariable();
		RecoverableError mrecovery = new RecoverableError(conditvar,
				mxexception1);

		copyProgressListener.onRecoverableError(mrecovery);

		conditvar.block();
		return mrecovery.getAction();
	}

	/**
	 * Pulls a new array from the provider and registers the listener; the constructor and refresh
	 * both call it.
	 */
	private void initFileSystems() {
		fileSystems = fileSystemFactory.getFileSystems(context);
        StorageManager.getInstance(context).addListener(accountListener);
	}

	public final Drawable getIcon(MxFile mxfile) {
		return MimeTypes.getIcon(mxfile.getMimeType(), context);
	}

	/**
	 * Null when no file system claims the uri.
	 */
	public final Uri getRootUri(Uri uri) {
		FileSystem filesystem = findFileSystem(uri);
		if (filesystem == null) {
			return null;
		} else {
			return filesystem.getRootUri();
		}
	}

	public final Cancellable createArchive(Context context1, MxFile[] file,
			AccountStore accountstore, ProgressBarDialog copyProgress,
			AsyncCallback asynccallback) {
		return runAsync(
				asynccallback,
				new FileDescriptorTask(this, file, context1, accountstore,
						copyProgress));
	}

	public final Cancellable writeStream(Uri uri, FileInfo fileinfo,
			InputStream inputstream, boolean flag, 
			ProgressListener4 progressEngineListener,
			AsyncCallback asynccallback) {
		FileSystem filesystem = findFileSystem(uri);
		return runAsync(
				asynccallback,
				new InsertStreamTask(this, progressEngineListener, filesystem, uri,
						fileinfo, inputstream, flag));
	}

	public final Cancellable openFile(Uri uri, AsyncCallback asynccallback) {
		FileSystem filesystem = findFileSystem(uri);
		return runAsync(asynccallback,
				new ReadZipTask(this, filesystem, uri));
	}

	public final Cancellable uploadStream(Uri uri, InputStream inputstream,
			FileInfo fileinfo, ProgressListener4 progressenginelistener,
			AsyncCallback asynccallback) {
		FileSystem filesystem = findFileSystem(uri);
		return runAsync(asynccallback, new InsertInputStreamTask(this,
				progressenginelistener, filesystem, uri, fileinfo, inputstream));
	}

	public final Cancellable createFolder(Uri uri, String s,
			AsyncCallback asynccallback) {
		FileSystem filesystem = findFileSystem(uri);
		return runAsync(asynccallback, new CreateFolderTask(this, s,
				filesystem, uri));
	}

	public final Cancellable createFile(Uri uri, String s,
			AsyncCallback asynccallback, FileResultListener fileengineresult) {
		FileSystem filesystem = findFileSystem(uri);
		return runAsync(asynccallback, new ListFilesTask(this, fileengineresult,
				filesystem, uri, s));
	}

	/**
	 * The view first gets the uri's file system icon. Then the file system for info.m_uri is
	 * loaded in the background, and the result goes to an IconLoadCallback built from the view,
	 * the actions and the uri.
	 */
	public final Cancellable loadThumbnail(FileSystemInfo info,
			final RequestImageView imageView,
			final HashMap actions,
			final Uri uri) {
		try {
			// Any exception here, including no file system for the uri, leaves the image unchanged
			// and does not stop the load.
			imageView.setImageBitmap(findFileSystem(uri).getIcon(false));
		} catch (Exception e) {
		}
	    IconLoadCallback loadCallback = new IconLoadCallback(this, actions, uri, imageView);
	    FileSystem fss = findFileSystem(info.m_uri);
		return runAsync(loadCallback,
	            new FetchSystemTask(this, fss));
	}

	public final Cancellable loadPreview(MxFile mxfile, int i, int j,
			AsyncCallback asynccallback) {
		FileSystem filesystem = findFileSystem(mxfile.getUri());
		return runAsync(asynccallback, new DelayedReadTask(this, filesystem,
				mxfile, i, j));
	}

	public final Cancellable getFileDetails(MxFile mxfile,
			AsyncCallback asynccallback, ProgressListener4 progressenginelistener) {
		FileSystem filesystem = findFileSystem(mxfile.getUri());
		return runAsync(asynccallback, new ImportFileTask(this, filesystem,
				mxfile, progressenginelistener));
	}

	public final Cancellable renameFile(MxFile mxfile, String s,
			AsyncCallback asynccallback) {
		FileSystem filesystem = findFileSystem(mxfile.getUri());
		return runAsync(asynccallback, new RenameFileTask(this, s, filesystem,
				mxfile));
	}

	public final Cancellable connectService(Service region,
			AsyncCallback asynccallback) {
		return runAsync(asynccallback, new ServiceCallTask(this, region));
	}

	public final Cancellable refreshFileSystems(AsyncCallback asynccallback) {
		return runAsync(asynccallback, new ServicesRequest(context, false));
	}

	public final Cancellable loginAccount(String s, String s1, String s2,
			AsyncCallback asynccallback) {
		return runAsync(asynccallback, new ServiceAccountRequest(context, s,
				s1, s2));
	}

	/**
	 * The task asks the destination file system's createArchive to build an archive of the entries
	 * at uri named s.
	 */
	public final Cancellable pasteFiles(MxFile mxfile[], Uri uri, String s,
			Boolean boolean1, AsyncCallback asynccallback,
			ProgressListener4 copyProgressListener) {
		FileSystem filesystem = findFileSystem(uri);
		PasteFilesTask task = new PasteFilesTask(this, copyProgressListener, mxfile,
				filesystem, uri, s, boolean1);
		return runAsync(asynccallback, task);
	}

	public final Cancellable copyFiles(MxFile mxfile[], Uri uri, String s[],
			boolean flag, AsyncCallback asynccallback,
			ProgressListener4 copyProgressListener) {
		FileSystem filesystem = findFileSystem(uri);
		ExecuteTask task = new ExecuteTask(this, copyProgressListener, mxfile,
				uri, s, filesystem, flag);
		return runAsync(asynccallback, task);
	}

	public final Cancellable deleteFiles(MxFile mxfile[],
			AsyncCallback asynccallback, 
			ProgressListener4 copyProgressListener) {
		// Only the first entry's file system is resolved and used for every entry; an empty array
		// fails at mxfile[0].
		FileSystem filesystem = findFileSystem(mxfile[0].getUri());
		// The progress wrapper exists only when a listener is given.
		ProgressListener3 copyDialogListener = copyProgressListener == null ? null
				: new ProgressListener3(this, copyProgressListener);
		return runAsync(asynccallback, new DeleteFilesTask(this,
				copyDialogListener, mxfile, filesystem));
	}

	public final EnumSet getCapabilities(Uri uri) {
		FileSystem filesystem = findFileSystem(uri);
		// A uri no file system claims gives an empty set rather than null.
		return filesystem != null ? filesystem.getCapabilities(uri) : EnumSet
				.noneOf(com.lormelio.mx.engine.FileSystem.Capability.class);
	}

	public final void refresh() {
		// The new array is built under the lock that findFileSystem also takes, so a lookup there
		// never sees the null in between.
		synchronized (this) {
			this.fileSystems = null;
			this.initFileSystems();
		}

	}

	public final void invalidateUri(Uri uri) {
		FileSystem filesystem = findFileSystem(uri);
		if (filesystem != null) {
			filesystem.refresh(uri);
		}
	}

	public final boolean isUnderAccount(Uri uri) {
		// True when the uri string starts with the account Uri of a file system that has an
		// account and supports rename; a null uri gives false.
		boolean flag = false;
		FileSystem afilesystem[] = this.fileSystems;
		int i = afilesystem.length;
		int j = 0;
		do {
			if (j >= i) {
				break;
			}
			FileSystem filesystem = afilesystem[j];
			Account account = filesystem.getInfo().m_account;
			if (uri != null && filesystem.supportsRename() && account != null
					&& uri.toString().startsWith(
							account.getAccountUri().toString())) {
				flag = true;
				break;
			}
			j++;
		} while (true);
		return flag;
	}

	public final boolean isAccessible(MxFile mxfile) {
		// Gives the file system's isArchive result, or false when no file system claims the entry.
		FileSystem filesystem = findFileSystem(mxfile.getUri());
		boolean flag2;
		if (filesystem != null) {
			flag2 = filesystem.isArchive(mxfile);
		} else {
			flag2 = false;
		}
		return flag2;
	}

	/**
	 * False unless both the mime type and the uri are given and the uri's file system has an
	 * account with a service; a missing size counts as 0.
	 */
	public final boolean exceedsSizeLimitAt(String mimeType, Long size, Uri uri) {
		boolean flag = false;

		if (mimeType != null && uri != null) {
			FileSystemInfo info = getFileSystemInfo(uri);
			if (info != null
					&& info.m_account != null
					&& info.m_account.getService() != null) {
				Long long2 = size;
				if (size == null)
					long2 = Long.valueOf(0L);

				flag = exceedsSizeLimit(mimeType, long2, info.m_account.getService());
			}
		}

		boolean flag1 = flag;

		return flag1;
	}

	public final boolean canPasteAll(MxFile amxfile[], Uri uri) {
		for (MxFile mxfile : amxfile) {
			if (mxfile.isDirectory()
					|| !exceedsSizeLimitAt(mxfile.getMimeType(),
							mxfile.getSizeLong(), uri)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Among file systems whose exists2 accepts the uri, the root with the most path segments wins,
	 * and because of >= a tie goes to the later one in the array. Example: roots /storage (1
	 * segment) and /storage/sd (2) both accepting /storage/sd/x pick /storage/sd.
	 */
	public final FileSystem findFileSystem(Uri uri) {
		FileSystem filesystem = null;
		synchronized (this) {
			for (FileSystem filesystem2 : this.fileSystems) {
				// Prefer the deepest root that handles the uri.
				if (filesystem2.exists2(uri)
						&& (filesystem == null || filesystem2
								.getRootUri().getPathSegments().size() >= filesystem
								.getRootUri().getPathSegments().size())) {
					filesystem = filesystem2;
				}
			}
		}

		// Fallback: a "file" uri that no file system claims goes to the first file system whose
		// root scheme also starts with "file".
		if (filesystem == null && uri.getScheme().startsWith("file")) {
			FileSystem[] afilesystem1 = this.fileSystems;
			int l = afilesystem1.length;
			int i1 = 0;
			do {
				if (i1 >= l) {
					break;
				}
				FileSystem filesystem5 = afilesystem1[i1];
				if (filesystem5.getRootUri().getScheme().startsWith("file")) {
					filesystem = filesystem5;
					break;
				}
				i1++;
			} while (true);
		}
		
		return filesystem;
	}

	/**
	 * Returns the first file system that has no account and supports rename, or null when none
	 * does.
	 */
	public final FileSystem getDefaultFileSystem() {
		FileSystem[] afilesystem = this.fileSystems;
		int i = afilesystem.length;
		FileSystem filesystem;
		FileSystem filesystem2 = null;
		int j = 0;

		do {
			if (j >= i) {
				filesystem = filesystem2;
				break;
			}
			filesystem = afilesystem[j];
			if (!filesystem.getInfo().hasAccount()
					&& filesystem.supportsRename()) {
				break;
			}

			j++;
		} while (true);
		FileSystem filesystem1 = filesystem;
		 
		return filesystem1;
	}

	/**
	 * Keeps file systems that support rename and whose root capabilities include every requested
	 * one, leaving out those with a publisher account; the order follows the fileSystems array.
	 */
	public final FileSystemInfo[] getFileSystemsWith(
			EnumSet enumset) {
		ArrayList arraylist = new ArrayList();
		FileSystem afilesystem[] = this.fileSystems;
		int i = afilesystem.length;
		for (int j = 0; j < i; j++) {
			FileSystem filesystem = afilesystem[j];
			if (!filesystem.supportsRename() || filesystem.getAccount() != null
					&& filesystem.getAccount().isPublisher()
					|| !filesystem.supportsRename()
					|| !filesystem.getCapabilities(filesystem.getRootUri())
							.containsAll(enumset)) {
				continue;
			} else {
				arraylist.add(filesystem.getInfo());
			}
		}

		FileSystemInfo[] aInfo;
		aInfo = (FileSystemInfo[]) arraylist
				.toArray(new FileSystemInfo[arraylist.size()]);

		return aInfo;
	}

	public final FileSystemInfo getFileSystemInfo(Uri uri) {
		FileSystem filesystem = findFileSystem(uri);
		return filesystem != null ? filesystem.getInfo() : null;
	}

	public final Cancellable loadFileInfo(Uri uri, AsyncCallback asynccallback) {
		FileSystem s = findFileSystem(uri);
		return runAsync(asynccallback,
				new FetchUriTask(this, s, uri));
	}

	public final EnumSet getUriCapabilities(Uri uri) {
		FileSystem filesystem = findFileSystem(uri);
		// Unlike getCapabilities, this returns the per-uri actions; a uri no file system claims
		// gives an empty set.
		return filesystem != null ? filesystem.getActions(uri) : EnumSet
				.noneOf(com.lormelio.mx.engine.FileSystem.Capability.class);
	}

	public void close() { 
        // Removes the listener added in initFileSystems, so storage events stop rebuilding this
        // manager's file systems.
        StorageManager.getInstance(context).removeListener( accountListener);
	}

}
