/*
 * Reports a file's author and title from its OLE summary property set, parsing lazily and caching
 * the parsed summary and its absolute path in static fields shared by every instance. Each getter
 * returns an empty string unless the file is non-null and its MIME type is in a supported
 * category, and it reloads only when the path differs from the cached one. The listed Office Open
 * XML extensions are rejected with an UnsupportedOperationException that escapes the getter. Parse
 * failures are logged and leave the summary null.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import org.apache.poi.hpsf.MarkUnsupportedException;
import org.apache.poi.hpsf.NoPropertySetStreamException;
import org.apache.poi.hpsf.UnexpectedPropertySetTypeException;

public final class OfficeFileInfo implements FileInfo2 {

	/**
	 * Static, so one cached summary and path serve all instances; loading a file for one instance
	 * replaces what every other instance reads.
	 */
	private static SummaryInfo summary;
	private static String cachedPath;
	private File file;

	public OfficeFileInfo(File f) {
		this.file = f;
	}
	
	private static SummaryInfo loadSummary(File file) {
		
		InputStream	is = null;
		DataStream ds  = null;
		
	   	File f = new File(file.getAbsolutePath());
	   	
		try {
			
			// load document
			is = new FileInputStream(f);
			// Maps the whole file read-only, taking the length from available() on the freshly
			// opened stream.
			OleFileBuilder builder = new OleFileBuilder(
					((FileInputStream) is).getChannel().map(
							FileChannel.MapMode.READ_ONLY, 0,
							is.available()));
			
			// fetch summary properties
			OleEntry entry =
					(OleEntry) builder.parse().getPropertySet("\005SummaryInformation");
			ds = new DataStream(entry);
			SectionReader sr = new SectionReader(ds);
			SummaryProperties sp = new SummaryProperties(sr);
			return sp;
		}
		catch (IOException e) { AppLog.logException(e); }
		catch (NoPropertySetStreamException e) { AppLog.logException(e); }
		catch (MarkUnsupportedException e) { AppLog.logException(e); }
		catch (UnexpectedPropertySetTypeException e) { AppLog.logException(e); }
		finally {
			
			// close streams
			if (is != null) {
				
				// Close failures are ignored so the finally block completes and the earlier return
				// value, or null, still stands.
				try { is.close(); }
				catch (IOException e) { }
			}
			
			if (ds != null) {
				
				try { ds.close(); }
				catch (IOException e) { }
			}
		}
		
		// return null instead of throwing
		return null;
	}
	
	private static void loadDocument(File f) {
		
		cachedPath = f.getAbsolutePath();
		String filename = f.getName();
		String ext = MediaFileUtils.getExtension(filename);
		// Each later line compares only while tf is still false, so tf ends true when the
		// extension equals any listed one; for ".xlsx" it turns true at the third test and stays
		// true.
		boolean tf = ext.equals(".docm");
		tf = tf ? tf : ext.equals(".docx");
		tf = tf ? tf : ext.equals(".xlsx");
		tf = tf ? tf : ext.equals(".pptx");
		tf = tf ? tf : ext.equals(".xlam");
		tf = tf ? tf : ext.equals(".xlsm");
		tf = tf ? tf : ext.equals(".xltm");
		tf = tf ? tf : ext.equals(".xltx");
		tf = tf ? tf : ext.equals(".dotm");
		tf = tf ? tf : ext.equals(".dotx");
		tf = tf ? tf : ext.equals(".potm");
		tf = tf ? tf : ext.equals(".potx");
		tf = tf ? tf : ext.equals(".ppsm");
		tf = tf ? tf : ext.equals(".ppsx");
		tf = tf ? tf : ext.equals(".pptm");
		
		// Office Open XML documents cannot be read this way
		if (tf) {
			
			// Propagates to the getter; the path is already cached, so the next call with this
			// file skips loading and finds no summary.
			summary = null;
			throw new UnsupportedOperationException(
					String.format("The method is not supported."));
		}
		else {
			
			// process document
			summary = loadSummary(f);
		}
	}
	
	private static boolean isSupported(File file) {
		
		String mimeType = MimeTypes.getMimeType(file);
		return MimeTypes.isWordDocument(mimeType)
				|| MimeTypes.isPlainText(mimeType)
				|| MimeTypes.isSpreadsheet(mimeType)
				|| MimeTypes.isPresentation(mimeType);
	}

	private static boolean isDifferentFile(File file) {
		
		// cachedPath starts null, so the first call on any file always loads it.
		return !file.getAbsolutePath()
				.equals(cachedPath);
	}
	
	@Override
	public final String getAuthor() {

		String result = "";
		if (this.file != null && isSupported(this.file)) {
			
			// Process the given file
			if (isDifferentFile(this.file)) {

				// May throw UnsupportedOperationException, which is not caught here.
				loadDocument(this.file);
			}
				
			// get information
			result = summary != null ? summary.getCreator() : "";
			
			// not very likely...
			result = result != null ? result : "";
		}
		
		// return result
		return result;
	}
	@Override
	public final String getTitle() {

		// Mirrors getAuthor but reads the title.
		String result = "";
		if (this.file != null && isSupported(this.file)) {
			
			// Process the given file
			if (isDifferentFile(this.file)) {

				loadDocument(this.file);
			}
				
			// get information
			result = summary != null ? summary.getTitle() : "";
			
			// not very likely...
			result = result != null ? result : "";
		}
		
		// return result
		return result;
	}
}
