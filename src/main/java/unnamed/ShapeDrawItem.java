package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.qo.android.quickpoint.painter.XBlipFill;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.Line;
import org.apache.poi.xslf.model.Rot;
import org.apache.poi.xslf.model.Scene3d;
import org.apache.poi.xslf.model.ShapeProperties;
import org.apache.poi.xslf.model.Style;
import org.apache.poi.xslf.model.geom.Gd;
import org.apache.poi.xslf.model.geom.PrstGeom;
import org.apache.poi.xslf.model.xfrm.Transform;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.TextBody;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;

/**
 * The display state of a shape: its place in EMU (group-mapped; a placeholder without a transform
 * of its own takes its layout's or master's), rotation and flips, the preset or custom geometry
 * laid out around the origin at the shape's size in points, and the text layout of each paragraph
 * (by paragraph uid), made on first use and kept until the text changes.
 */
public class ShapeDrawItem extends ShapeFormat
{
    /** DrawingML's default left and right text insets: 91440 EMU, 7.2 points. */
    private static final float DEFAULT_INSET = 7.2f;

    public ShapeGeometry geometry;
    public String presetName;
    public boolean flipHorizontal;
    public boolean flipVertical;
    /** The shape can hold text (it has a text body). */
    public boolean textEnabled;
    /** The shape holds text to draw. */
    public boolean hasTextBody;
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    /** The outline: its width in points, preset dash number and line ends (PathOps.parseArrow*). */
    public float lineWidth;
    public int lineDash;
    public int headEndType;
    public int headEndWidth;
    public int headEndLength;
    public int tailEndType;
    public int tailEndWidth;
    public int tailEndLength;
    /** The text's orientation number (PathOps.parseOrientation), 0 for horizontal. */
    public int textOrientation;
    /** A picture's source crop and fill-rectangle insets, as fractions of its size. */
    public float cropLeft;
    public float cropTop;
    public float cropRight;
    public float cropBottom;
    public float stretchLeft;
    public float stretchTop;
    public float stretchRight;
    public float stretchBottom;
    /** The shape's 3D turn (its scene's camera rotation), or null when it is drawn flat. */
    public ShapeTransform projection;
    /** The shape is a placeholder, outlined while the slide is edited. */
    public boolean showPlaceholder;
    /** A picture's brightness (its blip's lum), as an offset added to each colour channel (0-255). */
    public float brightness;
    /** How far (EMU) the paragraph being edited runs past the shape's width; 0 while none does. */
    public int extraWidth;
    /** The shape's text area, in whole points; a text editor shares this rect. */
    private Rect textBounds = new Rect();
    /** Each paragraph's state while an animation shows it, by paragraph uid. */
    public HashMap<Integer, ShapeStyle> styles;
    private Map<Integer, TextLayout> layouts;
    /** The animated copies of paragraphs drawn in place of the model's, by uid. */
    private Map<Integer, Paragraph> shownParagraphs;

    public ShapeDrawItem(Frame frame)
    {
        super(frame);
        layouts = new HashMap<Integer, TextLayout>();
        styles = new HashMap<Integer, ShapeStyle>();
        shownParagraphs = new HashMap<Integer, Paragraph>();
        AbstractShape shape = (AbstractShape) frame;
        ShapeProperties properties = propertiesOf(shape);
        if (properties != null && properties.hasCustGeom())
        {
            presetName = "custom";
            geometry = new CustomGeometryShape(properties.getCustGeom());
        }
        else
        {
            PrstGeom prstGeom = properties == null ? null : properties.getPrstGeom();
            presetName = prstGeom == null || prstGeom.prst == null ? "rect" : prstGeom.prst;
            geometry = PresetShapes.createPreset(presetName);
            if (geometry == null)
                geometry = new Rectangle();
            else if (prstGeom != null)
                applyAdjustments(prstGeom.getAdjustValues());
        }
        ShapeAttributes ppt = shape.getShapeProperties2003();
        if (ppt != null && (properties == null || (!properties.hasCustGeom() && properties.getPrstGeom() == null)))
        {
            // a .ppt shape: its line, connector or freeform geometry, else the preset of its type
            GuideList preset = ppt.paint == null ? DialogFactory.createPresetGuides(ppt.offsetX) : null;
            if (ppt.paint != null)
            {
                presetName = "custom";
                geometry = ppt.paint;
            }
            else if (preset != null)
            {
                presetName = org.apache.poi.hslf.model.ShapeTypes.getPresetName(ppt.offsetX);
                geometry = preset;
            }
        }
        geometry.setRect(toRect(getLocalBounds()));
        readOutline(shape);
        readPicture(shape.getPictureBlipFill());
        TextBody body = shape.getTextBody();
        textOrientation = body == null || body.getBodyProperties() == null ? 0
                : PathOps.parseOrientation(body.getBodyProperties().getVert());
        textEnabled = shape.getTextBody() != null;
        hasTextBody = shape.hasText();
        showPlaceholder = shape.getName() != null;
        projection = readProjection(properties);
    }

    /** The camera rotation of the shape's 3D scene (lat, lon, rev in 60000ths of a degree), or null. */
    private static ShapeTransform readProjection(ShapeProperties properties)
    {
        Scene3d scene = properties == null ? null : properties.getScene3d();
        Rot rot = scene == null || scene.getCamera() == null ? null : scene.getCamera().getRot();
        if (rot == null)
            return null;
        ShapeTransform projection = new ShapeTransform(0f, 0f, 1f, 1f, 0);
        projection.rotationX = angle(rot, "lat");
        projection.rotationY = angle(rot, "lon");
        projection.rotationZ = angle(rot, "rev");
        return projection;
    }

    private static float angle(Rot rot, String name)
    {
        Object value = rot.getAttributes().get(name);
        return value == null ? 0f : PathOps.parseNumber((String) value) / 60000.0f;
    }

    /** The 3D turn applied to the shape's text, about the shape's centre. */
    public final Matrix getTextMatrix()
    {
        return projection == null ? new Matrix() : PathOps.createTransformMatrix(getBoundsRect(), projection);
    }

    /**
     * The shape's text area about its centre, in whole points, kept in the rect an editor shares:
     * the painter places the text at these bounds from the centre of getTextRect.
     */
    public final Rect getTextBounds()
    {
        Rect text = getTextRect();
        textBounds.set(getTextArea());
        textBounds.offset(-text.centerX(), -text.centerY());
        return textBounds;
    }

    /**
     * The geometry's text area on the slide inside the text body's insets (lIns, tIns, rIns, bIns,
     * its own or inherited; 7.2 and 3.6 points where none is set), in whole points.
     */
    public final Rect getTextArea()
    {
        Rect text = getTextRect();
        TextBody body = ((AbstractShape) frame).getTextBody();
        if (body != null)
            text.set(text.left + inset(body.getLeftInset(), DEFAULT_INSET), text.top + inset(body.getTopInset(), DEFAULT_INSET / 2),
                    text.right - inset(body.getRightInset(), DEFAULT_INSET), text.bottom - inset(body.getBottomInset(), DEFAULT_INSET / 2));
        return text;
    }

    /** An inset in EMU as whole points, or the default's where none is set. */
    private static int inset(Integer emu, float points)
    {
        return Math.round(emu == null ? points : emu.intValue() / 12700.0f);
    }

    /** Shares the editor's rect, which then follows the shape's text area. */
    public final void setTextBounds(Rect bounds)
    {
        textBounds = bounds;
    }

    /** The shape's own properties, or those of the placeholder it inherits from when it has no geometry. */
    private static ShapeProperties propertiesOf(AbstractShape shape)
    {
        for (AbstractShape s = shape; s != null; s = s.getInheritedShape())
        {
            ShapeProperties p = s.getProperties();
            if (p != null && (p.getPrstGeom() != null || p.hasCustGeom()))
                return p;
        }
        return shape.getProperties();
    }

    /** The outline of the shape, or of the placeholder it inherits from when it has none. */
    private void readOutline(AbstractShape shape)
    {
        ShapeProperties properties = shape.getProperties();
        for (AbstractShape s = shape; s != null; s = s.getInheritedShape())
        {
            if (s.getProperties() != null && s.getProperties().getLine() != null)
            {
                properties = s.getProperties();
                break;
            }
        }
        Line line = properties == null ? null : properties.getLine();
        lineWidth = line == null ? 0f : line.getWidth() / 12700.0f;
        lineDash = line == null ? 0 : line.getDashType();
        headEndType = line == null ? 0 : line.getHeadEndType();
        tailEndType = line == null ? 0 : line.getTailEndType();
        headEndWidth = properties == null ? 16 : properties.getHeadWidth();
        headEndLength = properties == null ? 16 : properties.getHeadLength();
        tailEndWidth = properties == null ? 16 : properties.getTailWidth();
        tailEndLength = properties == null ? 16 : properties.getTailLength();
    }

    /** Source crop (thousandths of a percent) and stretch insets of a picture fill, as fractions. */
    private void readPicture(XBlipFill picture)
    {
        if (picture == null)
            return;
        cropLeft = fraction(picture.getSourceRectLeft());
        cropTop = fraction(picture.getSourceRectTop());
        cropRight = fraction(picture.getSourceRectRight());
        cropBottom = fraction(picture.getSourceRectBottom());
        stretchLeft = picture.getStretchLeft() / 100000.0f;
        stretchTop = picture.getStretchTop() / 100000.0f;
        stretchRight = picture.getStretchRight() / 100000.0f;
        stretchBottom = picture.getStretchBottom() / 100000.0f;
        Integer bright = picture.getBlip() == null ? null : picture.getBlip().getLuminance();
        brightness = bright == null ? 0f : bright.intValue() * 255.0f / 100000.0f;
    }

    private static float fraction(Integer thousandthsOfPercent)
    {
        return thousandthsOfPercent == null ? 0f : thousandthsOfPercent.intValue() / 100000.0f;
    }

    /** The picture of a picture shape at this size in pixels, or null while it cannot be had. */
    public final Drawable getBlipDrawable(int pixelWidth, int pixelHeight)
    {
        XBlipFill picture = ((AbstractShape) frame).getPictureBlipFill();
        return picture == null ? null : picture.getDrawable(pixelWidth, pixelHeight);
    }

    /** The shape's place on the slide in points, as a copy. */
    public final RectF getFrameRect()
    {
        return new RectF(bounds);
    }

    /** The shape's place on the slide in whole points. */
    public final Rect getBoundsRect()
    {
        return toRect(bounds);
    }

    /** The geometry's text area on the slide, in whole points. */
    public final Rect getTextRect()
    {
        Rect text = new Rect(geometry.getTextRect());
        text.offset(Math.round(bounds.centerX()), Math.round(bounds.centerY()));
        return text;
    }

    /** Adjust values (gd "adj" or "adjN" with formula "val N") set the geometry's adjustments. */
    private void applyAdjustments(Vector guides)
    {
        for (Object o : guides)
        {
            Gd gd = (Gd) o;
            String name = gd.getName();
            String formula = gd.getFormula();
            if (name == null || formula == null || !name.startsWith("adj") || !formula.startsWith("val "))
                continue;
            try
            {
                int index = name.length() == 3 ? 0 : PathOps.parseNumber(name.substring(3)) - 1;
                if (index >= 0 && index < geometry.getAdjustmentCount())
                    geometry.setAdjust(index, PathOps.parseNumber(formula.substring(4)));
            }
            catch (NumberFormatException e)
            {
                AppLog.errorMessage("Bad adjust value: " + name + " " + formula);
            }
        }
    }

    /** The transform the shape is placed by: its own, else that of the placeholder it inherits from. */
    private static Transform placingTransform(AbstractShape shape)
    {
        for (AbstractShape s = shape; s != null; s = s.getInheritedShape())
        {
            ShapeProperties p = s.getProperties();
            if (p != null && p.getTransform() != null && p.getTransform().getOffX() != null
                    && p.getTransform().getExtCx() != null)
                return p.getTransform();
        }
        return null;
    }

    @Override
    protected void computeBounds(Frame frame)
    {
        AbstractShape shape = (AbstractShape) frame;
        Transform transform = placingTransform(shape);
        if (transform == null)
            bounds.setEmpty();
        else if (transform == frame.getTransform())
            super.computeBounds(frame);
        else
            bounds.set(transform.getOffX() / 12700.0f, transform.getOffY() / 12700.0f,
                    (transform.getOffX() + transform.getExtCx()) / 12700.0f,
                    (transform.getOffY() + transform.getExtCy()) / 12700.0f);
        offsetX = Math.round(bounds.left * 12700.0f);
        offsetY = Math.round(bounds.top * 12700.0f);
        width = Math.round(bounds.width() * 12700.0f);
        height = Math.round(bounds.height() * 12700.0f);
        rotation = transform == null ? 0f : transform.getRot() / 60000.0f;
        flipHorizontal = transform != null && transform.getFlipH().booleanValue();
        flipVertical = transform != null && transform.getFlipV().booleanValue();
        if (geometry != null)
            geometry.setRect(toRect(getLocalBounds()));
    }

    /**
     * The fill the shape is drawn with: one set while it is shown (an animation's), else its own,
     * else that of the placeholder it inherits from, else its style's reference into the theme.
     */
    @Override
    public Fill getFill()
    {
        Fill fill = super.getFill();
        if (fill != null)
            return fill;
        AbstractShape shape = (AbstractShape) frame;
        for (AbstractShape s = shape; s != null; s = s.getInheritedShape())
        {
            if (s.getProperties() != null && s.getProperties().getFill() != null)
                return s.getProperties().getFill();
        }
        Style style = shape.getStyle();
        AbstractSlide slide = shape.getAbstractSlide();
        if (style != null && style.getFillRef() != null && slide != null && slide.getTheme() != null)
            return style.getFillRef().resolveFill(slide.getTheme(), slide);
        return null;
    }

    /** The shape's extent in points, centred on the origin (the geometry is laid out there). */
    public final RectF getLocalBounds()
    {
        float w = bounds.width() / 2.0f;
        float h = bounds.height() / 2.0f;
        return new RectF(-w, -h, w, h);
    }

    private static Rect toRect(RectF r)
    {
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /** Drops every paragraph's layout, so the text is laid out anew on the next draw. */
    public final void clearCaches()
    {
        layouts.clear();
        hasTextBody = ((AbstractShape) frame).hasText();
    }

    public final void removeCachedParagraph(int uid)
    {
        layouts.remove(Integer.valueOf(uid));
    }

    /**
     * Readies paragraph {@code index} to be drawn. The one being edited ({@code editing}: it holds
     * the cursor) is laid out anew from its current text, and extraWidth becomes how far its widest
     * line runs past the shape (a word longer than the text area); the next paragraphs are drawn
     * that much wider.
     */
    public final void prepareParagraph(int index, boolean editing, AbstractShape shape)
    {
        if (!editing)
            return;
        Paragraph paragraph = shape.getParagraph(index);
        removeCachedParagraph(paragraph.uid);
        TextLayout layout = getLayout(paragraph.uid, shape);
        float widest = 0f;
        for (int line = 0; layout != null && line < layout.getLineCount(); line++)
            widest = Math.max(widest, layout.getLineWidth(line));
        extraWidth = Math.max(0, Math.round(widest * 12700.0f) - width);
    }

    /** Lets go of the shape's cached drawing state when its slide is no longer shown. */
    public final void detach(Frame frame)
    {
        clearCaches();
        reset(frame);
    }

    /** Drops the animation state of the shape and of its paragraphs. */
    @Override
    public void reset(Frame frame)
    {
        super.reset(frame);
        if (styles != null)
        {
            styles.clear();
            if (!shownParagraphs.isEmpty())
            {
                shownParagraphs.clear();
                layouts.clear();
            }
        }
    }

    /** The paragraph drawn for this uid: an animation's copy while one is shown, else the shape's; or null. */
    public final Paragraph findParagraph(int uid, AbstractShape shape)
    {
        Paragraph shown = shownParagraphs.get(Integer.valueOf(uid));
        if (shown != null)
            return shown;
        TextBody body = shape.getTextBody();
        return body == null ? null : body.getParagraphByUid(uid);
    }

    /** A fresh copy of the shape's paragraph with this uid, for an animation to change; null without one. */
    public final Paragraph getParagraph(int uid, AbstractShape shape)
    {
        TextBody body = shape.getTextBody();
        Paragraph paragraph = body == null ? null : body.getParagraphByUid(uid);
        return paragraph == null ? null : (Paragraph) paragraph.clone();
    }

    /**
     * Where the paragraph's text stands on the slide, in points: below the paragraphs before it,
     * inside the shape's left and top insets, as wide as its longest line. The shape's bounds when
     * it has no such paragraph.
     */
    public final RectF getTextBounds(int uid, AbstractShape shape)
    {
        List paragraphs = shape.getParagraphs();
        TextBody body = shape.getTextBody();
        Integer topInset = body == null ? null : body.getTopInset();
        Integer leftInset = body == null ? null : body.getLeftInset();
        float left = bounds.left + (leftInset == null ? DEFAULT_INSET : leftInset.intValue() / 12700.0f);
        float top = bounds.top + (topInset == null ? DEFAULT_INSET / 2 : topInset.intValue() / 12700.0f);
        if (paragraphs != null)
        {
            for (Object o : paragraphs)
            {
                TextLayout layout = getLayout(((Paragraph) o).uid, shape);
                if (((Paragraph) o).uid == uid)
                    return new RectF(left, top, left + layout.getMaxWidth(), top + layout.getHeight());
                top += layout.getHeight();
            }
        }
        return getBoundsCopy();
    }

    /** The paragraph's text bounds moved to the centre an animation has set for it. */
    public final RectF getEffectBounds(int uid, AbstractShape shape)
    {
        RectF r = getTextBounds(uid, shape);
        ShapeStyle style = styles.get(Integer.valueOf(uid));
        if (style != null)
        {
            if (style.offsetX != null)
                r.offset(style.offsetX.intValue() - r.centerX(), 0);
            if (style.offsetY != null)
                r.offset(0, style.offsetY.intValue() - r.centerY());
        }
        return r;
    }

    /** Draws an animation's copy in place of the paragraph with the same uid, laid out anew. */
    public final void putParagraph(Paragraph paragraph)
    {
        shownParagraphs.put(Integer.valueOf(paragraph.uid), paragraph);
        removeCachedParagraph(paragraph.uid);
    }

    /** The paragraph's animation state, made when it has none. */
    public final ShapeStyle obtainStyle(int uid)
    {
        ShapeStyle style = styles.get(Integer.valueOf(uid));
        if (style == null)
        {
            style = new ShapeStyle();
            styles.put(Integer.valueOf(uid), style);
        }
        return style;
    }

    /** The paragraph's animation state, or null when none is set. */
    public final ShapeStyle getStyle(int uid)
    {
        return styles.get(Integer.valueOf(uid));
    }

    /**
     * The setters below keep a value an animation gives one paragraph; {@code ranged} tells that
     * the animation targets a range of paragraphs rather than the whole shape's text.
     */
    public final void setParagraphOffsetX(int uid, int centerX, boolean ranged)
    {
        ShapeStyle style = obtainStyle(uid);
        style.offsetX = Integer.valueOf(centerX);
        style.animated = ranged;
    }

    public final void setParagraphOffsetY(int uid, int centerY, boolean ranged)
    {
        ShapeStyle style = obtainStyle(uid);
        style.offsetY = Integer.valueOf(centerY);
        style.animated = ranged;
    }

    public final void setParagraphWidth(int uid, int width, boolean ranged)
    {
        ShapeStyle style = obtainStyle(uid);
        style.width = Integer.valueOf(width);
        style.animated = ranged;
    }

    public final void setParagraphHeight(int uid, int height, boolean ranged)
    {
        ShapeStyle style = obtainStyle(uid);
        style.height = Integer.valueOf(height);
        style.animated = ranged;
    }

    public final void setParagraphOpacity(int uid, float opacity, boolean ranged)
    {
        ShapeStyle style = obtainStyle(uid);
        style.opacity = Float.valueOf(opacity);
        style.animated = ranged;
    }

    public final void setParagraphVisible(int uid, boolean visible)
    {
        obtainStyle(uid).visible = Boolean.valueOf(visible);
    }

    /** A shader filling the paragraph's text, placed by the matrix; null shader and matrix take it off. */
    public final void applyParagraphShader(Integer uid, Shader shader, Matrix matrix, AbstractShape shape,
            boolean ranged, boolean flag)
    {
        ShapeStyle style = obtainStyle(uid.intValue());
        style.shader = shader;
        style.transform = matrix == null ? null : new Matrix(matrix);
        style.animated = ranged;
    }

    /** The shader set on the paragraph's text, placed by its matrix, or null. */
    public final Shader getParagraphShader(int uid)
    {
        ShapeStyle style = styles.get(Integer.valueOf(uid));
        if (style == null || style.shader == null)
            return null;
        if (style.transform != null)
            style.shader.setLocalMatrix(style.transform);
        return style.shader;
    }

    /** The layout of the paragraph with this uid, at the width of the shape's text area. */
    public final TextLayout getLayout(int uid, AbstractShape shape)
    {
        TextLayout layout = layouts.get(Integer.valueOf(uid));
        if (layout == null)
        {
            Paragraph paragraph = findParagraph(uid, shape);
            if (paragraph == null)
                return null;
            layout = createLayout(paragraph, shape);
            layouts.put(Integer.valueOf(uid), layout);
        }
        return layout;
    }

    private TextLayout createLayout(Paragraph paragraph, AbstractShape shape)
    {
        String text = paragraph.getText();
        List runs = paragraph.getRuns();
        Object[] spans = runs == null || runs.isEmpty() ? new Object[] {new CharacterRun()} : runs.toArray();
        // each run, and the paragraph, is shown with what it inherits at its paragraph's level
        // where it sets nothing; the bullet takes its size and colour from the first shown run
        int level = paragraph.getProps() == null ? 0 : paragraph.getProps().getLevel();
        CharacterRunProperties inherited = shape.getInheritedRunProperties(level);
        ParagraphProperties shownProps = BulletTypes.shownProperties(shape, paragraph);
        shownProps.setTextBody(shape.getTextBody());
        Paragraph shownParagraph = new Paragraph(shownProps);
        for (int i = 0; i < spans.length; i++) {
            CharacterRun run = (CharacterRun) spans[i];
            CharacterRunProperties shown = new CharacterRunProperties();
            shown.mergeFrom(run.getProps());
            shown.mergeFrom(inherited);
            spans[i] = new CharacterRun();
            ((CharacterRun) spans[i]).setText(run.getText());
            ((CharacterRun) spans[i]).setStartAt(run.getStartAt());
            ((CharacterRun) spans[i]).applyProperties(shown);
            shownParagraph.addRun((CharacterRun) spans[i]);
        }
        TextBody body = shape.getTextBody();
        float inset = body == null ? 2 * DEFAULT_INSET : inset(body.getLeftInset(), DEFAULT_INSET) + inset(body.getRightInset(), DEFAULT_INSET);
        int textWidth = Math.max(0, Math.round(bounds.width() - inset));
        return new TextLayout(text == null ? new char[0] : text.toCharArray(), spans,
                shownParagraph.buildParagraphStyle(false, false), textWidth, 1.0f, 72.0f, RUN_STYLES);
    }

    /** Reads a slide text run's own character properties (18 point, black, plain without them). */
    private static final StyleAccessor RUN_STYLES = new StyleAccessor()
    {
        private CharacterRunProperties props(Object run)
        {
            return ((CharacterRun) run).getProps();
        }

        public float getFontSize(Object run)
        {
            CharacterRunProperties p = props(run);
            return p == null || p.getFontSize() == null ? 18.0f : p.getFontSize().floatValue() / 100.0f;
        }

        public int getStart(Object run)
        {
            return ((CharacterRun) run).getStartAt();
        }

        public Typeface getTypeface(Object run)
        {
            CharacterRunProperties p = props(run);
            return p == null ? Typeface.DEFAULT : p.getTypeface();
        }

        public InlineDrawable getDrawable(Object run)
        {
            // slide text runs are text only: none is laid out as an inline graphic
            return null;
        }

        public String getVerticalAlign(Object run)
        {
            CharacterRunProperties p = props(run);
            return p == null ? null : p.getVerticalAlign();
        }

        public boolean isUnderline(Object run)
        {
            CharacterRunProperties p = props(run);
            return p != null && p.getUnderline() != null && !"none".equals(p.getUnderline());
        }

        public int getForegroundColor(Object run)
        {
            CharacterRunProperties p = props(run);
            Integer value = p == null || p.getSolidColor() == null ? null : p.getSolidColor().getValue();
            return value == null ? 0xFF000000 : value.intValue();
        }

        public String getFontFamily(Object run)
        {
            CharacterRunProperties p = props(run);
            return p == null ? null : p.getLatinFace();
        }

        public boolean isStrikethrough(Object run)
        {
            CharacterRunProperties p = props(run);
            return p != null && (p.isSingleStrike() || p.isDoubleStrike());
        }

        public int getBackgroundColor(Object run)
        {
            return 0;
        }

        public boolean isBold(Object run)
        {
            CharacterRunProperties p = props(run);
            return p != null && Boolean.TRUE.equals(p.getBold());
        }

        public boolean isItalic(Object run)
        {
            CharacterRunProperties p = props(run);
            return p != null && p.isItalic();
        }

        public boolean isHighlighted(Object run)
        {
            return false;
        }

        public boolean isHidden(Object run)
        {
            return false;
        }
    };
}
