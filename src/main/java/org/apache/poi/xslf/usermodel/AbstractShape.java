/*
 * Models one presentation shape element (a shape, picture, connector or group), built empty from
 * its element name or parsed from XML, together with its properties, style, text body, picture
 * fill and, for shapes read from the older binary format, its record and attributes. Geometry
 * queries such as bounding, text, shadow, render and visible rectangles go through a lazily
 * created ShapeDrawItem and PathOps helpers, combining path, flip, rotation, text layout and
 * effects. Placeholder inheritance ties the methods together: parseBody registers named shapes on
 * layouts and masters, getInheritedShape walks the master chain to find them, and the text-style
 * methods build their chains from that walk. Editing methods change text, fill, image, transform
 * or bounds, then mark the shape dirty and clear cached layouts.
 */
package org.apache.poi.xslf.usermodel;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.qo.android.quickpoint.painter.XBlipFill;
import com.qo.android.quickpoint.painter.pptx.PPTXPainterUtil.RectAlignment;
import com.qo.android.quickpoint.resizer.ViewPoint;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.NoFill;
import org.apache.poi.xslf.model.ShapeProperties;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.model.Style;
import org.apache.poi.xslf.model.effect.EffectList;
import org.apache.poi.xslf.model.effect.InnerShdw;
import org.apache.poi.xslf.model.effect.OuterShdw;
import org.apache.poi.xslf.model.effect.Reflection;
import org.apache.poi.xslf.model.nonvisual.CNonVisualSpPicPr;
import org.apache.poi.xslf.model.nonvisual.NonVisualPropSpPic;
import org.apache.poi.xslf.model.nonvisual.NvPr;
import org.apache.poi.xslf.model.xfrm.Transform;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PathOps;
import unnamed.ImageSource;
import unnamed.ShapeProperties2;
import unnamed.ViewRect;
import unnamed.TextLayout;
import unnamed.QualifiedName;
import unnamed.EscherShapeBase;
import unnamed.StyleRef;
import unnamed.ShapeDrawItem;
import unnamed.ShapeFormat;
import unnamed.ShapeAttributes;
import unnamed.PresentationElements;
import unnamed.ShapeGeometry;

/**
 * A frame whose child objects (properties, style, text body, picture fill) are captured by
 * onChildAdded while parsing, or created empty by the name-based constructor.
 */
public class AbstractShape extends Frame {

    /**
     * Stays null unless the attribute was parsed, so getAttributes writes it back only when the
     * source had it.
     */
    private Boolean useBgFill;

    public Style style;

    /**
     * A non-null picture fill makes the shape an overlay (see isOverlay), which makes it neither
     * editable nor resizable and adds its colors in setStyles.
     */
    public XBlipFill pictureBlipFill;

    /**
     * The transform, shadow, reflection and fill setters read this field directly, so it has to be
     * set by the constructor, onChildAdded or setShapeProperties before they run.
     */
    public ShapeProperties shapeProperties;

    /**
     * When the binary-format attributes are set, setImage, hasProperties, isHidden and needsRedraw
     * take a separate branch that reads them instead of the XML structures.
     */
    private EscherShapeBase shape2003;
    private ShapeAttributes shapeProperties2003 = null;

    /**
     * Null means the shape carries no text; most text methods check for this and return null or do
     * nothing.
     */
    private TextBody textBody;
    public static TextBody getTextBodyOf(final AbstractShape abstractShape) {
        return abstractShape.textBody;
    }

    public static ShapeAttributes getShapeProperties2003(final AbstractShape abstractShape) {
        return abstractShape.shapeProperties2003;
    }

    /**
     * Creates a new (empty) instance of an object representing shape element.
     *
     * @param frameType    type of element ("sp" for shape, "pic" for picture
     *                  ...)
     */
    public AbstractShape(final QualifiedName frameType) {
        // The element's local name picks the non-visual element names; sp, pic and cxnSp all get
        // spPr properties while grpSp and spTree get grpSpPr, and any other name leaves nvSpPr and
        // shapeProperties unset.
        super(frameType);

        if (frameType.getLocalName().equals("sp")) {
            setNvSpPr(new NonVisualPropSpPic(PresentationElements.nvSpPr));
            getNvSpPr().setCNvSpPr(new CNonVisualSpPicPr(PresentationElements.cNvSpPr));
            shapeProperties = new ShapeProperties(PresentationElements.spPr);
        } else if (frameType.getLocalName().equals("pic")) {
            setNvSpPr(new NonVisualPropSpPic(PresentationElements.nvPicPr));
            getNvSpPr().setCNvSpPr(new CNonVisualSpPicPr(PresentationElements.cNvPicPr));
            shapeProperties = new ShapeProperties(PresentationElements.spPr);
        } else if (frameType.getLocalName().equals("cxnSp")) {
            setNvSpPr(new NonVisualPropSpPic(PresentationElements.nvCxnSpPr));
            getNvSpPr().setCNvSpPr(new CNonVisualSpPicPr(PresentationElements.cNvCxnSpPr));
            shapeProperties = new ShapeProperties(PresentationElements.spPr);
        } else if (frameType.getLocalName().equals("grpSp") ||
                   frameType.getLocalName().equals("spTree")) { // group
            setNvSpPr(new NonVisualPropSpPic(PresentationElements.nvGrpSpPr));
            getNvSpPr().setCNvSpPr(new CNonVisualSpPicPr(PresentationElements.cNvGrpSpPr));
            shapeProperties = new ShapeProperties(PresentationElements.grpSpPr);
        }
    }

    /**
     * Create a new {@link AbstractShape} from the specified XML parser.
     *
     * @param parser the XML parser to load the shape from.
     */
    public AbstractShape(final XmlPullParser parser) {
        // Children read by the parser arrive through onChildAdded, which fills in the properties,
        // style, text body and picture fill.
        super(parser);
    }

    /**
     * Returns the empty string when there is no placeholder element, so that getName and this
     * value can always be passed together as the placeholder registry key.
     */
    private String getPlaceholderIdx() {
        if (nvSpPr != null && nvSpPr.getNvPr() != null && nvSpPr.getNvPr().getPh() != null) {
            return nvSpPr.getNvPr().getPh().getIdx();
        } else {
            return "";
        }
    }

    /**
     * The result is in the draw item's local coordinates and is centered as the geometry is;
     * rectangular shapes avoid building a path by rotating their local bounds.
     */
    public final RectF getBoundingBox() {
        final ShapeDrawItem item = getShapeDrawItem();
        final ShapeGeometry geometry = item.geometry;
        final float rotation = item.getRotation();
        final RectF bounding = new RectF();
        final boolean rectangular = PathOps.isRectangular(geometry);
        // A rectangular geometry is bounded by its local bounds, rotated as a rectangle.
        if (rectangular)
        {
            bounding.set(item.getLocalBounds());
            if (rotation != 0f)
            {
                // A horizontal flip mirrors the rotation, so 30 degrees on a flipped shape is
                // applied as 330 degrees.
                float angle = rotation;
                if (item.flipHorizontal) {
                    angle = 360.0f - rotation;
                }
                final RectF rotated = new RectF();
                PathOps.rotateRect(rotated, bounding, angle);
                bounding.set(rotated);
            }
        }
        else
        {
            // Otherwise the geometry's path is flipped and rotated and its bounds are measured.
            final Matrix t = new Matrix();
            // Flips are applied before the rotation, because postRotate comes last, so the path is
            // mirrored in its unrotated frame and then turned.
            if (item.flipHorizontal) {
                t.postScale(-1.0f, 1.0f);
            }
            if (item.flipVertical) {
                t.postScale(1.0f, -1.0f);
            }
            if (rotation != 0f) {
                t.postRotate(rotation);
            }
            // getPath builds a new path, so transforming it leaves the geometry's own paths as they are.
            final Path p = geometry.getPath();
            p.transform(t);
            p.computeBounds(bounding, false);
        }
        return bounding;
    }

    public final ShapeProperties2 getFillInfo() {
        final ShapeProperties2 fillInfo = new ShapeProperties2();
        // Only the fill color is carried; setFillInfo turns the same object back into a fill.
        fillInfo.fillColor = PathOps.getFillColor(getShapeDrawItem());
        return fillInfo;
    }

    public final XBlipFill getPictureBlipFill() {
        return pictureBlipFill;
    }

    public final EscherShapeBase getShape2003() {
        return shape2003;
    }

    public final ShapeDrawItem getShapeDrawItem() {
        // Created once on first use and kept in the inherited drawItem field, so every later call
        // returns the same item and its caches.
        if (drawItem == null) {
            drawItem = new ShapeDrawItem(this);
        }
        return (ShapeDrawItem) drawItem;
    }

    @Override
    public final ShapeFormat getDrawItem() {
        return getShapeDrawItem();
    }

    public final ShapeAttributes getShapeProperties2003() {
        return shapeProperties2003;
    }

    public final Integer getShapeIdValue() {
        // Parses the placeholder idx through PathOps.parseNumber; the result is null when the
        // shape has no placeholder or the placeholder has no idx.
        return nvSpPr != null  && nvSpPr.getNvPr() != null && nvSpPr.getNvPr().getPh() != null && nvSpPr.getNvPr().getPh().getIdx() != null ?  Integer.valueOf(PathOps.parseNumber(nvSpPr.getNvPr().getPh().getIdx())) : null;
    }

    public final String getName() {

        // A placeholder without a type reads as "default"; a shape that is no placeholder gets
        // null, which getInheritedShape, parseBody, isHidden and the style lookup all treat as not
        // inheriting.
        if (nvSpPr != null && nvSpPr.getNvPr() != null && nvSpPr.getNvPr().getPh() != null) {
            String name = nvSpPr.getNvPr().getPh().getType();
            return name == null ? "default" : name;
        }
        return null;
    }

    @Override
    public Hashtable getAttributes() {
        final Hashtable attr = new Hashtable();
        if (useBgFill != null) {
            attr.put("useBgFill", useBgFill.toString());
        }
        return attr;
    }

    @Override
    public List getChildren() {
        // Children come in this order: the frame's own, then picture fill, properties, style and
        // text body, with null members skipped.
        final List children = new ArrayList();
        children.addAll(super.getChildren());
        if (pictureBlipFill != null) {
            children.add(pictureBlipFill);
        }
        if (shapeProperties != null) {
            children.add(shapeProperties);
        }
        if (style != null) {
            children.add(style);
        }
        if (textBody != null) {
            children.add(textBody);
        }
        return children;
    }

    public final ShapeProperties getProperties() {
        return shapeProperties;
    }

    public final Style getStyle() {
        return style;
    }

    @Override
    public final InnerShdw getInnerShadow() {
        // Null when the properties carry no effect list or the list has no inner shadow; the outer
        // shadow and reflection getters below follow the same rule.
        final EffectList effect = shapeProperties.getEffectLst();
        return effect == null ? null : effect.getInnerShdw();
    }

    @Override
    public final OuterShdw getOuterShadow() {
        final EffectList effect = shapeProperties.getEffectLst();
        return effect == null ? null : effect.getOuterShdw();
    }

    public final Reflection getReflection() {
        final EffectList effect = shapeProperties.getEffectLst();
        return effect == null ? null : effect.getReflection();
    }

    @Override
    public final Transform getTransform() {
        return shapeProperties.getTransform();
    }

    // inheritance hierarchy lookup
    public final AbstractShape getInheritedShape()
    {
        // Shapes that are no placeholder, and shapes with no slide, have no inherited shape.
        if (this.getName() == null)
            return null;

        AbstractSlide abstractSlide;
        if(this.abstractSlide != null)
            abstractSlide = this.abstractSlide.getMaster();
        else
            abstractSlide = null;

        AbstractShape result = null;
        // The walk starts at the owning slide's master and moves up one getMaster step at a time;
        // masters are searched with findPlaceholder and layouts with getPlaceholder, both keyed by
        // name and idx, and the first match ends the walk.
        while(abstractSlide != null && result == null)
        {
            if(abstractSlide instanceof SlideMaster)
                result = abstractSlide.findPlaceholder(getName(), getPlaceholderIdx());
            else if(abstractSlide instanceof SlideLayout)
                result = abstractSlide.getPlaceholder(getName(), getPlaceholderIdx());
            abstractSlide = abstractSlide.getMaster();
        }
        return result;
    }

    @Override
    public final Frame getParentFrame() {
        // The inherited placeholder is reported as the parent frame, so frame-level inheritance
        // follows the same chain.
        return getInheritedShape();
    }

    public final LevelParagraphProperties getLevelProperties(int level) {
        // Reads the text body without a null check; getInheritedLevelProperties checks textBody
        // before calling this.
        return textBody.getListLevelProperties(level);
    }

    /**
     * The list-style levels the shape's text at this level inherits from, nearest first: its own
     * list style's, those of the placeholders it inherits from (layout, then master), the master's
     * text style for its kind (title, body, or other for date, footer, number, header and shapes
     * that are no placeholder) and the presentation's default.
     */
    public final List getInheritedLevelProperties(int level) {
        List styles = new ArrayList();
        // Each shape in the inheritance chain adds one entry, nearest first; a shape with no text
        // body adds null here, and those nulls are dropped at the end.
        for (AbstractShape shape = this; shape != null; shape = shape.getInheritedShape()) {
            styles.add(shape.textBody == null ? null : shape.getLevelProperties(level));
        }
        AbstractSlide master = abstractSlide;
        // Walks up from the shape's own slide, including that slide itself, to the first
        // SlideMaster in the chain.
        while (master != null && !(master instanceof SlideMaster)) {
            master = master.getMaster();
        }
        String kind = getName();
        if (master != null) {
            SlideMaster slideMaster = (SlideMaster) master;
            // "title" and "ctrTitle" take the title style; no name and dt, ftr, sldNum or hdr take
            // the other style; every other name, including "body" and "default", takes the body
            // style.
            styles.add("title".equals(kind) || "ctrTitle".equals(kind) ? slideMaster.getTitleLevelProperties(level)
                    : kind == null || "dt".equals(kind) || "ftr".equals(kind) || "sldNum".equals(kind) || "hdr".equals(kind)
                    ? slideMaster.getOtherLevelProperties(level) : slideMaster.getBodyLevelProperties(level));
        }
        if (abstractSlide != null && abstractSlide.getDocument() != null) {
            styles.add(abstractSlide.getDocument().getPresentation().getLevelProperties(level));
        }
        // Removes every null, whether from shapes without text or from absent level properties, so
        // callers can cast each entry without checking.
        styles.removeAll(java.util.Collections.singleton(null));
        return styles;
    }

    /** The run properties the shape's text at this level takes where its runs set none. */
    public final CharacterRunProperties getInheritedRunProperties(int level) {
        CharacterRunProperties inherited = new CharacterRunProperties();
        // Entries are merged in list order, nearest style first, followed by the presentation
        // default.
        for (Object style : getInheritedLevelProperties(level)) {
            inherited.mergeFrom(((LevelParagraphProperties) style).getDefaultRunProperties());
        }
        // Shapes from the binary format that hold text merge the properties their record inherits,
        // after all the XML styles.
        if (shape2003 instanceof unnamed.EscherTextHolderShape) {
            inherited.mergeFrom(((unnamed.EscherTextHolderShape) shape2003).getInheritedRunProperties(level));
        }
        return inherited;
    }

    public final Paragraph getParagraph(int paragraphNo) {
        // Null when there is no text body; an index outside the paragraph list is passed straight
        // to the list.
        return textBody == null ? null : (Paragraph) textBody.getParagraphs().get(paragraphNo);
    }

    public final TextBody getTextBody() {
        return textBody;
    }

    @Override
    public void parseBody() {
        super.parseBody();

        // Registers the shape with its enclosing group once its body is parsed.
        if(shapeGroup != null)
            shapeGroup.addFrame((Frame) this);

        // named shapes outside of slides are registered for placeholder lookup
        if(!(abstractSlide instanceof Slide) && getName() != null)
            abstractSlide.addPlaceholder(getName(), this.getPlaceholderIdx(), this);
    }

    /**
     * Sets the rotation of the shape in degrees.
     */
    @Override
    public final void setRotation(final float angle) {
        // A shape without its own transform first gets one built from its inherited placeholder's
        // offset and extent, so rotating keeps the placeholder's position and size.
        if (shapeProperties.getTransform() == null) {
            shapeProperties.setTransform(computeOffsetTransform());
        }
        // Rotation is stored in 60000ths of a degree, so 45.5 degrees becomes 2730000.
        shapeProperties.getTransform().setRot(Math.round(angle * 60000));
        setDirty(true);
    }

    public final void setTextOffset(int index) {
        // Removes the paragraph at the given index from the text body; a shape without text is
        // left as it is.
        if (textBody != null) {
            textBody.removeParagraph(index);
        }
    }

    /**
     * Sets the bounds of the shape from a rectangle measured in points.
     */
    @Override
    public final void setBounds(final RectF bounds) {

        // RectF is always in points; the values are converted to EMU.
        final int x1 = Math.round(bounds.left * 12700.0F);
        final int y1 = Math.round(bounds.top * 12700.0F);
        final int x2 = Math.round(bounds.right * 12700.0F);
        final int y2 = Math.round(bounds.bottom * 12700.0F);
        // At 12700 EMU per point, a left edge of 72.0 points becomes 914400 EMU.
        final Rect newBounds = new Rect(x1, y1, x2, y2);
        // Inside a group the bounds are converted to the group's coordinates first, and the
        // group's own bounds are updated afterwards.
        if (shapeGroup instanceof ShapeGroup) {
            PathOps.setBounds(this, PathOps.toGroupBounds(newBounds, this));
            PathOps.updateGroupBounds(this);
        } else {
            PathOps.setBounds(this, newBounds);
        }
    }

    public final void setFillInfo(ShapeProperties2 fillInfo)
    {
        // A missing color and a color value of 0 both become no fill; any other value, such as
        // 0xFF0000, becomes a solid fill of that value.
        if(null == fillInfo.fillColor || 0 == fillInfo.fillColor.intValue()){

            shapeProperties.setFill(new NoFill());

        }else{

            shapeProperties.setFill(new SolidFill(fillInfo.fillColor.intValue()));
        }

        // Flags the reflection and shadow for recomputation, since both depend on the fill.
        modifyReflection = true;
        modifyShadow = true;
    }

    public final void setPictureBlipFill(XBlipFill pictureBlipFill) {
        this.pictureBlipFill = pictureBlipFill;
    }

    public final void setShape2003(EscherShapeBase shape2003) {
        this.shape2003 = shape2003;
    }

    /**
     * Swaps the picture to the image named in imageRecResult and writes the previous reference and
     * provider back into it, so the caller holds what it needs to swap back.
     */
    public final void setImage(StyleRef imageRecResult){

        ImageSource imageProvider = null;
        final String oldPath;
        // Pictures loaded from the older binary format keep their image reference in blipId as a
        // number. The name passed in must therefore parse as an integer.
        if(shapeProperties2003 != null && shapeProperties2003.blipId != null){
            // The previous picture fill's image provider is taken before the fill is replaced by
            // one built from the new style.
            oldPath = Integer.toString(shapeProperties2003.blipId.intValue());
            imageProvider = pictureBlipFill.getImageProvider();
            pictureBlipFill = new XBlipFill(imageRecResult.style, false,1.0f);
            shapeProperties2003.blipId = Integer.parseInt(imageRecResult.name);

        }else{
            // The frame is released from the slide with false before the embed reference changes
            // and with true after it, and the fill's image provider is cleared in between; the
            // slide is then marked dirty.
            abstractSlide.releaseFrame(this, false);
            oldPath = pictureBlipFill.getBlip().getEmbed();
            pictureBlipFill.getBlip().setEmbed(imageRecResult.name);
            pictureBlipFill.clearImageProvider();
            abstractSlide.releaseFrame(this, true);
            abstractSlide.setDirty(true);
        }
        // In the XML branch the returned style is null, since no provider was taken.
        imageRecResult.name = oldPath;
        imageRecResult.style = imageProvider;
        setDirty(true);
    }

    public final void setShapeProperties2003(ShapeAttributes shapeProperties2003) {
        this.shapeProperties2003 = shapeProperties2003;
    }

    @Override
    protected void applyAttribute(final String key, final String value, final String ns) {
        super.applyAttribute(key, value, ns);
        if (key.equals("useBgFill")) {
            // Only "true" and "1" count as true; any other value, including "0", sets false.
            useBgFill = value.equals("true") || value.equals("1");
        }
    }

    @SuppressWarnings("unchecked")
    public final void setParagraphs(final List parags) {
        if (textBody != null) {
            textBody.clearParagraphs();
            for (int k = 0; k < parags.size(); ++k) {
                textBody.addParagraph((Paragraph) parags.get(k));
            }
            final ShapeDrawItem item = getShapeDrawItem();
            item.clearCaches();
        }
    }

    @Override
    public void setStyles(final Set styles) {
        final ShapeDrawItem item = getShapeDrawItem();
        if (item.getFill() != null) {
            item.getFill().collectColors(styles);
        }
        if (isOverlay()) {
            pictureBlipFill.collectColors(styles);
        }
    }

    public final void setShapeProperties(ShapeProperties shapeProperties) {
        this.shapeProperties = shapeProperties;
    }

    @Override
    public final void setTransform(Transform transform) {
        shapeProperties.setTransform(transform);
    }

    /**
     * Adds paragraph to text body.
     */
    public final void addParagraph(Paragraph paragraph) {
        // Needs a text body; the parent is set so the paragraph refers back to the body it now
        // sits in.
        textBody.getParagraphs().add(paragraph);
        paragraph.setParent(textBody);
    }

    public final void replaceParagraph(Paragraph paragraph, int pos) {
        if (textBody != null) {
            ShapeDrawItem shape = getShapeDrawItem();
            // The cached layout of the paragraph being replaced is dropped by its uid first, since
            // the replacement has its own uid and the old entry would otherwise remain cached.
            shape.removeCachedParagraph(((Paragraph) textBody.getParagraphs().get(pos)).uid);
            textBody.setParagraph(paragraph, pos);
        }
    }

    public final void setTextBody(final TextBody text) {
        textBody = text;
    }

    /**
     * Marks the shape and its slide dirty, optionally clears cached drawing data, and flags
     * reflection and shadow for recomputation.
     */
    public final void markDirty(final boolean clearRecord) {
        isDirty = true;
        if (abstractSlide != null) {
            abstractSlide.setDirty(true);
        }
        if (clearRecord) {
            getShapeDrawItem().clearCaches();
        }
        modifyReflection = true;
        modifyShadow = true;
    }

    @Override
    public final boolean isPlaceholder() {
        // A picture counts as a placeholder only when it has none of the properties hasProperties
        // checks for.
        return isOverlay() && !hasProperties();
    }

    @Override
    protected void onChildAdded(XPOIStubObject object) {
        // A later child of the same type replaces the earlier one in its field.
        super.onChildAdded(object);
        if (object instanceof ShapeProperties) {
            shapeProperties = (ShapeProperties) object;
        } else if (object instanceof Style) {
            style = (Style) object;
        } else if (object instanceof TextBody) {
            textBody = (TextBody) object;
        } else if (object instanceof XBlipFill) {
            pictureBlipFill = (XBlipFill) object;
        }
    }

    @Override
    public final RectF getRenderRect() {
        RectF rect;
        final Reflection reflection = getReflection();
        if (reflection == null) {
            rect = new RectF();
        } else {
            final RectF box = getBoundingBox();
            final float left = box.left;
            float top = box.bottom + reflection.getDistance();
            final float right = box.right;
            final float bottom = top + box.height();
            rect = new RectF(left, top, right, bottom);
        }
        return rect;
    }

    @Override
    public final void setRenderRect(final RectF rect) {
        final ShapeDrawItem item = getShapeDrawItem();
        // Works as an output parameter: the incoming rectangle is overwritten with the draw item's
        // bounds and nothing is stored.
        rect.set(item.getBounds());
    }

    public final String getText() {
        if (textBody == null) {
            return null;
        }
        // Paragraph texts are joined with no separator; null means no text body, while the empty
        // string means a body with no text.
        String result = "";
        for (Object para : textBody.getParagraphs()) {
            result = result + ((Paragraph) para).getText();
        }
        return result;
    }

    // Builds a transform from the offset and extent of the inherited shape's transform.
    public final Transform computeOffsetTransform()  {
        Transform ret = new Transform();
        final AbstractShape inhShape = getInheritedShape();
        final Transform localT = inhShape.shapeProperties.getTransform();
        // When the inherited shape has no transform, the shape it inherits from in turn supplies
        // one.
        Transform inhT =  localT != null ? localT : inhShape.getInheritedShape().shapeProperties.getTransform();

        final int startX = inhT.getOffX();
        final int startY = inhT.getOffY();
        final int endX = startX + inhT.getExtCx().intValue();
        final int endY = startY + inhT.getExtCy().intValue();

        // An offset of (100, 200) with an extent of (50, 30) gives bounds from 100,200 to 150,230.
        ret.setBounds(startX, startY, endX, endY);
        return ret;
    }

    public final Paragraph getParagraphAt(int paragraphIndex) {
        return getParagraph(paragraphIndex);
    }


    public final void setParagraphAt(Paragraph paragraph, int paragraphIndex) {
        replaceParagraph(paragraph, paragraphIndex);
    }

    public final boolean isPlaceholder2() {
        Integer val = null ;
        if(nvSpPr != null && nvSpPr.getCNvSpPr() != null )        {
            // True when the non-visual properties' txBox value is 1.
            val = Integer.valueOf(nvSpPr.getCNvSpPr().getTxBox());
        }
        return val.intValue() == 1;
    }


    public final RectF getShadowBounds()
    {
        // Only the shadow distance is applied, as a shift along x; direction, scale and alignment
        // are handled in getVisibleRect. Without an outer shadow the result is an empty rectangle.
        final OuterShdw shadow = getOuterShadow();
        RectF result;
        if (shadow == null)
        {
            result = new RectF();
        }
        else
        {
            result = getBoundingBox();
            result.offset(shadow.getDistance(), 0);
        }
        return result;
    }

    public final List getParagraphs() {
        // The text body's own list, so changes to it change the shape's text; null when there is
        // no text body.
        return (textBody == null) ? null : textBody.getParagraphs();
    }

    public final boolean hasText()
    {
        // Non-empty text counts, and so does any paragraph count other than one: a single empty
        // paragraph is no text, while two empty paragraphs, or none at all, count as text.
        return textBody != null && ((getText() != null && getText().length() != 0) || (textBody.getParagraphs().size() != 1));
    }

    public final RectF getTextBounds()
    {
        // The text extent is centered on the origin, its height the sum of the paragraph layouts
        // and its width the widest, and it is rotated with the shape.
        final RectF bounds = getBoundingBox();

        RectF textBounds = new RectF();
        if (getParagraphs() != null) {
            float height = 0;
            float textWidth = 0;
            final Iterator i = getParagraphs().iterator();
            while (i.hasNext()) {
                final Paragraph p = (Paragraph) i.next();
                final ShapeDrawItem item = getShapeDrawItem();
                final TextLayout pt = item.getLayout(p.uid, this);
                height += pt.getHeight();
                textWidth = textWidth < pt.getMaxWidth() ? pt.getMaxWidth() : textWidth;
            }
            final float x = textWidth / 2.0F;
            final float y = height / 2.0F;
            textBounds.set(-x, -y, x, y);
            final float angle =  getShapeDrawItem().getRotation();
            if (angle != 0F)
            {
                final RectF rotated = new RectF();
                PathOps.rotateRect(rotated, textBounds, angle);
                textBounds.set(rotated);
            }
        }

        // Only height is compared; when the text is taller, the box grows away from its anchor.
        // With a box 100 high and text 140 high, top anchoring adds 40 below, center adds 20 on
        // each side and bottom adds 40 above.
        if(bounds.height() < textBounds.height())
        {
            final String anchor = PathOps.getAnchorName(((TextBody)textBody).getVerticalAnchor());
            if("t".equals(anchor))
                bounds.bottom += (textBounds.height()-bounds.height());
            else if("ctr".equals(anchor))
            {
                bounds.top -= (textBounds.height()-bounds.height())/2.0f;
                bounds.bottom +=(textBounds.height()-bounds.height())/2.0f;
            }
            else if("b".equals(anchor))
                bounds.top -= (textBounds.height()-bounds.height());
        }

        return bounds;
    }

    @Override
    public final boolean isVisible()
    {
        return true;
    }

    /**
     * Starts from the geometry's local size placed at the draw item's bounds, grows it to fit the
     * text, rotates it, joins the outer shadow's area and finally makes room for a reflection.
     */
    @Override
    public RectF getVisibleRect()
    {
        final ShapeDrawItem item = getShapeDrawItem();
        final ShapeGeometry g = item.geometry;
        final float rotation = item.getRotation();
        final RectF localShapeRect = new RectF();
        final boolean rectangular = PathOps.isRectangular(g);
        if (rectangular)
        {
            localShapeRect.set(item.getLocalBounds());
        }
        else
        {
            Path shapePath = g.getPath();
            shapePath.computeBounds(localShapeRect, false);
        }
        final float width  = localShapeRect.width();
        final float height = localShapeRect.height();

        // The local size is kept while the rectangle is moved to the top-left corner of the draw
        // item's bounds.
        localShapeRect.top = getShapeDrawItem().getBounds().top;
        localShapeRect.bottom = height + getShapeDrawItem().getBounds().top;
        localShapeRect.left = getShapeDrawItem().getBounds().left;
        localShapeRect.right = width + getShapeDrawItem().getBounds().left;

        if (getParagraphs() != null) {
            float height1 = 0;
            float textWidth = 0;
            final Iterator i = getParagraphs().iterator();
            while (i.hasNext()) {
                final Paragraph p = (Paragraph) i.next();
                final ShapeDrawItem item1 = getShapeDrawItem();
                final TextLayout pt = item1.getLayout(p.uid, this);
                height1 += pt.getHeight();
                textWidth = textWidth < pt.getMaxWidth() ? pt.getMaxWidth() : textWidth;
            }
            // Text larger than the shape grows it evenly on both sides: a height of 100 with 130
            // of text moves the top up 15 and the bottom down 15.
            if (localShapeRect.height() < height1)
            {
                float offSet = (height1 - localShapeRect.height());
                localShapeRect.top-= offSet/2;
                localShapeRect.bottom+= offSet/2;
            }
            if (localShapeRect.width() < textWidth)
            {
                float offSet = (textWidth - localShapeRect.width());
                localShapeRect.left-=offSet/2;
                localShapeRect.right+= offSet/2;
            }
        }
        final RectF visibleRect = new RectF(localShapeRect);

        if(rotation != 0f)
        {
            final RectF rotated = new RectF();
            PathOps.rotateRect(rotated, visibleRect, rotation);
            visibleRect.set(rotated);
        }

        final OuterShdw shadow =  getOuterShadow();
        if(shadow != null)
        {
            final RectF shadowRect = new RectF(visibleRect);
            shadowRect.offset(shadow.getDistance(), 0);

            // The shadow rectangle is rotated through ViewRect about the visible rectangle's
            // center by the shadow direction, then by the negative direction with the one-argument
            // rotate, and read back as a rectangle.
            final ViewRect viewRect = new ViewRect(shadowRect);
            final ViewPoint p = new ViewPoint(visibleRect.centerX(), visibleRect.centerY());

            viewRect.rotate(getOuterShadow().getDirection(), p);
            viewRect.rotate(-getOuterShadow().getDirection());

            shadowRect.set(viewRect.toRect());

            // The shadow is scaled, and its alignment picks the edge or corner that stays fixed:
            // with scale 0.5 on a 100 by 60 shadow, BOTTOM_RIGHT keeps the bottom and right edges
            // and leaves a 50 by 30 rectangle; any other alignment leaves the shadow unscaled.
            final float newWidth = shadowRect.width() * shadow.getScaleX();
            final float newHeight = shadowRect.height() * shadow.getScaleY();
            final float centerX = shadowRect.centerX();
            final float centerY = shadowRect.centerY();
            RectAlignment align = PathOps.toRectAlignment(shadow.getAlgn());

            switch (align)
            {
                case BOTTOM_RIGHT:
                    shadowRect.top = shadowRect.bottom - newHeight;
                    shadowRect.left = shadowRect.right - newWidth;
                    break;
                case BOTTOM_LEFT:
                    shadowRect.top = shadowRect.bottom - newHeight;
                    shadowRect.right = shadowRect.left + newWidth;
                    break;
                case BOTTOM:
                    shadowRect.top = shadowRect.bottom - newHeight;
                    shadowRect.left = centerX - newWidth / 2.0f;
                    shadowRect.right = centerX + newWidth / 2.0f;
                    break;
                case CENTER:
                    shadowRect.top = centerY - newHeight / 2.0f;
                    shadowRect.left = centerX - newWidth / 2.0f;
                    shadowRect.bottom = centerY + newHeight / 2.0f;
                    shadowRect.right = centerX + newWidth / 2.0f;
                    break;
                case LEFT:
                    shadowRect.right = shadowRect.left + newWidth;
                    shadowRect.top = centerY - newHeight / 2.0f;
                    shadowRect.bottom = centerY + newHeight / 2.0f;
                    break;
                case RIGHT:
                    shadowRect.left = shadowRect.right - newWidth;
                    shadowRect.top = centerY - newHeight / 2.0f;
                    shadowRect.bottom = centerY + newHeight / 2.0f;
                    break;
                case TOP:
                    shadowRect.left = centerX - newWidth / 2.0f;
                    shadowRect.right = centerX + newWidth / 2.0f;
                    shadowRect.bottom = shadowRect.top + newHeight;
                    break;
                case TOP_LEFT:
                    shadowRect.bottom = shadowRect.top + newHeight;
                    shadowRect.right = shadowRect.left + newWidth;
                    break;
                case TOP_RIGHT:
                    shadowRect.bottom = shadowRect.top + newHeight;
                    shadowRect.left = shadowRect.right - newWidth;
                    break;
                default:
                    break;
            }

            // Grows the visible rectangle to the union of itself and the shadow rectangle.
            if(shadowRect.top < visibleRect.top)
                visibleRect.top = shadowRect.top;
            if(shadowRect.left < visibleRect.left)
                visibleRect.left = shadowRect.left;
            if(shadowRect.bottom > visibleRect.bottom)
                visibleRect.bottom = shadowRect.bottom;
            if(shadowRect.right > visibleRect.right)
                visibleRect.right = shadowRect.right;
        }

        if(getReflection() != null){
            // A reflection adds the full height once more below, without the reflection distance
            // that getRenderRect uses.
            visibleRect.bottom += visibleRect.height();
        }

        return visibleRect;
    }

    public final void clearParagraphs()
    {
        if ((textBody != null) && (textBody.getParagraphs() != null))
            textBody.getParagraphs().clear();
    }


    @Override
    public final boolean isResizable()
    {
        // Overlays and shapes whose preset is "line" cannot be resized.
        return !isOverlay() && !getShapeDrawItem().presetName.equals("line");
    }

    @Override
    public final boolean isEditable()
    {
        return !isOverlay();
    }

    public final boolean hasProperties()
    {
        // For binary-format shapes only a set zOrder counts, and the XML media references are not
        // checked.
        if(shapeProperties2003 != null)
        {
            return shapeProperties2003.zOrder != null;
        }
        else if(nvSpPr != null && nvSpPr.getNvPr() != null)
        {
            final NvPr nvpr = nvSpPr.getNvPr();

            // Any audio, QuickTime, video or WAV reference counts as a property.
            return nvpr.getAudioCd() != null || nvpr.getAudioFile() != null || nvpr.getQuickTimeFile() != null ||
                    nvpr.getVideoFile() != null || nvpr.getWavAudioFile() != null;
        }
        return false;
    }

    @Override
    public final boolean isTextFrame()
    {
        // Reports the draw item's textEnabled flag.
        return getShapeDrawItem().textEnabled;
    }

    @Override
    public final boolean isHidden()
    {
        // Named placeholders that sit on layouts or masters are hidden because they are templates.
        // Shapes from the binary format: the master's named placeholders likewise.
        if(shapeProperties2003 != null)
            return super.isHidden() || (shapeProperties2003.inMaster && getName() != null);
        else
            return super.isHidden() || (getName() != null && !(abstractSlide instanceof Slide));
    }

    @Override
    public final boolean isOverlay()
    {
        // A shape with a picture fill is an overlay.
        return pictureBlipFill != null;
    }

    public final boolean needsRedraw()
    {
        // Without binary-format attributes the depth is -1, so the short-circuit never reads
        // sourceIndex from a null object.
        final int type = shapeProperties2003 == null ? -1 : shapeProperties2003.depth;
        // Depth 6 or 0 with a sourceIndex other than -1 counts as an animation, which needs a
        // redraw just like a shape with text.
        boolean isAnimation =  (type == 6 || type == 0)
                && shapeProperties2003.sourceIndex != -1;

        final ShapeDrawItem item = getShapeDrawItem();
        return item.hasTextBody || isAnimation;
    }


    @Override
    public String toString() {
        // Shows the shape id and the properties object for debugging.
        return "AbstractShape{" +
                "id =" + this.getShapeId() +
                "shapeProperties=" + shapeProperties +
                "}";
    }

}
