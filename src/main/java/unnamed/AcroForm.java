/*
 * Builds an in-memory model of a PDF interactive form from a dictionary holding /Fields, /DA, /DR
 * and /XFA entries, and writes out its XFA data. load walks /Fields into a tree under a synthetic
 * root FormField and attaches the shared default appearance and resources. When the constructor
 * parsed an XFA form, load also compares the AcroForm field names with the XFA field names and
 * records whether any are missing. getFields and updateFields walk that tree. prepareXfaPackets
 * rewrites the /XFA packet array, and exportXfaData falls back to the wrapper keys it renames,
 * then emits the XFA datasets as a compressed indirect stream object.
 */
package unnamed;

import android.os.Build;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.SequenceInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class AcroForm {
    /**
     * Read raw from the internal AcroFormRef entry, which the constructor then removes from the
     * dictionary; non-null is what hasAcroForm reports.
     */
    public ObjectRef acroFormRef;
    /**
     * Object number and generation that prepareXfaPackets writes into the reference after the
     * datasets packet name; when null that reference is left untouched.
     */
    public ObjectRef datasetsRef;
    /**
     * Writer bound to acroFormRef's object number and generation and the dictionary's encryptor;
     * null when there was no AcroFormRef entry.
     */
    public PdfStringWriter acroFormIndirect;
    public PDFDict acroFormDict;
    /**
     * Parsed XFA form; stays null below SDK level 8 or when /XFA resolves to neither an array nor
     * an object.
     */
    public XfaForm xfaDocument;
    FormField fieldRoot;
    /**
     * Entries keyed by the string form of a field's ObjectRef, the same key shape load uses for
     * the root's kids.
     */
    Map fieldsByName;
    /**
     * Set by load when some AcroForm field name has no XFA counterpart; it makes isUsable false
     * and removesXfa true.
     */
    private boolean xfaMismatch;
    /**
     * Wrapped view of the same dictionary, read by prepareXfaPackets for the /XFA packet array.
     */
    public PdfDictionary xfaDict;
    /**
     * Set only when the raw /XFA entry is an indirect reference.
     */
    private ObjectRef xfaRef;

    private AcroForm(PDFDict dict) {
        this.acroFormDict = dict;
        // Read with getRaw so the reference itself is kept rather than the object it points to.
        this.acroFormRef = (ObjectRef) dict.getRaw("AcroFormRef");
        if (this.acroFormRef != null) {
            dict.remove("AcroFormRef");
            this.acroFormIndirect = new PdfStringWriter(this.acroFormDict.getEncryptor(), this.acroFormRef.number, this.acroFormRef.generation);
        }
        this.xfaDict = (PdfDictionary) PdfValue.wrap(dict);
        // getRaw sees whether /XFA is stored indirectly, while get below resolves it for parsing.
        Object xfaRef = dict.getRaw("/XFA");
        if (xfaRef instanceof ObjectRef) {
            this.xfaRef = (ObjectRef)xfaRef;
        }
        // Below SDK level 8 the XFA form is never parsed, so xfaDocument stays null and load skips
        // the name comparison.
        if (Build.VERSION.SDK_INT < 8) return;
        Object xfaNode = dict.get("/XFA");
        // Only an array of packets or a single object is parsed; any other resolved /XFA value
        // leaves xfaDocument null.
        if (!(xfaNode instanceof PdfArray2)) {
            if (!(xfaNode instanceof PdfObject)) return;
        }
        this.xfaDocument = new XfaForm(this, xfaNode);
    }

    /**
     * Returns null when the dictionary is null or /Fields is not a non-empty array, so a null
     * result means there is no form to model.
     */
    public static AcroForm load(PDFDict docCat) {
        if (docCat != null) {
            Object fields = docCat.get("/Fields");
            if (fields instanceof PdfArray2 && ((PdfArray2) fields).items.size() > 0) {
                AcroForm acroForm = new AcroForm(docCat);
                // The root has no reference or dictionary of its own; it only holds the top-level
                // fields plus the form-wide /DA and /DR, and AcroFormFieldFilter keeps it out of
                // getFields.
                acroForm.fieldRoot = new FormField(null, 0, null);
                FormField root = acroForm.fieldRoot;
                Object fieldArray = docCat.get("/Fields");
                if (fieldArray != null && fieldArray instanceof PdfArray2) {
                    PdfArray2 array = (PdfArray2) fieldArray;
                    for (int i = 0; i < array.items.size(); i++) {
                        // Only entries that are references resolving to a dictionary become
                        // fields; direct dictionaries and dangling references are skipped. Kids
                        // are keyed by the reference string, so a reference listed twice keeps one
                        // entry.
                        Object raw = array.getRaw(i);
                        if (raw instanceof ObjectRef) {
                            Object resolved = array.get(i);
                            if (resolved instanceof PDFDict) {
                                FormField field = FormField.create((ObjectRef) raw, (PDFDict) resolved, root);
                                root.kids.put(((ObjectRef) raw).toString(), new FieldKid(root, field));
                            }
                        }
                    }
                }
                // The form-wide default appearance string is parsed once onto the root, and /DR
                // resources are wrapped onto root.action.
                Object da = docCat.get("/DA");
                if (da instanceof PdfString2) {
                    root.acroFormDa = new TextStyleParser();
                    root.acroFormDa.parse(((PdfString2) da).value);
                }
                Object dr = docCat.get("/DR");
                if (dr instanceof PDFDict) {
                    root.action = new PdfDictionary(dr);
                }
                // fieldRoot is always set by this point, so the check runs whenever an XFA form
                // was parsed. The flag starts true and is cleared only after every collected name
                // has matched.
                if (acroForm.fieldRoot != null && acroForm.xfaDocument != null) {
                    acroForm.xfaMismatch = true;
                    List names = new ArrayList<>();
                    for (FormField f : (Iterable<FormField>) new FieldTreeIterator(acroForm.fieldRoot, null)) {
                        // Fields of type 0 and push buttons take no part in the comparison.
                        if (f.getFieldType() != 0 && !f.isPushButton()) {
                            names.add(f.getFullName());
                        }
                    }
                    // The first collected name is dropped before matching starts.
                    if (!names.isEmpty())
                        names.remove(0);
                    Set xfaNames = new HashSet<>();
                    Set xfaShortNames = new HashSet<>();
                    acroForm.xfaDocument.collectFieldNames(xfaNames, xfaShortNames);
                    // A name matches when the XFA full-name set holds it; otherwise its last
                    // dotted segment, with any trailing [n] index stripped, must be in the
                    // short-name set. Example: form1[0].page1[0].phone[2] is missing from the full
                    // names, becomes phone[2], then phone, and is looked up among the short names.
                    for (String s : (List<String>) names) {
                        if (!xfaNames.contains(s)) {
                            String[] parts = s.split("\\.");
                            if (parts.length > 1) {
                                s = parts[parts.length - 1];
                            }
                            Matcher matcher = Pattern.compile("(.+)\\[[0-9]+\\]$").matcher(s);
                            if (matcher.matches()) {
                                s = matcher.group(1);
                            }
                            if (!xfaShortNames.contains(s)) {
                                // One unmatched field returns early and leaves xfaMismatch true.
                                return acroForm;
                            }
                        }
                    }
                    acroForm.xfaMismatch = false;
                    return acroForm;
                }
                return acroForm;
            }
        }
        return null;
    }

    /**
     * Returns null when the map has not been built, when the reference has no entry, or when the
     * entry is hidden, so callers cannot tell these cases apart.
     */
    final FieldEntry getFieldEntry(ObjectRef fieldRef) {
        FieldEntry entry;
        if (this.fieldsByName == null) {
            entry = null;
            return entry;
        }
        entry = (FieldEntry)this.fieldsByName.get(fieldRef.toString());
        if (entry == null) return entry;
        if (entry.hidden) return null;
        return entry;
    }

    public final Iterable getFields(FieldFilter checkFilter) {
        // The wrapping filter keeps the synthetic root out of the results; a null checkFilter lets
        // every other field through.
        AcroFormFieldFilter filter = new AcroFormFieldFilter(this, checkFilter);
        return new FieldTreeIterator(this.fieldRoot, filter);
    }

    public final void updateFields() {
        // Only the root's direct kids are visited here, and each kid's field is given this form to
        // link its widget against.
        for (FieldKid child : (Iterable<FieldKid>) this.fieldRoot.getKidEntries()) {
            child.field.linkWidget(this);
        }
    }

    public final boolean hasAcroForm() {
        return this.acroFormRef != null;
    }

    // Parser for XML taken from the document; external entities are not resolved.
    private static DocumentBuilder newXmlBuilder() throws Exception {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        return builder;
    }

    /**
     * Returns the bytes of one indirect stream object holding the XFA datasets. It returns an
     * empty array when no XFA form exists, and null when any step fails, such as a missing packet
     * or XML that will not parse.
     */
    public final byte[] exportXfaData(ObjectRef xfaRef, List fields) {
        try {
            ByteArrayOutputStream xmlOut = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(xmlOut);
            if (this.xfaDocument != null) {
                XfaForm xfaDocument = this.xfaDocument;
                Iterable allFields = this.getFields(null);
                // Without a datasets packet, the data tree is built from the template and filled
                // from every field, ignoring the fields argument. With one, only the given fields
                // are bound into the existing data.
                if (xfaDocument.getField("datasets") == null) {
                    List pairs = XfaForm.toPairs(allFields);
                    xfaDocument.hasXfaWrapper = false;
                    // Header and footer come from preamble/postamble, or else from the xdp:xdp and
                    // </xdp:xdp> keys that prepareXfaPackets renames them to; hasXfaWrapper is set
                    // only for the preamble/postamble pair.
                    FieldEntry2 xdp = xfaDocument.getField("preamble");
                    FieldEntry2 footer;
                    if (xdp != null) {
                        footer = xfaDocument.getField("postamble");
                        if (footer != null) {
                            xfaDocument.hasXfaWrapper = true;
                        }
                    } else {
                        xdp = xfaDocument.getField("xdp:xdp");
                        if (xdp != null) {
                            footer = xfaDocument.getField("</xdp:xdp>");
                        } else {
                            footer = null;
                        }
                    }
                    if (xdp == null || footer == null) throw new Exception("no XDP header or footer");
                    FieldEntry2 template = xfaDocument.getField("template");
                    if (template == null) throw new Exception("no XDP template");
                    DocumentBuilder converter = newXmlBuilder();
                    // Header, packet and footer are read back to back as one stream, so the parser
                    // sees a single document rooted at the header's element.
                    Vector files = new Vector<>();
                    files.add(new ByteArrayInputStream(xdp.content.data));
                    files.add(new ByteArrayInputStream(template.content.data));
                    files.add(new ByteArrayInputStream(footer.content.data));
                    Document input = converter.parse(new SequenceInputStream(files.elements()));
                    Element root = input.getDocumentElement();
                    NodeList templates = root.getElementsByTagName("template");
                    Element templateElement;
                    if (templates != null && templates.getLength() > 0) {
                        templateElement = (Element) templates.item(0);
                    } else {
                        templateElement = null;
                    }
                    if (templateElement == null) throw new Exception("did not find XDB template");
                    // The new xfa:datasets element, in the XFA data namespace, is appended to the
                    // document root; xfa:data beneath it first receives the subform skeleton from
                    // the template, then the values.
                    Element xml = input.createElementNS("http://www.xfa.org/schema/xfa-data/1.0/", "xfa:datasets");
                    root.appendChild(xml);
                    Element datasets = input.createElement("xfa:data");
                    xml.appendChild(datasets);
                    XfaForm.buildSubforms(input, datasets, templateElement);
                    XfaForm.bindValues(input, datasets, pairs);
                    ByteArrayOutputStream values = new ByteArrayOutputStream();
                    XfaForm.writeXml(xml, values);
                    // The stream holds the compressed bytes, so /Length is the compressed size:
                    // 4000 bytes of XML compressing to 900 give /Length 900.
                    byte[] values1 = PathOps.compress(values.toByteArray());
                    PdfStream stream = new PdfStream(null);
                    stream.dictionary.put("/Length", new PdfNumber(values1.length));
                    stream.dictionary.put("/Filter", new PdfName("/FlateDecode"));
                    stream.data = values1;
                    // The new stream is written under the xfaRef argument's object number and
                    // generation, encrypted with the form dictionary's encryptor.
                    PdfStringWriter writer = new PdfStringWriter(xfaDocument.source.acroFormDict.getEncryptor(), xfaRef.number, xfaRef.generation);
                    new PdfReference(xfaRef).writeIndirect(out, writer, stream);
                } else {
                    List pairs = XfaForm.toPairs(fields);
                    xfaDocument.hasXfaWrapper = false;
                    FieldEntry2 xdp = xfaDocument.getField("preamble");
                    FieldEntry2 footer;
                    if (xdp != null) {
                        footer = xfaDocument.getField("postamble");
                        if (footer != null) {
                            xfaDocument.hasXfaWrapper = true;
                        }
                    } else {
                        xdp = xfaDocument.getField("xdp:xdp");
                        if (xdp != null) {
                            footer = xfaDocument.getField("</xdp:xdp>");
                        } else {
                            footer = null;
                        }
                    }
                    if (xdp == null || footer == null) throw new Exception("no XDP header or footer");
                    FieldEntry2 datasetsEntry = xfaDocument.getField("datasets");
                    if (datasetsEntry == null) throw new Exception("no XDP datasets");
                    try {
                        DocumentBuilder converter = newXmlBuilder();
                        Vector xml3 = new Vector<>();
                        xml3.add(new ByteArrayInputStream(xdp.content.data));
                        xml3.add(new ByteArrayInputStream(datasetsEntry.content.data));
                        xml3.add(new ByteArrayInputStream(footer.content.data));
                        Document input = converter.parse(new SequenceInputStream(xml3.elements()));
                        // Values go into the first xfa:data under the first xfa:datasets; when no
                        // datasets element is found, nothing is bound.
                        NodeList xml = input.getDocumentElement().getElementsByTagName("xfa:datasets");
                        Node datasets;
                        if (xml != null && xml.getLength() > 0) {
                            datasets = xml.item(0);
                            NodeList dataNodes = ((Element) datasets).getElementsByTagName("xfa:data");
                            if (dataNodes != null && dataNodes.getLength() > 0) {
                                Node data = dataNodes.item(0);
                                if (data != null) {
                                    XfaForm.bindValues(input, (Element) data, pairs);
                                }
                            }
                        } else {
                            datasets = null;
                        }
                        ByteArrayOutputStream values = new ByteArrayOutputStream();
                        XfaForm.writeXml(datasets, values);
                        byte[] values1 = PathOps.compress(values.toByteArray());
                        // This stream replaces the datasets packet's own object, reusing its
                        // object number and generation.
                        PdfStringWriter writer = new PdfStringWriter(xfaDocument.source.acroFormDict.getEncryptor(), datasetsEntry.value.objectNumber, datasetsEntry.value.generation);
                        PdfStream stream = new PdfStream(null);
                        stream.dictionary.put("/Length", new PdfNumber(values1.length));
                        stream.dictionary.put("/Filter", new PdfName("/FlateDecode"));
                        stream.data = values1;
                        datasetsEntry.value.writeIndirect(out, writer, stream);
                    } catch (Exception xdp3) {
                        throw xdp3;
                    }
                }
            }
            return xmlOut.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    // Renames the XDP wrapper packets, points the datasets packet at datasetsRef and drops the form packet with the entry after it.
    public final void prepareXfaPackets() {
        // Packets alternate a name string and the reference to its stream, which is why the
        // datasets reference is read at index + 1.
        PdfArray packets = (PdfArray)this.xfaDict.get("/XFA");
        int formIndex = -1;
        int index = 0;
        for (PdfValue value : (Iterable<PdfValue>) packets) {
            if (value instanceof PdfString) {
                PdfString po = (PdfString)value;
                if (po.equals("preamble")) {
                    po.value = "xdp:xdp";
                } else if (po.equals("postamble")) {
                    po.value = "</xdp:xdp>";
                } else if (po.equals("form")) {
                    // Only the position is recorded, so the list is not changed while it is being
                    // iterated; with several form packets the last one wins.
                    formIndex = index;
                } else if (po.equals("datasets") && this.datasetsRef != null) {
                    PdfReference ref = (PdfReference)packets.get(index + 1);
                    int n = this.datasetsRef.number;
                    short s = this.datasetsRef.generation;
                    ref.objectNumber = n;
                    ref.generation = s;
                }
            }
            ++index;
        }
        if (formIndex != -1) {
            // Removing at the same index twice drops the form name and then the reference that
            // slid into its place. Example: [preamble, r1, form, r2, datasets, r3, postamble, r4]
            // becomes [xdp:xdp, r1, datasets, r3, </xdp:xdp>, r4], with r3 now pointing at
            // datasetsRef.
            packets.removeAt(formIndex);
            packets.removeAt(formIndex);
        }
    }

    public final boolean hasXfaDocument() {
        return this.xfaDocument != null;
    }

    public final boolean isUsable() {
        // Usable only with a field tree, a parsed XFA form and a name comparison in load that
        // found every name.
        return this.fieldRoot != null && this.hasXfaDocument() && !this.xfaMismatch;
    }

    /** True when the XFA form does not cover the AcroForm fields and is dropped on saving. */
    public final boolean removesXfa() {
        return this.xfaMismatch;
    }

    public final boolean hasXfaRef() {
        // True when /XFA was stored as an indirect reference.
        return this.xfaRef != null;
    }
}
