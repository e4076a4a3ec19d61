package unnamed;

import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.AbstractShapeGroup;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;

/**
 * A slide (or notes page, or handout) of a .ppt presentation, standing on its master: its number
 * in the show, the master whose shapes are drawn under its own, and the shapes added to and taken
 * off it, written back into its drawing when the presentation is saved.
 */
public final class MasterSlideContext extends SlideContext {

    /** How long the slide stays on screen in a show (milliseconds, -1 for not set), as last read. */
    public int duration = -1;
    private MasterContext master;

    public MasterSlideContext(PptPresentation presentation, SlideContent content, int slideId, SlideEntry entry,
            int slideNumber) {
        super(presentation, content, slideId, entry);
        this.slideNumber = slideNumber;
    }

    /** The slide's own settings of its date, number and footer placeholders, or null. */
    public ParagraphFormat getFormat() {
        EscherClientData settings = content.findChild(4057);
        return settings == null ? null : new ParagraphFormat(settings);
    }

    @Override
    public MasterContext getTargetSlide() {
        if (master == null) {
            master = presentation.findMaster(content.getMasterId());
        }
        return master;
    }

    /**
     * The background the slide is drawn on: the background shape of its own drawing, or its
     * master's where it shows the master's background; null for none.
     */
    public AbstractShape getMasterShape() {
        SlideAtom atom = content.getBackground();
        SlideContext owner = atom != null && atom.followsMasterBackground() && getTargetSlide() != null
                ? getTargetSlide() : this;
        return owner.getBackgroundShape();
    }

    /** The slide's notes page (the one its SlideAtom names), or null. */
    public MasterSlideContext getNotes() {
        SlideAtom atom = content.getBackground();
        for (MasterSlideContext page : presentation.notes) {
            if (atom != null && atom.getNotesId() != 0 && page.content.getId() == atom.getNotesId()) {
                page.getShapeTree();
                return page;
            }
        }
        return null;
    }

    /** The master whose shapes are drawn under the slide's (where its SlideAtom says it shows them). */
    public SlideContext getBackgroundMaster() {
        return getTargetSlide();
    }

    /** Adds a new shape to the slide (its records join the drawing when the slide is committed). */
    public void addShape(EscherShapeBase shape) {
        if (shape instanceof ShapeAtom) {
            ((ShapeAtom) shape).setShapeId(nextShapeId());
        }
        Frame frame = EscherShapeFactory.buildFrame(shape, this);
        if (((AbstractShape) frame).getShape2003() == null) {
            ((AbstractShape) frame).setShape2003(shape);
        }
        getShapeTree().addFrame(frame);
        presentation.dirty = true;
    }

    /** Puts a shape on the slide (in its tree, where it is not yet); its picture counts one use more. */
    public void addShape(Frame shape) {
        if (shape.getShapeGroup() == null) {
            getShapeTree().addFrame(shape);
        }
        if (shape instanceof AbstractShape) {
            presentation.countPicture((AbstractShape) shape, 1);
        }
        presentation.dirty = true;
    }

    /** Takes the shape off the slide; the pictures it used count one use less. */
    public void removeShape(Frame shape) {
        if (shape instanceof AbstractShape) {
            presentation.countPicture((AbstractShape) shape, -1);
        }
        shape.getShapeGroup().removeFrame(shape, false);
        presentation.dirty = true;
    }

    /**
     * A shape of the slide, its image changed (setImage), shows picture {@code newId} (1-based blip
     * index) where it showed picture {@code oldId}: the one counts one use more, the other one less.
     */
    public void replacePicture(int newId, int oldId) {
        Integer count = (Integer) presentation.slideIdMap.get(Integer.toString(newId));
        presentation.slideIdMap.put(Integer.toString(newId), Integer.valueOf((count == null ? 0 : count.intValue()) + 1));
        count = (Integer) presentation.slideIdMap.get(Integer.toString(oldId));
        presentation.slideIdMap.put(Integer.toString(oldId), Integer.valueOf((count == null ? 0 : count.intValue()) - 1));
    }

    /** Every shape of the slide, those inside groups included. */
    public List<AbstractShape> getShapes() {
        List<AbstractShape> shapes = new ArrayList<AbstractShape>();
        collect(getShapeTree(), shapes);
        return shapes;
    }

    private static void collect(AbstractShapeGroup group, List<AbstractShape> into) {
        for (Object child : group.getFrames()) {
            if (child instanceof AbstractShape) {
                into.add((AbstractShape) child);
            }
            if (child instanceof AbstractShapeGroup) {
                collect((AbstractShapeGroup) child, into);
            }
        }
    }

    /**
     * Writes the slide's shapes back into its drawing: the shape containers of the tree in its order
     * (shapes taken off drop out), each with its place (client anchor in master units, or child
     * anchor in its group's space), the picture it shows and, where its own text box holds its text
     * and the text was edited, that text. A picture put on the slide gets records of its own.
     */
    public void commit() {
        EscherContainerRecord patriarch = getPatriarch();
        if (patriarch == null) {
            return;
        }
        List children = new ArrayList();
        children.add(patriarch.getChild(0));
        commitGroup(getShapeTree(), children);
        patriarch.setChildRecords(children);
    }

    private void commitGroup(AbstractShapeGroup group, List into) {
        for (Object child : group.getFrames()) {
            if (!(child instanceof AbstractShape)) {
                continue;
            }
            AbstractShape shape = (AbstractShape) child;
            ShapeAttributes attributes = shape.getShapeProperties2003();
            boolean added = shape.getShape2003() == null;
            if (added) {
                if (attributes == null) {
                    continue;
                }
                if (attributes.blipId == null) {
                    // as the reader makes it of these records (one that can hold text, but a connector)
                    EscherShapeBase source = EscherShapeFactory.createShape(createShape(nextShapeId(), attributes.offsetX), null);
                    if (source instanceof EscherTextHolderShape) {
                        ((EscherTextHolderShape) source).setSlideContext(this);
                    }
                    shape.setShape2003(source);
                } else {
                    shape.setShape2003(new EscherShapeBase(createPicture(nextShapeId(), attributes.blipId.intValue()), null));
                }
            }
            EscherContainerRecord container = shape.getShape2003().getSpContainer();
            if (shape instanceof AbstractShapeGroup) {
                List members = new ArrayList();
                members.add(container.getChild(0));
                commitGroup((AbstractShapeGroup) shape, members);
                container.setChildRecords(members);
            } else {
                writeAnchor(shape, container);
                if (attributes != null && attributes.blipId != null) {
                    EscherShapeFactory.setProperty(container, 260, attributes.blipId.intValue());
                } else {
                    writeFormat(shape, container, added);
                }
                if (shape.getShape2003() instanceof EscherTextHolderShape) {
                    writeText(shape, (EscherTextHolderShape) shape.getShape2003(), container);
                }
            }
            into.add(container);
        }
    }

    /**
     * Puts the shape's fill into its property table where it differs from what the table gives (an
     * added shape, a fill picked in the fill panel): filled or not (447), its colour (385, BGR) and
     * opacity (386); an added shape also gets its line: drawn or not (511), colour (448), width (459).
     */
    private void writeFormat(AbstractShape shape, EscherContainerRecord container, boolean added) {
        Integer fill = fillColor(shape.getProperties().getFill(), shape);
        int type = container.getShapeRecord().getInstance();
        if (added || !java.util.Objects.equals(fill, fillColor(EscherShapeFactory.createFill(container, this, type, shape, false), shape))) {
            EscherShapeFactory.setProperty(container, 447, fill == null ? 0x100000 : 0x100010);
            if (fill != null) {
                EscherShapeFactory.setProperty(container, 385, toBgr(fill.intValue()));
                EscherShapeFactory.setProperty(container, 386, Math.round((fill.intValue() >>> 24) / 255f * 65536));
            }
        }
        org.apache.poi.xslf.model.Line line = shape.getProperties().getLine();
        if (added && line != null) {
            Integer color = fillColor(line.getFill(), shape);
            EscherShapeFactory.setProperty(container, 511, color == null ? 0x80000 : 0x80008);
            if (color != null) {
                EscherShapeFactory.setProperty(container, 448, toBgr(color.intValue()));
            }
            // the reader's width is 9525/12700 of the table's
            EscherShapeFactory.setProperty(container, 459, Math.round(line.getWidth() * 12700f / 9525f));
        }
    }

    /** The colour of a solid fill (its effects applied), null for any other fill. */
    private static Integer fillColor(org.apache.poi.xslf.model.Fill fill, AbstractShape shape) {
        if (!(fill instanceof org.apache.poi.xslf.model.SolidFill) || ((org.apache.poi.xslf.model.SolidFill) fill).getColor() == null) {
            return null;
        }
        org.apache.poi.xslf.model.Color color = ((org.apache.poi.xslf.model.SolidFill) fill).getColor();
        org.apache.poi.xslf.model.Color shown = shape.getAbstractSlide() == null ? null : color.transform(shape.getAbstractSlide());
        return (shown != null ? shown : color).getValue();
    }

    private static int toBgr(int rgb) {
        return (rgb & 0xFF) << 16 | rgb & 0xFF00 | rgb >> 16 & 0xFF;
    }

    /** Puts the shape's place into its anchor record, turned back as the reader turned it. */
    private static void writeAnchor(AbstractShape shape, EscherContainerRecord container) {
        Rect anchor = new Rect(shape.getBounds());
        DialogFactory.adjustForRotation(anchor, shape.getProperties().getTransform().getRot() / 60000f);
        EscherSpRecord sp = container.getShapeRecord();
        EscherRecord record;
        if (sp != null && (sp.getFlags() & 2) != 0) {
            record = anchorRecord(0xF00F, new int[] {anchor.left, anchor.top, anchor.right, anchor.bottom}, 4);
        } else {
            record = DialogFactory.toAnchor(new Rect(toMasterUnits(anchor.left), toMasterUnits(anchor.top),
                    toMasterUnits(anchor.right), toMasterUnits(anchor.bottom)));
        }
        List records = container.getChildRecords();
        int at = -1;
        for (int i = 0; i < records.size(); i++) {
            short id = ((EscherRecord) records.get(i)).getRecordId();
            if (id == (short) 0xF00F || id == (short) 0xF010) {
                at = i;
            }
        }
        if (at >= 0) {
            records.set(at, record);
        } else {
            records.add(Math.min(2, records.size()), record);
        }
        container.setChildRecords(records);
    }

    private static StyleRun paragraphRun(ParagraphProperties props, int length) {
        StyleRun run = props == null || props.getStyleCollection() == null ? new StyleRun(length) : new StyleRun(props.getStyleCollection(), true);
        run.paragraph = true;
        run.length = length;
        if (props == null) {
            return run;
        }
        if (props.hasLevel()) {
            run.styleId = (short) props.getLevel();
        }
        if (props.hasAlignment()) {
            run.setProperty("alignment", PathOps.alignmentOf(props.getAlignment()));
        }
        // bullet flags: 0 has a bullet, 3 has its own size; a paragraph that says nothing of its
        // bullet keeps the run's
        if (props.getBuNone() != null || props.hasBullet()) {
            boolean bullet = props.getBuNone() == null;
            if (bullet != ((run.getProperty("bullet.flags") & 1) != 0 && (run.getMask("bullet.flags") & 1) != 0)) {
                run.setFlag("bullet.flags", 0, bullet);
            }
            if (bullet && props.getBuChar() != null && props.getBuChar().getChar() != null && props.getBuChar().getChar().length() > 0) {
                run.setProperty("bullet.char", props.getBuChar().getChar().charAt(0));
            }
            if (bullet && props.getBuSzPct() != null && props.getBuSzPct().val != null) {
                run.setFlag("bullet.flags", 3, true);
                run.setProperty("bullet.size", props.getBuSzPct().val.intValue() / 1000);
            }
        }
        return run;
    }

    private static StyleRun characterRun(CharacterRunProperties props, int length) {
        StyleRun run = props == null || props.getCStyleCollection() == null ? new StyleRun(length)
                : new StyleRun(props.getCStyleCollection(), false);
        run.length = length;
        if (props == null) {
            return run;
        }
        setFlag(run, 0, props.isBold());
        setFlag(run, 1, props.isItalic());
        setFlag(run, 2, props.getUnderline() != null && !"none".equals(props.getUnderline()));
        if (props.getFontSize() != null) {
            run.setProperty("font.size", props.getFontSize().intValue() / 100);
        }
        Integer color = props.getSolidColor() == null ? null : props.getSolidColor().getValue();
        if (color != null) {
            // red, green, blue, then 0xFE: an RGB colour
            int rgb = color.intValue();
            run.setProperty("font.color", 0xFE000000 | (rgb & 0xFF) << 16 | rgb & 0xFF00 | rgb >> 16 & 0xFF);
        }
        return run;
    }

    /** Sets a font style flag where it differs from what the run says (an unset flag is off). */
    private static void setFlag(StyleRun run, int bit, boolean on) {
        boolean set = (run.getMask("char_flags") & 1 << bit) != 0 && (run.getProperty("char_flags") & 1 << bit) != 0;
        if (set != on) {
            run.setFlag("char_flags", bit, on);
        }
    }

    private static int toMasterUnits(int emu) {
        return Math.round(emu / 1587.5f);
    }

    private static EscherRecord anchorRecord(int type, int[] values, int size) {
        byte[] data = new byte[EscherRecord.HEADER_SIZE + values.length * size];
        EscherShapeUtils.writeShortAt(data, 2, type);
        EscherShapeUtils.writeIntAt(data, 4, values.length * size);
        for (int i = 0; i < values.length; i++) {
            EscherShapeUtils.writeIntAt(data, EscherRecord.HEADER_SIZE + i * size, values[i]);
        }
        return EscherRecord.createRecord(data, 0);
    }

    /**
     * Writes an edited text held in the shape's own text box: its header kind kept, its characters
     * (paragraphs ended by '\r') and a style atom with a paragraph run for each paragraph and a
     * character run for each run. Each run starts from the .ppt run it was read from, so what the
     * shape's model does not hold is kept, and takes the model's alignment, indent level, font
     * style, size and colour.
     */
    private static void writeText(AbstractShape shape, EscherTextHolderShape source, EscherContainerRecord container) {
        Paragraph2 text = source.getTextRecord();
        if (text == null && shape.getText() != null && shape.getText().length() > 0) {
            // text typed into a shape that had none (an added one): it gets a text box of its own
            source.setText("");
            text = source.getTextRecord();
        }
        if (text == null || text.getType() != Paragraph2.IN_SHAPE || shape.getTextBody() == null) {
            return;
        }
        StringBuilder chars = new StringBuilder();
        List paragraphRuns = new ArrayList();
        List characterRuns = new ArrayList();
        List paragraphs = shape.getTextBody().getParagraphs();
        for (int i = 0; i < paragraphs.size(); i++) {
            Paragraph paragraph = (Paragraph) paragraphs.get(i);
            int start = chars.length();
            List runs = paragraph.getRuns();
            for (int r = 0; r < runs.size(); r++) {
                CharacterRun run = (CharacterRun) runs.get(r);
                String runText = run.getText() == null ? "" : run.getText().replace('\n', '\u000b');
                chars.append(runText);
                // the paragraph's closing mark belongs to its last run
                characterRuns.add(characterRun(run.getProps(), runText.length() + (r == runs.size() - 1 ? 1 : 0)));
            }
            if (runs.isEmpty()) {
                characterRuns.add(characterRun(null, 1));
            }
            chars.append('\r');
            paragraphRuns.add(paragraphRun(paragraph.getProps(), chars.length() - start));
        }
        chars.setLength(Math.max(0, chars.length() - 1));
        byte[] style = StyleRun.writeRuns(paragraphRuns, characterRuns);
        if (chars.toString().equals(text.getText()) && java.util.Arrays.equals(style, text.getStyleBody())) {
            return;
        }
        source.setTextBox(text.header.getTextType(), chars.toString(), style, text.getRecords());
    }

    static void writeRecord(ByteArrayOutputStream out, int options, int type, byte[] body) {
        byte[] header = new byte[EscherRecord.HEADER_SIZE];
        EscherShapeUtils.writeShortAt(header, 0, options);
        EscherShapeUtils.writeShortAt(header, 2, type);
        EscherShapeUtils.writeIntAt(header, 4, body.length);
        out.write(header, 0, header.length);
        out.write(body, 0, body.length);
    }

    /** The records of a new shape of this shape type (an inserted shape's type is in offsetX). */
    private static EscherContainerRecord createShape(int shapeId, int type) {
        byte[] sp = new byte[8];
        EscherShapeUtils.writeIntAt(sp, 0, shapeId);
        // has an anchor, has a shape type
        EscherShapeUtils.writeIntAt(sp, 4, 0xA00);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeRecord(body, type << 4 | 2, 0xF00A, sp);
        // an empty property table, filled when the shape is written
        writeRecord(body, 3, 0xF00B, new byte[0]);
        ByteArrayOutputStream container = new ByteArrayOutputStream();
        writeRecord(container, 0xF, 0xF004, body.toByteArray());
        return (EscherContainerRecord) EscherRecord.createRecord(container.toByteArray(), 0);
    }

    /** The records of a new picture shape (type 75) showing this picture of the blip store. */
    private static EscherContainerRecord createPicture(int shapeId, int blipId) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] sp = new byte[8];
        EscherShapeUtils.writeIntAt(sp, 0, shapeId);
        // has an anchor, has a shape type
        EscherShapeUtils.writeIntAt(sp, 4, 0xA00);
        writeRecord(body, 75 << 4 | 2, 0xF00A, sp);
        byte[] opt = new byte[6];
        // pib, a blip store index
        EscherShapeUtils.writeShortAt(opt, 0, 0x4104);
        EscherShapeUtils.writeIntAt(opt, 2, blipId);
        writeRecord(body, 1 << 4 | 3, 0xF00B, opt);
        ByteArrayOutputStream container = new ByteArrayOutputStream();
        writeRecord(container, 0xF, 0xF004, body.toByteArray());
        return (EscherContainerRecord) EscherRecord.createRecord(container.toByteArray(), 0);
    }
}
