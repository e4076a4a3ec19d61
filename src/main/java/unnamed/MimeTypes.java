/*
 * Maps between file extensions, MIME types and display icons, using a fixed table built in the
 * static initializer with Android's MimeTypeMap as the fallback. Each registration stores a
 * MimeEntry per type and fills a reverse extension-to-type map, and the first registration wins in
 * both maps. Icon ids double as document categories: the is* predicates and the get*Extensions
 * lists select types by the icon they were registered with. getIcon returns the registered
 * drawable or, for types without one, the icon of the activity that would view that type, and
 * caches both. All state is static: the tables are filled once at class load, and afterwards only
 * the caches change.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.qo.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MimeTypes {
	/**
	 * These resource ids are both drawables and categories, because getIconId, hasIconId and
	 * getExtensionsForIcon compare registered entries against them.
	 */
	private static final int unknownIcon = R.drawable.unknown, folderIcon = R.drawable.folder;
	private static final int externalSdIcon = R.drawable.external_samsung_sd, zipIcon = R.drawable.zip, docIcon = R.drawable.doc, xlsIcon = R.drawable.xls;
	private static final int pptIcon = R.drawable.ppt, pdfIcon = R.drawable.pdf, txtIcon = R.drawable.txt;
	/**
	 * Keyed by lowercase MIME type. A later registration of the same type is ignored, so each type
	 * keeps its first MimeEntry.
	 */
	private static final Map entriesByMimeType = new HashMap();
	/**
	 * Keyed by lowercase extension without a dot. The first type registered for an extension owns
	 * it, e.g. "doc" maps to application/msword.
	 */
	private static final Map mimeTypesByExtension = new HashMap();
	/**
	 * Holds icons found through installed viewer apps, keyed by lowercase type. Its monitor also
	 * serializes drawableCache access through getIcon.
	 */
	private static final Map resolvedIcons = new HashMap();
	/**
	 * Keyed by autoboxed resource id, so each drawable resource is loaded from Resources at most
	 * once per process.
	 */
	private static final Map drawableCache = new HashMap();
	/**
	 * Maps an icon id to the dot-prefixed extension set built by getExtensionsForIcon. It stays
	 * valid because the entries never change after class load.
	 */
	private static final Map extensionSetCache = new HashMap();
	private static final Set knownExtensions = new HashSet();

	/**
	 * Lowercases before lookup. Unregistered types, and types registered without an icon, give 0,
	 * so the is* checks built on this return false for them.
	 */
	private static int getIconId(String mimeType) {
		MimeEntry mimeEntry = (MimeEntry) entriesByMimeType.get(mimeType.toLowerCase());
		return mimeEntry == null ? 0 : mimeEntry.iconId;
	}

	/**
	 * Only getIcon calls this, and it does so inside the resolvedIcons lock, which is what keeps
	 * the unsynchronized drawableCache consistent.
	 */
	private static Drawable loadDrawable(int icon, Context context) {
		Drawable androidIcon = (Drawable) drawableCache.get(icon);
		if (androidIcon == null) {
			androidIcon = context.getResources().getDrawable(icon);
			drawableCache.put(icon, androidIcon);
		}
		return androidIcon;
	}

	/**
	 * A registered nonzero icon wins. Otherwise the answer comes from resolvedIcons or from the
	 * package manager, falling back to the unknown icon. Each result is cached per lowercase type.
	 */
	public static Drawable getIcon(String mimeType, Context context) {
		String lower = mimeType.toLowerCase();
		synchronized (resolvedIcons) {
			Drawable resolved = null;
			MimeEntry mimeEntry = (MimeEntry) entriesByMimeType.get(lower);
			// Types added through registerMimeType carry icon 0, so they take the app-resolution
			// branch.
			if (mimeEntry != null && mimeEntry.iconId != 0) {
				resolved = loadDrawable(mimeEntry.iconId, context);
			} else {
				resolved = (Drawable) resolvedIcons.get(lower);
				if (resolved == null) {
					PackageManager manager = context.getPackageManager();
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					Uri dummy = Uri.parse("content://dummy");
					intent.setDataAndType(dummy, lower);
					ResolveInfo resolveInfo = null;
					PackageManager pm = context.getPackageManager();
					Intent resolveIntent = new Intent(android.content.Intent.ACTION_VIEW);
					dummy = Uri.parse("content://dummy");
					resolveIntent.setDataAndType(dummy, lower);
					// resolveActivity gives the default viewer. When several apps match and none
					// is the default, it returns the system chooser, ResolverActivity, whose icon
					// is not a handler's, so that case also falls through to the list query.
					ResolveInfo defaultInfo = pm.resolveActivity(resolveIntent, 0);
					// No default handler (or only the chooser): take the first matching activity
					if (defaultInfo == null || defaultInfo.activityInfo.name.equals("com.android.internal.app.ResolverActivity")) {
						List<ResolveInfo> viewAppList = pm.queryIntentActivities(resolveIntent, 0);
						if (viewAppList.size() > 0)
							defaultInfo = (ResolveInfo) viewAppList.get(0);
						else
							defaultInfo = null;
					}
					resolveInfo = defaultInfo;
					if (resolveInfo != null)
						resolved = resolveInfo.loadIcon(manager);
					// This covers both no matching activity and an activity whose loadIcon
					// returned null.
					if (resolved == null)
						resolved = loadDrawable(unknownIcon, context);
					// The fallback is cached too, so a type that had no handler keeps the unknown
					// icon for the rest of the process even if a viewer is installed later.
					resolvedIcons.put(lower, resolved);
				}
			}
			return resolved;
		}
	}

	public static String getMimeType(File file) {
		// This string is the registered key carrying folderIcon, so getIcon on the result shows
		// the folder drawable.
		if (file.isDirectory())
			return "application/directory";
		String name = file.getName();
		// The extension is taken from the last dot, e.g. "Report.Final.DOCX" gives "docx", which
		// maps to the OpenXML word type. A name without a dot yields "" and usually ends as
		// application/octet-stream.
		String ext = getExtension(name);
		return getMimeTypeForExtension(ext);
	}

	public static String getMimeTypeForName(String name) {
		String ext = getExtension(name);
		return getMimeTypeForExtension(ext);
	}

	/**
	 * Word extensions come first, then text. The list is a fresh copy, so callers may modify it
	 * without touching the cached sets.
	 */
	public static ArrayList getDocAndTextExtensions() {
		ArrayList extensions = copyToList(getExtensionsForIcon(docIcon));
		extensions.addAll(copyToList(getExtensionsForIcon(txtIcon)));
		return extensions;
	}

	/**
	 * Copying matters because getExtensionsForIcon returns the cached set itself, and edits to it
	 * would leak into every later call.
	 */
	private static ArrayList copyToList(Collection c) {
		return new ArrayList(c);
	}

	// Returns the dot-prefixed extensions of all types registered with the given icon
	private static Set getExtensionsForIcon(int icon) {
		Set extensionSet = null;
		synchronized (extensionSetCache) {
			extensionSet = (Set) extensionSetCache.get(Integer.valueOf(icon));
			// The set is built on the first request per icon and reused afterwards. It scans every
			// registered entry, so types sharing an icon merge, e.g. pdfIcon gives {".pdf"} from
			// both pdf types.
			if (extensionSet == null) {
				extensionSet = new HashSet();
				for (Object value : entriesByMimeType.values()) {
					MimeEntry entry = (MimeEntry) value;
					if (entry.iconId == icon) {
						Iterator extensionIterator = entry.extensions.iterator();
						while (extensionIterator.hasNext()) {
							String ext = (String) extensionIterator.next();
							// The dot is prepended here, so callers and the is*Extension checks
							// must compare against ".docx", not "docx".
							extensionSet.add("." + ext);
						}
					}
				}

				extensionSetCache.put(Integer.valueOf(icon), extensionSet);
			}
		}
		return extensionSet;
	}

	/**
	 * The result holds the primary type for the extension plus every registered type that lists
	 * it, e.g. "doc" gives {application/msword, application/vnd.ms-word}. An extension that no
	 * entry lists returns only the single fallback type.
	 */
	public static Set getEquivalentMimeTypes(String extension) {
		Set definitions = new HashSet();
		// The argument is an extension, as matchesExtension expects; an unknown one adds
		// "application/octet-stream".
		definitions.add(getMimeTypeForExtension(extension));
		Iterator typeIterator = entriesByMimeType.keySet().iterator();
		while (typeIterator.hasNext()) {
			String type = (String) typeIterator.next();
			// For registered types, matchesExtension reduces to the entry's own extension set, so
			// this loop never consults the platform map.
			if (matchesExtension(type, extension))
				definitions.add(type);
		}
		return definitions;
	}

	/**
	 * An icon id of 0 means no bundled drawable, so getIcon resolves these types through installed
	 * apps.
	 */
	private static void registerMimeType(String type, String extensions) {
		addMimeType(type, extensions, 0);
	}

	/**
	 * Both maps are first-come. A repeated type keeps its old entry, but that entry's new
	 * extensions can still claim unowned extension keys through the reverse map.
	 */
	private static void addMimeType(String type, String extensions, int icon) {
		MimeEntry newEntry = new MimeEntry(extensions, icon);
		// The new entry is still used below for the extension loop even when the type already
		// exists.
		if (!entriesByMimeType.containsKey(type))
			entriesByMimeType.put(type, newEntry);
		Iterator extensionIterator = newEntry.extensions.iterator();
		while (extensionIterator.hasNext()) {
			String extension = (String) extensionIterator.next();
			// This keeps registration order meaningful: "mp3" stays with audio/mpeg although
			// audio/x-mpeg and audio/x-mp3 list it later.
			if (!mimeTypesByExtension.containsKey(extension))
				mimeTypesByExtension.put(extension, type);
		}
	}

	/**
	 * Types registered with the zip icon, or with no icon (such as rtf and csv), are not counted
	 * here.
	 */
	public static boolean isDocumentOrText(String mimeType) {
		int iconId = getIconId(mimeType);
		return iconId == docIcon || iconId == xlsIcon || iconId == pptIcon || iconId == pdfIcon || iconId == txtIcon;
	}

	private static boolean hasIconId(String mimeType, int iconId) {
		return getIconId(mimeType) == iconId;
	}

	/**
	 * Both arguments are normalized first, so (".PDF", "Application/PDF") matches. A registered
	 * type answers only from its own extension list.
	 */
	public static boolean matchesExtension(String mimeType, String extension) {
		extension = normalizeExtension(extension);
		mimeType = mimeType.toLowerCase();
		MimeEntry entry = (MimeEntry) entriesByMimeType.get(mimeType);
		if (entry != null)
			return entry.extensions.contains(extension);
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The platform map is checked in both directions, because an unregistered type may share
		// an extension without being its primary mapping.
		String osMimeExtension = mimeTypeMap.getExtensionFromMimeType(mimeType);
		if (extension.equalsIgnoreCase(osMimeExtension))
			return true;
		String osExtensionMime = mimeTypeMap.getMimeTypeFromExtension(extension);
		if (mimeType.equalsIgnoreCase(osExtensionMime))
			return true;
		// When the platform knows neither the type nor the extension, the pair is accepted rather
		// than rejected, e.g. two invented names return true.
		return osMimeExtension == null && osExtensionMime == null;
	}

	/**
	 * Only the last dot counts, so "a.tar.gz" gives "gz", ".bashrc" gives "bashrc", "name." gives
	 * "", and "README" gives "". The result is lowercased but has no dot.
	 */
	public static String getExtension(String name) {
		int lastDot = name.lastIndexOf('.');
		return lastDot >= 0 ? name.substring(lastDot + 1).toLowerCase() : "";
	}

	public static ArrayList getSpreadsheetExtensions() {
		return copyToList(getExtensionsForIcon(xlsIcon));
	}

	/**
	 * Behaves the same as addMimeType. The icon argument supplies both the drawable and the
	 * document category.
	 */
	private static void registerMimeTypeWithIcon(String type, String extensions, int icon) {
		addMimeType(type, extensions, icon);
	}

	public static boolean isWordDocument(String mimeType) {
		return hasIconId(mimeType, docIcon);
	}

	/**
	 * A leading dot and case are ignored, so ".DOC" looks up "doc" and returns application/msword.
	 * The lookup order is our table, then the platform map, then application/octet-stream, so the
	 * result is never null.
	 */
	public static String getMimeTypeForExtension(String extension) {
		extension = normalizeExtension(extension);
		String mimeType = (String) mimeTypesByExtension.get(extension);
		if (mimeType == null) {
			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
		}
		return mimeType == null ? "application/octet-stream" : mimeType;
	}

	public static ArrayList getPresentationExtensions() {
		return copyToList(getExtensionsForIcon(pptIcon));
	}

	public static boolean isSpreadsheet(String mimeType) {
		return hasIconId(mimeType, xlsIcon);
	}

	public static String getExtensionForMimeType(String mimeType) {
		String extension = null;
		mimeType = mimeType.toLowerCase();
		MimeEntry entry = (MimeEntry) entriesByMimeType.get(mimeType);
		if (entry != null) {
			// The set keeps split order, so this is the first listed extension, e.g. "xls" for
			// application/vnd.ms-excel and "mpega" for audio/x-mpeg.
			extension = (String) entry.extensions.iterator().next();
		} else {
			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			extension = mimeTypeMap.getExtensionFromMimeType(mimeType);
			// An unknown type yields "", never null, on this path.
			if (extension == null)
				extension = "";
			extension = extension.toLowerCase();
		}
		return extension;
	}

	public static ArrayList getPdfExtensions() {
		return copyToList(getExtensionsForIcon(pdfIcon));
	}

	public static boolean isPresentation(String mimeType) {
		return hasIconId(mimeType, pptIcon);
	}

	/**
	 * Only one leading dot is stripped, so "..x" becomes ".x". Any other dots stay, matching how
	 * getExtension keeps only the text after the last dot.
	 */
	private static String normalizeExtension(String extension) {
		extension = extension.toLowerCase();
		if (extension.startsWith("."))
			extension = extension.substring(1);
		return extension;
	}

	/**
	 * The result is in category order (word, spreadsheet, presentation, pdf, text) with
	 * dot-prefixed entries. Order inside each category follows HashSet iteration.
	 */
	public static ArrayList getAllDocumentExtensions() {
		ArrayList extensions = new ArrayList();
		extensions.addAll(getExtensionsForIcon(docIcon));
		extensions.addAll(getExtensionsForIcon(xlsIcon));
		extensions.addAll(getExtensionsForIcon(pptIcon));
		extensions.addAll(getExtensionsForIcon(pdfIcon));
		extensions.addAll(getExtensionsForIcon(txtIcon));
		return extensions;
	}

	public static boolean isPdf(String mimeType) {
		return hasIconId(mimeType, pdfIcon);
	}

	/**
	 * This returns a mutable one-element list containing "*".
	 */
	public static ArrayList getWildcardList() {
		return new ArrayList(Collections.singleton("*"));
	}

	public static boolean isPlainText(String mimeType) {
		return hasIconId(mimeType, txtIcon);
	}

	public static boolean isArchive(String mimeType) {
		return hasIconId(mimeType, zipIcon);
	}

	/**
	 * Unlike the icon-based checks, this compares case-sensitively and without a table lookup, so
	 * "IMAGE/PNG" or "image/svg+xml" give false.
	 */
	public static boolean isImage(String mimeType) {
		if (mimeType == null)
			return false;
		return mimeType.equals("image/bmp") || mimeType.equals("image/gif") || mimeType.equals("image/jpeg") || mimeType.equals("image/png");
	}

	public static boolean isKnownExtension(String extension) {
		extension = normalizeExtension(extension);
		return knownExtensions.contains(extension);
	}

	public static boolean isWordExtension(String extension) {
		// The argument must already be lowercase and dot-prefixed, because the cached sets hold
		// entries like ".doc". No normalization happens here.
		return getExtensionsForIcon(docIcon).contains(extension);
	}

	public static boolean isSpreadsheetExtension(String extension) {
		return getExtensionsForIcon(xlsIcon).contains(extension);
	}

	public static boolean isPresentationExtension(String extension) {
		return getExtensionsForIcon(pptIcon).contains(extension);
	}

	public static boolean isPdfExtension(String extension) {
		return getExtensionsForIcon(pdfIcon).contains(extension);
	}

	public static boolean isPlainTextExtension(String extension) {
		return getExtensionsForIcon(txtIcon).contains(extension);
	}

	static {
		// Registration order decides which type owns a shared extension. The block also relies on
		// the map fields above being initialized first, which Java guarantees by their earlier
		// textual position.
		registerMimeTypeWithIcon("application/directory", null, folderIcon);
		registerMimeTypeWithIcon("text/plain", "txt,java,jsf,jspf", txtIcon);
		registerMimeTypeWithIcon("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx", docIcon);
		registerMimeTypeWithIcon("application/vnd.ms-word.document.macroenabled.12", "docm", docIcon);
		registerMimeTypeWithIcon("application/vnd.ms-word.template.macroenabled.12", "dotm", docIcon);
		registerMimeTypeWithIcon("application/msword", "doc,dot", docIcon);
		// This second Word type shares "doc,dot" with application/msword, which was registered
		// first and keeps the reverse mapping.
		registerMimeTypeWithIcon("application/vnd.ms-word", "doc,dot", docIcon);
		registerMimeTypeWithIcon("application/vnd.openxmlformats-officedocument.wordprocessingml.template", "dotx", docIcon);
		registerMimeTypeWithIcon("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx", xlsIcon);
		registerMimeTypeWithIcon("application/vnd.ms-excel.sheet.binary.macroenabled.12", "xlsb", xlsIcon);
		registerMimeTypeWithIcon("application/vnd.ms-excel.sheet.macroenabled.12", "xlsm", xlsIcon);
		registerMimeTypeWithIcon("application/vnd.ms-excel", "xls,xla,xlt", xlsIcon);
		registerMimeTypeWithIcon("application/vnd.ms-excel.addin.macroenabled.12", "xlam", xlsIcon);
		registerMimeType("application/vnd.ms-xpsdocument", "xps");
		registerMimeTypeWithIcon("application/vnd.ms-excel.template.macroenabled.12", "xltm", xlsIcon);
		registerMimeTypeWithIcon("application/vnd.openxmlformats-officedocument.spreadsheetml.template", "xltx", xlsIcon);
		registerMimeTypeWithIcon("application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx", pptIcon);
		registerMimeTypeWithIcon("application/vnd.openxmlformats-officedocument.presentationml.slideshow", "ppsx", pptIcon);
		registerMimeTypeWithIcon("application/vnd.ms-powerpoint.slideshow.macroenabled.12", "ppsm", pptIcon);
		registerMimeTypeWithIcon("application/vnd.ms-powerpoint.presentation.macroenabled.12", "pptm", pptIcon);
		registerMimeTypeWithIcon("application/vnd.ms-powerpoint", "ppt,pps,pot,ppa", pptIcon);
		registerMimeTypeWithIcon("application/vnd.openxmlformats-officedocument.presentationml.template", "potx", pptIcon);
		registerMimeTypeWithIcon("application/vnd.ms-powerpoint.template.macroenabled.12", "potm", pptIcon);
		registerMimeType("application/vnd.ms-powerpoint.addin.macroenabled.12", "ppam");
		registerMimeTypeWithIcon("application/pdf", "pdf", pdfIcon);
		// application/pdf already owns "pdf". This entry only adds a second type with the pdf
		// icon, which getEquivalentMimeTypes reports alongside it.
		registerMimeTypeWithIcon("application/x-pdf", "pdf", pdfIcon);
		registerMimeTypeWithIcon("application/zip", "zip", zipIcon);
		// Icon 0 here is the same as registerMimeType, so rtf and csv count neither as document
		// nor as text.
		addMimeType("application/rtf", "rtf", 0);
		addMimeType("text/csv", "csv", 0);
		registerMimeType("video/3gpp", "3gp");
		registerMimeType("audio/3ga", "3ga");
		registerMimeType("application/vnd.android.package-archive", "apk");
		registerMimeType("audio/amr", "amr");
		registerMimeType("video/x-flv", "flv");
		registerMimeType("text/x-vcard", "vcard,vcf");
		registerMimeType("application/vnd.google-earth.kml+xml", "kml");
		registerMimeType("application/vnd.sun.xml.writer", "sxw");
		registerMimeType("audio/mpeg", "mp3");
		// Of these, only extensions not claimed earlier (all except mp3) map back to audio/x-mpeg.
		registerMimeType("audio/x-mpeg", "mpega,mpa,mp1,mp2,mp3,abs");
		registerMimeType("audio/x-mp3", "mp3");
		registerMimeType("application/postscript", "ps,ai,eps");
		registerMimeType("audio/x-aiff", "aif,aifc,aiff");
		registerMimeType("application/x-aim", "aim");
		registerMimeType("image/x-jg", "art");
		registerMimeType("video/x-ms-asf", "asf,asx");
		registerMimeType("video/x-msvideo", "avi");
		registerMimeType("video/x-rad-screenplay", "avx");
		registerMimeType("application/x-bcpio", "bcpio");
		registerMimeType("image/bmp", "bmp,dib");
		registerMimeType("text/html", "html,htm,body");
		registerMimeType("application/x-cdf", "cdf");
		registerMimeType("application/x-x509-ca-cert", "cer");
		registerMimeType("application/java", "class");
		registerMimeType("application/x-cpio", "cpio");
		registerMimeType("application/x-csh", "csh");
		registerMimeType("text/css", "css");
		registerMimeType("video/divx", "divx");
		registerMimeType("application/xml-dtd", "dtd");
		registerMimeType("video/x-dv", "dv");
		registerMimeType("application/x-dvi", "dvi");
		registerMimeType("text/x-setext", "etx");
		registerMimeType("image/gif", "gif");
		registerMimeType("application/x-gtar", "gtar");
		registerMimeType("application/x-gzip", "gz");
		registerMimeType("application/x-hdf", "hdf");
		registerMimeType("application/mac-binhex40", "hqx");
		registerMimeType("text/x-component", "htc");
		registerMimeType("image/ief", "ief");
		registerMimeType("text/vnd.sun.j2me.app-descriptor", "jad");
		registerMimeType("application/java-archive", "jar");
		registerMimeType("application/x-java-jnlp-file", "jnlp");
		registerMimeType("image/jpeg", "jpeg,jpg,jpe");
		registerMimeType("text/javascript", "js");
		registerMimeType("application/x-latex", "latex");
		registerMimeType("audio/x-mpegurl", "m3u");
		registerMimeType("image/x-macpaint", "mac,pnt");
		registerMimeType("application/x-troff-man", "man");
		registerMimeType("application/mathml+xml", "mathml");
		registerMimeType("application/x-troff-me", "me");
		registerMimeType("audio/x-midi", "mid,midi,smf,kar");
		registerMimeType("application/x-mif", "mif");
		registerMimeType("video/quicktime", "qt,mov");
		registerMimeType("video/x-sgi-movie", "movie");
		registerMimeType("video/mp4", "mp4");
		registerMimeType("video/mpeg", "mpeg,mpg,mpe");
		registerMimeType("video/mpeg2", "mpv2");
		registerMimeType("application/x-wais-source", "src,ms");
		registerMimeType("application/x-netcdf", "nc");
		registerMimeType("application/oda", "oda");
		registerMimeType("application/vnd.oasis.opendocument.database", "odb");
		registerMimeType("application/vnd.oasis.opendocument.chart", "odc");
		registerMimeType("application/vnd.oasis.opendocument.formula", "odf");
		registerMimeType("application/vnd.oasis.opendocument.graphics", "odg");
		registerMimeType("application/vnd.oasis.opendocument.image", "odi");
		registerMimeType("application/vnd.oasis.opendocument.text-master", "odm");
		registerMimeType("application/vnd.oasis.opendocument.presentation", "odp");
		registerMimeType("application/vnd.oasis.opendocument.spreadsheet", "ods");
		registerMimeType("application/vnd.oasis.opendocument.text", "odt");
		registerMimeType("application/vnd.oasis.opendocument.graphics-template", "otg");
		registerMimeType("application/vnd.oasis.opendocument.text-web", "oth");
		registerMimeType("application/vnd.oasis.opendocument.presentation-template", "otp");
		registerMimeType("application/vnd.oasis.opendocument.spreadsheet-template", "ots");
		registerMimeType("application/vnd.oasis.opendocument.text-template", "ott");
		// "ods" is already owned by the OpenDocument spreadsheet type above, so this alias is
		// reachable only by type.
		registerMimeType("application/x-vnd.oasis.opendocument.spreadsheet", "ods");
		registerMimeType("application/ogg", "ogx");
		registerMimeType("video/ogg", "ogg,ogv,oga,spx");
		registerMimeType("audio/flac", "flac");
		registerMimeType("application/annodex", "anx,axa,axv");
		registerMimeType("application/xspf+xml", "xspf");
		registerMimeType("image/x-portable-bitmap", "pbm");
		registerMimeType("image/pict", "pict,pic,pct");
		registerMimeType("image/x-portable-graymap", "pgm");
		registerMimeType("audio/x-scpls", "pls");
		registerMimeType("image/png", "png");
		registerMimeType("image/x-portable-anymap", "pnm");
		registerMimeType("image/x-portable-pixmap", "ppm");
		registerMimeType("image/x-photoshop", "psd");
		registerMimeType("image/x-quicktime", "qti,qtif");
		registerMimeType("image/x-cmu-raster", "ras");
		registerMimeType("application/rdf+xml", "rdf");
		registerMimeType("image/x-rgb", "rgb");
		registerMimeType("application/vnd.rn-realmedia", "rm");
		registerMimeType("application/x-troff", "roff,t,tr");
		registerMimeType("text/richtext", "rtx");
		registerMimeType("application/x-sh", "sh");
		registerMimeType("application/x-shar", "shar");
		registerMimeType("text/x-server-parsed-html", "shtml");
		registerMimeType("application/x-stuffit", "sit");
		registerMimeType("audio/basic", "au,snd,ulw");
		registerMimeType("application/x-sv4cpio", "sv4cpio");
		registerMimeType("application/x-sv4crc", "sv4crc");
		registerMimeType("application/x-shockwave-flash", "swf");
		registerMimeType("application/x-tar", "tar");
		registerMimeType("application/x-tcl", "tcl");
		registerMimeType("application/x-tex", "tex");
		registerMimeType("application/x-texinfo", "texinfo,texi");
		registerMimeType("image/tiff", "tiff,tif");
		registerMimeType("text/tab-separated-values", "tsv,tab");
		registerMimeType("application/x-ustar", "ustar");
		registerMimeType("application/voicexml+xml", "vxml");
		registerMimeType("image/x-xbitmap", "xbm");
		registerMimeType("application/xhtml+xml", "xhtml,xht");
		registerMimeType("application/xml", "xml,xsl");
		registerMimeType("image/x-xpixmap", "xpm");
		registerMimeType("application/xslt+xml", "xslt");
		registerMimeType("application/vnd.mozilla.xul+xml", "xul");
		registerMimeType("image/x-xwindowdump", "xwd");
		registerMimeType("audio/x-wav", "wav");
		registerMimeType("image/svg+xml", "svg,svgz");
		registerMimeType("application/x-visio", "vsd");
		registerMimeType("image/vnd.wap.wbmp", "wbmp");
		registerMimeType("text/vnd.wap.wml", "wml");
		registerMimeType("application/vnd.wap.wmlc", "wmlc");
		registerMimeType("text/vnd.wap.wmlscript", "wmls");
		registerMimeType("application/vnd.wap.wmlscriptc", "wmlscriptc");
		registerMimeType("audio/x-ms-wma", "wma");
		registerMimeType("video/x-ms-wmv", "wmv");
		registerMimeType("x-world/x-vrml", "wrl");
		registerMimeType("application/wspolicy+xml", "wspolicy");
		registerMimeType("application/x-compress", "z");
		registerMimeType("audio/x-ms-wax", "wax");
		registerMimeType("video/x-ms-wvx", "wvx");
		registerMimeType("video/x-ms-wm", "wm");
		registerMimeType("video/x-ms-wmx", "wmx");
		registerMimeType("application/x-ms-wmz", "wmz");
		registerMimeType("application/x-ms-wmd", "wmd");
		registerMimeType("audio/mp4a-latm", "m4a,m4b,m4p");
		registerMimeType("video/vnd-mpegurl", "m4u");
		registerMimeType("video/x-m4v", "m4v");
		registerMimeType("audio/mobile-xmf", "mxmf");
		registerMimeType("audio/xmf", "xmf");
		registerMimeType("audio/x-imelody", "imy,ime,imelody");
		registerMimeType("audio/x-rtttl", "rtttl");
		registerMimeType("audio/aac", "aac");
	}
}
