/*
 * Models one interactive form field read from a PDF dictionary, with its subtree of child fields,
 * and writes it back as dictionary entries or into XML. create() picks the class from /FT, copies
 * entries such as name, value, flags, options and appearance, then recurses into /Kids, skipping
 * any reference already among the field's ancestors. Most getters resolve inherited entries by
 * walking getLineage(), which yields this field and then each parent, and returning the first
 * value that is set. linkWidget() uses an AcroForm to attach widget annotations as kids, hiding
 * each claimed entry so that no widget is attached twice.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FormField {

	  /**
	   * Source dictionary; linkWidget rereads its /Kids.
	   */
	  private PDFDict dict;
	  
	  /**
	   * Fallback that getDefaultAppearance returns when no field in the lineage has /DA.
	   */
	  TextStyleParser acroFormDa;

	  /**
	   * Encodes strings for write(). It is built from the dictionary's encryptor and this field's
	   * object number and generation.
	   */
	  private PdfStringWriter stringEncoder;

	  /**
	   * Set from /comb only when that entry is a Boolean; null otherwise.
	   */
	  private PdfBoolean comb;

	  PdfDictionary action;

	  /**
	   * Wrapped /AA dictionary, written back unchanged by write().
	   */
	  private PdfDictionary additionalActions;

	  /**
	   * Code from parseFormatType for the /AA format script; stays 0 when there is no script.
	   */
	  int formatType;

	  /**
	   * The /V value, or null when /V is absent or not parsable. getValue falls back to ancestors
	   * and then to /DV.
	   */
	  public FieldValue value;

	  private FieldValue defaultValue;

	  private boolean hasSimpleCalc;

	  /**
	   * Enclosing field, null at the root. getLineage follows this link.
	   */
	  FormField parent;

	  private Integer maxLen;

	  /**
	   * -1 means no /Q entry, so getQuadding goes on to the ancestors.
	   */
	  private int quadding;

	  /**
	   * The /Ff bits. 0 counts as unset, so getFlags then uses an ancestor's bits.
	   */
	  private int flags;

	  private TextStyleParser appearanceStyle;

	  private String mappingName;

	  private String tooltip;

	  /**
	   * Partial name from /T, decoded to characters in create().
	   */
	  String fieldName;

	  /**
	   * Child entries keyed by the object reference string, in insertion order. Putting an
	   * existing key replaces the earlier entry.
	   */
	  Map kids;

	  private FieldAttributes attributes;

	  /**
	   * 1 for /Btn, 2 for /Tx, 3 for /Ch, 4 for /Sig, and 0 when /FT is missing or matches none of
	   * these.
	   */
	  private int fieldType;

	  /**
	   * Display names from /Opt. write() casts this to String[].
	   */
	  Object[] options;

	  /**
	   * Export values from /Opt pair entries, with null at indexes that came from plain strings.
	   */
	  String[] exportValues;

	  public ObjectRef objectRef;

	  /**
	   * Sets only identity and links; create() fills the other entries from the dictionary.
	   * quadding starts at -1 so that an absent /Q can be told apart from 0.
	   */
	  FormField(ObjectRef paramObjectRef, int paramInt, FormField paramFormField) {
	    objectRef = paramObjectRef;
	    fieldType = paramInt;
	    quadding = -1;
	    flags = 0;
	    parent = paramFormField;
	    kids = new LinkedHashMap();
	    attributes = new FieldAttributes(this, (byte) 0);
	  }

	  /**
	   * Maps a format script to a code by substring: AFNumber gives 1, AFPercent 2, AFDate 3 and
	   * AFTime 4. Otherwise the whole script must be AFSpecial_Format(n); with n from 0 to 3,
	   * which gives codes 5 to 8; anything else gives 0. For example, "AFSpecial_Format(2);"
	   * yields 7.
	   */
	  public static int parseFormatType(String paramString) {
	    int i = 0;
	    if (paramString.indexOf("AFNumber") == -1) {
	      if (paramString.indexOf("AFPercent") != -1) {
	        i = 2;
	      } else if (paramString.indexOf("AFDate") != -1) {
	        i = 3;
	      } else if (paramString.indexOf("AFTime") != -1) {
	        i = 4;
	      } else if (paramString.indexOf("AFPercent") != -1) {
	        i = 2;
	      } else {
	        Matcher localMatcher = Pattern.compile("AFSpecial_Format\\(([0-3])\\);").matcher(paramString);
	        // matches() needs the whole script to be exactly this call, so any surrounding text or
	        // whitespace gives null here and code 0.
	        String str = localMatcher.matches() ? localMatcher.group(1) : null;

	        if ((str != null) && (str.length() > 0)) {
	          switch (str.charAt(0)) {
	          case '0':
	            i = 5;
	            break;
	          case '1':
	            i = 6;
	            break;
	          case '2':
	            i = 7;
	            break;
	          case '3':
	            i = 8;
	            break;
	          }
	        } else {
	          i = 0;
	        }
	      }
	    } else {
	      i = 1;
	    }
	    return i;
	  }

	  /**
	   * Builds a field, and recursively its child fields, from a dictionary. paramPDFDict must be
	   * non-null, because every read after the type lookup dereferences it directly.
	   */
	  public static FormField create(ObjectRef objectRef, PDFDict paramPDFDict, FormField paramFormField) {
	    // The type stays 0 when /FT is missing, is not a name, or matches none of the four
	    // prefixes. Such a field takes its type from an ancestor through getFieldType.
	    int i = 0;
	    Object localObject1 = null;
	    if (paramPDFDict != null) {
	      localObject1 = paramPDFDict.get("/FT");
	      if ((localObject1 instanceof String)) {
	        String localObject2 = (String)localObject1;
	        if (((String)localObject2).startsWith("/Btn")) {
	          i = 1;
	        } else if (((String)localObject2).startsWith("/Tx")) {
	          i = 2;
	        } else if (((String)localObject2).startsWith("/Ch")) {
	          i = 3;
	        } else if (((String)localObject2).startsWith("/Sig")) {
	          i = 4;
	        }
	      }
	    }
	    Object localObject2 = null;
	    // Only button and choice codes get subclasses; text, signature and untyped fields use this
	    // class.
	    switch (i) {
	    case 1:
	      localObject2 = new ButtonField(objectRef, i, paramFormField);
	      break;
	    case 3:
	      localObject2 = new ChoiceField(objectRef, i, paramFormField);
	      break;
	    case 2:
	    case 4:
	    default:
	      localObject2 = new FormField(objectRef, i, paramFormField);
	    }

	    ((FormField)localObject2).attributes.filterType = ((String)localObject1);
	    ((FormField)localObject2).dict = paramPDFDict;
	    ((FormField)localObject2).stringEncoder = new PdfStringWriter(((FormField)localObject2).dict.getEncryptor(),
	        ((FormField)localObject2).objectRef.number, ((FormField)localObject2).objectRef.generation);

	    // getRaw is used so that the value can still be an ObjectRef, which write() later emits as
	    // /Parent.
	    Object localObject3 = paramPDFDict.getRaw("/Parent");
	    if ((localObject3 instanceof ObjectRef)) {
	      ((FormField)localObject2).attributes.parentRef = ((ObjectRef)localObject3);
	    }

	    Object localObject4 = null;
	    localObject3 = paramPDFDict.get("/T");
	    if ((localObject3 instanceof PdfString2)) {
	      localObject4 = ((PdfString2) localObject3).value;
	      StringBuffer localObject5 = new StringBuffer();
	      int j;
	      // Each char of the PdfString2 value is treated as one byte, keeping only its low 8 bits.
	      if (((String) localObject4).startsWith("\u00fe\u00ff")) {
	        // UTF-16BE text after the byte order mark
	        for (j = 2; j < ((String) localObject4).length() - 1; j += 2) {
	          // Two bytes form one char, high byte first, so bytes 0x00 0x41 give 0x0041. A
	          // trailing odd byte is dropped, because the loop needs j+1 to be in range.
	          int k = ((String) localObject4).charAt(j) & 0xFF;
	          int m = ((String) localObject4).charAt(j + 1) & 0xFF;

	          char c = (char) ((k << 8) + m);
	          ((StringBuffer) localObject5).append(c);
	        }
	      } else {
	        // single-byte text mapped through the charset table
	        for (j = 0; j < ((String) localObject4).length(); j++) {
	          // The byte is used as an index into CharsetTable.table, and the entry found there
	          // becomes the char.
	          int k = CharsetTable.table[(((String) localObject4).charAt(j) & 0xFF)];
	          char c = (char) k;
	          ((StringBuffer) localObject5).append(c);
	        }
	      }
	      ((FormField) localObject2).fieldName = ((StringBuffer) localObject5).toString();
	    }

	    Object localObject5 = paramPDFDict.get("/TU");
	    if ((localObject5 instanceof PdfString2)) {
	      ((FormField) localObject2).tooltip = ((PdfString2) localObject5).value;
	    }

	    Object localObject6 = paramPDFDict.get("/TM");
	    if ((localObject6 instanceof PdfString2)) {
	      ((FormField) localObject2).mappingName = ((PdfString2) localObject6).value;
	    }

	    // Values go through parseValue, which subclasses override; ChoiceField also accepts arrays
	    // here.
	    localObject3 = paramPDFDict.get("/V");
	    if (localObject3 != null) {
	      ((FormField) localObject2).value = ((FormField) localObject2).parseValue(localObject3);
	    }

	    localObject3 = paramPDFDict.get("/DV");
	    if (localObject3 != null) {
	      ((FormField) localObject2).defaultValue = ((FormField) localObject2).parseValue(localObject3);
	    }

	    // The format and calculate scripts in /AA only set formatType and hasSimpleCalc, while the
	    // wrapped dictionary is kept for write().
	    localObject3 = paramPDFDict.get("/AA");
	    if ((localObject3 instanceof PDFDict)) {
	      ((FormField) localObject2).additionalActions = ((PdfDictionary) PdfValue.wrap(localObject3));

	      String str1 = getFormatScript((PDFDict) localObject3);

	      if ((str1 != null) && (str1.length() > 0)) {
	        ((FormField) localObject2).formatType = parseFormatType(str1);
	      }

	      String localObject7 = getCalculateScript((PDFDict) localObject3);

	      if ((localObject7 != null) && (((String) localObject7).length() > 0)) {
	        ((FormField) localObject2).hasSimpleCalc = isSimpleCalculate((String) localObject7);
	      }
	    }

	    // Only an Integer /Ff is taken. Anything else leaves flags at 0, which means the field
	    // inherits its flags.
	    localObject3 = paramPDFDict.get("/Ff");
	    if ((localObject3 instanceof Integer)) {
	      ((FormField) localObject2).flags = ((Integer) localObject3).intValue();
	    }

	    // Option names come from parseOptionNames, which subclasses may override, and export
	    // values from the static parser. Both arrays have one slot per /Opt item.
	    localObject3 = paramPDFDict.get("/Opt");
	    if ((localObject3 instanceof PdfArray2)) {
	      ((FormField) localObject2).options = ((FormField) localObject2).parseOptionNames((PdfArray2) localObject3);
	      ((FormField) localObject2).exportValues = parseExportValues((PdfArray2) localObject3);
	    }

	    localObject3 = paramPDFDict.get("/DA");
	    if ((localObject3 instanceof PdfString2)) {
	      ((FormField) localObject2).appearanceStyle = new TextStyleParser();
	      ((FormField) localObject2).appearanceStyle.parse(((PdfString2) localObject3).value);
	    }

	    localObject3 = paramPDFDict.get("/Q");
	    if ((localObject3 instanceof Integer)) {
	      ((FormField) localObject2).quadding = ((Integer) localObject3).intValue();
	    }

	    localObject3 = paramPDFDict.get("/MaxLen");
	    if ((localObject3 instanceof Integer)) {
	      ((FormField) localObject2).maxLen = new Integer(((Integer) localObject3).intValue());
	    }

	    localObject3 = paramPDFDict.get("/comb");
	    if ((localObject3 instanceof Boolean)) {
	      ((FormField) localObject2).comb = new PdfBoolean((Boolean) localObject3);
	    }

	    if (((FormField) localObject2).kids != null) {
	      localObject3 = paramPDFDict.get("/Kids");
	      if ((localObject3 instanceof PdfArray2)) {
	        PdfArray2 localPdfArray2 = (PdfArray2) localObject3;

	        for (int m = 0; m < localPdfArray2.items.size(); m++) {
	          // Only indirect references are followed. A reference already in this field's lineage
	          // is skipped, so a /Kids cycle cannot recurse forever.
	          Object localObject8 = localPdfArray2.getRaw(m);
	          if ((localObject8 instanceof ObjectRef)
	              && !isInLineage((FormField) localObject2, (ObjectRef) localObject8)) {
	            Object localObject9 = localPdfArray2.get(m);
	            if ((localObject9 instanceof PDFDict)) {
	              Object localObject10 = ((PDFDict) localObject9).get("/Subtype");
	              Object localObject11 = ((PDFDict) localObject9).get("/FT");
	              // A child becomes a field when it has no /Subtype, or has both /Subtype and /FT.
	              // A child with /Subtype but no /FT is left for linkWidget.
	              if ((!(localObject10 instanceof String))
	                  || ((localObject10 instanceof String)) && ((localObject11 instanceof String))) {
	                // The recursive call passes this field as the parent, so the child's lineage
	                // includes this field.
	                FormField localFormField = create((ObjectRef) localObject8, (PDFDict) localObject9,
	                    (FormField) localObject2);

	                ((FormField) localObject2).kids.put(((ObjectRef) localObject8).toString(), new FieldKid(
	                    (FormField) localObject2, localFormField));
	              }
	            }
	          }
	        }
	        ((FormField) localObject2).attributes.kids = localPdfArray2;
	      }
	    }

	    return (FormField) localObject2;
	  }

	  /**
	   * True when the reference equals the objectRef of this field or of any ancestor. For
	   * example, a kid that points back at the grandparent returns true.
	   */
	  private static boolean isInLineage(FormField paramFormField, ObjectRef paramObjectRef) {
	    for (FormField localFormField = paramFormField; localFormField != null; localFormField = localFormField.parent) {
	      if (paramObjectRef.equals(localFormField.objectRef)) {
	        return true;
	      }
	    }
	    return false;
	  }

	  /**
	   * Returns the string at /F then /JS of an additional-actions dictionary, or null when either
	   * level is missing or has another type.
	   */
	  public static String getFormatScript(PDFDict paramPDFDict) {
	    PdfString2 localPdfString2 = null;
	    String str = null;
	    Object localObject = paramPDFDict.get("/F");
	    if ((localObject instanceof PDFDict)) {
	      Object localObject2 = ((PDFDict) localObject).get("/JS");
	      if ((localObject2 instanceof PdfString2)) {
	        localPdfString2 = (PdfString2) localObject2;
	        str = localPdfString2.value;
	      }
	    }
	    return str;
	  }

	  /**
	   * True only when the whole script is a single AFSimple_Calculate(...); call. Without DOTALL,
	   * '.' does not cross line breaks, so a script that spans lines returns false.
	   */
	  public static boolean isSimpleCalculate(String paramString) {
	    Matcher localMatcher = Pattern.compile("AFSimple_Calculate\\(.*\\);").matcher(paramString);
	    return localMatcher.matches();
	  }

	  /**
	   * Same lookup as getFormatScript, but under /C.
	   */
	  public static String getCalculateScript(PDFDict paramPDFDict) {
	    String str = null;
	    Object localObject = paramPDFDict.get("/C");
	    if ((localObject instanceof PDFDict)) {
	      Object localObject2 = ((PDFDict) localObject).get("/JS");
	      if ((localObject2 instanceof PdfString2)) {
	        str = ((PdfString2) localObject2).value;
	      }
	    }

	    return str;
	  }

	  /**
	   * An entry that is an array gives its element at index 0 as the export value, and a
	   * plain-string entry leaves null at its index. Returns null for a null or empty array.
	   */
	  private static String[] parseExportValues(PdfArray2 paramPdfArray2) {
	    String[] localObject1 = null;
	    if ((paramPdfArray2 != null) && (paramPdfArray2.items.size() != 0)) {
	      localObject1 = new String[paramPdfArray2.items.size()];
	      for (int i = 0; i < paramPdfArray2.items.size(); i++) {
	        Object localObject2 = paramPdfArray2.get(i);
	        if ((localObject2 instanceof PdfArray2)) {
	          // Element 0 must be a PdfString2; any other type throws ClassCastException.
	          localObject1[i] = ((PdfString2) ((PdfArray2) localObject2).get(0)).value;
	        }
	      }
	    }

	    return localObject1;
	  }

	  /**
	   * Returns the first non-zero /Ff in the lineage, starting with this field. A field whose own
	   * value is 0 therefore still inherits its parent's bits.
	   */
	  private int getFlags() {
	    Iterator localIterator = getLineage().iterator();
	    while (localIterator.hasNext()) {
	      FormField localFormField = (FormField) localIterator.next();
	      if (localFormField.flags != 0) {
	        return localFormField.flags;
	      }
	    }

	    return 0;
	  }

	  /**
	   * Returns the nearest non-zero type code in the lineage, so an untyped kid reports its
	   * parent's type. Returns 0 when no field in the chain is typed.
	   */
	  public final int getFieldType() {
	    Iterator localIterator = getLineage().iterator();
	    while (localIterator.hasNext()) {
	      FormField localFormField = (FormField) localIterator.next();
	      if (localFormField.fieldType != 0) {
	        return localFormField.fieldType;
	      }
	    }

	    return 0;
	  }

	  /**
	   * Returns the nearest /DA in the lineage, or else acroFormDa, which may itself be null.
	   */
	  public final TextStyleParser getDefaultAppearance() {
	    Iterator localIterator = getLineage().iterator();
	    while (localIterator.hasNext()) {
	      FormField localFormField = (FormField) localIterator.next();
	      if (localFormField.appearanceStyle != null) {
	        return localFormField.appearanceStyle;
	      }
	    }

	    return acroFormDa;
	  }

	  /**
	   * Searches the whole lineage for /V before looking at any /DV, so an ancestor's value wins
	   * over this field's own default.
	   */
	  public FieldValue getValue() {
	    Iterator localIterator = getLineage().iterator();
	    FormField localFormField;
	    while (localIterator.hasNext()) {
	      localFormField = (FormField) localIterator.next();
	      if (localFormField.value != null) {
	        return localFormField.value;
	      }
	    }

	    localIterator = getLineage().iterator();
	    while (localIterator.hasNext()) {
	      localFormField = (FormField) localIterator.next();
	      if (localFormField.defaultValue != null) {
	        return localFormField.defaultValue;
	      }
	    }

	    return null;
	  }

	  /**
	   * A String that starts with '/' becomes a name, and any other String becomes a literal
	   * string. A PdfString2 is decoded through PathOps.decodeText in both cases. Any other type
	   * gives null. An empty String throws at charAt(0); an empty PdfString2 is guarded by the
	   * length check.
	   */
	  FieldValue parseValue(Object paramObject) {
	    FieldValue localFieldValue = null;
	    String str;
	    if ((paramObject instanceof String)) {
	      str = (String) paramObject;
	      if (str.charAt(0) == '/') {
	        localFieldValue = new FieldValue(this, new PdfName(PathOps.decodeText(str)));
	      } else {
	        localFieldValue = new FieldValue(this, (String) paramObject);
	      }
	    } else if ((paramObject instanceof PdfString2)) {
	      str = ((PdfString2) paramObject).value;
	      if ((str.length() != 0) && (str.charAt(0) == '/')) {
	        localFieldValue = new FieldValue(this, new PdfName(PathOps.decodeText(str)));
	      } else {
	        localFieldValue = new FieldValue(this, PathOps.decodeText(str));
	      }
	    }
	    return localFieldValue;
	  }

	  /**
	   * Live view of the values in the kids map, in insertion order; FieldTreeIterator and
	   * linkWidget walk it.
	   */
	  public final Iterable getKidEntries() {
	    return kids.values();
	  }

	  /**
	   * Builds a dotted name from root to leaf by prepending each ancestor's name while walking
	   * upward. A trailing [n] index is stripped, and #subform parts and empty names are skipped.
	   * For example, the names item[0], #subform and form give form.item. Returns null when no
	   * part remains.
	   */
	  public final String getFullName() {
	    String localObject = null;
	    Iterator localIterator = getLineage().iterator();
	    while (localIterator.hasNext()) {
	      FormField localFormField = (FormField) localIterator.next();
	      String str = localFormField.fieldName;
	      if ((str != null) && (str.length() > 0)) {
	        Pattern localPattern = Pattern.compile("(.+)\\[[0-9]+\\]$");
	        Matcher localMatcher = localPattern.matcher(str);
	        if (localMatcher.matches()) {
	          str = localMatcher.group(1);
	        }
	        if (localObject == null) {
	          if (!str.equals("#subform")) {
	            localObject = str;
	          }
	        } else if (!str.equals("#subform")) {
	          localObject = str + "." + (String) localObject;
	        }
	      }
	    }
	    return localObject != null ? (String) localObject : null;
	  }

	  /**
	   * Writes only the entries set on this object itself, not inherited ones. Each entry appears
	   * only when it is set; strings are encoded through stringEncoder.
	   */
	  public final void write(DataOutput paramDataOutput) throws IOException {
	    if (attributes.filterType != null) {
	      paramDataOutput.writeBytes(String.format("/FT %s ", new Object[] { attributes.filterType }));
	    }

	    if (attributes.parentRef != null) {
	      paramDataOutput.writeBytes(String.format("/Parent %s ", new Object[] { attributes.parentRef.toString() }));
	    }

	    // /Kids is written from the original array, and only when at least one kid was recorded.
	    if ((attributes.kids != null) && (kids.size() > 0)) {
	      paramDataOutput.writeBytes(String.format("/Kids %s ", new Object[] { attributes.kids.toString() }));
	    }

	    if (appearanceStyle != null) {
	      paramDataOutput.writeBytes("/DA ");
	      stringEncoder.writeString(appearanceStyle.contents, paramDataOutput);
	    }

	    // A quadding of 0 is skipped along with the unset value -1.
	    if ((quadding != -1) && (quadding != 0)) {
	      paramDataOutput.writeBytes(String.format("/Q %d ", new Object[] { Integer.valueOf(quadding) }));
	    }

	    if ((fieldName != null) && (fieldName.length() > 0)) {
	      paramDataOutput.writeBytes("/T ");
	      stringEncoder.writeString(fieldName, paramDataOutput);
	    }

	    if ((tooltip != null) && (tooltip.length() > 0)) {
	      paramDataOutput.writeBytes("/TU ");
	      stringEncoder.writeString(tooltip, paramDataOutput);
	    }

	    if ((mappingName != null) && (mappingName.length() > 0)) {
	      paramDataOutput.writeBytes("/TM ");
	      stringEncoder.writeString(mappingName, paramDataOutput);
	    }

	    if (flags != 0) {
	      paramDataOutput.writeBytes(String.format("/Ff %d ", new Object[] { Integer.valueOf(flags) }));
	    }

	    if (value != null) {
	      paramDataOutput.writeBytes("/V ");
	      value.write(paramDataOutput, stringEncoder);
	    }

	    if (defaultValue != null) {
	      paramDataOutput.writeBytes("/DV ");
	      defaultValue.write(paramDataOutput, stringEncoder);
	    }

	    if (additionalActions != null) {
	      paramDataOutput.writeBytes("/AA");
	      additionalActions.write(paramDataOutput, null);
	    }

	    // An option with a non-empty export value is written as a pair, export value first, and
	    // every other option as a single string. For example, options A and B with exports x and
	    // null write [x A] and then B.
	    if ((options != null) && (options.length > 0)) {
	      paramDataOutput.writeBytes("/Opt[");

	      // These casts need options to hold a String[], as parseOptionNames produces.
	      String[] arrayOfString1 = (String[]) this.options;
	      String[] arrayOfString2 = exportValues;

	      for (int i = 0; i < arrayOfString1.length; i++) {
	        int j = 0;
	        if ((arrayOfString2 != null) && (arrayOfString2.length > i) && (arrayOfString2[i] != null)
	            && (arrayOfString2[i].length() > 0)) {
	          j = 1;
	        }
	        if (j != 0) {
	          paramDataOutput.writeBytes("[");
	          stringEncoder.writeString(arrayOfString2[i], paramDataOutput);
	        }
	        stringEncoder.writeString(arrayOfString1[i], paramDataOutput);
	        if (j != 0) {
	          // 93 is the byte ']', which closes the pair.
	          paramDataOutput.writeByte(93);
	        }
	      }
	      paramDataOutput.writeBytes("] ");
	      // For array values, each selected string is matched to the first option whose display
	      // name is equal, and that index is collected for /I. For example, value [B] with options
	      // A and B collects index 1. A selected string that matches no option adds nothing.
	      if ((value != null) && (value.isArray())) {
	        String[] arrayOfString3 = (String[]) this.options;
	        String[] arrayOfString4 = exportValues;
	        ArrayList localArrayList = new ArrayList();
	        String[] arrayOfString5 = value.arrayValue;
	        int k = arrayOfString5.length;
	        for (int m = 0; m < k; m++) {
	          String str = arrayOfString5[m];
	          for (int n = 0; n < arrayOfString3.length; n++) {
	            if (arrayOfString3[n].equals(str)) {
	              localArrayList.add(Integer.valueOf(n));
	              break;
	            }
	          }
	        }
	        // No /I entry is written when no selected string matches an option.
	        if (localArrayList.size() > 0) {
	          paramDataOutput.writeBytes("/I [");
	          DelimitedJoiner localDelimitedJoiner = new DelimitedJoiner();
	          Iterator localIterator = localArrayList.iterator();
	          while (localIterator.hasNext()) {
	            Integer localInteger = (Integer) localIterator.next();
	            paramDataOutput
	                .writeBytes(localDelimitedJoiner.toString() + Integer.toString(localInteger.intValue()));
	          }
	          paramDataOutput.writeBytes("]");
	        }
	      }

	    }

	    if (maxLen != null) {
	      paramDataOutput.writeBytes("/MaxLen ");
	      paramDataOutput.writeBytes(Integer.toString(maxLen.intValue()));
	    }

	    if (comb != null) {
	      paramDataOutput.writeBytes("/comb ");
	      comb.write(paramDataOutput, stringEncoder);
	    }
	  }

	  /**
	   * Stores the value in an XML node. A string becomes text content, a name becomes a digit,
	   * and an array becomes one <value> child per element. A null value or an empty array writes
	   * nothing.
	   */
	  public final void writeToNode(Document paramDocument, Node paramNode) {
	    if (value != null) {
	      FieldValue localFieldValue = value;
	      if (localFieldValue.isString()) {
	        paramNode.setTextContent(localFieldValue.stringValue);
	      } else if (localFieldValue.isName()) {
	        PdfName localPdfName = localFieldValue.nameValue;
	        int i;
	        // For a radio field without its own widget, the name's value is parsed as an integer
	        // and written plus one, so 2 writes 3; a name that is not numeric throws
	        // NumberFormatException. In every other case, a name matching /Off writes 0 and any
	        // other name writes 1.
	        if ((isRadio()) && (!hasSelfWidget())) {
	          i = Integer.parseInt(localPdfName.value);

	          paramNode.setTextContent(Integer.toString(i + 1));
	        } else {
	          if (localPdfName.matchesName("/Off")) {
	            paramNode.setTextContent("0");
	          } else {
	            paramNode.setTextContent("1");
	          }
	        }
	      } else if ((localFieldValue.isArray()) && (localFieldValue.arrayValue.length > 0)) {
	        String[] arrayOfString = localFieldValue.arrayValue;
	        int j = arrayOfString.length;
	        for (int k = 0; k < j; k++) {
	          String str = arrayOfString[k];

	          Element localElement = paramDocument.createElement("value");
	          localElement.setTextContent(str);
	          paramNode.appendChild(localElement);
	        }
	      }
	    }
	  }

	  /**
	   * Sets the attribute to the string, to the name's value, or to the array elements joined by
	   * DelimitedJoiner with a space separator. Nothing is set for a null value or an empty array.
	   */
	  public final void writeToAttribute(Element paramElement, String paramString) {
	    if (value != null) {
	      FieldValue localFieldValue = value;
	      if (localFieldValue.isString()) {
	        paramElement.setAttribute(paramString, localFieldValue.stringValue);
	      } else if (localFieldValue.isName()) {
	        paramElement.setAttribute(paramString, localFieldValue.nameValue.value);
	      } else if ((localFieldValue.isArray()) && (localFieldValue.arrayValue.length > 0)) {
	        String[] arrayOfString = localFieldValue.arrayValue;
	        String localObject = DelimitedJoiner.join("", "", arrayOfString, " ");
	        paramElement.setAttribute(paramString, (String) localObject);
	      }
	    }
	  }

	  /**
	   * True when bit 0x10000 is clear in the flags from getFlags.
	   */
	  public final boolean allowsToggleToOff() {
	    return (getFlags() & 0x10000) == 0;
	  }

	  /**
	   * True when any bit of the mask is set in the flags from getFlags, which may come from an
	   * ancestor.
	   */
	  public final boolean hasFlag(int paramInt) {
	    return (getFlags() & paramInt) != 0;
	  }

	  /**
	   * If this field's own reference has a visible AcroForm entry, that entry's xfaField becomes
	   * a kid that points back at this field, the entry is hidden, and true is returned. Otherwise
	   * the call recurses into child fields; a field with no child fields instead scans /Kids for
	   * /Widget dictionaries with visible entries and claims each of them. Both of these paths
	   * return false.
	   */
	  final boolean linkWidget(AcroForm paramAcroForm) {
	    boolean i = false;
	    FieldEntry localFieldEntry = paramAcroForm.getFieldEntry(objectRef);
	    if ((localFieldEntry == null) || (localFieldEntry.hidden)) {
	      int k = 0;
	      Iterator localIterator = getKidEntries().iterator();
	      FieldKid localFieldKid;
	      while (localIterator.hasNext()) {
	        localFieldKid = (FieldKid) localIterator.next();
	        if (localFieldKid.hasField()) {
	          localFieldKid.field.linkWidget(paramAcroForm);
	          k = 1;
	        }
	      }
	      // Widgets are taken from /Kids only at fields with no child fields; a field with child
	      // fields leaves its widgets to them.
	      if (k == 0) {
	        Object localObject = dict.get("/Kids");
	        PdfArray2 localPdfArray2 = null;
	        if ((localObject instanceof PdfArray2)) {
	          localPdfArray2 = (PdfArray2) localObject;

	          for (int m = 0; m < localPdfArray2.items.size(); m++) {
	            Object localObject2 = localPdfArray2.getRaw(m);
	            if ((localObject2 instanceof ObjectRef)) {
	              Object localObject3 = localPdfArray2.get(m);
	              if ((localObject3 instanceof PDFDict)) {
	                Object localObject4 = ((PDFDict) localObject3).get("/Subtype");
	                if ((localObject4 != null) && ((localObject4 instanceof String))
	                    && (((String) localObject4).equals("/Widget"))) {
	                  FieldEntry localObject5 = paramAcroForm.getFieldEntry((ObjectRef) localObject2);
	                  if ((localObject5 != null) && (!((FieldEntry) localObject5).hidden)) {
	                    kids.put(((FieldEntry) localObject5).xfaField.objRef.toString(), new FieldKid(this,
	                        ((FieldEntry) localObject5).xfaField));
	                    ((FieldEntry) localObject5).xfaField.setField(this);

	                    ((FieldEntry) localObject5).hidden = true;
	                  }
	                }
	              }
	            }
	          }
	        }
	      }
	    } else {
	      kids.put(objectRef.toString(), new FieldKid(this, localFieldEntry.xfaField));
	      localFieldEntry.xfaField.setField(this);

	      // Hiding marks the entry as claimed, so a later linkWidget call, from this field or
	      // another, skips it.
	      localFieldEntry.hidden = true;
	      i = true;
	    }
	    return i;
	  }

	  public final Object[] getOptions() {
	    return (Object[]) options;
	  }

	  public final String[] getExportValues() {
	    return exportValues;
	  }

	  /**
	   * Expects every /Opt item to be a PdfString2, so a pair entry throws ClassCastException;
	   * ChoiceField overrides this to accept pairs. Returns null for a null or empty array.
	   */
	  String[] parseOptionNames(PdfArray2 paramPdfArray2) {
	    String[] arrayOfString = null;
	    if ((paramPdfArray2 != null) && (paramPdfArray2.items.size() != 0)) {
	      arrayOfString = new String[paramPdfArray2.items.size()];
	      for (int i = 0; i < paramPdfArray2.items.size(); i++) {
	        arrayOfString[i] = ((PdfString2) paramPdfArray2.get(i)).value;
	      }
	    }
	    return arrayOfString;
	  }

	  /**
	   * Returns the nearest /Q in the lineage, or -1 when no field sets one. An explicit 0 stops
	   * the search.
	   */
	  public final int getQuadding() {
	    Iterator localIterator = getLineage().iterator();
	    while (localIterator.hasNext()) {
	      FormField localFormField = (FormField) localIterator.next();
	      if (localFormField.quadding != -1) {
	        return localFormField.quadding;
	      }
	    }

	    return -1;
	  }

	  // this field followed by its ancestors
	  final Iterable getLineage() {
	    // A new iterator is made on each call, because FieldAncestorIterator can be walked only
	    // once.
	    return new FieldAncestorIterator(this, this);
	  }

	  /**
	   * Subclasses override this; a plain field is never a combo, and likewise the base
	   * push-button and radio checks below return false.
	   */
	  public boolean isCombo() {
	    return false;
	  }

	  /**
	   * 0 stands for no /MaxLen. Unlike most getters, this one does not look at ancestors.
	   */
	  public final int getMaxLen() {
	    return maxLen == null ? 0 : maxLen.intValue();
	  }

	  /**
	   * True when the only kid is a widget annotation whose objRef equals this field's own object
	   * reference.
	   */
	  public final boolean hasSelfWidget() {
	    if (kids.size() == 1) {
	      FieldKid localFieldKid = (FieldKid) getKidEntries().iterator().next();
	      if ((localFieldKid != null) && ((localFieldKid.annotation != null ? 1 : 0) != 0)
	          && (localFieldKid.annotation.objRef.equals(objectRef))) {
	        return true;
	      }
	    }
	    return false;
	  }

	  public boolean isPushButton() {
	    return false;
	  }

	  public boolean isRadio() {
	    return false;
	  }

	  /**
	   * True when bit 16777216 is set in the flags from getFlags, or when this field's own /comb
	   * entry is true; comb itself is not inherited.
	   */
	  public final boolean isFixedWidth() {
	    return ((hasFlag(16777216) ? 1 : 0) != 0) || ((comb != null) && (comb.value2 == true));
	  }
}
