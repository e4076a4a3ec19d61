/*
 * Loads every font named in a font resource dictionary into CountedResource objects and keeps them
 * by resource name for getFont. The constructor walks the dictionary once. Each entry is first
 * looked up by object number in the encryptor's cache, and only a miss is built with
 * CountedResource.create. A new resource then gets a font file and a code-to-glyph table by
 * fontType, or a base encoding mapped against built-in name tables. Resources and font files are
 * stored back in that cache so later loads reuse them, while progress between startPct and endPct
 * goes to the output device, which can also cancel the walk.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.util.Enumeration;
import java.util.Hashtable;

final class FontLoader
{
    /**
     * Maps each resource name to its loaded resource; filled only by the constructor and read by
     * getFont.
     */
    private Hashtable fontsByName = new Hashtable(20);

    /**
     * All loading happens here, with the encryptor serving both as the source of resolved objects
     * and font bytes and as a cache keyed by object number. parentRef only feeds the number given
     * to fonts written directly in the dictionary. When output is null, no progress is reported
     * and the walk cannot be cancelled.
     */
    FontLoader(Encryptor encryptor, ObjectRef parentRef, PDFDict dict,
               OutputDevice output, int startPct, int endPct)
    {
        Object font;
        int    i, objNum, count;
        String name;
        int    pct, step;
        Object entry;
        CountedResource f;
        ObjectRef objRef;

        // i counts the entries handled so far and drives both the synthetic references and the
        // progress percentage.
        i    = 0;
        pct  = startPct;
        f    = null;
        font = null;

        count = dict.size();
        for (Enumeration e=dict.keys(); e.hasMoreElements(); ) {
            name  = (String) e.nextElement();
            entry = dict.getRaw(name);
            // A cached reference yields the shared resource and leaves font null, so nothing is
            // rebuilt; a miss resolves the referenced object for building below.
            if (entry instanceof ObjectRef) {
                objRef = (ObjectRef) entry;
                f = (CountedResource) encryptor.lookup(objRef.number);
                if (f == null)
                    font = encryptor.resolve(objRef);
                else
                    font = null;
            } else {
                // direct font dictionaries get a synthetic object number
                if (parentRef != null)
                    objNum = 100000 + parentRef.number;
                else
                    objNum = 999999;
                // The cache key is built from the entry's position i and a parent-derived number
                // (999999 without a parent), so it depends on enumeration order as well as on the
                // parent.
                objRef = new ObjectRef(100000 + i, objNum);
                f = (CountedResource) encryptor.lookup(objRef.number);
                if (f != null)
                    font = null;
                else
                    font = entry;
            }
            // Only a cache miss gets here; a cached resource goes straight to being recorded under
            // its name.
            if (f == null) {
                if (font instanceof PDFDict) {
                    f = CountedResource.create(encryptor, name, objRef, (PDFDict) font);
                    if (f != null) {
                    // 4 is the starting status; the branches below overwrite it on success and set
                    // it back to 4 whenever a needed font file or glyph name list is absent.
                    f.status = 4;

                    if (f.fontFileRef != null) {
                        // An embedded font file is referenced, and fontType picks how it is
                        // obtained; every branch supplies glyph paths, flags, scale and a
                        // code-to-glyph table.
                        f.status = 1;
                        if (f.fontType == 6) {
                            FontFile fontFile = null;
                            if (f.fontFileRef != null) {
                                // A font file already parsed for another resource is reused by its
                                // own object number; only a miss reads the bytes and parses them.
                                fontFile = (FontFile) encryptor.lookup(f.fontFileRef.number);
                                if (fontFile == null) {
                                    byte[] fontData = f.loadBytes(encryptor, 6);
                                    if (fontData != null)
                                        fontFile = TrueTypeFontFile.parse(fontData, fontData.length);
                                }
                            }
                            if (fontFile != null) {
                                if (fontFile.tableCount == -1486333696)
                                     f.magicMatched = true;
                                f.fontFile    = fontFile;
                                f.glyphPaths  = fontFile.glyphPaths;
                                f.loaded      = fontFile.flags;
                                f.encoding    = ((EmbeddedFont2) f).buildCodeMap((TrueTypeFontFile) fontFile);
                                f.fontScale   = fontFile.scale;
                            } else
                                f.status = 4;
                        } else
                        if (f.fontType == 3) {
                            // The code to glyph index table is filled from the glyph names below.
                            if (f.encoding == null)
                                f.encoding = new int[256];
                            // These types parse nothing here: they need a font file already
                            // attached to the resource and carrying a glyph name list.
                            if (f.fontFile == null || f.fontFile.glyphNames == null)
                                 f.status = 4;
                            else {
                                FontFile fontFile = f.fontFile;
                                f.glyphPaths  = fontFile.glyphPaths;
                                f.loaded      = fontFile.flags;
                                mapEncoding(((EmbeddedFont2) f).getEncodingNames(),
                                             fontFile.glyphNames, f.encoding);
                                f.fontScale = fontFile.scale;
                            }
                        } else
                        if (f.fontType == 2) {
                            // Same rules as the branch above.
                            if (f.encoding == null)
                                f.encoding = new int[256];
                            if (f.fontFile == null || f.fontFile.glyphNames == null)
                                 f.status = 4;
                            else {
                                FontFile fontFile = f.fontFile;
                                f.glyphPaths  = fontFile.glyphPaths;
                                f.loaded      = fontFile.flags;
                                mapEncoding(((EmbeddedFont2) f).getEncodingNames(),
                                             fontFile.glyphNames, f.encoding);
                                f.fontScale = fontFile.scale;
                            }
                        } else
                        if (f.fontType == 11) {
                            FontFile fontFile = null;
                            if (f.fontFileRef != null) {
                                fontFile = (FontFile) encryptor.lookup(f.fontFileRef.number);
                                if (fontFile == null) {
                                    byte[] fontData = f.loadBytes(encryptor, 6);
                                    if (fontData != null)
                                        fontFile = TrueTypeFontFile.parse(fontData, fontData.length);
                                }
                            }
                            if (fontFile != null) {
                                if (fontFile.tableCount == -1486333696)
                                     f.magicMatched = true;
                                f.glyphPaths = fontFile.glyphPaths;
                                f.loaded     = fontFile.flags;
                                // The table covers 256 codes, every glyph and every code-map
                                // entry; for example 300 glyphs and no code map give a 300-entry
                                // table.
                                int glyphCount = f.glyphPaths.length;
                                int[] ttEncoding2 = ((CodeMappedFont) f).getCodeMap();
                                int encodingCount = ((CodeMappedFont) f).getCodeCount();
                                int size = Math.max(256, Math.max(glyphCount, encodingCount));
                                f.encoding = new int[size];
                                // A non-empty code map is copied as is; otherwise each glyph maps
                                // to itself, so encoding[j] = j, and any remaining slots stay 0.
                                if (encodingCount > 0) {
                                    for (int j=0; j<encodingCount; j++)
                                        f.encoding[j] = ttEncoding2[j];
                                } else {
                                    for (int j=0; j<glyphCount; j++)
                                        f.encoding[j] = j;
                                }
                                f.fontFile  = fontFile;
                                f.fontScale = fontFile.scale;
                            } else
                                f.status = 4;
                        } else
                        if (f.fontType == 9) {
                            FontFile fontFile = null;
                            if (f.fontFileRef != null) {
                                fontFile = (FontFile) encryptor.lookup(f.fontFileRef.number);
                                if (fontFile == null) {
                                    // This type reads its bytes with a different loadBytes
                                    // argument and parses them with CffProgramReader instead.
                                    byte[] fontData = f.loadBytes(encryptor, 3);
                                    if (fontData != null)
                                        fontFile = CffProgramReader.create(fontData, fontData.length);
                                }
                            }
                            if (fontFile != null) {
                                f.fontFile   = fontFile;
                                f.glyphPaths = fontFile.glyphPaths;
                                f.loaded     = fontFile.flags;
                                // The table is a copy of the file's offsets, so later changes to
                                // the resource's table do not touch the cached file.
                                f.encoding = new int[fontFile.offsets.length];
                                System.arraycopy(fontFile.offsets, 0, f.encoding, 0, fontFile.offsets.length);
                                f.fontScale = fontFile.scale;
                            } else
                                f.status = 4;
                        } else
                            f.status = 4;

                        // Storing the file under its own object number lets any other font
                        // referencing the same file find it at the lookups above instead of
                        // parsing again; fontFileRef is non-null throughout this branch.
                        if (f.fontFile != null)
                            encryptor.store(f.fontFileRef.number, f.fontFile);

                    } else
                    if (f.baseEncoding != null) {
                        String builtinNames[], nameTable[], glyphName;
                        boolean success = true;

                        // With no embedded file but a base encoding, each of the 256 codes is
                        // mapped to the position of its glyph name in a built-in table chosen by
                        // baseFont.
                        f.encoding = new int[256];
                        builtinNames = StandardEncodings.standardEncoding;
                        if (f.baseFont.equals("Symbol"))
                            builtinNames = StandardEncodings.symbolEncoding;
                        else
                        if (f.baseFont.equals("ZapfDingbats")) 
                            builtinNames = StandardEncodings.zapfDingbatsEncoding;

                        nameTable = ((EmbeddedFont2) f).getEncodingNames();
                        boolean nonSymbolic = ((EmbeddedFont2) f).isNonSymbolic();
                        // For code j, encoding[j] becomes the first k where builtinNames[k] equals
                        // nameTable[j]; codes with no name keep 0.
                        for (int j=0; j<256; j++) {
                            glyphName = nameTable[j];
                            if (glyphName == null)
                                continue;
                            boolean match = false;
                            for (int k=0; k<256; k++) {
                                String name2 = builtinNames[k];
                                if (name2 == null)
                                    continue;
                                if (glyphName.equals(name2)) {
                                    f.encoding[j] = k;
                                    match = true;
                                    break;
                                }
                            }
                            // An unmatched name aborts the whole mapping only for non-symbolic
                            // fonts; for symbolic ones that code just keeps 0.
                            if (!match && nonSymbolic) {
                                success = false;
                                break;
                            }
                        }
                        if (success)
                             f.status = 2;
                        else {
                            // On failure the partial table and the base encoding are both dropped,
                            // and status stays at the 4 set above.
                            f.encoding     = null;
                            f.baseEncoding = null;
                        }
                    }
                    // This check runs after all branches above, so a resource of this type always
                    // ends with status 3.
                    if (f.fontType == 5) {
                        f.status     = 3;
                        // The scale is the bounding box height, e.g. fontBBox[1] = -200 and
                        // fontBBox[3] = 800 give 1000.
                        f.fontScale  = f.fontBBox[3] - f.fontBBox[1];
                        // A flat or inverted box falls back to the inverse of fontMatrix[3], e.g.
                        // 0.001 gives 1000, and to 1 when that entry is not positive.
                        if (f.fontScale <= 0.0f) {
                            if (f.fontMatrix[3] > 0.0f)
                                f.fontScale = 1 / f.fontMatrix[3];
                            else
                                f.fontScale  = 1.0f;
                        }
                    }
                    // This store is what lets a later load take the cache shortcut at the top of
                    // the loop; resources rejected by CountedResource.create are neither cached
                    // nor recorded.
                    encryptor.store(objRef.number, f);
                    }
                } else
                    AppConfig.report(-1, 
                        "font resource is not a dictionary");
            }
            // Both new and cached resources are recorded; failed entries leave no name, so getFont
            // returns null for them.
            if (f != null)
                fontsByName.put(name, f);
            i++;
            if (output != null) {
                // Checked after each entry; the remaining names stay unloaded, while resources
                // already built stay recorded and cached.
                if (output.isCancelled())
                    break;
                // Integer interpolation: startPct 10, endPct 50 and four entries give 10 + 40 * 1
                // / 4 = 20 after the first, and setProgress runs only when the value changes.
                step = startPct + (endPct - startPct) * i / count;
                if (step != pct)
                    output.setProgress(step);
                pct = step;
            }
        }
    }

    /**
     * Fills encoding[k] for each of the 256 codes with the index of the glyph whose name equals
     * nameTable[k], so nameTable needs at least 256 entries and encoding at least as many.
     */
    private static void mapEncoding(String nameTable[], String glyphNames[], int encoding[])
    {
        Hashtable hash;
        Integer i, j;
        int index, count;
        String glyphName;

        count = glyphNames.length;
        // When a glyph name repeats, the later index overwrites the earlier one.
        hash  = new Hashtable();
        for (int i1=0; i1<count; i1++) {
            glyphName = glyphNames[i1];
            if (glyphName != null)
                hash.put(glyphName, new Integer(i1));
        }
        index = 0;
        // Names not found fall back to the index of .notdef, or to 0 when there is none.
        i = (Integer) hash.get(".notdef");
        if (i != null)
            index = i.intValue();
        // Example: glyphNames {".notdef", "space", "A"} with nameTable[32] = "space" gives
        // encoding[32] = 1, and a name "B" gives 0; codes with a null name keep their previous
        // value.
        for (int k=0; k<256; k++) {
            glyphName = nameTable[k];
            if (glyphName == null)
                continue;
            j = (Integer) hash.get(glyphName);
            if (j != null)
                encoding[k] = j.intValue();
            else
                encoding[k] = index;
        }
    }

    /**
     * Returns null when the name was absent or its font could not be built.
     */
    final CountedResource getFont(String name)
    {
        return (CountedResource) fontsByName.get(name);
    }
}
