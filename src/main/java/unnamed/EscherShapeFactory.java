package unnamed;

import android.graphics.Color;
import android.graphics.Rect;

import com.qo.android.quickpoint.painter.XBlipFill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.ddf.EscherTertiaryOptRecord;
import org.apache.poi.hslf.record.RecordTypes;
import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.HeadEnd;
import org.apache.poi.xslf.model.Line;
import org.apache.poi.xslf.model.NoFill;
import org.apache.poi.xslf.model.PresetDash;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.model.SrgbColor;
import org.apache.poi.xslf.model.TailEnd;
import org.apache.poi.xslf.model.nonvisual.NvPr;
import org.apache.poi.xslf.model.nonvisual.Ph;
import org.apache.poi.xslf.model.xfrm.Transform;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.AbstractShapeGroup;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.ShapeGroup;
import org.apache.poi.xslf.usermodel.ShapeTree;
import org.apache.poi.xslf.usermodel.SourceRectangle;
import org.apache.poi.xslf.usermodel.TextBody;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;

/**
 * Builds the slide shapes of a .ppt drawing from its Escher records (moved here from
 * EscherShapeUtils, which keeps the byte, stream and preference helpers).
 */
public final class EscherShapeFactory
{
    public Object sharedData;
    public Object holder;
    public ArrayList pendingBuffers;
    public HashMap lookupTable;
    public ShapeRegistry registry;

    private static OptProperty findPictureProperty(EscherOptRecord optRecord)
    {
        if (optRecord != null)
        {
            List properties = optRecord.getProperties();
            // Searching from the end makes the last property with id 4 win when the id appears
            // twice.
            for (int i = properties.size() - 1; i >= 0; i--)
                try
                {
                    // A property that vanishes between size and get is skipped rather than ending
                    // the search.
                    OptProperty property = (OptProperty) properties.get(i);
                    if (property.getId() == 4)
                        return property;
                }
                catch (IndexOutOfBoundsException e)
                {
                }
        }
        return null;
    }

    public static EscherShapeBase createShape(EscherContainerRecord container, EscherShapeBase parent)
    {
        EscherShapeBase shape;
        // -4093 is a group container
        if (container.getRecordId() == -4093)
        {
            shape = createGroupShape(container, parent);
            return shape;
        }
        EscherSpRecord spRecord = container.getShapeRecord();
        EscherOptRecord optRecord = (EscherOptRecord) EscherShapeBase.findChildRecord(container, -4085);
        switch (spRecord.getInstance())
        {
            default:
                shape = new EscherGenericShape(container, parent);
                break;
            case 0:
            case 100:
                // A shape of type 0 or 100 is only a polygon when both property 325 and property
                // 326 are present; otherwise it is a rectangle.
                if (EscherShapeBase.findProperty(optRecord, 325) == null || EscherShapeBase.findProperty(optRecord, 326) == null)
                {
                    shape = new EscherRectShape(container, parent);
                    break;
                }
                shape = new EscherPolygonShape(container, parent);
                break;
            case 20:
                shape = new EscherConnectorShape(container, parent);
                break;
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                shape = new EscherTextShape(container, parent);
                break;
            case 75:
            case 201:
            {
                // Type 75 and 201 shapes are told apart by the action of their interactive info;
                // action 5 and 6 and a bare OE shape atom each choose a subclass.
                InteractiveInfoRecord interactiveInfo = (InteractiveInfoRecord) findClientDataAtom(container, RecordTypes.InteractiveInfo.typeId);
                OEShapeAtomRecord shapeAtom = (OEShapeAtomRecord) findClientDataAtom(container, RecordTypes.OEShapeAtom.typeId);
                if ((interactiveInfo != null) && (interactiveInfo.getInfoAtom() != null))
                    switch (interactiveInfo.getInfoAtom().getAction())
                    {
                        case 5:
                            shape = new EscherPlaceholderShape(container, parent);
                            break;
                        case 6:
                            shape = new EscherOleShape(container, parent);
                            break;
                        default:
                            shape = null;
                    }
                else if (shapeAtom != null)
                    shape = new EscherPlaceholderShape(container, parent);
                else
                    shape = null;
                // A client text box record overrides whatever was chosen above, so this check must
                // stay after the action switch.
                if (EscherShapeBase.findChildRecord(container, -4083) != null)
                    shape = new EscherGenericShape(container, parent);
                if (shape == null)
                {
                    shape = new EscherDefaultShape(container, parent);
                }
                break;
            }
            case 202:
                shape = new EscherTextBox(container, parent);
        }
        return shape;
    }

    private static EscherGroupShapeBase createGroupShape(EscherContainerRecord container, EscherShapeBase parent)
    {
        EscherGroupShapeBase group;
        // The first child of the group container holds the group's own records, and the property
        // is looked up there.
        EscherRecord record = EscherShapeBase.findChildRecord((EscherContainerRecord) container.getChild(0), 61730);
        if (record != null)
            try
            {
                new EscherPropertyReader();
                // Properties start 8 bytes into the record body, past the record header; only the
                // first property is checked, for id 927 with bit 0 set.
                SimpleProperty property = (SimpleProperty) EscherPropertyReader.readProperties(record.toByteArray(), 8, record.getInstance()).get(0);
                if ((property.getId() == 927) && ((property.getValue() & 0x1) == 1))
                    group = new EscherGroupShape(container, parent);
                else
                    group = null;
            }
            catch (Exception e)
            {
                group = null;
            }
        else
            group = null;
        return group == null ? new EscherGroupShapeBase(container, parent) : group;
    }

    private static EscherClientData findClientDataAtom(EscherContainerRecord container, int type)
    {
        for (EscherRecord record : (List<EscherRecord>) container.getChildRecords())
        {
            // -4079 is the client data record
            if (record.getRecordId() != -4079)
                continue;
            byte[] data = record.toByteArray();
            // The first 8 bytes are the record header, so only the body is parsed into client data
            // records.
            EscherClientData[] records = EscherClientData.parseRecords(data, 8, data.length - 8);
            for (int j = 0; j < records.length; j++)
            {
                if (records[j].getRecordType() == type)
                    return records[j];
            }
        }
        return null;
    }

    private static StyleTextProp findLayoutText(EscherContainerRecord container, SlideContext context)
    {
        TextStyleAtom styleAtom = null;
        if ((context != null) && (context.getSlideList() != null))
        {
            int shapeId = container.getShapeRecord().getShapeId();
            SlideListEntry[] entries = context.getSlideList().getEntries();
            for (int i = 0; i < entries.length; i++)
            {
                if (entries[i].getShapeId() != shapeId)
                    continue;
                EscherClientData[] records = entries[i].getRecords();
                for (int j = 0; j < records.length; j++)
                {
                    if (records[j] instanceof TextStyleAtom)
                    {
                        styleAtom = (TextStyleAtom) records[j];
                        break;
                    }
                }
                // Only the first slide list entry with this shape id is searched, even when it has
                // no style atom.
                break;
            }
        }
        if (styleAtom != null)
        {
            Paragraph2[] paragraphs = context.getParagraphs();
            int index = styleAtom.getIndex();
            for (int m = 0; m < paragraphs.length; m++)
            {
                // Only a paragraph entry of type 0 with the atom's index supplies the header.
                if ((paragraphs[m].getIndex() == index) && (paragraphs[m].getType() == 0))
                    return paragraphs[m].header;
            }
        }
        return null;
    }

    private static TextRulerAtom findTextRecord(EscherContainerRecord container, SlideContext context)
    {
        if ((context != null) && (context.getSlideList() != null))
        {
            int shapeId = container.getShapeRecord().getShapeId();
            SlideListEntry[] entries = context.getSlideList().getEntries();
            for (int i = 0; i < entries.length; i++)
            {
                if (entries[i].getShapeId() != shapeId)
                    continue;
                EscherClientData[] records = entries[i].getRecords();
                for (int j = 0; j < records.length; j++)
                {
                    if (records[j] instanceof TextRulerAtom)
                        return (TextRulerAtom) records[j];
                }
                // The search stops at the first entry with a matching shape id, whether or not it
                // holds a layout.
                break;
            }
        }
        return null;
    }

    public static PictureData findPicture(SlideContext context, int index)
    {
        EscherBSERecord blipRecord = findBlipRecord(context, index);
        if (blipRecord == null)
            AppLog.errorMessage("no reference to picture data found ");
        else
        {
            PictureData[] pictures = context.getDocument().getPictures();
            for (int i = 0; i < pictures.length; i++)
            {
                // Pictures are matched to the BSE record by their offset in the picture stream,
                // not by position.
                if (pictures[i].getOffset() == blipRecord.getOffset())
                    return pictures[i];
            }
            AppLog.errorMessage("no picture found for our BSE offset " + blipRecord.getOffset());
        }
        return null;
    }

    public static EscherBSERecord findBlipRecord(SlideContext context, int index)
    {
        // -4095 is the blip store container
        EscherContainerRecord store;
        try
        {
            store = (EscherContainerRecord) EscherShapeBase.findChildRecord(context.getDocument().getDocumentRecord().getDrawingGroup().getDggContainer(), -4095);
        }
        catch (java.io.IOException e)
        {
            AppLog.errorMessage("no drawing group to find picture " + index + " in: " + e);
            return null;
        }
        // The index is 1-based, so 0 means no picture and index n reads the nth entry of the blip
        // store; a missing store also yields null.
        return store == null ? null : index == 0 ? null : (EscherBSERecord) store.getChildRecords().get(index - 1);
    }

    public static Frame buildFrame(EscherShapeBase source, SlideContext context)
    {
        String placeholderName = null;
        EscherContainerRecord container = source.getSpContainer();
        EscherShapeBase parent = source.getParent();
        Set keys = new HashSet();
        Frame frame;
        if (container.getRecordId() == -4093)
        {
            frame = new ShapeGroup();
            frame.setFrame2003(true);
            ((ShapeGroup) frame).setFillInfo(new ShapeProperties2());
            EscherSpRecord groupSpRecord = ((EscherContainerRecord) container.getChild(0)).getShapeRecord();
            frame.getNvSpPr().setId(groupSpRecord == null ? 0 : groupSpRecord.getShapeId());
            ((ShapeGroup) frame).patriarch = groupSpRecord == null || (groupSpRecord.getFlags() & 2) == 0;
            applyShapeProperties((AbstractShape) frame, container, parent, context, keys);
        }
        else
        {
            EscherSpRecord spRecord = container.getShapeRecord();
            EscherOptRecord optRecord = (EscherOptRecord) EscherShapeBase.findChildRecord(container, -4085);
            switch (spRecord.getInstance())
            {
                case 0:
                    if (EscherShapeBase.findProperty(optRecord, 325) != null && EscherShapeBase.findProperty(optRecord, 326) != null)
                    {
                        frame = new AbstractShape(PresentationElements.sp);
                        break;
                    }
                    frame = new AbstractShape(PresentationElements.sp);
                    break;
                case 20:
                    frame = new AbstractShape(PresentationElements.cxnSp);
                    break;
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                    frame = new AbstractShape(PresentationElements.cxnSp);
                    break;
                case 75:
                case 201:
                {
                    InteractiveInfoRecord interactiveInfo = (InteractiveInfoRecord) findClientDataAtom(container, RecordTypes.InteractiveInfo.typeId);
                    OEShapeAtomRecord shapeAtom = (OEShapeAtomRecord) findClientDataAtom(container, RecordTypes.OEShapeAtom.typeId);
                    if (interactiveInfo != null && interactiveInfo.getInfoAtom() != null)
                    {
                        switch (interactiveInfo.getInfoAtom().getAction())
                        {
                            case 5:
                                frame = new AbstractShape(PresentationElements.pic);
                                ((AbstractShape) frame).setShapeProperties2003(new ShapeAttributes());
                                if (shapeAtom != null)
                                    ((AbstractShape) frame).getShapeProperties2003().zOrder = shapeAtom.getIndex();
                                break;
                            case 6:
                                frame = new AbstractShape(PresentationElements.pic);
                                ((AbstractShape) frame).setShapeProperties2003(new ShapeAttributes());
                                if (shapeAtom != null)
                                    ((AbstractShape) frame).getShapeProperties2003().zOrder = shapeAtom.getIndex();
                                break;
                            default:
                                frame = null;
                                break;
                        }
                    }
                    else if (shapeAtom != null)
                    {
                        frame = new AbstractShape(PresentationElements.pic);
                        ((AbstractShape) frame).setShapeProperties2003(new ShapeAttributes());
                        ((AbstractShape) frame).getShapeProperties2003().zOrder = shapeAtom.getIndex();
                    }
                    else
                    {
                        frame = null;
                    }
                    if (EscherShapeBase.findChildRecord(container, -4083) != null)
                        frame = new AbstractShape(PresentationElements.sp);
                    if (frame == null)
                        frame = new AbstractShape(PresentationElements.pic);
                    break;
                }
                case 100:
                    if (EscherShapeBase.findProperty(optRecord, 325) != null && EscherShapeBase.findProperty(optRecord, 326) != null)
                    {
                        frame = new AbstractShape(PresentationElements.sp);
                        break;
                    }
                    frame = new AbstractShape(PresentationElements.sp);
                    break;
                case 202:
                    frame = new AbstractShape(PresentationElements.sp);
                    break;
                default:
                    frame = new AbstractShape(PresentationElements.sp);
                    break;
            }
            if (((AbstractShape) frame).getShapeProperties2003() == null)
                ((AbstractShape) frame).setShapeProperties2003(new ShapeAttributes());
            frame.setFrame2003(true);
            EscherSpRecord idRecord = container.getShapeRecord();
            frame.getNvSpPr().setId(idRecord == null ? 0 : idRecord.getShapeId());
            if (frame instanceof AbstractShape)
            {
                applyShapeProperties((AbstractShape) frame, container, parent, context, keys);
                short shapeType = container.getShapeRecord().getInstance();
                // The text body and placeholder mapping are only built for shapes that are neither
                // connectors (type 20) nor types 32 to 40.
                if (!isTextShapeType(shapeType) && !isSpecialShapeType(shapeType))
                {
                    AbstractShape shape = (AbstractShape) frame;
                    TextBody body = new TextBody();
                    body.setLeftInset(DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 129)));
                    body.setTopInset(DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 130)));
                    body.setRightInset(DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 131)));
                    body.setBottomInset(DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 132)));
                    StyleTextProp textHeader = (StyleTextProp) findClientTextData(container, RecordTypes.TextHeaderAtom.typeId);
                    if (textHeader == null)
                        textHeader = findLayoutText(container, context);
                    // Without a header atom from the shape or the slide layout, text type 4 is
                    // used.
                    body.setTextBoxType2003(textHeader != null ? textHeader.getTextType() : 4);
                    body.setRuler(findTextRecord(container, context));
                    Integer anchorValue = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 135));
                    String anchorName;
                    if (anchorValue != null)
                    {
                        anchorName = DialogFactory.getTextAnchor(anchorValue);
                    }
                    else
                    {
                        Integer masterShapeId = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 769));
                        AbstractShape masterShape;
                        // With no anchor property, the anchor is copied from the master shape
                        // named by property 769, if the target slide has it.
                        if (masterShapeId != null && context.getTargetSlide() != null
                                && (masterShape = context.getTargetSlide().findShapeById(masterShapeId.intValue())) != null)
                        {
                            anchorName = masterShape.getTextBody().getVerticalAnchor();
                        }
                        else
                        {
                            StyleTextProp header = (StyleTextProp) findClientTextData(container, RecordTypes.TextHeaderAtom.typeId);
                            if (header == null)
                                header = findLayoutText(container, context);
                            int defaultAnchor;
                            if (header != null)
                            {
                                switch (header.getTextType())
                                {
                                    // Text types 0 and 6 take default anchor 1; every other type,
                                    // and a missing header, take 0.
                                    case 0:
                                    case 6:
                                        defaultAnchor = 1;
                                        break;
                                    default:
                                        defaultAnchor = 0;
                                        break;
                                }
                            }
                            else
                            {
                                defaultAnchor = 0;
                            }
                            anchorName = DialogFactory.getTextAnchor(defaultAnchor);
                        }
                    }
                    body.setVerticalAnchor(anchorName);
                    Integer wrapValue = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 133));
                    String wrapName;
                    if (wrapValue != null)
                    {
                        // Wrap value 2 maps to "none" and 0 to "square"; any other value or a
                        // missing property leaves the wrap unset.
                        if (wrapValue.intValue() == 2)
                            wrapName = "none";
                        else if (wrapValue.intValue() == 0)
                            wrapName = "square";
                        else
                            wrapName = null;
                    }
                    else
                    {
                        wrapName = null;
                    }
                    body.setWrap(wrapName);
                    shape.setTextBody(body);
                    EscherTextHolderShape textShape = new EscherTextBox(container, parent);
                    textShape.setSlideContext(context);
                    if (context instanceof MasterContext)
                        textShape.setMasterStyles(((MasterContext) context).getTextStyles());
                    else if (context.getTargetSlide() != null)
                        textShape.setStyles(context.getTargetSlide().getTextStyles());
                    ShapeAttributes properties = shape.getShapeProperties2003();
                    body.setParagraphs(createParagraphs(textShape));
                    shape.setShape2003(textShape);
                    Integer directionValue = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 137));
                    properties.textDirection = directionValue != null ? directionValue.intValue() : 0;
                    Integer verticalValue = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 136));
                    // Property 136 set to 1 forces direction 1 even when property 137 gave another
                    // value.
                    if (verticalValue != null && verticalValue.intValue() == 1)
                        properties.textDirection = 1;
                    // offsetX holds the shape type written by applyPresetGeometry or
                    // applyLineEnds, so a zero type gets no placeholder even with a placeholder
                    // atom.
                    if (shape.getShapeProperties2003().offsetX != 0 && textShape.getPlaceholderAtom() != null)
                    {
                        switch (textShape.getPlaceholderAtom().getPlaceholderId())
                        {
                            case 1:
                                placeholderName = "masterTitle";
                                break;
                            case 2:
                                placeholderName = "masterBody";
                                break;
                            case 3:
                                placeholderName = "masterCenteredTitle";
                                break;
                            case 4:
                                placeholderName = "masterSubTitle";
                                break;
                            case 5:
                                placeholderName = "masterNotesSlideImage";
                                break;
                            case 6:
                                placeholderName = "masterNotesBody";
                                break;
                            case 7:
                                placeholderName = "dt";
                                break;
                            case 8:
                                placeholderName = "sldNum";
                                break;
                            case 9:
                                placeholderName = "ftr";
                                break;
                            case 10:
                                placeholderName = "masterHeader";
                                break;
                            case 11:
                                placeholderName = "notesSlideImage";
                                break;
                            case 12:
                                placeholderName = "NotesBody";
                                break;
                            case 13:
                                placeholderName = "title";
                                break;
                            case 14:
                                placeholderName = "body";
                                break;
                            case 15:
                                placeholderName = "ctrTitle";
                                break;
                            case 16:
                                placeholderName = "subTitle";
                                break;
                            case 17:
                                placeholderName = "verticalTextTitle";
                                break;
                            case 18:
                                placeholderName = "verticalTextBody";
                                break;
                            case 19:
                                placeholderName = "object";
                                break;
                            case 20:
                                placeholderName = "Graph";
                                break;
                            case 21:
                                placeholderName = "Table";
                                break;
                            case 22:
                                placeholderName = "ClipArt";
                                break;
                            case 23:
                                placeholderName = "OrganizationChart";
                                break;
                            case 24:
                                placeholderName = "MediaClip";
                                break;
                            default:
                                break;
                        }
                        // Placeholder ids outside 1 to 24 leave the name null, and no placeholder
                        // element is added.
                        if (placeholderName != null)
                        {
                            NvPr pr = new NvPr();
                            shape.getNvSpPr().setNvPr(pr);
                            Ph ph = new Ph();
                            pr.setPh(ph);
                            ph.setType(placeholderName);
                        }
                    }
                }
                AbstractShape shape = (AbstractShape) frame;
                Integer blipIndex = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 260));
                if (blipIndex != null)
                {
                    // Property 260 is a 1-based blip store index; when no picture matches, no fill
                    // or crop is applied.
                    PictureData picture = findPicture(context, blipIndex.intValue());
                    if (picture != null)
                    {
                        shape.setPictureBlipFill(new XBlipFill(picture, false, 1.0F));
                        shape.getShapeProperties2003().blipId = blipIndex;
                        shape.getPictureBlipFill().setSourceRect(new SourceRectangle());
                        Integer cropLeft = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 258));
                        // Each crop side defaults to 0 when its property is absent; 258, 256, 259
                        // and 257 are left, top, right and bottom.
                        int left = DialogFactory.toCropValue(cropLeft != null ? cropLeft.intValue() : 0);
                        shape.getPictureBlipFill().getSourceRect().setLeftOffset(Integer.valueOf(left));
                        Integer cropTop = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 256));
                        int top = DialogFactory.toCropValue(cropTop != null ? cropTop.intValue() : 0);
                        shape.getPictureBlipFill().getSourceRect().setTopOffset(Integer.valueOf(top));
                        Integer cropRight = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 259));
                        int right = DialogFactory.toCropValue(cropRight != null ? cropRight.intValue() : 0);
                        shape.getPictureBlipFill().getSourceRect().setRightOffset(Integer.valueOf(right));
                        Integer cropBottom = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 257));
                        int bottom = DialogFactory.toCropValue(cropBottom != null ? cropBottom.intValue() : 0);
                        shape.getPictureBlipFill().getSourceRect().setBottomOffset(Integer.valueOf(bottom));
                        Integer contrastValue = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 265));
                        int contrast;
                        if (contrastValue != null)
                            contrast = contrastValue;
                        else
                            contrast = 0;
                        // A contrast of 65536 gives 65536 / 32768 * 100000 = 200000; zero or a
                        // missing value sets nothing.
                        if (contrast != 0)
                        {
                            // contrast is a 16.16 fixed point value
                            int round = Math.round(contrast / 32768.0F * 1000.0F * 100.0F);
                            shape.getPictureBlipFill().getBlip().setLuminance(Integer.valueOf(round));
                        }
                    }
                }
            }
        }
        AbstractShape shape = (AbstractShape) frame;
        EscherSpRecord spRecord = container.getShapeRecord();
        Integer hiddenValue = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 959));
        int hiddenFlags = hiddenValue != null ? hiddenValue.intValue() : 0;
        // both the hidden bit and its "in use" bit have to be set
        shape.getNvSpPr().setHidden((hiddenFlags & 0x20002) == 0x20002);
        if (spRecord != null && spRecord.getInstance() == 202)
            shape.getNvSpPr().setTextBox();
        // Property 959 is recorded as consumed here so that removeKeys drops it at the end.
        keys.add((short) 959);
        if (source instanceof EscherTextHolderShape && ((AbstractShape) frame).getShapeProperties2003() != null)
        {
            EscherTextHolderShape textSource = (EscherTextHolderShape) source;
            // -1 stays as the placeholder type when neither a placeholder atom nor a round-trip
            // placeholder record exists.
            int placeholderId = -1;
            PlaceholderAtomRecord placeholderAtom = textSource.getPlaceholderAtom();
            if (placeholderAtom != null)
            {
                placeholderId = placeholderAtom.getPlaceholderId();
            }
            else
            {
                RoundTripPlaceholderRecord roundTrip = (RoundTripPlaceholderRecord) textSource.findClientRecord(RecordTypes.RoundTripHFPlaceholder12.typeId);
                if (roundTrip != null)
                    placeholderId = roundTrip.getPlaceholderId();
            }
            ((AbstractShape) frame).getShapeProperties2003().placeholderType = placeholderId;
            Paragraph2 textRecord = textSource.getTextRecord();
            if (textRecord != null)
                ((AbstractShape) frame).getShapeProperties2003().textId = textRecord.getId();
        }
        // Removing the consumed ids last leaves only unhandled properties in the map; every reader
        // above must run before this.
        removeKeys(keys, ((AbstractShape) frame).getShapeProperties2003().imageMap);
        return frame;
    }

    /** Sets a simple property of the shape's property table (0xF00B), added when the table lacks it. */
    public static void setProperty(EscherContainerRecord container, int propertyId, int value)
    {
        EscherOptRecord optRecord = (EscherOptRecord) EscherShapeBase.findChildRecord(container, -4085);
        if (optRecord == null)
            return;
        OptProperty property = EscherShapeBase.findProperty(optRecord, propertyId);
        if (property instanceof SimpleProperty)
            ((SimpleProperty) property).value = value;
        else if (property == null)
        {
            optRecord.addProperty(new SimpleProperty((short) propertyId, value));
            optRecord.sortProperties();
        }
    }

    private static void removeKeys(Set keys, Map map)
    {
        for (Short key : (Set<Short>) keys)
            map.remove(key);
        keys.clear();
    }

    private static void applyLineEnds(EscherContainerRecord container, AbstractShape shape, int shapeType)
    {
        int defaultSize = -1;
        Integer tailValue = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 465));
        TailEnd tailEnd = null;
        if (tailValue != null)
        {
            String tailType = DialogFactory.getLineEndType(tailValue);
            if (tailType != null)
            {
                tailEnd = new TailEnd();
                tailEnd.setType(tailType);
                // A missing size property passes -1 to the size lookup.
                tailEnd.setW(DialogFactory.getLineEndSize(DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 468)) == null ? -1
                        : DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 468)).intValue()));
                tailEnd.setLen(DialogFactory.getLineEndSize(DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 469)) == null ? -1
                        : DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 469)).intValue()));
            }
        }
        Integer headValue = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 464));
        String headType;
        HeadEnd headEnd;
        if (headValue != null && (headType = DialogFactory.getLineEndType(headValue)) != null)
        {
            headEnd = new HeadEnd();
            headEnd.setType(headType);
            headEnd.setW(DialogFactory.getLineEndSize(DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 466)) == null ? -1
                    : DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 466)).intValue()));
            headEnd.setLen(DialogFactory.getLineEndSize(DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 467)) != null
                    ? DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 467)).intValue() : defaultSize));
        }
        else
        {
            headEnd = null;
        }
        // A line is only replaced when at least one end has a known type.
        if ((tailEnd != null) || (headEnd != null))
        {
            Line line = new Line();
            line.setTailEnd(tailEnd);
            line.setHeadEnd(headEnd);
            shape.getProperties().setLine(line);
        }
        ShapeAttributes properties = shape.getShapeProperties2003();
        GuideList guides = DialogFactory.createLineGuides(shapeType);
        properties.paint = guides;
        properties.offsetX = shapeType;
        int[] adjustments = new int[3];
        EscherOptRecord optRecord = (EscherOptRecord) DialogFactory.getOptRecord(container);
        SimpleProperty adjust1 = (SimpleProperty) DialogFactory.findProperty(optRecord, 327);
        // Only the three adjust properties 327 to 329 are read; each missing one is converted from
        // 0.
        adjustments[0] = DialogFactory.convertAdjust(adjust1 != null ? adjust1.getValue() : 0);
        SimpleProperty adjust2 = (SimpleProperty) DialogFactory.findProperty(optRecord, 328);
        adjustments[1] = DialogFactory.convertAdjust(adjust2 != null ? adjust2.getValue() : 0);
        SimpleProperty adjust3 = (SimpleProperty) DialogFactory.findProperty(optRecord, 329);
        adjustments[2] = DialogFactory.convertAdjust(adjust3 != null ? adjust3.getValue() : 0);
        properties.pixelSizes = new int[guides.getCount()];
        for (int m = 0; m < guides.getCount(); m++)
            properties.pixelSizes[m] = adjustments[m];
    }

    private static void applyPresetGeometry(AbstractShape shape, int shapeType)
    {
        ShapeAttributes properties = shape.getShapeProperties2003();
        GuideList guides = DialogFactory.createPresetGuides(shapeType);
        properties.offsetX = shapeType;
        if (guides != null)
        {
            properties.pixelSizes = new int[guides.getCount()];
            for (int i = 0; i < guides.getCount(); i++)
            {
                // Adjust values are read from consecutive ids starting at 327, one per guide, and
                // a missing one becomes 0.
                Integer adjustValue = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) (327 + i)));
                properties.pixelSizes[i] = adjustValue != null ? adjustValue.intValue() : 0;
            }
        }
    }

    private static void applyShapeProperties(AbstractShape shape, EscherContainerRecord container, EscherShapeBase parent, SlideContext context, Set keys)
    {
        boolean flipVertical = false;
        shape.getShapeProperties2003().inMaster = context instanceof MasterContext;
        // Properties are copied by id, so a later property with the same id replaces an earlier
        // one.
        EscherOptRecord optRecord = (EscherOptRecord) container.getChildById((short) -4085);
        if (optRecord != null)
        {
            for (int i = 0; i < optRecord.getProperties().size(); i++)
            {
                OptProperty property = optRecord.getProperty(i);
                if (property != null)
                    shape.getShapeProperties2003().imageMap.put(property.getId(), property);
            }
        }
        EscherTertiaryOptRecord tertiaryRecord = (EscherTertiaryOptRecord) container.getChildById((short) -3806);
        if (tertiaryRecord != null)
        {
            for (int i = 0; i < tertiaryRecord.getProperties().size(); i++)
            {
                OptProperty property = tertiaryRecord.getProperty(i);
                if (property != null)
                    shape.getShapeProperties2003().tertiaryProperties.put(property.getId(), property);
            }
        }
        // The transform is reset before the anchor, rotation and flips are filled in below.
        shape.getProperties().setTransformRect(0, 0, 0, 0);
        Rect anchor;
        float rotation;
        EscherSpRecord spRecord;
        if (shape instanceof AbstractShapeGroup)
        {
            anchor = new Rect();
            EscherContainerRecord groupContainer = (EscherContainerRecord) container.getChildRecords().get(0);
            EscherChildAnchorRecord childAnchor = (EscherChildAnchorRecord) groupContainer.getChildById((short) -4081);
            if (childAnchor != null)
            {
                anchor.set(childAnchor.getLeft(), childAnchor.getTop(), childAnchor.getRight(), childAnchor.getBottom());
            }
            else
            {
                EscherClientAnchorRecord clientAnchor = (EscherClientAnchorRecord) groupContainer.getChildById((short) -4080);
                if (clientAnchor != null)
                    anchor.set(clientAnchor.getLeft(), clientAnchor.getTop(), clientAnchor.getRight(), clientAnchor.getBottom());
                else
                    AppLog.errorMessage("ShapeGroup: can't get anchor");
            }
            // Only the patriarch's anchor is converted; nested groups keep their child
            // coordinates.
            if (((AbstractShapeGroup) shape).patriarch)
                anchor.set(DialogFactory.convertAnchor(anchor));
            EscherSpgrRecord groupRecord = (EscherSpgrRecord) ((EscherContainerRecord) container.getChildRecords().get(0))
                    .getChildById((short) -4087);
            // The group record gives the child coordinate space the group's children are placed
            // in.
            Rect childBounds = new Rect(groupRecord.getLeft(), groupRecord.getTop(), groupRecord.getRight(), groupRecord.getBottom());
            shape.getProperties().getTransform().setChBounds(childBounds);
            spRecord = ((EscherContainerRecord) container.getChild(0)).getShapeRecord();
            // A group's rotation comes from property 4 of its own first child container, and 0 is
            // used when it is absent.
            SimpleProperty rotationProperty = (SimpleProperty) findPictureProperty((EscherOptRecord) ((EscherContainerRecord) container.getChild(0)).getChildById((short) -4085));
            rotation = DialogFactory.toRotation(rotationProperty == null ? 0 : rotationProperty.getValue());
        }
        else
        {
            int flags = container.getShapeRecord().getFlags();
            anchor = new Rect();
            // flag 2 marks a child shape anchored inside its group
            if ((flags & 2) != 0)
            {
                EscherChildAnchorRecord childAnchor = (EscherChildAnchorRecord) container.getChildById((short) -4081);
                if (childAnchor != null)
                    anchor.set(childAnchor.getLeft(), childAnchor.getTop(), childAnchor.getRight(), childAnchor.getBottom());
            }
            else
            {
                EscherRecord anchorRecord = container.getChildById((short) -4080);
                if (anchorRecord instanceof EscherClientAnchorRecord)
                {
                    EscherClientAnchorRecord clientAnchor = (EscherClientAnchorRecord) anchorRecord;
                    anchor.set(clientAnchor.getLeft(), clientAnchor.getTop(), clientAnchor.getRight(), clientAnchor.getBottom());
                    anchor.set(DialogFactory.convertAnchor(anchor));
                }
            }
            spRecord = container.getShapeRecord();
            Integer rotationValue = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 4));
            rotation = DialogFactory.toRotation(rotationValue != null ? rotationValue.intValue() : 0);
        }
        // The anchor is adjusted for the rotation before it is stored.
        DialogFactory.adjustForRotation(anchor, rotation);
        shape.getProperties().getTransform().setBounds(anchor);
        boolean flipHorizontal;
        if (spRecord != null)
        {
            // Flag 0x40 is the horizontal flip and 0x80 the vertical flip.
            flipHorizontal = (spRecord.getFlags() & 0x40) != 0;
            if ((spRecord.getFlags() & 0x80) != 0)
                flipVertical = true;
        }
        else
        {
            flipHorizontal = false;
        }
        // a single flip mirrors the rotation direction
        float angle = flipHorizontal ^ flipVertical ? rotation == 0.0F ? 0.0F : 360.0F - (rotation < 0.0F ? rotation + 360.0F : rotation) : rotation;
        // Angles are stored in 60000ths of a degree, so 90 degrees becomes 5400000.
        shape.getProperties().getTransform().setRot((int) (angle * 60000.0F));
        shape.getProperties().getTransform().setFlipH(flipHorizontal);
        shape.getProperties().getTransform().setFlipV(flipVertical);
        // Property 4, the rotation, is recorded as consumed so removeKeys drops it.
        keys.add((short) 4);
        // Fill reads offsetX, which is set while the geometry is applied, so geometry must come
        // before formatting.
        applyFillAndGeometry(shape, container, parent, keys);
        applyFormatting(shape, container, context);
        applyDashAndLine(shape, container, context, keys);
        AnimationInfoRecord animationInfo = (AnimationInfoRecord) findClientDataAtom(container, RecordTypes.AnimationInfo.typeId);
        if (animationInfo != null)
        {
            AnimationInfoAtomRecord animationAtom = animationInfo.getAtom();
            if (animationAtom != null)
                shape.getShapeProperties2003().animationOrder = animationAtom.getOrder();
        }
    }

    private static void applyFillAndGeometry(AbstractShape shape, EscherContainerRecord container, EscherShapeBase parent, Set keys)
    {
        if (!(shape instanceof AbstractShapeGroup))
        {
            short shapeType = container.getShapeRecord().getInstance();
            if (shapeType != 100 && shapeType != 0)
            {
                if (!isTextShapeType(shapeType) && !isSpecialShapeType(shapeType))
                    applyPresetGeometry(shape, shapeType);
                else
                    applyLineEnds(container, shape, shapeType);
            }
            else
            {
                ShapeAttributes properties = shape.getShapeProperties2003();
                EscherPolygonShape polygon = new EscherPolygonShape(container, parent);
                Rect bounds = shape.getBounds();
                int left = bounds.left;
                int top = bounds.top;
                int width = bounds.width();
                int height = bounds.height();
                AbstractShapeGroup group = shape.getShapeGroup();
                // map the position up through the enclosing groups
                if (group instanceof ShapeGroup)
                    do
                    {
                        Transform transform = group.getProperties().getTransform();
                        int relativeX = left - transform.getChOffX().intValue();
                        int relativeY = top - transform.getChOffY().intValue();
                        float scaleX = group.getScaleX();
                        float scaleY = group.getScaleY();
                        int offsetX = transform.getOffX();
                        // For example x = 150 in a group whose child origin is 100, scale 2 and
                        // offset 1000 gives (150 - 100) * 2 + 1000 = 1100.
                        left = Math.round(relativeX * scaleX) + offsetX;
                        int offsetY = transform.getOffY();
                        top = Math.round(relativeY * scaleY) + offsetY;
                        group = group.getShapeGroup();
                    } while (!(group instanceof ShapeTree));
                Rect absolute = new Rect(left, top, width + left, height + top);
                boolean childAnchored = (container.getShapeRecord().getFlags() & 0x2) != 0;
                Rect scaled = new Rect();
                // Child-anchored shapes are divided by 8, others by 12700, the number of EMUs per
                // point; 127000 EMUs becomes 10.
                if (childAnchored)
                    scaled.set(absolute.left / 8, absolute.top / 8, absolute.right / 8, absolute.bottom / 8);
                else
                    scaled.set(absolute.left / 12700, absolute.top / 12700, absolute.right / 12700, absolute.bottom / 12700);
                polygon.setAnchor(scaled);
                polygon.buildPath();
                GuideList guides = new PolygonGuideList(polygon);
                for (int j = 0; j < guides.getCount(); j++)
                {
                    int value = polygon.getAdjustValues()[j];
                    // Zero adjust values keep the guide's own default.
                    if (value != 0)
                        guides.setValue(j, value);
                }
                properties.paint = guides;
                properties.pixelSizes = new int[guides.getCount()];
                for (int j = 0; j < guides.getCount(); j++)
                    properties.pixelSizes[j] = polygon.getAdjustValues()[j];
            }
            // The line end properties are marked consumed for every non-group shape, whichever
            // geometry branch was taken.
            keys.add((short) 465);
            keys.add((short) 468);
            keys.add((short) 468);
            keys.add((short) 469);
            keys.add((short) 469);
            keys.add((short) 464);
            keys.add((short) 466);
            keys.add((short) 466);
            keys.add((short) 467);
            keys.add((short) 467);
        }
    }

    private static void applyFormatting(AbstractShape shape, EscherContainerRecord container, SlideContext context)
    {
        // offsetX holds the shape type set during geometry, so this must run after
        // applyFillAndGeometry.
        int shapeType = shape.getShapeProperties2003().offsetX;
        shape.getProperties().setFill(createFill(container, context, shapeType, shape, false));
    }

    private static void applyDashAndLine(AbstractShape shape, EscherContainerRecord container, SlideContext context, Set keys)
    {
        Line line = shape.getProperties().getLine();
        if (line == null)
            line = new Line();
        PresetDash dash = new PresetDash();
        Integer dashValue = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 462));
        String dashName;
        // A missing dash property and any unknown value both map to "solid".
        switch (dashValue == null ? 0 : dashValue.intValue())
        {
            case 0:
                dashName = "solid";
                break;
            case 1:
                dashName = "sysDash";
                break;
            case 2:
                dashName = "dot";
                break;
            case 3:
                dashName = "dashDot";
                break;
            case 4:
                dashName = "sysDashDotDot";
                break;
            case 5:
                dashName = "sysDot";
                break;
            case 6:
                dashName = "dash";
                break;
            case 7:
                dashName = "lgDash";
                break;
            case 8:
                dashName = "sysDashDot";
                break;
            case 9:
                dashName = "lgDashDot";
                break;
            case 10:
                dashName = "lgDashDotDot";
                break;
            default:
                dashName = "solid";
                break;
        }
        dash.setVal(dashName);
        line.setPresetDash(dash);
        EscherOptRecord optRecord = (EscherOptRecord) DialogFactory.getOptRecord(container);
        SimpleProperty colorProperty = (SimpleProperty) DialogFactory.findProperty(optRecord, 448);
        SimpleProperty styleProperty = (SimpleProperty) DialogFactory.findProperty(optRecord, 511);
        int styleFlags;
        if (styleProperty == null)
            styleFlags = 0;
        else
            styleFlags = styleProperty.getValue();
        int color;
        if (colorProperty == null && (styleFlags & 8) != 0)
        {
            // With no colour but style bit 8 set, the colour is opaque black 0xFF000000.
            color = -16777216;
        }
        else if (colorProperty == null)
        {
            color = 0;
        }
        else if ((styleFlags & 8) == 0 && (styleFlags & 0x80000) != 0)
        {
            color = 0;
        }
        else
        {
            long value;
            if (colorProperty == null)
                value = 0L;
            else
                value = colorProperty.getValue();
            // values from 0x08000000 on index the colour scheme
            if (value >= 134217728L)
            {
                // For example 0x08000002 selects scheme colour 2; indexes above 7 keep the raw
                // value and are read as a plain colour.
                int schemeIndex = (int) (value % 134217728L);
                if (context != null)
                {
                    ColorPalette2 palette = context.getColorScheme();
                    if (schemeIndex >= 0 && schemeIndex <= 7)
                        value = palette.getColor(schemeIndex);
                }
            }
            int bgr = (int) value;
            // The stored value is in BGR order, so red and blue are swapped; Color.rgb also sets
            // full alpha.
            color = Color.rgb(Color.blue(bgr), Color.green(bgr), Color.red(bgr));
        }
        SimpleProperty lineStyleProperty = (SimpleProperty) DialogFactory.findProperty((EscherOptRecord) DialogFactory.getOptRecord(container), 511);
        int lineFlags;
        if (lineStyleProperty == null)
            lineFlags = 0;
        else
            lineFlags = lineStyleProperty.getValue();
        // The solid line fill is set only when both bit 0x80000 and bit 8 are set.
        if ((0x80000 & lineFlags) > 0 && (lineFlags & 8) > 0)
            line.setFill(new SolidFill(new SrgbColor(color)));
        Integer widthValue = DialogFactory.getIntProperty(shape.getShapeProperties2003().imageMap, Short.valueOf((short) 459));
        float width;
        if (widthValue == null)
            width = 0.0F;
        else
            width = widthValue.intValue();
        // Scales by 9525 / 12700; a width of 25400 gives 19050, and a zero or missing width falls
        // back to 9525, which gives 7144.
        line.setWidth(Math.round((width == 0.0F ? 9525.0F : width) / 12700.0F * 9525.0F));
        shape.getProperties().setLine(line);
        // The width and dash ids are recorded as consumed for removeKeys.
        keys.add((short) 459);
        keys.add((short) 462);
    }

    private static boolean isSpecialShapeType(int shapeType)
    {
        // Types 32 to 40 share the connector handling in both geometry and text body decisions.
        return (shapeType == 32) || (shapeType == 33) || (shapeType == 34) || (shapeType == 35) || (shapeType == 36) || (shapeType == 37) || (shapeType == 38) || (shapeType == 39) || (shapeType == 40);
    }

    private static EscherClientData findClientTextData(EscherContainerRecord container, int type)
    {
        for (EscherRecord record : (List<EscherRecord>) container.getChildRecords())
        {
            // -4083 is the client text box record
            if (record.getRecordId() != -4083)
                continue;
            byte[] data = record.toByteArray();
            EscherClientData[] records = EscherClientData.parseRecords(data, 8, data.length - 8);
            for (int j = 0; j < records.length; j++)
            {
                if (records[j].getRecordType() == type)
                    return records[j];
            }
        }
        return null;
    }

    private static boolean isTextShapeType(int shapeType)
    {
        // Type 20 is the connector type; such shapes take the line-end geometry path.
        return shapeType == 20;
    }

    /**
     * A .ppt colour value as ARGB: values from 0x08000000 on pick a colour of the sheet's scheme
     * (index in the low byte), others are 0x00BBGGRR.
     */
    public static int toColor(int value, SlideContext context)
    {
        if ((value & 0x08000000) != 0)
        {
            ColorPalette2 scheme = context == null ? null : context.getColorScheme();
            int index = value & 0xFF;
            value = scheme != null && index <= 7 ? scheme.getColor(index) : 0;
        }
        return Color.rgb(value & 0xFF, (value >> 8) & 0xFF, (value >> 16) & 0xFF);
    }

    /**
     * The fill of a .ppt shape from its property table: none where its flags (447) say it is not
     * filled (by default a shape is, a line or connector is not), else its fill colour (385, white
     * by default) with its opacity (386, 16.16); gradients and patterns take their first colour.
     * A picture fill is left to the picture.
     */
    static Fill createFill(EscherContainerRecord container, SlideContext context, int shapeType,
            AbstractShape shape, boolean background)
    {
        EscherOptRecord opt = (EscherOptRecord) DialogFactory.getOptRecord(container);
        SimpleProperty flags = (SimpleProperty) DialogFactory.findProperty(opt, 447);
        boolean line = shapeType == 20 || (shapeType >= 32 && shapeType <= 40);
        boolean filled = !line || background;
        if (flags != null && (flags.getValue() & 0x100000) != 0)
        {
            filled = (flags.getValue() & 0x10) != 0;
        }
        else if (flags != null)
        {
            filled = (flags.getValue() & 0x10) != 0 || background;
        }
        SimpleProperty type = (SimpleProperty) DialogFactory.findProperty(opt, 384);
        if (!filled || (type != null && type.getValue() == 3 && shape.getPictureBlipFill() != null))
        {
            return new NoFill();
        }
        SimpleProperty color = (SimpleProperty) DialogFactory.findProperty(opt, 385);
        int argb = toColor(color == null ? 0xFFFFFF : color.getValue(), context);
        SimpleProperty opacity = (SimpleProperty) DialogFactory.findProperty(opt, 386);
        if (opacity != null)
        {
            int alpha = Math.max(0, Math.min(255, Math.round(opacity.getValue() / 65536.0f * 255)));
            argb = (argb & 0xFFFFFF) | alpha << 24;
        }
        return new SolidFill(new SrgbColor(argb));
    }

    /**
     * The paragraphs of a .ppt shape's text: one a '\r' ends, each with one run of its characters
     * (a vertical tab, the line break within a paragraph, read as a new line), styled by the
     * character runs of its StyleTextPropAtom where the text has one.
     */
    public static List createParagraphs(EscherTextHolderShape shape)
    {
        List paragraphs = new ArrayList();
        Paragraph2 text = shape.getTextRecord();
        if (text == null)
        {
            return paragraphs;
        }
        String chars = text.getText().replace('\u000b', '\n');
        TextRunStyles styles = TextRunStyles.of(text, chars.length() + 1, shape.getSlideContext());
        int start = 0;
        while (start <= chars.length())
        {
            int end = chars.indexOf('\r', start);
            if (end < 0)
            {
                end = chars.length();
            }
            Paragraph paragraph = new Paragraph(new ParagraphProperties());
            styles.addRuns(paragraph, chars, start, end);
            paragraphs.add(paragraph);
            if (end == chars.length())
            {
                break;
            }
            start = end + 1;
        }
        return paragraphs;
    }
}
