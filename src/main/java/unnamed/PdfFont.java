/*
 * Builds and caches fonts used to write text. findOrCreate and getOrCreate search the document's
 * loaded sizes, the page's /Font resources and a static FontList, and construct StandardFont,
 * CidFont or Type1Font when nothing matches. Point sizes become pixel sizes by multiplying by
 * 4.1666667 and rounding, and a loaded size matches when its color is equal and its pixel size
 * lies within 2. Subclasses supply the font dictionary and the glyph bytes that toBytes collects.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * A font that has been resolved with size and color information.
 * Maintains a cache of all fonts that have been instanced,
 * so they are reused.
 *
 */
public abstract class PdfFont
{
	/**
	 * One static list shared by every caller; the factory methods add new fonts to it, and
	 * findOrCreate adds its result again after fromSized or getOrCreate.
	 */
	private static FontList cache = new FontList();

	protected FontSource sizedFont;
	protected ArrayList refs = new ArrayList();
	protected String fontName;
	protected String resourceName;
	private boolean needsRebuild;
	private int status;
	private float avgWidth;

	private DocumentRenderer document;

	PdfFont(String name, float scale, int rgb, String descriptor, DocumentRenderer doc)
	{
		this.resourceName = name;
		this.document = doc;
		fontName = descriptor;

		// 12 points gives 12 * 4.1666667 + 0.5 = 50.5, truncated to 50 pixels.
		int scaledSize = (int) (scale * 4.1666667f + 0.5f);

		FontSource existingMatch = document.findPageByName(getDisplayName());
        boolean canReuse = false;

        // A found size is reused only if its pixel size is within 2 of the scaled size, its
        // imageSize equals rgb and its resource's fontName equals the display name; with 50
        // wanted, 52 passes and 53 fails.
        if (existingMatch != null) {
            canReuse = true;

            if (Math.abs(existingMatch.pixelSize - scaledSize) > 2 || existingMatch.imageSize != rgb)
                canReuse = false;

            if (!getDisplayName().equals(existingMatch.font.fontName))
                canReuse = false;

        }

        if (canReuse) {
            status = 1; 
            needsRebuild = false;
        } else {
            // Otherwise status 2 and needsRebuild mark the font for rebuilding, and a new
            // FontSource is built around a fresh resource whose dictionary comes from the
            // subclass's createDict.
            status = 2; 
            needsRebuild = true;

			CountedResource res = CountedResource.create(null, "/" + getDisplayName(), null, createDict(1));
			initEncoding(res);

            // The hash takes the same arguments as the FontSource constructor below, so both calls
            // must change together.
            int key = FontSource.computeHash(scaledSize, rgb, true, false, 0, 0, 100, 0, 0, 100, res);
            existingMatch = new FontSource(scaledSize, rgb, true, false, 0, 0, 100, 0, 0, 100, 0, res, key);
        }

        sizedFont = existingMatch;

		// The owner is recorded only when present, so refs can stay empty and getFirstRef return
		// null.
		if (sizedFont.font.owner() != null)
			refs.add(sizedFont.font.owner());
	}

	/**
	 * Wraps an already loaded size with status 1, adding the owner without a null check and
	 * leaving needsRebuild false.
	 */
	PdfFont(FontSource fontSource, DocumentRenderer doc)
	{
		this.resourceName = fontSource.font.getBaseFontName();
		this.refs.add(fontSource.font.owner());
		this.document = doc;
		this.sizedFont = fontSource;
		this.status = 1;
	}

	static PdfFont findOrCreate(String fontName, float sizeInPoints, int rgb, int pageNumber, DocumentRenderer doc)
	{

		// Masking drops the top byte: 0xFF336699 compares as 0x336699.
		int color = rgb & 0x00FFFFFF;
		int sizeInPixels = (int) (sizeInPoints * 4.1666667f + 0.5f);

		Vector<FontSource> sources = new Vector<FontSource>();
		// Weak references already cleared are skipped; the first matching source in the order of
		// pageRefs' values wins, by base font name or resource fontName.
		for (Object ref : doc.pageRefs.values()) {
			WeakReference weakRef = (WeakReference) ref;
			FontSource source = (FontSource) weakRef.get();
			if (source != null) sources.add(source);
		}

		Object match = null;
		boolean done = false;

		for (FontSource source : sources) {
			if (source.imageSize == color && Math.abs(source.pixelSize - sizeInPixels) <= 2) {
				CountedResource resource = source.font;

				if (resource != null) {
					if (resource.getBaseFontName().equals(fontName) || resource.fontName.equals(fontName)) {
						match = source;
						done = true;
						break;
					}
				}
			}
		}

		// no loaded font matched, so look the font up in the page resources
		if (!done) {
			// Only an indirect reference under /Font is used; a direct dictionary or missing entry
			// falls through to getOrCreate.
			Object pageObj = doc.getPage(pageNumber).attributes.resources.get("/Font");
			if (pageObj instanceof PDFDict) {
				Object found = ((PDFDict) pageObj).getRaw("/" + fontName);
				if (found instanceof ObjectRef) {
					match = (ObjectRef) found;
				}
			}
		}

		PdfFont result;

		if (match instanceof FontSource) {
			result = fromSized((FontSource) match, doc);
		} else if (match instanceof ObjectRef) {
            ObjectRef objRef = (ObjectRef) match;

            int pixelSize = rgb & 0x00FFFFFF;
            // The reference is resolved through the page's encryptor, and the new size goes
            // through fromSized so the cache is still consulted.
            Encryptor enc = doc.getPage(pageNumber).attributes.resources.getEncryptor();
            PDFDict fontDict = (PDFDict) enc.resolve(objRef);
            CountedResource resource = CountedResource.create(enc, "/" + fontName, objRef, fontDict);

			initEncoding(resource);

            int scaledSize = (int) (sizeInPoints * 4.1666667f + 0.5f);

            int key = FontSource.computeHash(scaledSize, pixelSize, true, false, 0, 0, 100, 0, 0, 100, resource);
            FontSource fontSource = new FontSource(scaledSize, pixelSize, true, false, 0, 0, 100, 0, 0, 100, 0, resource, key);
            result = fromSized(fontSource, doc);
        } else {
			result = getOrCreate(fontName, sizeInPoints, rgb, null, doc);
        }

		cache.addFont(result);
		return result;
	}

	static PdfFont getOrCreate(String name, float sizeInPoints, int rgb, String charset, DocumentRenderer doc)
	{
		int color = rgb & 0x00FFFFFF;
		PdfFont plainFont = null;
		FontSource fontSource;

		Iterator it = cache.fonts.iterator();
		while (it.hasNext())
		{
			plainFont = (PdfFont) it.next();
			fontSource = plainFont.sizedFont;

			// getAscent must equal sizeInPoints exactly, and the name may match either getPdfName
			// or getDisplayName.
			if (plainFont.getAscent() == sizeInPoints && fontSource.imageSize == color)
			{
				if (name.equals(plainFont.getPdfName()) || name.equals(plainFont.getDisplayName()))
				{
					// CID fonts must also name the charset, when one is given.
					if(fontSource.font.isCid())
						if(charset != null && !plainFont.getDisplayName().contains(charset))
						{
							plainFont = null;
							continue;
						}
					break;
				}
			}

			// Resetting at the end of each pass leaves plainFont null when the scan finishes
			// without a break.
			plainFont = null;
		}

		if(plainFont == null)
		{
			// Standard names get a StandardFont and every other name a CidFont, built with the
			// masked color.
			if (StandardFont.isStandardFont(name))
				plainFont = new StandardFont(name, sizeInPoints, color, doc);
			else
				plainFont = new CidFont(name, sizeInPoints, color, charset, doc);

			cache.addFont(plainFont);
		}

		return plainFont;
	}

	static PdfFont fromSized(FontSource source, DocumentRenderer doc)
	{
		// The cache is tried first; on a miss the class follows the resource: a standard name,
		// then a CID font, else Type1Font.
		PdfFont result = cache.findFont(source);

		if (result == null)
		{
			if(StandardFont.isStandardFont(source.font.fontName))
				result = new StandardFont(source, doc);
			else if(source.font.isCid())
				result = new CidFont(source, doc);
			else
				result = new Type1Font(source, doc);

			cache.addFont(result);
		}

		return result;
	}

	protected abstract PDFDict createDict(int ref);

	protected abstract void writeGlyphs(int glyphCount, DataOutputStream out) throws IOException;

	/**
	 * The token type is 10, 8, 7 or 5 by the value's class; any other class keeps ContentToken's
	 * own default type.
	 */
	protected static void putResource(PDFDict dict, String key, Object value) {
		ContentToken token = new ContentToken();
		token.value = value;

		if (value instanceof ObjectRef) {
			token.type = 10;
		} else if (value instanceof PDFDict) {
			token.type = 8;
		} else if (value instanceof PdfArray) {
			token.type = 7;
		} else if (value instanceof String) {
			token.type = 5;
		}

		dict.set(key, token);
	}

	private static void initEncoding(CountedResource res)
	{
		String[] encoding;
		String[] gliphnames;
		boolean symbolic;

		// Status 4 stays when a symbolic font fails to map; a full mapping sets 2, and type 5
		// later sets 3.
		res.status = 4;

		if(res.baseEncoding != null)
		{
			res.encoding = new int[256];

			// The table is chosen by base font name: Symbol and ZapfDingbats get their own, all
			// others the standard one.
			encoding = StandardEncodings.standardEncoding;
			if(res.getBaseFontName().equals("Symbol"))
				encoding = StandardEncodings.symbolEncoding;
			else if(res.getBaseFontName().equals("ZapfDingbats"))
				encoding = StandardEncodings.zapfDingbatsEncoding;

			gliphnames = ((EmbeddedFont2)res).getEncodingNames();
			symbolic = ((EmbeddedFont2)res).isSymbolic();

			// a symbolic font fails when one of its glyph names is not in the encoding
			boolean mapped = true;
			int i = 0;
			chk:
			{
				while(i < 256)
				{
					if(gliphnames[i] != null)
					{
						boolean matched = false;

						// Each glyph name is matched against all 256 table entries and the first
						// equal one wins; an unmatched name in a non-symbolic font leaves its slot
						// 0.
						for(int n = 0; n < 256; n ++)
							if(encoding[n] != null && gliphnames[i].equals(encoding[n]))
							{
								res.encoding[i] = n;
								matched = true;
								break;
							}

						if(!matched && symbolic)
						{
							mapped = false;
							break chk;
						}
					}

					i ++;
				}
			}

			if(mapped)
				res.status = 2;
			else
			{
				// A failed symbolic mapping drops both encodings, leaving the resource without
				// one.
				res.encoding = null;
				res.baseEncoding = null;
			}
		}

		if(res.getFontType() == 5)
		{
			res.status = 3;

			float[] fontMatrix = res.getFontMatrix();
			float[] fontBBox = res.getFontBBox();
			// The scale is the bounding box height: a box from -200 to 800 gives 1000; if that is
			// not positive, 1 / fontMatrix[3] is used (0.001 gives 1000), else 1.
			res.fontScale = fontBBox[3] - fontBBox[1];

			if(res.fontScale <= 0)
			{
				if(fontMatrix[3] > 0)
					res.fontScale = 1.0f / fontMatrix[3];
				else
					res.fontScale = 1.0f;
			}
		}
	}

	/** Makes a laid-out font known to the document, so later text in the same font finds it. */
	static void register(FontSource source, DocumentRenderer doc)
	{
		// The source is stored under its glyphCount only when nothing is cached there, so the
		// first registration wins.
		if (source != null && doc != null && doc.pageRefs != null && doc.getCachedPage(source.glyphCount) == null)
			doc.cachePageRef(source.glyphCount, source);
	}

	final void clearRefs() { refs.clear(); }
	final void addRef(ObjectRef ref) { refs.add(ref); }
	final ObjectRef getFirstRef() { return refs.isEmpty() ? null : (ObjectRef) refs.get(0); }
	/**
	 * Only the upper bound is checked; an index past the end returns null.
	 */
	public final ObjectRef getRef(int index) { return index < refs.size() ? (ObjectRef) refs.get(index) : null; }

	public final void setNeedsRebuild(boolean flag) { needsRebuild = flag; }
	public final boolean isNeedsRebuild() { return needsRebuild; }

	final FontSource getSizedFont() { return sizedFont; }
	String getDisplayName() { return resourceName; }
	/**
	 * 0.24 is the reciprocal of 4.1666667, so this turns pixels back into points: 50 gives 12.
	 */
	final float getAscent() { return sizedFont.pixelSize * 0.24F; }
	final int getSize() { return sizedFont.pixelSize; }
	/**
	 * Integer math: 50 pixels gives 600 / 10 = 60.
	 */
	int getLeading() { return 12 * sizedFont.pixelSize / 10; }
	String getPdfName() { return resourceName; }
	public abstract int getFontType();

	final int getState() { return status; }

	public final byte[] toBytes(int flags)
	{

		ByteArrayOutputStream buff = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(buff);

		try
		{
			// flags is passed as the glyph count; exceptions are dropped, so the result holds
			// whatever was written before the failure.
			writeGlyphs(flags, dos);

			dos.flush();
			dos.close();
		} catch (Exception ex)
		{
		}

		return buff.toByteArray();
	}

	/**
	 * Scales the bounding box top to pixels: top 750, height 1000 and 50 pixels give 37; zero
	 * height counts as 1000, and a zero top falls back to the missing width, then 1000.
	 */
	final int getCapHeight()
	{
		float[] fontBBox = sizedFont.font.getFontBBox();
		float unitsPerEm = (int) (fontBBox[3] - fontBBox[1]);

		if(unitsPerEm == 0) unitsPerEm = 1000;

		float capHeight = fontBBox[3];

		if(capHeight == 0) capHeight = sizedFont.font.getMissingWidth();
		if(capHeight == 0) capHeight = 1000;

		return (int) (capHeight * sizedFont.pixelSize / unitsPerEm);
	}

	final float[] measure(char[] chars, int flags)
	{
		// flags is both the number of characters measured and the result's length.
		float[] result = new float[flags];
		sizedFont.font.measureChars(chars, flags, sizedFont.pixelSize, result);
		return result;
	}

	final float getAvgWidth(float[] widths)
	{
		// The average is computed once and cached: the font's average over 1000, else the mean of
		// the largest width and the average width (widths 2, 4, 6 give (6 + 4) / 2 = 5), else
		// pixelSize * 3 / 5, so 50 gives 30.
		if(avgWidth == 0)
		{
			avgWidth = sizedFont.font.getAverageWidth() / 1000;

			if(avgWidth == 0 && widths != null)
			{
				float minWidth = 0, maxWidth = 0;

				for(int i = 0, n = widths.length; i < n; i ++)
				{
					minWidth += widths[i];
					if(maxWidth < widths[i]) maxWidth = widths[i];
				}

				avgWidth = (maxWidth + minWidth / widths.length) / 2;
			}
		}

		if(avgWidth == 0) avgWidth = sizedFont.pixelSize * 3 / 5;

		return avgWidth;
	}

	final char[] encode(String str)
	{
		GlyphMapper glyphMapper = sizedFont.font.getMapper();
		char[] text = str.toCharArray();
		int length = str.length();

		// Characters up to 0xFF pass through unchanged; higher ones are replaced by the mapper's
		// value.
		for(int i = 0; i < length; i ++)
			if(text[i] > 0xFF) text[i] = (char)glyphMapper.map(text[i]);

		return text;
	}

}
