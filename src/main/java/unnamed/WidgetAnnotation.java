/*
 * Models a form-field widget annotation. The constructor reads the appearance, border and
 * background colors, caption, /R rotation, default appearance, additional actions and parent
 * reference, and derives the on state from the normal appearance keys. setField must run before
 * writing or rendering: it stores the field and picks the content renderer and appearance writer
 * by field type. writeBody serializes the widget dictionary, while getAppearanceStream builds a
 * new Form XObject and buildStream rewrites the existing normal stream, both from the renderer's
 * compressed content. Font, size, leading and text color come from the widget's own /DA first,
 * then the field's default appearance.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public final class WidgetAnnotation extends Annotation
{
    /**
     * -1 means no format type was parsed from /AA; writeBody re-emits /AA only when this differs
     * from -1.
     */
    int actionFlags;
    /**
     * Null when /AP is absent or lacks a normal entry, so non-null implies appearance.normal is
     * set.
     */
    Appearance appearance;
    PdfName appearanceState;
    String caption;
    Encryptor encryptor;

    public FormField field;

    /**
     * Name of the first non-Off normal appearance state, or null; AppearanceWriter compares a name
     * field value against it and getExportValue checks it for type 1 fields.
     */
    PdfName onState;

    /**
     * Set together by setField according to field type; both stay null until then, and
     * buildAppearance, getAppearanceStream and buildStream dereference contentWriter.
     */
    private AppearanceWriter  appearanceWriter;
    private BorderDrawer2     contentWriter;
    private Color2            backgroundColor;
    private TextStyleParser   defaultAppearance;
    private PdfDictionary     additionalActions;
    private boolean           appendFlag;
    private PdfReference      parentRef;

    /**
     * Child references from setChildRefs; element 0 supplies the object number and generation of
     * the generated appearance stream and of CheckboxAppearanceWriter's referenced /AP.
     */
    ObjectRef[] objRefs;

    protected WidgetAnnotation(int subtype, PDFDict pdfDict, ObjectRef ref, int pageRotation, int pageIndex, AnnotationCache owner)
    {
        super(subtype, pdfDict, ref, pageRotation, pageIndex, owner);
        typeCode = 21;
        encryptor = pdfDict.getEncryptor();
        actionFlags = -1;
        Object obj;
        obj = pdfDict.get("/AP");
        if (obj instanceof PDFDict)
        {
            appearance = new Appearance((PDFDict) obj);
            // An /AP without a normal entry is dropped entirely, which lets the rest of the class
            // test only appearance for null.
            if (appearance.normal == null)
                appearance = null;
        }
        obj = pdfDict.get("/MK");
        if (obj instanceof PDFDict)
        {
            PDFDict pdfdict1 = (PDFDict) obj;
            double d = 0.0D;
            double d1 = 0.0D;
            double d2 = 0.0D;
            // Border color: a one-element array gives gray (d,d,d), a three-element array gives
            // RGB, any other length leaves colorValue unset, and non-numeric components read as 0.
            // For example, [0.5] yields (0.5, 0.5, 0.5).
            obj = pdfdict1.get("/BC");
            if (obj instanceof PdfArray2)
            {
                PdfArray2 pdfarray1 = (PdfArray2) obj;
                obj = pdfarray1.get(0);
                if (obj instanceof Number)
                    d = ((Number) obj).doubleValue();
                else
                    d = 0.0D;
                obj = pdfarray1.get(1);
                if (obj instanceof Number)
                    d1 = ((Number) obj).doubleValue();
                else
                    d1 = 0.0D;
                obj = pdfarray1.get(2);
                if (obj instanceof Number)
                    d2 = ((Number) obj).doubleValue();
                int l = pdfarray1.items.size();
                if (l == 1)
                    colorValue = new Color2(d, d, d);
                else
                if (l == 3)
                    colorValue = new Color2(d, d1, d2);
            }
            // missing background components fall back to the border color
            double d3 = d;
            // Green and blue stay 0 when /BG is absent, but inside /BG a non-numeric component
            // takes the border's value; with /BC [0.2 0.4 0.6] and /BG [0.9 x 1] the background
            // becomes (0.9, 0.4, 1).
            double d4 = 0.0D;
            double d5 = 0.0D;
            obj = pdfdict1.get("/BG");
            if (obj instanceof PdfArray2)
            {
                PdfArray2 pdfarray2 = (PdfArray2) obj;
                obj = pdfarray2.get(0);
                if (obj instanceof Number)
                    d3 = ((Number) obj).doubleValue();
                obj = pdfarray2.get(1);
                if (obj instanceof Number)
                    d4 = ((Number) obj).doubleValue();
                else
                    d4 = d1;
                obj = pdfarray2.get(2);
                if (obj instanceof Number)
                    d5 = ((Number) obj).doubleValue();
                else
                    d5 = d2;
                // As with /BC, only lengths 1 and 3 set backgroundColor.
                int i1 = pdfarray2.items.size();
                if (i1 == 1)
                    backgroundColor = new Color2(d3, d3, d3);
                else
                if (i1 == 3)
                    backgroundColor = new Color2(d3, d4, d5);
            }
            obj = pdfdict1.get("/CA");
            if (obj instanceof PdfString2)
                caption = ((PdfString2) obj).value;
            // The /R value is stored in order; getAppearanceStream treats 90, 270 and -90 as
            // rotations and writeBody writes it back only when non-zero.
            obj = pdfdict1.get("/R");
            if (obj instanceof Integer)
                order = ((Integer) obj).intValue();
        }
        // Black Color2(0) fallbacks keep both colors non-null, which writeBody and rebuildElements
        // rely on when they call isSet.
        if (colorValue == null)
            colorValue = new Color2(0);
        if (backgroundColor == null)
            backgroundColor = new Color2(0);
        obj = pdfDict.get("/DA");
        if (obj instanceof PdfString2)
        {
            String s = ((PdfString2) obj).value;
            // The parsed /DA supplies font name, size, leading and color ahead of the field's
            // default appearance.
            defaultAppearance = new TextStyleParser();
            defaultAppearance.parse(s);
        }
        obj = pdfDict.get("/AS");
        if (obj instanceof String)
            appearanceState = new PdfName(obj);
        obj = pdfDict.get("/AA");
        if (obj instanceof PDFDict)
        {
            // The /AA dictionary is kept for writeBody. The format script decides actionFlags, and
            // the calculate script decides appendFlag.
            additionalActions = (PdfDictionary) PdfValue.wrap(obj);
            String s1 = FormField.getFormatScript((PDFDict) obj);
            if (s1 != null && s1.length() > 0)
                actionFlags = FormField.parseFormatType(s1);
            String s2 = FormField.getCalculateScript((PDFDict) obj);
            if (s2 != null && s2.length() > 0)
                appendFlag = FormField.isSimpleCalculate(s2);
        }
        obj = pdfDict.getRaw("/Parent");
        // Only an ObjectRef value is kept; writeBody writes it back as /Parent unless the field
        // has its own widget.
        if (obj instanceof ObjectRef)
            parentRef = new PdfReference((ObjectRef) obj);
        // Without a normal appearance there are no states to search, so onState stays null.
        if (appearance == null || appearance.normal == null)
            return;
        // the first appearance state other than Off is the on state
        {
            PdfValue pdfvalue = appearance.normal;
            // For a wrapped state dictionary, the first key other than Off becomes onState. For
            // example, keys Off and Yes give Yes. The return below is taken even when no such key
            // exists.
            if (pdfvalue instanceof PdfDictionary)
            {
                PdfDictionary pdfdictionary = (PdfDictionary) pdfvalue;
                for (Iterator iterator = pdfdictionary.keys().iterator(); iterator.hasNext();)
                {
                    String s4 = (String) iterator.next();
                    if (!s4.equals("Off"))
                    {
                        onState = new PdfName(s4);
                        break;
                    }
                }
                return;
            }
            // Otherwise /N is read again from the raw dictionary, inline or resolved through the
            // encryptor; the cast assumes the resolved object is a dictionary.
            obj = pdfDict.get("/AP");
            if (obj instanceof PDFDict)
            {
                obj = ((PDFDict) obj).get("/N");
                PDFDict pdfdict = null;
                if (obj instanceof PDFDict)
                {
                    pdfdict = (PDFDict) obj;
                } else
                if (obj instanceof ObjectRef)
                    pdfdict = (PDFDict) encryptor.resolve((ObjectRef) obj);
                if (pdfdict != null)
                {
                    PDFDict pdfdict2 = pdfdict;
                    // Here keys are compared with /Off, and the first other key becomes onState.
                    for (Iterator iterator2 = pdfdict2.keySet().iterator(); iterator2.hasNext();)
                    {
                        String s5 = (String) iterator2.next();
                        if (!s5.equals("/Off"))
                        {
                            onState = new PdfName(s5);
                            break;
                        }
                    }
    
                }
            }
        }
        return;
    }

    /**
     * True when any element's name value equals s; a null or empty array, or a null or empty s,
     * gives false. Each element is cast to PdfName.
     */
    private static boolean containsName(PdfArray array, String s)
    {
        if (array == null || array.size() <= 0)
            return false;
        if (s == null || s.length() <= 0)
            return false;
        for (Iterator iterator = array.iterator(); iterator.hasNext();)
        {
            PdfValue pdfvalue = (PdfValue) iterator.next();
            if (((PdfName) pdfvalue).value.equals(s))
                return true;
        }

        return false;
    }

    /**
     * Looks in the widget's /DA first, then the field's default appearance, else 0; writeBody
     * divides the result by 100 for the TL operator.
     */
    private int getLeading()
    {
        Integer integer = null;
        if (defaultAppearance != null)
            integer = defaultAppearance.leading;
        if (integer == null)
        {
            TextStyleParser fieldStyle = field.getDefaultAppearance();
            if (fieldStyle != null)
                integer = fieldStyle.leading;
        }
        return integer == null ? 0 : integer.intValue();
    }

    @Override
    protected final int resolveSubtype(int typeCode)
    {
        return 20;
    }

    /**
     * Uses the action dictionary of the first ancestor in the field's lineage that has one, and
     * looks up /Font in it. An indirect /Font is resolved through the encryptor of the action's
     * underlying PDFDict. It then returns the entry /s, so s = Helv looks up /Helv. The result is
     * null when no ancestor has an action, /Font is missing or unresolvable, or the key is absent.
     * The entry is cast to PdfReference.
     */
    protected final PdfReference findFont(String s)
    {
        PdfDictionary pdfdictionary = null;
        for (Iterator iterator = field.getLineage().iterator(); iterator.hasNext();)
        {
            FormField ancestor = (FormField) iterator.next();
            if (ancestor.action != null)
            {
                pdfdictionary = ancestor.action;
                break;
            }
        }

        if (pdfdictionary != null)
        {
            PdfDictionary pdfdictionary1 = null;
            PdfValue pdfvalue = pdfdictionary.get("/Font");
            if (pdfvalue != null)
                if (pdfvalue instanceof PdfReference)
                {
                    ObjectRef ref1 = (ObjectRef) pdfvalue.value;
                    Object obj = ((PDFDict) pdfdictionary.value).getEncryptor().resolve(ref1);
                    if (obj != null && (obj instanceof PDFDict))
                        pdfdictionary1 = new PdfDictionary(obj);
                } else
                if (pdfvalue instanceof PdfDictionary)
                    pdfdictionary1 = (PdfDictionary) pdfvalue;
            if (pdfdictionary1 != null)
                return (PdfReference) pdfdictionary1.get("/" + s);
        }
        return null;
    }

    @Override
    protected final String getTypeName()
    {
        return "Widget";
    }

    /**
     * A widget has one shape, its screen bounds.
     */
    @Override
    public final Vector getShapes()
    {
        Vector vector = new Vector(1);
        vector.addElement(getScreenBounds());
        return vector;
    }

    /**
     * Delegates to the renderer chosen by setField.
     */
    @Override
    public final Vector buildAppearance(Rect3 shape, int index, boolean flag)
    {
        return contentWriter.createPaths(shape, index, flag);
    }

    @Override
    protected final Rect3 parseRect(PDFDict dict, String key)
    {
        Rect3 rectangle1 = super.parseRect(dict, key);
        return normalizeRect(rectangle1);
    }

    /**
     * Pairs renderer and writer with the field type. Type 1 gets RadioRenderer with the base
     * writer, and types 2 and 3 get a text or highlight renderer with CheckboxAppearanceWriter.
     * Any other type gets BorderDrawer2 with the base writer. This widget is passed as both owner
     * and target.
     */
    final void setField(FormField pdfmanipulator)
    {
        field = pdfmanipulator;
        if (field.getFieldType() == 1)
        {
            contentWriter = new RadioRenderer(this);
            appearanceWriter = new AppearanceWriter(this, this);
            // A type 1 field without a /CA caption gets l when flag 0x8000 is set, otherwise 4 if
            // it allows toggling off; if neither holds, caption stays null.
            if (caption == null)
                if (field.hasFlag(0x8000))
                    caption = "l";
                else
                if (field.allowsToggleToOff())
                    caption = "4";
        } else
        if (field.getFieldType() == 2)
        {
            contentWriter = new TextFieldAppearance(this);
            appearanceWriter = new CheckboxAppearanceWriter(this, this);
        } else
        if (field.getFieldType() == 3)
        {
            contentWriter = new HighlightRenderer(this);
            appearanceWriter = new CheckboxAppearanceWriter(this, this);
        } else
        {
            contentWriter = new BorderDrawer2(this);
            appearanceWriter = new AppearanceWriter(this, this);
        }
    }

    @Override
    protected final void writeBody(DataOutputStream out) throws IOException
    {
        super.writeBody(out);
        // /BS is written only when width or style differs from 1.0 and 1. For example, width 2
        // with style 1 writes /W but no /S.
        if (borderWidth != 1.0F || borderStyle != 1)
        {
            out.writeBytes("/BS<<");
            if (borderWidth != 1.0F)
            {
                out.writeBytes("/W ");
                out.writeBytes(formatFloat(borderWidth, 3));
            }
            if (borderStyle != 1)
            {
                out.writeBytes("/S");
                // Style codes map 3 to /B, 4 to /I, 5 to /U and 2 to /D; any other code writes /S
                // as the value.
                out.writeBytes(
                borderStyle != 3 ? borderStyle != 4 ?
                borderStyle != 5 ? borderStyle != 2 ? "/S" : "/D" : "/U" : "/I" : "/B");
            }
            out.writeBytes(">>");
        }
        // The writer adds /AP and possibly /AS; it is null only when setField has not run.
        if (appearanceWriter != null)
            appearanceWriter.writeStates(out);
        // /MK is written on every call, possibly empty, with colors only when isSet and the
        // rotation only when non-zero.
        out.writeBytes("/MK <<");
        if (colorValue.isSet())
            out.writeBytes(String.format("/BC %s", new Object[] { colorValue.toDebugString() }));
        if (backgroundColor.isSet())
            out.writeBytes(String.format("/BG %s ", new Object[] { backgroundColor.toDebugString() }));
        if (caption != null && caption.length() > 0)
        {
            out.writeBytes("/CA");
            pdfWriter.writeString(caption, out);
        }
        if (order != 0)
            out.writeBytes(String.format("/R %d ", new Object[] { Integer.valueOf(order) }));
        out.writeBytes(">> ");
        // When the field has its own widget, the field writes its entries here in place of /DA,
        // and /Parent is skipped below.
        if (field != null && field.hasSelfWidget())
        {
            field.write(out);
        } else
        if (defaultAppearance != null)
        {
            // /DA is rebuilt, not copied: a color operator, an optional leading in hundredths,
            // then font name and size with Tf. For example, leading 1200 adds 12.0 TL, and font
            // Helv at size 10 adds /Helv, the size with two decimals, and Tf.
            out.writeBytes("/DA");
            PdfStringWriter writer = pdfWriter;
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append(StringPool.toColorOperator(getDefaultColor2()));
            int i = getLeading();
            if (i != 0)
                stringbuffer.append(' ').append((float) i / 100F).append(" TL");
            writer.writeString(stringbuffer.append(" /").append(getFontName()).append(' ').append(
                formatFloat(getFontSizeValue(), 2)).append(" Tf").toString(), out);
        }
        // /AA is re-emitted only when its format script yielded a format type.
        if (actionFlags != -1 && additionalActions != null)
        {
            out.writeBytes("/AA");
            additionalActions.write(out, pdfWriter);
        }
        // field is dereferenced whenever parentRef is set, so setField must have run first.
        if (parentRef != null && !field.hasSelfWidget())
        {
            out.writeBytes("/Parent ");
            parentRef.write(out, null);
        }
    }

    /**
     * A null or empty array is ignored, keeping any earlier references.
     */
    @Override
    public final void setChildRefs(ObjectRef refs[])
    {
        if (refs != null && refs.length != 0)
            objRefs = refs;
    }

    /**
     * Interactive only with a field set, none of field flags 1, 0x100000 and 0x2000, no annotation
     * flag 2, and a field of type 2 or 3, or of type 1 that allows toggling off.
     */
    @Override
    public final boolean isInteractive()
    {
        boolean flag = false;
        if (field != null &&
        !field.hasFlag(1) && (flags & 2) == 0 && !field.hasFlag(0x100000) &&
        !field.hasFlag(0x2000))
            if (field.getFieldType() == 2 || field.getFieldType() == 3)
                flag = true;
            else
            if (field.getFieldType() == 1)
                if (field.allowsToggleToOff())
                    flag = true;
        return flag;
    }

    /**
     * Builds a complete indirect Form XObject for objRefs[0]. It writes the header, a /Matrix for
     * the rotation, /Resources with the located font and a ProcSet holding /Text, and /BBox. The
     * renderer's content follows, Flate-compressed and encrypted for this object when the document
     * is encrypted.
     */
    @Override
    public final byte[] getAppearanceStream(int state) throws IOException
    {
        // Requires setChildRefs to have stored a non-empty array.
        ObjectRef objectref = objRefs[0];
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
        dataoutputstream.writeBytes(String.format(
            "%d %d obj\n", new Object[] { Integer.valueOf(objectref.number), Short.valueOf(objectref.generation) }));
        dataoutputstream.writeBytes("<<");
        dataoutputstream.writeBytes("/Type/XObject");
        dataoutputstream.writeBytes("/Subtype/Form");
        dataoutputstream.writeBytes("/FormType 1");
        dataoutputstream.writeBytes("/Matrix");
        // With width w, rotation 90 maps (x,y) to (w-y, x); with height h, 270 or -90 maps (x,y)
        // to (h... no, to (y, h-x). Both keep content in the positive quadrant, so for w = 100 the
        // point (0,0) lands at (100,0). Other values use the identity matrix.
        if (order == 90)
        {
            dataoutputstream.writeBytes("[0.0 1.0 -1.0 0.0 ");
            dataoutputstream.writeBytes(formatFloat(rect.width, 4));
            dataoutputstream.writeBytes(" 0.0]");
        } else
        if (order == 270 || order == -90)
        {
            dataoutputstream.writeBytes("[0.0 -1.0 1.0 0.0 0.0 ");
            dataoutputstream.writeBytes(formatFloat(rect.height, 4));
            dataoutputstream.writeBytes("]");
        } else
        {
            dataoutputstream.writeBytes("[1.0 0.0 0.0 1.0 0.0 0.0]");
        }
        dataoutputstream.writeBytes("/Resources ");
        PdfDictionary pdfdictionary1 = new PdfDictionary(null);
        // The font defaults to Helv unless the field's default appearance names one, and /Font is
        // added only when findFont locates it.
        String s = "Helv";
        TextStyleParser fieldStyle = field.getDefaultAppearance();
        if (fieldStyle != null)
            s = fieldStyle.fontName;
        PdfReference pdfreference = findFont(s);
        if (pdfreference != null)
        {
            PdfDictionary pdfdictionary2 = new PdfDictionary(null);
            pdfdictionary2.put("/" + s, pdfreference);
            pdfdictionary1.put("/Font", pdfdictionary2);
        }
        PdfArray pdfarray = (PdfArray) pdfdictionary1.get("/ProcSet");
        if (pdfarray == null)
        {
            PdfValue procSet[] = {
                new PdfName("/PDF"), new PdfName("/Text")
            };
            pdfdictionary1.put("/ProcSet", new PdfArray(procSet));
        } else
        if (!containsName(pdfarray, "Text"))
            pdfarray.add(new PdfName("/Text"));
        pdfdictionary1.write(dataoutputstream, null);
        // The BBox swaps width and height for the rotated cases to match the matrix, so a 100 by
        // 20 rect rotated 90 gets width 20 and height 100.
        Rect3 rectangle1 =
        order != 90 && order != 270 && order != -90 ? new Rect3(0, 0, rect.width, rect.height) : new Rect3(0, 0, rect.height, rect.width);
        writeRect(dataoutputstream, "/BBox", rectangle1);
        dataoutputstream.writeBytes("/Filter/FlateDecode");
        ByteArrayOutputStream bytearrayoutputstream1 = new ByteArrayOutputStream();
        DataOutputStream dataoutputstream1 = new DataOutputStream(bytearrayoutputstream1);
        contentWriter.createCommand(dataoutputstream1);
        dataoutputstream1.flush();
        dataoutputstream1.close();
        byte data[] = bytearrayoutputstream1.toByteArray();
        if (data == null)
            data = new byte[0];
        // Compression precedes encryption, and /Length must be the size of the final bytes, so it
        // is written only after both steps.
        data = PathOps.compress(data);
        if (encryptor.encrypted)
            data = encryptor.encrypt(data, objectref.number, objectref.generation);
        dataoutputstream.writeBytes("/Length ");
        dataoutputstream.writeBytes(Integer.toString(data.length));
        dataoutputstream.writeBytes(">>\n");
        dataoutputstream.writeBytes("stream\n");
        dataoutputstream.write(data);
        // A newline separates the stream data from endstream.
        dataoutputstream.write(10);
        dataoutputstream.writeBytes("endstream\n");
        dataoutputstream.writeBytes("endobj\n");
        dataoutputstream.flush();
        dataoutputstream.close();
        bytearrayoutputstream.flush();
        bytearrayoutputstream.close();
        data = bytearrayoutputstream.toByteArray();
        return data;
    }

    @Override
    public final ObjectRef[] getChildRefs()
    {
        return objRefs;
    }

    /**
     * Same lookup order as getLeading: the widget's /DA, then the field's default appearance, else
     * 0.
     */
    protected final float getFontSizeValue()
    {
        Float float1 = null;
        if (defaultAppearance != null)
            float1 = defaultAppearance.fontSize;
        if (float1 == null)
        {
            TextStyleParser fieldStyle = field.getDefaultAppearance();
            if (fieldStyle != null)
                float1 = fieldStyle.fontSize;
        }
        return float1 == null ? 0.0F : float1.floatValue();
    }

    /**
     * Returns the background color; the text color comes from getDefaultColor2.
     */
    @Override
    public final Color2 getDefaultColor()
    {
        return backgroundColor;
    }

    /**
     * Falls back to Helv when neither the widget's /DA nor the field's default appearance names a
     * font.
     */
    final String getFontName()
    {
        String s = null;
        if (defaultAppearance != null)
            s = defaultAppearance.fontName;
        if (s == null)
        {
            TextStyleParser fieldStyle = field.getDefaultAppearance();
            if (fieldStyle != null)
                s = fieldStyle.fontName;
        }
        return s == null ? "Helv" : s;
    }

    @Override
    public final Rect3 getBounds()
    {
        return new Rect3(rect);
    }

    /**
     * State 0 replaces the data of the existing normal appearance stream with freshly rendered,
     * compressed content and writes that object again. Other states defer to the base class. State
     * 0 requires a non-null appearance.
     */
    @Override
    public final byte[] buildStream(int state) throws IOException
    {
        byte data[] = null;
        if (state == 0)
        {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            Object normalValue = appearance.normal.value;
            ObjectRef ref1 = null;
            if (normalValue instanceof PDFDict)
            {
                PDFDict pdfdict = (PDFDict) normalValue;
                // For a state dictionary, the first value is taken as the stream reference and
                // cast to ObjectRef.
                ref1 = (ObjectRef) pdfdict.values().iterator().next();
            } else
            if (normalValue instanceof ObjectRef)
                ref1 = (ObjectRef) normalValue;
            PdfValue streamValue = PdfValue.wrap(appearance.dict.getEncryptor().resolve(ref1));
            PdfStream pdfstream = (PdfStream) streamValue;
            ByteArrayOutputStream bytearrayoutputstream1 = new ByteArrayOutputStream();
            DataOutputStream dataoutputstream1 = new DataOutputStream(bytearrayoutputstream1);
            // The returned command's contents is the font name used below to look up and register
            // the font.
            BorderCommand command = contentWriter.createCommand(dataoutputstream1);
            dataoutputstream1.flush();
            dataoutputstream1.close();
            data = bytearrayoutputstream1.toByteArray();
            if (data == null)
                data = new byte[0];
            data = PathOps.compress(data);
            pdfstream.data = data;
            PdfDictionary pdfdictionary = pdfstream.dictionary;
            pdfdictionary.put("/Filter", new PdfName("/FlateDecode"));
            pdfdictionary.put("/Length", new PdfNumber(data.length));
            PdfDictionary pdfdictionary1 = null;
            // An indirect /Resources is resolved; a missing one is left to the null fallback
            // below.
            PdfValue resourcesValue = pdfdictionary.get("/Resources");
            if (resourcesValue instanceof PdfDictionary)
                pdfdictionary1 = (PdfDictionary) resourcesValue;
            else
            if (resourcesValue != null)
            {
                Object obj = appearance.dict.getEncryptor().resolve((ObjectRef) resourcesValue.value);
                pdfdictionary1 = new PdfDictionary(obj);
            }
            if (pdfdictionary1 == null)
                pdfdictionary1 = new PdfDictionary(null);
            // The /Font entry is replaced by a dictionary holding only this font, and only when
            // findFont finds it.
            PdfReference pdfreference = findFont(command.contents);
            if (pdfreference != null)
            {
                PdfDictionary pdfdictionary2 = new PdfDictionary(null);
                pdfdictionary2.put("/" + command.contents, pdfreference);
                pdfdictionary1.put("/Font", pdfdictionary2);
            }
            PdfArray pdfarray = (PdfArray) pdfdictionary1.get("/ProcSet");
            if (pdfarray == null)
            {
                PdfValue procSet[] = {
                    new PdfName("/PDF"), new PdfName("/Text")
                };
                pdfdictionary1.put("/ProcSet", new PdfArray(procSet));
            } else
            if (!containsName(pdfarray, "Text"))
                pdfarray.add(new PdfName("/Text"));
            // The stream is written back under its original object number and generation, taken
            // from ref1.
            PdfStringWriter writer = new PdfStringWriter(pdfWriter.crypt, ref1.number, ref1.generation);
            PdfReference pdfreference1 = new PdfReference(ref1);
            pdfreference1.writeIndirect(dataoutputstream, writer, pdfstream);
            dataoutputstream.flush();
            data = bytearrayoutputstream.toByteArray();
        } else
        {
            data = super.buildStream(state);
        }
        return data;
    }

    /**
     * Returns a one-element array holding the normal appearance stream reference for type 2 or 3
     * fields that have an appearance and a string value, and null otherwise. An empty state
     * dictionary leaves the element null.
     */
    @Override
    public final ObjectRef[] getLinkRefs()
    {
        ObjectRef refs[] = null;
        if ((field.getFieldType() != 2 && field.getFieldType() != 3) || appearance == null)
        {
            ObjectRef none[] = null;
            return none;
        }
        FieldValue value = field.getValue();
        if (value == null || !value.isString())
        {
            ObjectRef none[] = null;
            return none;
        }
        refs = new ObjectRef[1];
        Object normalValue = appearance.normal.value;
        if (normalValue instanceof PDFDict)
        {
            PDFDict dict = (PDFDict) normalValue;
            if (dict.size() > 0)
            {
                Collection collection = dict.values();
                refs[0] = (ObjectRef) collection.iterator().next();
            }
        } else
        if (normalValue instanceof ObjectRef)
        {
            refs[0] = (ObjectRef) normalValue;
        }
        return refs;
    }

    /**
     * Text color from the widget's /DA, then the field's default appearance, else Color2(0).
     */
    protected final Color2 getDefaultColor2()
    {
        Color2 textColor = null;
        if (defaultAppearance != null)
            textColor = defaultAppearance.color;
        if (textColor == null)
        {
            TextStyleParser fieldStyle = field.getDefaultAppearance();
            if (fieldStyle != null)
                textColor = fieldStyle.color;
        }
        return textColor == null ? new Color2(0) : textColor;
    }

    public final String getExportValue()
    {
        String s = null;
        // The result depends on the field type: type 1 yields the caption, type 2 the string
        // value, and type 3 either a combo's mapped value or the joined option list. Other types
        // give null.
        if (field.getFieldType() == 1)
        {
            FieldValue value = field.getValue();
            // The caption is withheld when caption or value is missing, when a name value does not
            // match onState, or when a string value is empty. It is also withheld when a radio
            // field's caption is l, or when the caption is 8. For example, value Off with onState
            // Yes gives null.
            if (caption == null || value == null)
                s = null;
            else
            if (value.isName() && (onState == null || !value.nameValue.matchesName(onState.getPrefixedName())))
                s = null;
            else
            if (value.isString() && value.stringValue.length() == 0)
                s = null;
            else
            if (field.isRadio() && caption.equals("l"))
                s = null;
            else
            if (caption.equals("8"))
                s = null;
            else
                s = caption;
        } else
        if (field.getFieldType() == 2)
        {
            FieldValue value = field.getValue();
            if (value == null || !value.isString())
                s = null;
            else
            {
                s = value.stringValue;
                // With flag 0x2000 each character is replaced by *, except line terminators, which
                // regex . does not match; abc becomes ***.
                if (field.hasFlag(0x2000))
                    s = s.replaceAll(".", "*");
            }
        } else
        if (field.getFieldType() == 3)
        {
            // A combo finds the value among exportValues and returns the option at the same index,
            // so exportValues [a, b] with value b return options[1].
            boolean flag = field.isCombo();
            if (flag)
            {
                FieldValue value = field.getValue();
                if (value == null)
                {
                    s = null;
                } else
                {
                    if (value.isName())
                        s = value.nameValue.getPrefixedName();
                    else
                    if (value.isString())
                        s = value.stringValue;
                    else
                        s = null;
                    if (s != null)
                    {
                        Object options[] = field.options;
                        String exportValues[] = field.exportValues;
                        // Without options or export values, or with a null first export value, the
                        // value is returned unmapped.
                        if (options == null || exportValues == null || exportValues[0] == null)
                            return s;
                        // i reaches exportValues.length when nothing matches, which falls through
                        // to null; null entries never match.
                        int i = 0;
                        String values[] = exportValues;
                        int k = exportValues.length;
                        for (int l = 0; l < k; l++)
                        {
                            String s2 = values[l];
                            if (s2 != null && s2.equals(s))
                                break;
                            i++;
                        }

                        if (i < exportValues.length)
                            return (String) options[i];
                    }
                    s = null;
                }
            } else
            {
                // Non-combo lists join every String option with newlines and skip other entries.
                // For example, options [x, 5, y] give x, newline, y. An empty options array gives
                // an empty string.
                Object options[] = field.options;
                if (options == null)
                {
                    s = null;
                } else
                {
                    String s3 = new String();
                    int j1 = 0;
                    Object entries[] = options;
                    int count = options.length;
                    for (int j2 = 0; j2 < count; j2++)
                    {
                        Object obj = entries[j2];
                        if (obj instanceof String)
                        {
                            j1++;
                            if (j1 > 1)
                                s3 = s3 + "\n";
                            s3 = s3 + (String) obj;
                        }
                    }

                    s = s3;
                }
            }
        }
        return s;
    }

    @Override
    public final void rebuildElements()
    {
        // Only interactive widgets rebuild, and only with a visible border (non-zero width and a
        // set color), a set background, or a field value; && binds tighter than ||.
        if (isInteractive())
        {
            if (borderWidth != 0.0F && colorValue.isSet() || backgroundColor.isSet() || field.getValue() != null)
                super.rebuildElements();
        }
    }

    /**
     * Reports a rebuild as needed on every call, leaving the filtering to rebuildElements.
     */
    @Override
    public final boolean needsRebuild()
    {
        return true;
    }

    /**
     * Returns 1 only for type 2 or 3 fields that have no /AP appearance but hold a string value.
     * That is the same case in which CheckboxAppearanceWriter writes a referenced /AP.
     */
    @Override
    public final int getExtraFlags()
    {
        if (field.getFieldType() == 2 || field.getFieldType() == 3)
            if (appearance == null)
            {
                FieldValue value = field.getValue();
                if (value != null && value.isString())
                    return 1;
            }
        return 0;
    }
}
