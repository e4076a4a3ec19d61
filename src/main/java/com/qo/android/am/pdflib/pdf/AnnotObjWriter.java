/*
 * Writes an incremental PDF update for pages whose annotations changed. It serialises dirty or new
 * annotations with their appearance streams, fonts and shared objects, then rewrites the affected
 * page dictionaries and annotation arrays, changed form fields, XFA datasets and the info
 * dictionary. Finally it appends a cross-reference section as a classic table, a compressed
 * stream, or both. writeToFile drives the whole pass into an in-memory PdfStreamWriter and copies
 * that buffer to the target file. Each object it writes records an xref entry whose offset is the
 * original file length plus the bytes already buffered. applyEntries runs afterwards to merge
 * those entries into the document's cross-reference table and to chain the next update to this
 * one's xref offset.
 */
package com.qo.android.am.pdflib.pdf;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.Deflater;

import unnamed.AcroForm;
import unnamed.Annotation;
import unnamed.Annotation2;
import unnamed.AnnotationCache;
import unnamed.AnnotationComparator;
import unnamed.AnnotationContext;
import unnamed.AnnotationEntry;
import unnamed.AnnotationFilter;
import unnamed.AnnotationTree;
import unnamed.DocumentRenderer;
import unnamed.FieldEntry2;
import unnamed.FormField;
import unnamed.NoteAnnotation;
import unnamed.ObjectRef;
import unnamed.PathOps;
import unnamed.PdfArray2;
import unnamed.PdfDictionary;
import unnamed.PdfFile;
import unnamed.PdfFont;
import unnamed.PdfObject;
import unnamed.PdfRect;
import unnamed.PdfReference;
import unnamed.PdfStreamWriter;
import unnamed.PdfString2;
import unnamed.PdfStringWriter;
import unnamed.PdfValue;
import unnamed.PageInfo;
import unnamed.Encryptor;
import unnamed.WidgetAnnotation;

/**
 * Per-pass state lives in output, xrefEntries and xrefOffset. writeToFile creates output and
 * xrefEntries before calling the private writers, and writeTrailer reads xrefEntries directly.
 * applyEntries consumes xrefEntries and sets it to null.
 */
public final class AnnotObjWriter {
    /**
     * Cache for holding the page vs Annotation objects.
     */
    private AnnotationCache pageTree;

    /**
     * Pointer to the document structure.
     */
    private DocumentRenderer document;

    private String cachedValue;

    /**
     * Reference to PDF file.
     */
    private PdfFile pdfFile;

    /**
     * Buffered xref entries of the objects written by this writer.
     */
    private AnnotObjWriter$XRefEntryList xrefEntries;

    /**
     * Output stream for writing the Annotations.
     */
    private PdfStreamWriter output;

    /**
     * Offset (in bytes) of the last cross-reference section written.
     */
    private int xrefOffset;

    /**
     * Byte order mark for a unicode string.
     */
    private static byte[] byteOrderMark = { -2,-1 };

    /**
     * Create a new AnnotObjWriter instance that makes use of cache, document and pdf file.
     *
     * @param document The pointer to document structure.
     */
    public AnnotObjWriter(DocumentRenderer document) {
        this.document = document;
        cachedValue = null;
        // The page annotation cache and the PDF file are read from the document once, so this
        // writer stays tied to the document it was built with.
        pageTree = document.pageTracker;
        pdfFile = document.pdfFile;
    }

    /**
     * Get document information.
     *
     * @param key - The key whose associated value is to be returned.
     * @return document info if available, an empty string if not.
     */
    private String getDocumentInfo(String key) {
        // Any value that is not a String, including null or an indirect reference, yields an empty
        // string, so it adds nothing to the identifier input.
        Object val = document.getDictionaryValue(key);
        return val instanceof String ? (String) val : "";
    }

    /**
     * Create the unique Id for retaining the document.
     *
     * @param documentName - Document's name where Id is generated.
     * @param docSize - Size of source document.
     * @return returning unique id.
     */
    private String buildFileId(String documentName, int docSize) {
        // The identifier input joins a fixed prefix, the file name, its length, the current time
        // in milliseconds and seven info entries. The timestamp makes each call return a different
        // identifier, even for an unchanged document.
        StringBuffer data = new StringBuffer();

        data.append("Sample Viewer");
        data.append(documentName);
        data.append(docSize);
        data.append(System.currentTimeMillis());
        data.append(getDocumentInfo("Producer"));
        data.append(getDocumentInfo("Keywords"));
        data.append(getDocumentInfo("Subject"));
        data.append(getDocumentInfo("Author"));
        data.append(getDocumentInfo("Title"));
        data.append(getDocumentInfo("Creator"));
        data.append(getDocumentInfo("CreationDate"));
        byte[] bytes;
        try {
            // MD5 yields 16 bytes, which the loop below turns into 32 uppercase hex characters.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data.toString().getBytes());
            bytes = digest.digest();
        } catch(Exception ex) {
            // If the digest cannot be obtained, the hex text of the string's hashCode becomes the
            // byte source, so that text's ASCII codes are hex-encoded again. For example, hash
            // 0x1f gives "1f" and then "3166".
            int hash = data.toString().hashCode();
            bytes = Integer.toHexString(hash).getBytes();
        }

        // The buffer is cleared and reused to collect the hex output.
        data.setLength(0);

        for(int i = 0; i < bytes.length; ++i) {
            // Masking with 255 turns a signed byte into 0..255, and values under 16 get a leading
            // zero so each byte is exactly two characters. For example, byte -6 gives 250 and
            // "FA", and byte 10 gives "0A".
            String hex = Integer.toHexString(bytes[i] & 255).toUpperCase();
            if((bytes[i] & 255) < 16) {
                data.append('0');
            }
            data.append(hex);
        }

        return data.toString();
    }

    /**
     * Writes end of Xref entries and set position for trailer data.
     *
     * @param xrefOffset Position, which is pointed to trailer data.
     * @throws IOException - Fails in writing
     */
    private void writeStartXref(int xrefOffset) throws IOException {
        // This must be the last thing before %%EOF. A reader seeks to the offset after startxref
        // to find the newest cross-reference section, and the update is reachable only through it.
        output.writeString("startxref\n");
        output.writeInt(xrefOffset);
        output.writeByte('\n');
        output.writeString("%%EOF\n");
    }

    /**
     * Sorts the xrefEntryList.
     *
     * @param aVector the entries to sort in place
     */
    private void sortEntries(AnnotObjWriter$XRefEntryList aVector) {
        // The list is copied, sorted with AnnotationComparator and refilled in that order.
        // buildSubsections and both xref writers read it in this order when they cut runs of
        // consecutive object numbers.
        Object[] items = aVector.toArray();
        Arrays.sort(items, new AnnotationComparator(this, (byte) 0));
        aVector.removeAllElements();

        for(int i = 0; i < items.length; ++i) {
            aVector.addElement(items[i]);
        }
    }

    /**
     * Writes the dictionary entries of a cross-reference stream.
     *
     * @param aVector the sorted xref entries
     * @param subsections start indices of the runs of consecutive object numbers
     * @param recordLengths byte widths of the offset and generation fields
     * @param length length of the compressed stream data
     * @throws IOException
     */
    private void writeXRefStreamHeader(AnnotObjWriter$XRefEntryList aVector, int[] subsections, int[] recordLengths, int length) throws IOException {
        // /W always gives the type field 1 byte, followed by the offset and generation widths
        // chosen in writeXRefStream. The rows packed there must use exactly these widths.
        this.output.writeString("/Type/XRef");
        this.output.writeString("/W[1 ");
        this.output.writeInt(recordLengths[0]);
        this.output.writeByte(' ');
        this.output.writeInt(recordLengths[1]);
        this.output.writeByte(']');
        this.output.writeString("/Filter/FlateDecode");
        this.output.writeString("/Index[");
        // /Index lists each run as its first object number and entry count, and the loop stops at
        // the terminal value in subsections, which equals the entry count. For numbers
        // 10,11,12,40,41, subsections is [0,3,5] and the output is /Index[10 3 40 2].
        int count = aVector.size();

        for(int i = 0; subsections[i] < count; ++i) {
            if(i != 0) {
                this.output.writeByte(' ');
            }
            int firstObjNum = subsections[i];
            int firstObj = ((AnnotationEntry)aVector.elementAt(firstObjNum)).number;
            this.output.writeInt(firstObj);
            this.output.writeByte(' ');
            int lastObjPlusOne = subsections[i + 1];
            int size = lastObjPlusOne - firstObjNum;
            this.output.writeInt(size);
        }

        this.output.writeString("]");
        // /Length is the compressed size, not the raw row size, because the stream data is written
        // deflated.
        this.output.writeString("/Length ");
        this.output.writeInt(length);
    }

    /**
     * Writes an annotation and the objects it depends on, allocating object numbers where needed.
     *
     * @param annot the annotation to write
     * @param annotsToWrite receives the annotation's object reference
     * @param writeContext the document's cross-reference context
     * @param aVector the xref entries
     * @throws IOException
     */
    private void writeIndirectObject(Annotation annot, Vector annotsToWrite, Encryptor writeContext, AnnotObjWriter$XRefEntryList aVector) throws IOException {
        // An annotation without a reference is new: it is bound to a reference built from
        // nextObjectNumber through setContext before anything is written.
        ObjectRef objRef = annot.objRef;
        // New numbers continue from the document's last reference number plus the entry list's
        // allocatedCount. nextObjectNumber is then advanced locally after every createRef, so the
        // annotation, its children and its linked objects get consecutive numbers.
        int nextObjectNumber = writeContext.getLastRef().number + aVector.allocatedCount();
        ObjectRef[] objRefs;
        int pos;
        int i;
        if(objRef == null) {
            objRef = writeContext.createRef(nextObjectNumber);
            ++nextObjectNumber;
            annot.setContext(objRef, writeContext);
        }

        // getExtraFlags gives how many child objects need fresh references. They are numbered
        // right after the annotation's own new number, stored with setChildRefs, and written below
        // as appearance streams.
        pos = annot.getExtraFlags();
        if(pos > 0) {
            objRefs = new ObjectRef[pos];

            for(i = 0; i < pos; ++i) {
                objRefs[i] = writeContext.createRef(nextObjectNumber);
                ++nextObjectNumber;
            }

            annot.setChildRefs(objRefs);
        }

        // getPadding gives how many objects are stored through setLinkRefs. They are numbered
        // after the child references and are written at the end as shared streams.
        pos = annot.getPadding();
        if(pos > 0) {
            objRefs = new ObjectRef[pos];

            for(i = 0; i < pos; ++i) {
                objRefs[i] = writeContext.createRef(nextObjectNumber);
                ++nextObjectNumber;
            }

            annot.setLinkRefs(objRefs);
        }

        // pos is reused for the original file length. Adding output.count gives each object the
        // absolute position it will have when the buffer follows the original bytes.
        pos = (int)this.pdfFile.getLength();
        annotsToWrite.addElement(objRef);
        // The reference goes back to the caller through annotsToWrite. Each xref entry is added
        // before its bytes are written, so the recorded offset marks the object's header.
        aVector.addEntry(new AnnotationEntry(objRef.number, objRef.generation, this.output.count + pos));
        this.output.writeBytes(annot.toPdfBytes());
        // Child reference j pairs with getAppearanceStream(j), so the order of the references must
        // match the order of the streams.
        objRefs = annot.getChildRefs();
        if(objRefs != null) {
            for(int j = 0; j < objRefs.length; ++j) {
                aVector.addEntry(new AnnotationEntry(objRefs[j].number, objRefs[j].generation, this.output.count + pos));
                this.output.writeBytes(annot.getAppearanceStream(j));
            }
        }

        // getPathPoints yields the annotation's fonts here. A font marked for rebuild writes
        // getFontType() objects, one per reference index. Clearing the flag afterwards keeps the
        // same font from being written again in this pass by another annotation that uses it.
        ArrayList newFonts = annot.getPathPoints();
        PdfFont font;
        int objRefLen;
        if(newFonts != null) {
            Iterator fontIterator = newFonts.iterator();

            while(fontIterator.hasNext()) {
                font = (PdfFont)fontIterator.next();
                if(font.isNeedsRebuild()) {
                    objRefLen = font.getFontType();

                    for(int j = 0; j < objRefLen; ++j) {
                        aVector.addEntry(new AnnotationEntry(font.getRef(j).number, font.getRef(j).generation, this.output.count + pos));
                        this.output.writeBytes(font.toBytes(j));
                    }

                    font.setNeedsRebuild(false);
                }
            }
        }

        ObjectRef[] sharedRefs = annot.getLinkRefs();
        if(sharedRefs != null) {
            int sharedCount = sharedRefs.length;
            // shared objects are written only once
            for(int j = 0; j < sharedCount; ++j) {
                // findEntry looks up by object number across the whole list, so an object already
                // written for an earlier annotation in this pass is not given a second entry.
                // Index j selects both the reference and buildStream(j).
                if(aVector.findEntry(sharedRefs[j].number) == null) {
                    aVector.addEntry(new AnnotationEntry(sharedRefs[j].number, sharedRefs[j].generation, this.output.count + pos));
                    this.output.writeBytes(annot.buildStream(j));
                }
            }
        }
    }

    /**
     * Writes the document information(title, keywords, creator etc.,) from document info dictionary.
     *
     * @param key the info entry name
     * @param value the info dictionary reference or a literal value
     * @param textString passed on when encoding the unencrypted value
     * @throws IOException
     */
    private void writeInfoEntry(String key, Object value, boolean textString) throws IOException {
        String data = null;
        ObjectRef objRef = null;

        // With the info dictionary reference as value, the text comes from the document
        // dictionary. A string is used as is, and a reference becomes a space plus its text so the
        // key is followed by an indirect reference. That same reference is what allows encryption
        // below.
        if(value instanceof ObjectRef) {
            objRef = (ObjectRef)value;
            Object obj = this.document.getDictionaryValue(key);
            if(obj != null) {
                if(obj instanceof String) {
                    data = (String)obj;
                } else if(obj instanceof ObjectRef) {
                    data = ' ' + ((ObjectRef)obj).toString();
                }
            }
        } else if(value instanceof String) {
            data = (String)value;
        }

        // Null or empty values write nothing, so the key is left out of the rewritten info
        // dictionary.
        if(data != null && data.length() > 0) {
            this.output.writeString("/");
            this.output.writeString(key);
            // In an encrypted file, with a reference available, the string is encrypted with the
            // info object's number and generation and wrapped in parentheses. Otherwise
            // PathOps.toPdfString encodes it, and textString is passed on.
            if(this.pdfFile.encryptor.encrypted && objRef != null) {
                this.output.writeByte('(');
                this.output.writeString(this.pdfFile.encryptor.encryptString(data, objRef.number, objRef.generation));
                this.output.writeByte(')');
            } else {
                this.output.writeString(PathOps.toPdfString(data, null, textString));
            }

        }
    }

    /**
     * Writes the array object listing the page's annotations that are not deleted.
     *
     * @param annotsArrayObj reference of the array object
     * @param annotsToWrite the page's annotations
     * @param aVector the xref entries
     * @throws IOException
     */
    private void writeObjectStream(ObjectRef annotsArrayObj, Vector annotsToWrite, AnnotObjWriter$XRefEntryList aVector) throws IOException {
        int count = annotsToWrite.size();
        if(count > 0) {
            StringBuffer buff = new StringBuffer();
            // first stays false until a visible annotation is appended. It controls the separating
            // space and afterwards tells whether anything was collected.
            boolean first = false;

            int i;
            for(i = 0; i < count; ++i) {
                Annotation objRef = (Annotation)annotsToWrite.elementAt(i);
                // Annotations flagged isNoView are left out, and the rest keep their list order.
                // For visible references 5 0 R and 9 0 R the object body is [5 0 R 9 0 R].
                if(!objRef.isNoView()) {
                    ObjectRef body = objRef.objRef;
                    if(first) {
                        buff.append(' ');
                    }

                    buff.append(body.toString());
                    first = true;
                }
            }

            // If every annotation is hidden, neither the array object nor its xref entry is
            // written.
            if(first) {
                i = annotsArrayObj.number;
                short generation = annotsArrayObj.generation;
                // The array is written as a new version of annotsArrayObj's number and generation,
                // so the page's /Annots reference resolves to it.
                aVector.addEntry(new AnnotationEntry(i, generation, (int)this.pdfFile.getLength() + this.output.count));
                this.output.writeInt(i);
                this.output.writeByte(' ');
                this.output.writeInt(generation);
                this.output.writeString(" obj\n[");
                this.output.writeString(buff.toString());
                this.output.writeString("]\n");
                this.output.writeString("endobj\n");
            }
        }
    }

    /**
     * Writes Page in the document. The page includes Annots and its generation and objRef info.
     *
     * @param pdfPage the page to write
     * @param annotsArrayObj reference of the page's annotation array, or null
     * @param aVector the xref entries
     * @throws IOException
     */
    private void writePage(PageInfo pdfPage, ObjectRef annotsArrayObj, AnnotObjWriter$XRefEntryList aVector) throws IOException {
        // The page dictionary is written in full under its existing number and generation, and the
        // new xref entry supersedes the stored version. Only keys that have values are emitted.
        ObjectRef objRef = pdfPage.objRef;
        int objNum = objRef.number;
        short generation = objRef.generation;
        aVector.addEntry(new AnnotationEntry(objNum, generation, (int)this.pdfFile.getLength() + this.output.count));
        this.output.writeInt(objNum);
        this.output.writeByte(' ');
        this.output.writeInt(generation);
        this.output.writeString(" obj\n<<");
        this.output.writeString("/Type/Page");
        this.output.writeString("/Parent ");
        // parentRef must be non-null, since toString is called on it directly.
        this.output.writeString(pdfPage.attributes.parentRef.toString());
        Object body = pdfPage.contents;
        // Contents is kept either as a single reference or as an array; any other form is not
        // written.
        if(body != null) {
            if(body instanceof ObjectRef) {
                this.output.writeString("/Contents ");
                this.output.writeString(((ObjectRef)body).toString());
            } else if(body instanceof PdfArray2) {
                this.output.writeString("/Contents");
                PdfArray2 contentsArray = (PdfArray2)body;
                this.output.writeString(contentsArray.toString());
            }
        }

        // Null means the page has no visible annotations, so /Annots is omitted from the new
        // dictionary.
        if(annotsArrayObj != null) {
            this.output.writeString("/Annots ");
            this.output.writeString(annotsArrayObj.toString());
        }

        if(pdfPage.attributes.lastModified != null) {
            this.output.writeString("/LastModified");
            this.output.writeString(pdfPage.attributes.lastModified);
        }

        int rotation = pdfPage.attributes.rotation;
        if(rotation != 0) {
            this.output.writeString("/Rotate ");
            this.output.writeInt(rotation);
        }

        PdfRect mediaBox = pdfPage.attributes.mediaBox;
        if(mediaBox != null) {
            this.output.writeString("/MediaBox");
            this.output.writeString(mediaBox.toString());
        }

        PdfRect cropBox = pdfPage.attributes.cropBox;
        if(cropBox != null) {
            this.output.writeString("/CropBox");
            this.output.writeString(cropBox.toString());
        }

        PdfRect bleedBox = pdfPage.attributes.bleedBox;
        // Bleed, trim and art boxes are written only when present and not equal to the media box.
        if(bleedBox != null && !bleedBox.equals(mediaBox)) {
            this.output.writeString("/BleedBox");
            this.output.writeString(bleedBox.toString());
        }

        PdfRect trimBox = pdfPage.attributes.trimBox;
        if(trimBox != null && !trimBox.equals(mediaBox)) {
            this.output.writeString("/TrimBox");
            this.output.writeString(trimBox.toString());
        }

        PdfRect artBox = pdfPage.attributes.artBox;
        if(artBox != null && !artBox.equals(mediaBox)) {
            this.output.writeString("/ArtBox");
            this.output.writeString(artBox.toString());
        }

        // Resources are written only when the page does not inherit them, and a reference is
        // preferred over an inline dictionary.
        if(!pdfPage.attributes.inheritsResources) {
            if(pdfPage.attributes.resourcesRef != null) {
                this.output.writeString("/Resources ");
                this.output.writeString(pdfPage.attributes.resourcesRef.toString());
            } else if(pdfPage.attributes.resources != null) {
                this.output.writeString("/Resources");
                this.output.writeString(pdfPage.attributes.resources.toString());
            }
        }

        // -1 stands for a page without a StructParents value, so the key is skipped.
        boolean hasStructParents = pdfPage.attributes.structParents != -1;
        if(hasStructParents) {
            this.output.writeString("/StructParents ");
            this.output.writeInt(pdfPage.attributes.structParents);
        }

        if(pdfPage.attributes.tabs != null) {
            this.output.writeString("/Tabs");
            this.output.writeString(pdfPage.attributes.tabs);
        }

        if(pdfPage.attributes.boxColorInfo != null) {
            this.output.writeString("/BoxColorInfo");
            this.output.writeString(pdfPage.attributes.boxColorInfo.toString());
        }

        if(pdfPage.attributes.group != null) {
            this.output.writeString("/Group");
            this.output.writeString(pdfPage.attributes.group.toString());
        }

        if(pdfPage.attributes.pieceInfo != null) {
            this.output.writeString("/PieceInfo");
            this.output.writeString(pdfPage.attributes.pieceInfo.toString());
        }

        PdfObject metadata = pdfPage.attributes.metadata;
        // Metadata is kept only when it is an indirect reference; an inline value is not written.
        if((Object) metadata instanceof ObjectRef) {
            this.output.writeString("/Metadata ");
            this.output.writeString(((ObjectRef)(Object) metadata).toString());
        }

        this.output.writeString(">>\n");
        this.output.writeString("endobj\n");
    }

    /**
     * Writes a compressed cross-reference stream object holding the offset and generation of every buffered entry.
     *
     * @param writeContext the document's cross-reference context
     * @param objRef the info dictionary reference, or null
     * @param offset offset of the stream object
     * @param aVector the sorted xref entries
     * @throws IOException
     */
    private void writeXRefStream(Encryptor writeContext, ObjectRef objRef, int offset, AnnotObjWriter$XRefEntryList aVector) throws IOException {
        // The stream object takes the number after all those allocated so far. Its own entry is
        // added to the list, so the stream indexes itself.
        int nextObjectNumber = writeContext.getLastRef().number + aVector.allocatedCount();
        short objGen = writeContext.createRef(nextObjectNumber).generation;
        aVector.addEntry(new AnnotationEntry(nextObjectNumber, objGen, offset));
        this.output.writeInt(nextObjectNumber);
        this.output.writeByte(' ');
        this.output.writeInt(objGen);
        this.output.writeString(" obj\n");
        int[] recordLengths = new int[2];
        // The offset width is sized from the current end of the output plus 10000 bytes of
        // headroom. For example, an end of 40000 gives 50000, which is at least 32768 and below
        // 8388608, so 3 bytes.
        int maxOffset = 10000 + ((int)this.pdfFile.getLength() + this.output.count);
        if(maxOffset < 128) {
            recordLengths[0] = 1;
        } else if(maxOffset < 32768) {
            recordLengths[0] = 2;
        } else if(maxOffset < 8388608) {
            recordLengths[0] = 3;
        } else {
            recordLengths[0] = 4;
        }

        AnnotationEntry entry = (AnnotationEntry)aVector.elementAt(0);
        int maxGeneration = 0;
        int entryCount = aVector.size();

        // The generation width follows the largest generation in the list: under 128 takes 1 byte,
        // under 32767 takes 2, and anything else takes 3.
        for(int i = 0; i < entryCount; ++i) {
            entry = (AnnotationEntry)aVector.elementAt(i);
            maxGeneration = maxGeneration < entry.generation?entry.generation:maxGeneration;
        }

        if(maxGeneration < 128) {
            recordLengths[1] = 1;
        } else if(maxGeneration < 32767) {
            recordLengths[1] = 2;
        } else {
            recordLengths[1] = 3;
        }

        int[] subsections = buildSubsections(aVector);
        // Each row is one type byte plus the two chosen widths, for example 1+3+1 = 5 bytes. The
        // buffer holds one row per entry.
        int rowSize = recordLengths[0] + 1 + recordLengths[1];
        int rowCount = aVector.size();
        byte[] rows = new byte[rowCount * rowSize];
        int bufferIndex = 0;

        // Rows are filled run by run in list order, matching /Index. Because the runs cover the
        // whole list, bufferIndex ends at rowCount times rowSize.
        for(int section = 0; subsections[section] < rowCount; ++section) {
            int entryIndex = subsections[section];

            for(int sectionEnd = subsections[section + 1]; entryIndex < sectionEnd; ++entryIndex) {
                entry = (AnnotationEntry)aVector.elementAt(entryIndex);
                // Type 1 marks an in-use object stored at a byte offset.
                rows[bufferIndex] = 1;
                ++bufferIndex;
                int value = entry.offset;

                int width;
                // The bytes are big-endian: the shift starts at the top byte. Offset 0x012345 with
                // width 3 is stored as 01 23 45, and generation 0 with width 1 as 00.
                for(width = (recordLengths[0] - 1) * 8; width >= 0; ++bufferIndex) {
                    rows[bufferIndex] = (byte)(value >> width & 255);
                    width -= 8;
                }

                value = entry.generation;

                for(width = (recordLengths[1] - 1) * 8; width >= 0; ++bufferIndex) {
                    rows[bufferIndex] = (byte)(value >> width & 255);
                    width -= 8;
                }
            }
        }

        // Deflater's default output is zlib-wrapped, which is what FlateDecode expects. The loop
        // drains it in 1024-byte chunks until it reports finished.
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream(rows.length);
        byte[] buffer = new byte[1024];

        int count;
        for(; !deflater.finished(); compressed.write(buffer, 0, count)) {
            count = deflater.deflate(buffer);
        }

        compressed.close();
        byte[] compressedBytes = compressed.toByteArray();
        this.output.writeString("<<");
        this.writeXRefStreamHeader(aVector, subsections, recordLengths, compressedBytes.length);
        // An xref stream dictionary also carries the trailer keys, so writeTrailer adds /Size,
        // /Prev, /Root and the others before the stream data.
        this.writeTrailer(writeContext, objRef, this.pdfFile.fileName, writeContext.prevXrefOffset);
        this.output.writeString(">>\n");
        this.output.writeString("stream\n");
        this.output.writeBytes(compressedBytes);
        this.output.writeString("\n");
        this.output.writeString("endstream\n");
        this.output.writeString("endobj\n");
    }

    /**
     * Writes the Xref table information and the trailer for the document.
     *
     * @param writeContext the document's cross-reference context
     * @param objRef the info dictionary reference, or null
     * @param aVector the sorted xref entries
     * @throws IOException
     */
    private void writeXRefTable(Encryptor writeContext, ObjectRef objRef, AnnotObjWriter$XRefEntryList aVector) throws IOException {
        this.output.writeString("xref\n");
        int[] subsections = buildSubsections(aVector);
        int rowCount = aVector.size();

        // Each run gets a subsection header of first object number and count, followed by one line
        // per entry in that run.
        for(int section = 0; subsections[section] < rowCount; ++section) {
            int entryIndex = subsections[section];
            int sectionEnd = subsections[section + 1];
            StringBuffer line = new StringBuffer();
            AnnotationEntry firstEntry = (AnnotationEntry)aVector.elementAt(entryIndex);
            this.output.writeInt(firstEntry.number);
            this.output.writeByte(' ');
            this.output.writeInt(sectionEnd - entryIndex);
            this.output.writeString("\n");

            while(entryIndex < sectionEnd) {
                AnnotationEntry entry = (AnnotationEntry)aVector.elementAt(entryIndex);
                line.setLength(0);
                // Offsets are zero-padded to 10 digits by cutting a run of ten zeros short and
                // appending the digits, so offset 1234 becomes 0000001234.
                line.append("0000000000");
                String offsetStr = Integer.toString(entry.offset);
                line.setLength(10 - offsetStr.length());
                line.append(offsetStr);
                line.append(' ');
                // Generations are padded to 5 digits the same way. Entry lines such as 0000001234
                // 00000 n with CR LF are therefore 20 bytes each, as the table format requires.
                line.append("00000");
                String genStr = Integer.toString(entry.generation);
                line.setLength(16 - genStr.length());
                line.append(genStr);
                line.append(" n\r\n");
                this.output.writeString(line.toString());
                ++entryIndex;
            }
        }

        // The classic trailer follows the table, with the document's previous xref offset as
        // /Prev.
        this.output.writeString("trailer\n");
        this.output.writeString("<<");
        this.writeTrailer(writeContext, objRef, this.pdfFile.fileName, writeContext.prevXrefOffset);
        this.output.writeString(">>\n");
    }

    /**
     * Writes the trailer information for the document.
     *
     * @param writeContext the document's cross-reference context
     * @param objRef the info dictionary reference, or null
     * @param fileId value mixed into the new file identifier
     * @param xrefOffset offset of the previous cross-reference section
     * @throws IOException
     */
    private void writeTrailer(Encryptor writeContext, ObjectRef objRef, String fileId, int xrefOffset) throws IOException {
        this.output.writeString("/Size ");
        // /Size is one past the highest table slot whose type or generation is non-zero, plus the
        // count this pass allocated. With a 120-slot table whose last used slot is 99 and 3
        // allocated, /Size is 100 + 3 = 103.
        int maxEntries = writeContext.xrefTable.size - 1;

        while(writeContext.xrefTable.types[maxEntries] == 0 && writeContext.xrefTable.generations[maxEntries] == 0) {
            --maxEntries;
        }

        PdfStreamWriter writer = this.output;
        ++maxEntries;
        maxEntries += this.xrefEntries.allocatedCount();
        writer.writeInt(maxEntries);
        this.output.writeString("/Prev ");
        // /Prev chains this section to the earlier one, so unchanged objects are still found
        // through the older tables.
        this.output.writeInt(xrefOffset);
        this.output.writeString("/Root ");
        this.output.writeString(writeContext.rootRef.toString());
        if(objRef != null) {
            this.output.writeString("/Info ");
            this.output.writeString(objRef.toString());
        }

        // An encrypted file keeps its /Encrypt entry in the new trailer, written only when it is
        // an indirect reference.
        if(writeContext.encrypted) {
            Object obj = writeContext.trailer.getRaw("/Encrypt");
            if(obj != null && obj instanceof ObjectRef) {
                ObjectRef encryptRef = (ObjectRef)obj;
                this.output.writeString("/Encrypt " + encryptRef);
            }
        }

        // /ID is written only when the original trailer has an array starting with a string. Its
        // first element is copied as hex, and its second is regenerated with buildFileId.
        Object idObj = writeContext.trailer.get("/ID");
        if(idObj instanceof PdfArray2) {
            PdfArray2 idArray = (PdfArray2)idObj;
            Object firstId = idArray.get(0);
            if(firstId instanceof PdfString2) {
                this.output.writeString("/ID[");
                PdfString2 firstIdString = (PdfString2)firstId;
                this.output.writeString("<");
                this.output.writeString(toHexString(firstIdString.value));
                this.output.writeString(">");
                this.output.writeString("<");
                this.output.writeString(buildFileId(fileId, (int)this.pdfFile.getLength()));
                this.output.writeString(">");
                this.output.writeString("]");
            }
        }

    }

    /**
     * Checks whether the page's annotation array has to be written again.
     *
     * @param pageInfo the page
     * @param annotVector the page's annotations
     * @param annotCount number of annotations that are not deleted
     * @return true if the annotation array differs from the stored one
     */
    private static boolean needsPageRewrite(PageInfo pageInfo, Vector annotVector, int annotCount) {
        // A page whose /Annots is inline or absent always needs a new array object and page
        // dictionary.
        if(!(pageInfo.annots instanceof ObjectRef)) {
            return true;
        } else {
            AnnotationTree annotTree = pageInfo.annotTree;
            if(annotTree == null) {
                return true;
            } else if(annotCount != annotTree.annotations.size()) {
                return true;
            } else {
                // absentCount indexes the stored tree and advances only over visible annotations.
                // Stored [5 0 R, 7 0 R] against visible [7 0 R, 5 0 R] returns true at the first
                // comparison.
                int absentCount = 0;
                int annotVectorSize = annotVector.size();

                for(int i = 0; i < annotVectorSize; ++i) {
                    Annotation annot = (Annotation)annotVector.elementAt(i);
                    if(!annot.isNoView()) {
                        Annotation2 entry = annotTree.getAnnotation(absentCount++);
                        ObjectRef objRef = annot.objRef;
                        if(!objRef.equals(entry.ref)) {
                            return true;
                        }
                    }
                }

                return false;
            }
        }
    }

    /**
     * Splits the sorted entries into runs of consecutive object numbers.
     *
     * @param aVector the sorted xref entries
     * @return the start index of every run, followed by the number of entries.
     */
    private static int[] buildSubsections(AnnotObjWriter$XRefEntryList aVector) {
        int rowCount = aVector.size();
        // The array has room for one start per entry plus the terminal count, which is the case
        // when no two numbers are consecutive.
        int[] subsections = new int[rowCount + 1];
        // The first entry is read before the loop so expected starts at its number; the list must
        // hold at least one entry.
        AnnotationEntry entry = (AnnotationEntry)aVector.elementAt(0);
        int expected = entry.number;
        int subCount = 0;
        int rangeStart = 0;

        for(int i = 0; i < rowCount; ++i) {
            entry = (AnnotationEntry)aVector.elementAt(i);
            ++expected;
            // A new run starts where a number is more than one above the previous; consecutive or
            // equal numbers stay in the current run. Numbers 10,11,12,40,41 yield [0,3,5].
            if(expected < entry.number) {
                subsections[subCount++] = rangeStart;
                rangeStart = i;
            }

            expected = entry.number;
        }

        // The last run start and then the entry count close the array. Callers loop until they
        // reach that count.
        subsections[subCount++] = rangeStart;
        subsections[subCount++] = rowCount;
        return subsections;
    }

    /**
     * Converts the input string to hexString as per PDF string specification.
     *
     * @param input - string which needs to be converted intoHexString
     * @return returns converted hexString
     */
    private static String toHexString(String input) {
        StringBuffer output = new StringBuffer();

        // Each char becomes two uppercase hex digits from its high and low four bits. 48 and 65
        // are the codes of '0' and 'A', so 0xAB gives "AB" and 0x05 gives "05".
        for(int inputLen = input.length(), i = 0; i < inputLen; ++i) {
            char ch = input.charAt(i);
            byte hi = (byte)(ch >> 4);
            output.append((char)(hi < 10?48 + hi:65 + (hi - 10)));
            byte lo = (byte)(ch & 15);
            output.append((char)(lo < 10?48 + lo:65 + (lo - 10)));
        }

        return output.toString();
    }

    /**
     * Stores the written xref entries (object number, generation and offset) in the document's cross-reference table and releases the buffer.
     */
    public final void applyEntries() {
        Encryptor writeContext = this.pdfFile.encryptor;
        // Storing this pass's xref offset makes the next update's trailer point its /Prev here.
        writeContext.prevXrefOffset = this.xrefOffset;
        int totalEntries = this.xrefEntries.size();

        for(int i = 0; i < totalEntries; ++i) {
            AnnotationEntry entry = (AnnotationEntry)this.xrefEntries.elementAt(i);
            int objNum = entry.number;
            int objGen = entry.generation;
            int offset = entry.offset;
            // The table is grown to the object number plus 100 slots before the three arrays are
            // indexed by that number.
            if(objNum >= writeContext.xrefTable.size) {
                writeContext.xrefTable.grow(objNum + 100);
            }

            // Each entry becomes type 1, an in-use object at a byte offset, replacing any earlier
            // offset for that number.
            writeContext.xrefTable.types[objNum] = 1;
            writeContext.xrefTable.generations[objNum] = (short)objGen;
            writeContext.xrefTable.offsets[objNum] = offset;
        }

        // The list is released, so applyEntries needs another writeToFile before it can run again.
        this.xrefEntries.clear();
        this.xrefEntries = null;
    }

    /**
     * Writes the incremental update with the changed annotations to the output file.
     *
     * @param outFile the file to write; deleted when writing fails
     * @param renderOnly whether the in-memory page annotation references are updated
     * @throws IOException
     */
    public final void writeToFile(File outFile, boolean renderOnly) throws IOException {
        Encryptor writeContext = this.pdfFile.encryptor;
        FileOutputStream out = null;
        boolean sucess = false;

        try {
            // Every byte is built in memory first; the output file is created only after the whole
            // update, including startxref, has been written.
            this.output = new PdfStreamWriter(this);
            List changedFields = new ArrayList();
            Vector annotsToWrite = new Vector();
            // Each pass starts a fresh entry list, seeded with the document's last reference
            // number.
            this.xrefEntries = new AnnotObjWriter$XRefEntryList(this, writeContext.getLastRef().number);
            int pageCount = this.pdfFile.getPageCount();

            for(int i = 1; i <= pageCount; ++i) {
                if(this.pageTree.hasPendingChanges(i)) {
                    // annotsToWrite is reused for each page, so it is cleared before that page's
                    // annotations are handled.
                    annotsToWrite.removeAllElements();
                    int annotCount = 0;
                    Vector annotsArray = this.pageTree.loadAnnotations(i, false);
                    int annotTotal = annotsArray.size();

                    Annotation annot;
                    for(int j = 0; j < annotTotal; ++j) {
                        annot = (Annotation)annotsArray.elementAt(j);
                        // Hidden annotations are neither counted nor written. Visible ones are
                        // written when dirty or when they have no reference yet, and a dirty
                        // widget also records its form field for the XFA export below.
                        if(!annot.isNoView()) {
                            ++annotCount;
                            if(annot.isDirty()) {
                                this.writeIndirectObject(annot, annotsToWrite, writeContext, this.xrefEntries);
                                if(annot instanceof WidgetAnnotation) {
                                    WidgetAnnotation widget = (WidgetAnnotation)annot;
                                    changedFields.add(widget.field);
                                }
                            } else if(annot.objRef == null) {
                                this.writeIndirectObject(annot, annotsToWrite, writeContext, this.xrefEntries);
                            }
                        }
                    }

                    PageInfo page = this.pdfFile.catalog.getPageInfo(i);
                    // With no visible annotations, the page is rewritten without /Annots. In
                    // renderOnly mode the in-memory page also drops its annotation list.
                    if(annotCount == 0) {
                        this.writePage(page, null, this.xrefEntries);
                        if(renderOnly) {
                            page.annots = null;
                        }
                    } else if(needsPageRewrite(page, annotsArray, annotCount)) {
                        ObjectRef annotsRef;
                        Object annots = page.annots;
                        if(annots instanceof ObjectRef) {
                            annotsRef = (ObjectRef)annots;
                        } else {
                            annotsRef = writeContext.createRef(writeContext.getLastRef().number + this.xrefEntries.allocatedCount());
                            this.writePage(page, annotsRef, this.xrefEntries);
                            if(renderOnly) {
                                page.annots = annotsRef;
                            }
                        }

                        // This receives the full annotation list; hidden entries are filtered out
                        // while the array is built.
                        this.writeObjectStream(annotsRef, annotsArray, this.xrefEntries);
                    }
                }
            }

            // Form fields chosen by AnnotationFilter are rewritten as complete indirect objects
            // and added to the changed list.
            AcroForm acroForm = this.document.pageLabels;
            if(acroForm != null) {
                AnnotationFilter filter = new AnnotationFilter(this);
                Iterable fields = (Iterable) acroForm.getFields(filter);
                Iterator fieldIterator = fields.iterator();

                while(fieldIterator.hasNext()) {
                    FormField formField = (FormField)fieldIterator.next();
                    ObjectRef fieldRef = formField.objectRef;
                    // The entry offset is taken before the field's bytes are appended, so it
                    // points at the object header.
                    this.xrefEntries.addEntry(new AnnotationEntry(fieldRef.number, fieldRef.generation, (int)this.pdfFile.getLength() + this.output.count));
                    PdfStreamWriter writer = this.output;
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    DataOutputStream data = new DataOutputStream(bytes);
                    // Locale.US keeps the header digits ASCII whatever the default locale is.
                    data.writeBytes(String.format(Locale.US, "%d %d obj\n", new Object[]{Integer.valueOf(formField.objectRef.number), Short.valueOf(formField.objectRef.generation)}));
                    data.writeBytes("<<");
                    formField.write(data);
                    data.writeBytes(">>\n");
                    data.writeBytes("endobj\n");
                    data.flush();
                    writer.writeBytes(bytes.toByteArray());
                    changedFields.add(formField);
                }

                AnnotationContext context = new AnnotationContext(this, writeContext);
                ObjectRef datasetsRef = null;
                // datasetsRef on the form is cleared first and set again only when a new datasets
                // object number is allocated below.
                acroForm.datasetsRef = null;
                if(acroForm.xfaDocument != null) {
                    FieldEntry2 datasets = acroForm.xfaDocument.getField("datasets");
                    // An existing datasets entry supplies its reference. Without one, a number is
                    // allocated after those used so far in this pass.
                    datasetsRef = datasets == null?null:(ObjectRef)datasets.value.value;
                    if(datasetsRef == null) {
                        Encryptor contextWriter = context.context;
                        int lastNumber = context.context.getLastRef().number;
                        ObjectRef newRef = contextWriter.createRef(context.writer.xrefEntries.allocatedCount() + lastNumber);
                        acroForm.datasetsRef = newRef;
                        datasetsRef = newRef;
                    }
                }

                // Datasets are exported only when some field changed, and null bytes mean there is
                // nothing to write. When the form removes XFA, the datasets object itself is
                // skipped, but the form dictionary may still be rewritten.
                if(datasetsRef != null && changedFields.size() > 0) {
                    byte[] datasetsBytes = acroForm.exportXfaData(datasetsRef, changedFields);
                    if(datasetsBytes != null) {
                        if(!acroForm.removesXfa()) {
                            this.xrefEntries.addEntry(new AnnotationEntry(datasetsRef.number, datasetsRef.generation, (int)this.pdfFile.getLength() + this.output.count));
                            this.output.writeBytes(datasetsBytes);
                        }

                        // The AcroForm dictionary is rewritten only when XFA changed or is being
                        // removed. Removal deletes its /XFA entry; otherwise prepareXfaPackets
                        // updates it before it is written under its existing reference.
                        boolean writeForm = acroForm.hasXfaDocument() && acroForm.isUsable() && acroForm.hasAcroForm() && (acroForm.xfaDocument.changed || acroForm.removesXfa());
                        if(writeForm) {
                            if(acroForm.hasAcroForm()) {
                                ObjectRef formRef = acroForm.acroFormRef;
                                this.xrefEntries.addEntry(new AnnotationEntry(formRef.number, formRef.generation, (int)this.pdfFile.getLength() + this.output.count));
                                PdfStreamWriter writer = this.output;
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                DataOutputStream data = new DataOutputStream(bytes);

                                if(acroForm.removesXfa()) {
                                    acroForm.xfaDict.remove("/XFA");
                                } else {
                                    acroForm.prepareXfaPackets();
                                }

                                (new PdfReference(acroForm.acroFormRef)).writeIndirect(data, acroForm.acroFormIndirect, acroForm.xfaDict);
                                data.flush();
                                writer.writeBytes(bytes.toByteArray());
                            } else if(acroForm.isUsable()) {
                                ObjectRef rootRef = writeContext.rootRef;
                                this.xrefEntries.addEntry(new AnnotationEntry(rootRef.number, rootRef.generation, (int)this.pdfFile.getLength() + this.output.count));
                                PdfStreamWriter writer = this.output;
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                DataOutputStream data = new DataOutputStream(bytes);
                                PdfDictionary rootDict = (PdfDictionary)PdfValue.wrap((PDFDict)acroForm.acroFormDict.getEncryptor().resolve(rootRef));
                                if(acroForm.removesXfa()) {
                                    acroForm.xfaDict.remove("/XFA");
                                } else {
                                    acroForm.prepareXfaPackets();
                                }

                                rootDict.put("/AcroForm", acroForm.xfaDict);
                                PdfStringWriter stringWriter = new PdfStringWriter(acroForm.acroFormDict.getEncryptor(), rootRef.number, rootRef.generation);
                                (new PdfReference(rootRef)).writeIndirect(data, stringWriter, rootDict);
                                data.flush();
                                writer.writeBytes(bytes.toByteArray());
                            }
                        }
                    }
                }
            }

            ObjectRef infoRef = null;
            // The info dictionary is rewritten under its existing number only when the trailer
            // holds it as a reference. Its values are taken from the document dictionary.
            Object infoObj = writeContext.trailer.getRaw("/Info");
            if(infoObj instanceof ObjectRef) {
                infoRef = (ObjectRef)infoObj;
                this.xrefEntries.addEntry(new AnnotationEntry(infoRef.number, infoRef.generation, (int)this.pdfFile.getLength() + this.output.count));
                this.output.writeInt(infoRef.number);
                this.output.writeByte(' ');
                this.output.writeInt(infoRef.generation);
                this.output.writeString(" obj\n<<");
                this.writeInfoEntry("Producer", infoRef, true);
                this.writeInfoEntry("Keywords", infoRef, true);
                this.writeInfoEntry("Subject", infoRef, true);
                this.writeInfoEntry("Author", infoRef, true);
                this.writeInfoEntry("Title", infoRef, true);
                this.writeInfoEntry("Creator", infoRef, true);
                // CreationDate is passed with textString false, like /ModDate below, unlike the
                // text entries above it.
                this.writeInfoEntry("CreationDate", infoRef, false);
                this.output.writeString("/ModDate");
                // /ModDate is always set to the current time and encrypted with the info object's
                // number when the file is encrypted.
                long now = System.currentTimeMillis();
                String modDate = PathOps.formatDate(now);
                if(this.pdfFile.encryptor.encrypted) {
                    this.output.writeByte('(');
                    this.output.writeString(this.pdfFile.encryptor.encryptString(modDate, infoRef.number, infoRef.generation));
                    this.output.writeByte(')');
                } else {
                    this.output.writeString(PathOps.toPdfString(modDate, null, false));
                }

                this.output.writeString(">>\n");
                this.output.writeString("endobj\n");
            }

            // Sorting happens after every object is written. The xref section comes last, so its
            // entries cover everything in the update.
            sortEntries(this.xrefEntries);
            int baseOffset = (int)this.pdfFile.getLength();
            // xrefType chooses the section form: 2 writes both stream and table, 1 writes only a
            // compressed stream, and any other value writes a classic table.
            boolean hybridXref = writeContext.xrefType == 2;
            int streamOffset;
            if(hybridXref) {
                // xref stream and table, followed by an empty table whose trailer points to the stream
                streamOffset = this.output.count + baseOffset;
                this.writeXRefStream(writeContext, infoRef, streamOffset, this.xrefEntries);
                // The table follows the stream and carries the same entries. The first startxref
                // below points at it.
                this.xrefOffset = this.output.count + baseOffset;
                this.writeXRefTable(writeContext, infoRef, this.xrefEntries);
                this.writeStartXref(this.xrefOffset);
                // output.count now counts everything written so far, so baseOffset becomes the
                // absolute offset of the empty table that follows.
                baseOffset += this.output.count;
                int prevOffset = this.xrefOffset;
                this.output.writeString("xref\n");
                this.output.writeString("0 0\n");
                this.output.writeString("trailer\n");
                this.output.writeString("<<");
                // This trailer's /Prev points at the full table just written and /XRefStm at the
                // stream.
                this.writeTrailer(writeContext, infoRef, this.pdfFile.fileName, prevOffset);
                this.output.writeString("/XRefStm ");
                this.output.writeInt(streamOffset);
                this.output.writeString(">>\n");
                // The final startxref below points at this empty table.
                this.xrefOffset = baseOffset;
            } else {
                boolean streamXref = writeContext.xrefType == 1;
                if(streamXref) {
                    // In stream mode, startxref points straight at the xref stream object.
                    this.xrefOffset = this.output.count + baseOffset;
                    this.writeXRefStream(writeContext, infoRef, this.xrefOffset, this.xrefEntries);
                } else {
                    // In table mode, startxref points at the xref keyword.
                    this.xrefOffset = this.output.count + baseOffset;
                    this.writeXRefTable(writeContext, infoRef, this.xrefEntries);
                }
            }

            // In every mode, this startxref names the section a reader opens first.
            this.writeStartXref(this.xrefOffset);
            out = new FileOutputStream(outFile);
            PdfStreamWriter writer = this.output;
            // Both stream layers are flushed and closed so the buffer holds every byte before it
            // is copied out.
            writer.dataOut.flush();
            writer.dataOut.close();
            writer.buffer.flush();
            writer.buffer.close();
            out.write(writer.buffer.toByteArray());
            out.flush();
            // sync forces the bytes to the storage device before the write counts as successful.
            out.getFD().sync();
            if(!renderOnly) {
                // Outside renderOnly mode, the note annotation cache is cleared after the file has
                // been written.
                NoteAnnotation.clearCache();
            }
            sucess = true;

        } finally {
            // Close errors are ignored, so a failed close neither replaces an exception from the
            // try block nor triggers deletion after success.
            if(out != null) {
                try {
                    out.close();
                } catch (Throwable ignore) {
                }
            }
            // Any exception before success leaves sucess false, so the partial or empty output
            // file is deleted while the exception still propagates.
            if(!sucess) {
                outFile.delete();
            }
        }
    }

}
