/*
 * Static helpers for files and media content: storage-name tables mapping display names to root
 * paths, URI classification, file-name handling, copying a URI's bytes into a local file, and
 * MediaStore lookups and removals. initStorageNames has to run with a Context before
 * normalizeStoragePath, which reads the root arrays it fills. writeUriToFile and copyStreamToFile
 * share one copy loop: 4096-byte reads into an 8192-byte buffered file stream, where an interrupt
 * stops the copy and deletes the partial file.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Video;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.InvalidParameterException;
import java.util.ArrayList;

public class MediaFileUtils {

	/**
	 * sanitizeFileName replaces each of these with a space, so "a/b:c" becomes "a b c".
	 */
	private static final String[] illegalChars = new String[] { "\\", "/", ":",
			"*", "?", "\"", "<", ">", "|", "\t", "\n", "\r" };

	private static final String[] reservedNames = new String[] { "CON", "PRN",
			"AUX", "NUL", "COM1", "COM2", "COM3", "COM4", "COM5", "COM6",
			"COM7", "COM8", "COM9", "LPT1", "LPT2", "LPT3", "LPT4", "LPT5",
			"LPT6", "LPT7", "LPT8", "LPT9" };

	/**
	 * These are parallel arrays sharing one index: storageNames holds display names, storageIds
	 * holds path ids, and the two root arrays hold their '/'-prefixed forms, which only
	 * initStorageNames sets.
	 */
	public static String[] storageNames;
	public static String[] storageIds;
	public static String[] storageRoots;
	public static String[] storageTitleRoots;

	static {
		storageNames = new String[] { "Recent documents", "Memory card",
				"Phone memory", "tests", "res", "Internal storage",
				"Phone storage" };
		storageIds = new String[storageNames.length];
		storageIds[0] = "recents";
		storageIds[1] = "sdcard";
		storageIds[2] = "data";
		storageIds[3] = "tests";
		storageIds[4] = "res";
		storageIds[5] = "sdcard1";
		storageIds[6] = "emmc";

		storageRoots = new String[storageIds.length];
		storageTitleRoots = new String[storageNames.length];
	}

	public static void initStorageNames(final Context context) {

		if (context == null) {
			return;
		}

		// Index 1 takes the external storage path without its leading slash, so the root built
		// below for it is that full path again.
		storageIds[1] = android.os.Environment.getExternalStorageDirectory()
				.getPath().substring(1);
		storageNames[1] = context.getString(ResourceIds
				.stringId("memory_card"));
		storageNames[0] = context.getString(ResourceIds
				.stringId("recent_documents"));

		for (int i = 0; i < storageRoots.length; i++) {
			storageRoots[i] = "/" + storageIds[i];
			storageTitleRoots[i] = "/" + storageNames[i];
		}
	}

	private static String googleGalleryPrefix = "content://com.google.android.gallery3d.provider";
	private static String androidGalleryPrefix = "content://com.android.gallery3d.provider";
	private static String samsungGalleryPrefix = "content://com.sec.android.gallery3d";

	public static boolean isGalleryUri(Uri uri, ContentResolver cr) {
		// The gallery prefixes are checked first, so the MediaStore DATA query runs only for other
		// URIs; that query counts as missing data when it returns no cursor.
		if (uri.toString().startsWith(googleGalleryPrefix)
				|| uri.toString().startsWith(androidGalleryPrefix)
				|| uri.toString().startsWith(samsungGalleryPrefix)
				|| isDataMissing(uri, cr)) {
			return true;
		}
		return false;
	}

	private static final ArrayList wildcardFilters = new ArrayList();
	static {
		wildcardFilters.add("*");
	}

	/**
	 * findMediaUri and removeFromMediaStore walk these tables in this order, external ones first.
	 */
	private static final Uri[] mediaUris = new Uri[] {
			Images.Media.EXTERNAL_CONTENT_URI,
			Audio.Media.EXTERNAL_CONTENT_URI,
			Video.Media.EXTERNAL_CONTENT_URI,
			Images.Media.INTERNAL_CONTENT_URI,
			Audio.Media.INTERNAL_CONTENT_URI,
			Video.Media.INTERNAL_CONTENT_URI,
			};

	public static boolean isContentUri(Uri uri) {
		return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
				&& !PathOps.isVirtualUri(uri);
	}

	public static boolean isArchiveUri(Uri uri) {
		return uri != null
				&& uri.toString().contains("pathToArchive")
				&& uri.toString().contains("pathInArchive");
	}

	public static boolean isLowStorage(){
		StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
		long l = stats.getBlockSize();
		// Free bytes on the data partition are block size times available blocks; anything under 1
		// MiB counts as low.
		return stats.getAvailableBlocks() * l < 0x100000;
	}

	public static ByteBuffer mapFileBuffer(InputStream input) throws IOException {
		if (input instanceof FileInputStream) {
			FileChannel channel = ((FileInputStream) input).getChannel();
			long size = channel.size();
			// Larger sizes are refused because both the int cast below and a ByteBuffer's capacity
			// are int-sized.
			if (size > Integer.MAX_VALUE) {
				throw new InvalidParameterException("Files larger 2GB not supported");
			}
			// A file under 1 MiB is read into a direct buffer and rewound to position 0; larger
			// files are memory-mapped read-only.
			if (size < 1024 * 1024) {
				ByteBuffer buf = ByteBuffer.allocateDirect((int) size);
				channel.read(buf);
				((Buffer) buf).rewind();
				return buf;
			}
			return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
		}
		AppLog.errorMessage("Mapping generic InputStream is not supported yet");
		throw new InvalidParameterException("InputStream not supported");
	}

	public static String getExtension(String fileNameWithExt) {
		int dotIndex = fileNameWithExt.lastIndexOf(".");
		// The extension keeps its dot and is lowercased, so "Report.PDF" gives ".pdf"; a name with
		// no dot gives "".
		String ext = dotIndex != -1 ? fileNameWithExt.substring(dotIndex) : "";
		return ext.toLowerCase();
	}

	public static String stripExtension(String fileNameWithExt) {
		int dotIndex = fileNameWithExt.lastIndexOf(".");
		return dotIndex != -1 ? fileNameWithExt.substring(0, dotIndex) : fileNameWithExt;
	}

	public static String sanitizeFileName(String name) {
		for (int i = 0; i < illegalChars.length; i++) {
			if (name.contains(illegalChars[i])) {
				name = name.replace(illegalChars[i], " ");
			}
		}

		return name;
	}

	public static String normalizeStoragePath(String path) {
		for (int i = 0; i < storageNames.length; i++) {

			// The first index whose display name or '/'-prefixed display name starts the path
			// wins, so with the default names "Memory card/x" becomes storageRoots[1] + "/x";
			// replaceFirst reads the name as a regular expression.
			if (path.startsWith(storageNames[i])) {
				path = path.replaceFirst(storageNames[i], storageRoots[i]);
				break;

			} else if (path.startsWith(storageTitleRoots[i])) {
				path = path.replaceFirst(storageTitleRoots[i], storageRoots[i]);
				break;
			}
		}

		return path;
	}

	public static boolean writeUriToFile(File file, Uri inputUri,
			Context context) throws IOException {
		boolean done = false;
		BufferedOutputStream os = null;

		ContentResolver cr = context.getContentResolver();
		InputStream is = null;
		// A source that cannot be opened is logged and then surfaces as a bare IOException, before
		// the target file is created.
		try {
			is = cr.openInputStream(inputUri);
		} catch (FileNotFoundException e) {
			AppLog.logException(e);
		}
		if (is == null) {
			throw new IOException();
		}

		file.createNewFile();

		BufferedInputStream reader = null;
		try {
			final int BUFFER_SIZE_BYTES = 4096;
			int bytesRead;
			byte buf[] = new byte[BUFFER_SIZE_BYTES];
			os = new BufferedOutputStream(new FileOutputStream(file), 8192);
			reader = new BufferedInputStream(is);

			// done stays true unless an interrupt is seen; Thread.interrupted() also clears the
			// thread's interrupt flag.
			done = true;
			while ((bytesRead = reader.read(buf)) > 0) {
				if (Thread.interrupted()) {
					done = false;
					break;
				}
				os.write(buf, 0, bytesRead );
			}
		} finally {
			EscherShapeUtils.closeOutputStream(os);
			EscherShapeUtils.closeInputStream(reader);
			EscherShapeUtils.closeInputStream(is);
		}

		// Only an interrupt deletes the partial file; read or write errors propagate as
		// IOException instead.
		if (!done) {
			file.delete();
		}

		return done;
	}

	public static File copyStreamToFile( Context context, Uri uri, File storageFile ) {
		try {
			if (storageFile == null) {
				return null;
			}

			ContentResolver cr = context.getContentResolver();
			InputStream inputStream = null;
			try {
				// Gallery URIs open through the ContentResolver; other URIs go through
				// java.net.URL, so a scheme URL rejects lands in the outer catch and gives a null
				// result.
				if (uri.toString().startsWith(googleGalleryPrefix)
						|| uri.toString().startsWith(androidGalleryPrefix)
						|| uri.toString().startsWith(samsungGalleryPrefix)) {
					inputStream = cr.openInputStream(uri);
				} else {
					inputStream = new URL(uri.toString()).openStream();
				}
			} catch (FileNotFoundException e) {
				AppLog.reportError(MediaFileUtils.class.getName(),
						e.getMessage());
			}
			if (inputStream == null) {
				return null;
			}

			storageFile.createNewFile();
			BufferedOutputStream outputStream = null;
			BufferedInputStream reader = null;
			boolean _success = true;
			try {
				outputStream = new BufferedOutputStream(new FileOutputStream(
						storageFile), 8192);
				reader = new BufferedInputStream(inputStream);
				byte[] buf = new byte[4096];
				int length = 0;

				while ((length = reader.read(buf)) > 0) {
					if (Thread.interrupted()) {
						_success = false;
						break;
					}
					outputStream.write(buf, 0, length);
				}
			} finally {
				EscherShapeUtils.closeOutputStream(outputStream);
				EscherShapeUtils.closeInputStream(reader);
				EscherShapeUtils.closeInputStream(inputStream);
			}

			if (!_success) {
				storageFile.delete();
			}

			// An interrupted copy deleted the file above, so it yields null here.
			return storageFile.exists() ? storageFile : null;
		} catch (Exception e) {
			AppLog.reportError(MediaFileUtils.class.getName(), e.getMessage());
			return null;
		}
	}

	/** Replaces attachments uris, such as content:// to file:// */
	public static Uri copyAttachmentToStorage(Context context, Uri srcUri) {
		Uri destUri = null;
		// No writable temp dir, an IOException or a missing result file all yield null.
		String tempDir = DiskCache.getWritableTempDir();
		if (tempDir != null) {
			try {
				String fileName = PathOps.getFileName(context.getContentResolver(), srcUri);
				fileName = sanitizeFileName(fileName);
				File destFile = new File(tempDir, fileName);
				writeUriToFile(destFile, srcUri, context);
				if (destFile.exists()) {
					destUri = Uri.fromFile(destFile);
				}
			} catch (IOException e) {
				AppLog.logError("saveAttachedFile: ", e);
			}
		}
		return destUri;
	}

	private static boolean isDataMissing(Uri uri, ContentResolver cr) {
		Cursor cursor = null;
		try {
			cursor = cr.query(uri, new String[] { Media.DATA }, null, null,
					null);
			return cursor == null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static String getDisplayName(Context context, Uri uri) {
		boolean queryOnCrop = true;
		String fileName = null;
		// Gallery URIs are asked for DISPLAY_NAME; any exception there is logged at debug level
		// and leaves fileName null.
		if (uri.toString().startsWith(googleGalleryPrefix)
				|| uri.toString().startsWith(androidGalleryPrefix)
				|| uri.toString().startsWith(samsungGalleryPrefix)) {
			Cursor cursor = null;
			final String[] projection = { Media.DISPLAY_NAME };
			try {
				cursor = context.getContentResolver().query(uri, projection,
						null, null, null);
				int index = cursor.getColumnIndexOrThrow(Media.DISPLAY_NAME);
				fileName = cursor != null && cursor.moveToFirst() ? cursor
						.getString(index) : null;
			} catch (Exception e) {
				AppLog.debugWithTag(MediaFileUtils.class.getName(),
						e.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} else {
			// Other URIs take the text from the last slash on, slash included, and decode it until
			// a pass changes nothing but letter case: "/%2520x" becomes "/%20x", then "/ x".
			final int lastSlash = uri.toString().lastIndexOf("/");
			final String fromSlash = uri.toString().substring(lastSlash,
					uri.toString().length());
			String decode = fromSlash;
			while (queryOnCrop) {
				String d = Uri.decode(decode);
				if (d.equalsIgnoreCase(decode)) {
					queryOnCrop = false;
				}
				decode = d;
			}
			fileName = decode;
		}
		if (fileName == null) {
			fileName = String.valueOf(System.currentTimeMillis())
					+ MimeTypes.getExtensionForMimeType("image/jpeg");
		}
		return fileName;
	}

	private static long queryMediaId(ContentResolver resolver, Uri uri,
			String path) {
		String[] projection = { Images.ImageColumns._ID, Images.ImageColumns.DATA };
		Cursor cursor = null;
		try {
			// Matches DATA exactly against path and returns the first row's _ID, or -1 when there
			// is no cursor or no row.
			cursor = resolver.query(uri, projection, Images.ImageColumns.DATA
					+ "=?", new String[] { path }, null);
			if (cursor == null) {
				return -1;
			}

			if (cursor.moveToFirst()) {
				return cursor.getLong(0);
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return -1;
	}

	public static Uri findMediaUri(Context context, String path) {
		ContentResolver resolver = context.getContentResolver();
		for (Uri uri : mediaUris) {
			long id = queryMediaId(resolver, uri, path);
			// An ID of 0 or less counts as not found; the first matching table wins.
			if (id > 0)
				return ContentUris.withAppendedId(uri, id);
		}
		return null;
	}

	public static void removeFromMediaStore(Context context, String path) {
		ContentValues values = new ContentValues();
		// DATA is blanked for rows of the path itself and of anything under it as a directory.
		// Each table that changed then has every empty-DATA row deleted, including rows that were
		// empty before.
		values.put(MediaStore.MediaColumns.DATA, "");
		String where = MediaStore.MediaColumns.DATA + " = ? OR "
				+ MediaStore.MediaColumns.DATA + " LIKE ?";
		String[] whereArgs = { path, path + File.separator + "%" };
		ContentResolver resolver = context.getContentResolver();
		for (Uri uri : mediaUris) {
			int count = resolver.update(uri, values, where, whereArgs);
			if (count > 0) {
				resolver.delete(uri, "_data = ''", null);
			}
		}
		File pathFile = new File(path);
		// A path still on disk is rescanned; MediaScanClient connects from its constructor, so
		// creating it starts the work.
		if (pathFile.exists()) {
			new MediaScanClient(context, pathFile);
		}
	}

}
