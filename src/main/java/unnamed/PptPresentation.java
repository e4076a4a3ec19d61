/*
 * Builds the editable slide show from a PptDocument. The constructor reads masters, slides and
 * notes from the document record's slide lists 1, 0 and 2, and the handout from the page size,
 * wrapping each record in a context; it also counts how many shapes use each picture. The editing
 * methods keep the show arrays, the document's slide list and records, and those counts in step,
 * and set dirty. remapIds and commitSlides push shape changes back before the document is written.
 */
package unnamed;

import android.graphics.RectF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.xslf.usermodel.AbstractShape;

/**
 * The slide show of a .ppt document as the slide screen works on it: its masters, slides, notes
 * pages and handout, each read from its record through the document's slide lists; how many
 * shapes show each picture of the picture store; slides added, moved and removed, and the shapes
 * written back into the records before the document is saved.
 */
public final class PptPresentation {

    public final PptDocument document;
    public MasterContext[] masters;
    public MasterSlideContext[] slides;
    public MasterSlideContext[] notes;
    public MasterSlideContext[] handouts;
    /** How many shapes show each picture, by its 1-based blip store index as a string. */
    public Map slideIdMap = new HashMap();
    /** The counts being rebuilt while the pictures are renumbered. */
    public Map remappedIds;
    /** The page in points, once worked out. */
    public RectF pageRect;
    /**
     * Set by swapSlides and prepareSlideShapes once the document's slide list has changed.
     */
    public boolean dirty;

    public PptPresentation(PptDocument document) throws IOException {
        this.document = document;
        DocumentRecord record = document.getDocumentRecord();
        List<SlideContext> read = read(record.getSlideList(1), true);
        masters = read.toArray(new MasterContext[read.size()]);
        read = read(record.getSlideList(0), false);
        slides = read.toArray(new MasterSlideContext[read.size()]);
        read = read(record.getSlideList(2), false);
        notes = read.toArray(new MasterSlideContext[read.size()]);
        // A handout master id of 0, or no page size, means no handout; a record that is not slide
        // content also leaves handouts empty.
        int handoutId = record.getPageSize() == null ? 0 : record.getPageSize().getHandoutMasterId();
        EscherClientData handout = handoutId == 0 ? null : document.getRecord(handoutId);
        handouts = handout instanceof SlideContent
                ? new MasterSlideContext[] {new MasterSlideContext(this, (SlideContent) handout, handoutId, null, 1)}
                : new MasterSlideContext[0];
        // Masters are not counted: only shapes on slides, notes and the handout add to the picture
        // counts.
        for (MasterSlideContext[] sheets : new MasterSlideContext[][] {slides, notes, handouts}) {
            for (MasterSlideContext sheet : sheets) {
                for (AbstractShape shape : sheet.getShapes()) {
                    countPicture(shape, 1);
                }
            }
        }
    }

    private List<SlideContext> read(SlideEntryTable list, boolean masterList) throws IOException {
        List<SlideContext> sheets = new ArrayList<SlideContext>();
        if (list == null) {
            return sheets;
        }
        for (SlideEntry entry : list.getEntries()) {
            // The entry's slide index is looked up as a persist id; entries whose record is
            // missing or is not slide content are logged and skipped.
            int persistId = entry.clientData.getSlideIndex();
            EscherClientData record = document.getRecord(persistId);
            if (!(record instanceof SlideContent)) {
                AppLog.errorMessage("no sheet record for persist id " + persistId);
                continue;
            }
            SlideContent content = (SlideContent) record;
            content.setId(entry.clientData.getSlideId());
            sheets.add(masterList ? new MasterContext(this, content, persistId, entry)
                    : new MasterSlideContext(this, content, persistId, entry, sheets.size() + 1));
        }
        return sheets;
    }

    /** The master with this identifier; the first master where none has it. */
    public MasterContext findMaster(int masterId) {
        for (MasterContext master : masters) {
            if (master.getId() == masterId) {
                return master;
            }
        }
        // With no masters at all, the result is null.
        return masters.length > 0 ? masters[0] : null;
    }

    /** The master slide {@code index} (from 0) stands on, or null. */
    public MasterContext getSlideLayout(int index) {
        // Indexes past the last slide give null.
        return index < slides.length ? slides[index].getTargetSlide() : null;
    }

    /** Counts the shape's picture used {@code delta} times more. */
    public void countPicture(AbstractShape shape, int delta) {
        ShapeAttributes attributes = shape.getShapeProperties2003();
        if (attributes == null || attributes.blipId == null) {
            return;
        }
        String key = attributes.blipId.toString();
        Integer count = (Integer) slideIdMap.get(key);
        // Counts are keyed by the blip id as a string; for example, key "3" at 2 with delta -1
        // becomes 1. A count that reaches 0 stays in the map.
        slideIdMap.put(key, Integer.valueOf((count == null ? 0 : count.intValue()) + delta));
    }

    /**
     * Points the shapes of these sheets at the pictures' new indexes (old index to new, as Integers)
     * and counts them again into remappedIds.
     */
    public void remapIds(MasterSlideContext[] sheets, Map renumbered) {
        for (MasterSlideContext sheet : sheets) {
            for (AbstractShape shape : sheet.getShapes()) {
                ShapeAttributes attributes = shape.getShapeProperties2003();
                if (attributes == null || attributes.blipId == null) {
                    continue;
                }
                // The old-to-new map is keyed by the blip id object itself; ids it lacks keep
                // their value and are still counted. remappedIds must already hold a map when this
                // runs.
                Integer index = (Integer) renumbered.get(attributes.blipId);
                if (index != null) {
                    attributes.blipId = index;
                }
                String key = attributes.blipId.toString();
                Integer count = (Integer) remappedIds.get(key);
                remappedIds.put(key, Integer.valueOf((count == null ? 0 : count.intValue()) + 1));
            }
        }
    }

    /** Writes the shapes of these sheets back into their drawings. */
    public static void commitSlides(MasterSlideContext[] sheets) {
        for (MasterSlideContext sheet : sheets) {
            sheet.commit();
        }
    }

    /**
     * Swaps slides {@code first} and {@code second} (numbered from 1), in the show and in the
     * document's slide list, which gives the order the document keeps.
     */
    public void swapSlides(int first, int second) {
        // Numbers outside 1..slides.length leave everything untouched.
        if (first < 1 || second < 1 || first > slides.length || second > slides.length) {
            return;
        }
        MasterSlideContext slide = slides[first - 1];
        slides[first - 1] = slides[second - 1];
        slides[second - 1] = slide;
        // Both swapped sheets take their new numbers, since a sheet's number is its position.
        slides[first - 1].slideNumber = first;
        slides[second - 1].slideNumber = second;
        SlideEntryTable list = document.getSlideEntryTable();
        SlideEntry[] entries = list.getEntries();
        // The slide list is rebuilt only when both numbers fall within its entries. Its client
        // data is the entries flattened in order, each entry's atom followed by its extra records;
        // for example, swapping 1 and 3 of A, B, C writes C's records, then B's, then A's.
        if (first <= entries.length && second <= entries.length) {
            SlideEntry entry = entries[first - 1];
            entries[first - 1] = entries[second - 1];
            entries[second - 1] = entry;
            List<EscherClientData> records = new ArrayList<EscherClientData>();
            for (SlideEntry each : entries) {
                records.add(each.clientData);
                for (EscherClientData extra : each.extraRecords) {
                    records.add(extra);
                }
            }
            list.setClientData(records.toArray(new EscherClientData[records.size()]));
        }
        dirty = true;
    }

    /**
     * Drops the record of the slide with this identifier from the document, and the pictures its
     * shapes showed count one use less each; gives the slide's persist id, or -1 where no slide has
     * the identifier.
     */
    public static int removeSlideRecord(int slideId, PptPresentation presentation) {
        for (MasterSlideContext slide : presentation.slides) {
            if (slide.content.getId() == slideId) {
                // The picture counts drop before the record goes; the slide stays in the slides
                // array and in the slide list.
                for (AbstractShape shape : slide.getShapes()) {
                    presentation.countPicture(shape, -1);
                }
                presentation.document.removeRecord(slide.slideId);
                // The returned value is the sheet's persist id, held in its slideId field, not the
                // slide identifier matched above.
                return slide.slideId;
            }
        }
        return -1;
    }

    /**
     * Adds a new empty slide at the end of the show, on the first master: its record (a slide atom
     * and an empty drawing), a persist id, and its entry in the slide list.
     */
    public void prepareSlideShapes() {
        // New slide identifiers start at 256 and otherwise go one above the highest in the list;
        // for example, ids 256 and 260 give 261.
        int slideId = 256;
        SlideEntryTable list = document.getSlideEntryTable();
        for (SlideEntry entry : list.getEntries()) {
            slideId = Math.max(slideId, entry.clientData.getSlideId() + 1);
        }
        // With no masters, the slide refers to master id 0.
        int masterId = masters.length > 0 ? masters[0].getId() : 0;
        SlideContent content = SlideContent.createSlide(masterId, slideId);
        int persistId = document.addRecord(content);
        content.setId(slideId);
        SlideEntry entry = new SlideEntry(new SlidePersistAtom(persistId, slideId), new EscherClientData[0]);
        SlideEntry[] entries = list.getEntries();
        SlideEntry[] grown = new SlideEntry[entries.length + 1];
        System.arraycopy(entries, 0, grown, 0, entries.length);
        grown[entries.length] = entry;
        list.setEntries(grown);
        // The new atom goes into the entries array and is also added as a child of the list.
        list.addChild(entry.clientData);
        MasterSlideContext[] more = new MasterSlideContext[slides.length + 1];
        System.arraycopy(slides, 0, more, 0, slides.length);
        // The new sheet has an empty drawing, so no picture counts change.
        more[slides.length] = new MasterSlideContext(this, content, persistId, entry, slides.length + 1);
        slides = more;
        dirty = true;
    }

    /**
     * The id of the document's hyperlink to the range's address, one added to the document where it
     * holds none to it (the range's own where it has no address).
     */
    public int registerRange(ClickableRange range) {
        try {
            for (Map.Entry<Integer, String> link : document.getDocumentRecord().getHyperlinks().entrySet()) {
                // An existing hyperlink whose address equals the range's url is reused; a null url
                // never matches.
                if (link.getValue().equals(range.url)) {
                    return link.getKey().intValue();
                }
            }
            if (range.url != null) {
                // The link text falls back to the url when the range has none.
                return document.getDocumentRecord().addHyperlink(range.url, range.text == null ? range.url : range.text);
            }
        } catch (java.io.IOException e) {
            // the document record is read at loading
        }
        // Reached when the range has no url or the document record cannot be read; the range's own
        // link id is returned.
        return range.link;
    }
}
