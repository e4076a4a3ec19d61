/*
 * Gives one .ppt slide, notes page or master to the shape code. Its placeholder texts come from
 * the slide list entry; they are split once at construction and point back here. The shape tree,
 * the background shape and the text box list are each built lazily from the Escher drawing and
 * cached. Texts are added to or removed from the document's slide lists by trying each list in
 * turn. The colour scheme falls back to the master through getTargetSlide.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.AbstractShapeGroup;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.ShapeTree;

/**
 * A sheet of a .ppt presentation (a slide, notes page or master) as the shapes are built from it:
 * its record, with its drawing (PPDrawing: the Escher group of its shapes) and colour scheme; the
 * texts of its placeholders, which stand in the document's slide list; its shapes' text boxes.
 * The shape tree is built from the drawing on first use.
 */
public abstract class SlideContext {

    public final PptPresentation presentation;
    /** The sheet's record (Slide 1006, Notes 1008, MainMaster 1016). */
    public final SlideContent content;
    /** The persist id the sheet's record is stored under. */
    public final int slideId;
    /** The slide's number in the show, from 1 (0 for a master). */
    public int slideNumber;
    /**
     * An empty array when the sheet has no slide list entry.
     */
    private final Paragraph2[] paragraphs;
    /** The group of the sheet's shapes as .ppt shapes (its drawing's patriarch), once the tree is built. */
    public EscherGroupShapeBase placeholder;
    private SlideList slideList;
    private ShapeTree shapeTree;
    private AbstractShape background;
    /** Set once a footer's field text has been shown on the sheet and numbering starts again. */
    public boolean numberingReset;

    protected SlideContext(PptPresentation presentation, SlideContent content, int slideId, SlideEntry entry) {
        this.presentation = presentation;
        this.content = content;
        this.slideId = slideId;
        // Each text gets this context as its own, so it can reach the presentation and the slide
        // lists.
        this.paragraphs = entry == null ? new Paragraph2[0] : Paragraph2.split(entry.extraRecords, Paragraph2.IN_SLIDE_LIST);
        for (Paragraph2 text : paragraphs) {
            text.context = this;
        }
    }

    /** The bullets of the slides' outline texts (in the document's PowerPoint 9 tag data), or null. */
    public final ListStyle2 getShapeStyle() {
        // The document record is searched for a nested record of type 4014; an IOException while
        // reading it gives null.
        try {
            return (ListStyle2) EscherClientData.findNested(getDocument().getDocumentRecord().getChildren(), 4014);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public final PptDocument getDocument() {
        return presentation.document;
    }

    /** The master this sheet stands on, null for a master. */
    public abstract MasterContext getTargetSlide();

    /** The texts of the sheet's placeholders from the slide list, in their order there. */
    public final Paragraph2[] getParagraphs() {
        return paragraphs;
    }

    /** Puts a new record of one of the sheet's texts into its slide list, after the text's record {@code after}. */
    final void insertTextRecord(EscherClientData after, EscherClientData record) {
        try {
            // Lists 0 to 2 are tried in order, and the first one that takes the record ends the
            // search. When no list holds after, nothing is inserted.
            for (int instance = 0; instance < 3; instance++) {
                SlideEntryTable list = getDocument().getDocumentRecord().getSlideList(instance);
                if (list != null && list.insertAfter(after, record)) {
                    return;
                }
            }
        } catch (java.io.IOException e) {
            // the document record is read at loading
        }
    }

    /** Takes one of the sheet's text records out of its slide list. */
    final void removeTextRecord(EscherClientData record) {
        try {
            for (int instance = 0; instance < 3; instance++) {
                SlideEntryTable list = getDocument().getDocumentRecord().getSlideList(instance);
                // As in insertTextRecord, the search stops at the first list that held the record.
                if (list != null && list.remove(record)) {
                    return;
                }
            }
        } catch (java.io.IOException e) {
            // the document record is read at loading
        }
    }

    /** The sheet's colour scheme: its own, else its master's; null when neither has one. */
    public final ColorPalette2 getColorScheme() {
        // A master has no target slide, so the fallback stops after at most one step.
        ColorPalette2 own = (ColorPalette2) content.findChild(2032);
        if (own == null && getTargetSlide() != null) {
            return getTargetSlide().getColorScheme();
        }
        return own;
    }

    /** The Escher container of the sheet's drawing (dgContainer), or null. */
    public final EscherContainerRecord getDrawingContainer() {
        DrawingRecord drawing = content.getDrawing();
        return drawing == null ? null : drawing.getDggContainer();
    }

    /** The group container that holds the sheet's shapes (the patriarch's spgrContainer), or null. */
    public final EscherContainerRecord getPatriarch() {
        EscherContainerRecord drawing = getDrawingContainer();
        // -4093 is the record id 0xF003 read as a signed short.
        return drawing == null ? null : (EscherContainerRecord) EscherShapeBase.findChildRecord(drawing, -4093);
    }

    /** The sheet's background shape (its drawing's background spContainer) as a frame, or null. */
    public final AbstractShape getBackgroundShape() {
        // Only a found shape is cached, so a sheet without a background searches again on every
        // call.
        if (background == null) {
            EscherContainerRecord drawing = getDrawingContainer();
            EscherContainerRecord shape = drawing == null ? null
                    : (EscherContainerRecord) EscherShapeBase.findChildRecord(drawing, -4092);
            if (shape != null) {
                background = (AbstractShape) EscherShapeFactory.buildFrame(EscherShapeFactory.createShape(shape, null), this);
            }
        }
        return background;
    }

    /** The client text boxes of the sheet's shapes, by shape id. */
    public final SlideList getSlideList() {
        // Built once; without a patriarch the list is empty and stays cached.
        if (slideList == null) {
            List<SlideListEntry> entries = new ArrayList<SlideListEntry>();
            EscherContainerRecord patriarch = getPatriarch();
            if (patriarch != null) {
                collectTextBoxes(patriarch, entries);
            }
            slideList = new SlideList(entries.toArray(new SlideListEntry[entries.size()]));
        }
        return slideList;
    }

    private static void collectTextBoxes(EscherContainerRecord container, List<SlideListEntry> entries) {
        for (Object child : container.getChildRecords()) {
            if (!(child instanceof EscherContainerRecord)) {
                continue;
            }
            EscherContainerRecord inner = (EscherContainerRecord) child;
            // A nested group container is only descended into. Its own shape is its first
            // spContainer, which the recursion checks like any other.
            if (inner.getRecordId() == -4093) {
                collectTextBoxes(inner, entries);
                continue;
            }
            EscherSpRecord sp = inner.getShapeRecord();
            EscherRecord textBox = inner.getChildById((short) -4083);
            // A shape counts only when it has both an sp record and a client text box, which is
            // -4083, or 0xF00D, read as a signed short.
            if (sp != null && textBox != null) {
                // toByteArray includes the text box's own header, so parsing starts HEADER_SIZE
                // bytes in and covers the rest.
                byte[] data = textBox.toByteArray();
                entries.add(new SlideListEntry(sp.getShapeId(),
                        EscherClientData.parseRecords(data, EscherRecord.HEADER_SIZE, data.length - EscherRecord.HEADER_SIZE)));
            }
        }
    }

    /** The sheet's shapes, built from its drawing on first use. */
    public final ShapeTree getShapeTree() {
        // The tree is built once, and placeholder is set only here, so placeholder stays null
        // until the first call and for a sheet without a patriarch.
        if (shapeTree == null) {
            shapeTree = new ShapeTree();
            EscherContainerRecord patriarch = getPatriarch();
            if (patriarch != null) {
                placeholder = new EscherGroupShapeBase(patriarch, null);
                addShapes(patriarch, shapeTree, placeholder);
            }
        }
        return shapeTree;
    }

    /** Builds the shapes of a group container (its first child is the group's own shape) into the group. */
    private void addShapes(EscherContainerRecord group, AbstractShapeGroup into, EscherShapeBase parent) {
        List children = group.getChildRecords();
        // Starts at 1 because child 0 is the group's own shape container.
        for (int i = 1; i < children.size(); i++) {
            if (!(children.get(i) instanceof EscherContainerRecord)) {
                continue;
            }
            EscherContainerRecord container = (EscherContainerRecord) children.get(i);
            // Each new shape is attached to the parent shape and gets a frame in the target group.
            EscherShapeBase source = EscherShapeFactory.createShape(container, parent);
            if (source instanceof EscherTextHolderShape) {
                ((EscherTextHolderShape) source).setSlideContext(this);
            }
            ((EscherGroupShapeBase) parent).addChild(source);
            Frame frame = EscherShapeFactory.buildFrame(source, this);
            // The source shape is attached to the frame only when buildFrame left it without one.
            if (((AbstractShape) frame).getShape2003() == null) {
                ((AbstractShape) frame).setShape2003(source);
            }
            into.addFrame(frame);
            if (container.getRecordId() == -4093) {
                // For a nested group, the new shape becomes the parent and its frame becomes the
                // target for the group's children.
                addShapes(container, (AbstractShapeGroup) frame, source);
            }
        }
    }

    /** The id a new shape of the sheet takes: one past the highest its drawing or its shapes hold. */
    public final int nextShapeId() {
        // The highest id in the records and the highest among the frames are both counted. For
        // example, 3075 in the records and 3077 in the frames give 3078. The call to getShapeTree
        // builds the tree if it is not built yet.
        EscherContainerRecord patriarch = getPatriarch();
        int highest = patriarch == null ? 0 : highestId(patriarch);
        for (Object frame : getShapeTree().iterateFrames()) {
            highest = Math.max(highest, ((Frame) frame).getShapeId());
        }
        return highest + 1;
    }

    private static int highestId(EscherContainerRecord container) {
        EscherSpRecord sp = container.getShapeRecord();
        // A container without an sp record counts as 0; nested containers are searched to any
        // depth.
        int id = sp == null ? 0 : sp.getShapeId();
        for (Object child : container.getChildRecords()) {
            if (child instanceof EscherContainerRecord) {
                id = Math.max(id, highestId((EscherContainerRecord) child));
            }
        }
        return id;
    }
}
