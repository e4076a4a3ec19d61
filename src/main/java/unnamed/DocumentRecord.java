package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The document record of a PowerPoint 97-2003 document (type 1000): the page size, the drawing
 * group with the picture store, and the lists of slides (instance 0), masters (1) and notes (2).
 */
public final class DocumentRecord extends EscherClientData {

    private static final Charset UTF_16LE = Charset.forName("UTF-16LE");

    public PageSize getPageSize() {
        return (PageSize) findChild(1001);
    }

    public DrawingGroupRecord getDrawingGroup() {
        return (DrawingGroupRecord) findChild(1035);
    }

    /** The slide list of this instance (0 slides, 1 masters, 2 notes), or null. */
    public SlideEntryTable getSlideList(int instance) {
        for (EscherClientData child : findChildren(4080)) {
            if (child.getInstance() == instance) {
                return (SlideEntryTable) child;
            }
        }
        return null;
    }

    /** The faces of the document's font list (FontCollection in its environment), by index. */
    private String[] fonts() {
        EscherClientData environment = findChild(1010);
        EscherClientData collection = environment == null ? null : environment.findChild(2005);
        if (collection == null) {
            return new String[0];
        }
        List<EscherClientData> entities = collection.findChildren(4023);
        String[] fonts = new String[entities.size()];
        for (int i = 0; i < fonts.length; i++) {
            String face = new String(entities.get(i).body, 0, Math.min(64, entities.get(i).body.length), UTF_16LE);
            fonts[i] = face.indexOf('\0') == -1 ? face : face.substring(0, face.indexOf('\0'));
        }
        return fonts;
    }

    /** The face of the font at this index of the font list, or null. */
    public String getFontName(int index) {
        String[] fonts = fonts();
        return index >= 0 && index < fonts.length ? fonts[index] : null;
    }

    /** The index of the face in the font list, -1 where it lacks it. */
    public int getFontIndex(String face) {
        return Arrays.asList(fonts()).indexOf(face);
    }

    /**
     * Adds a hyperlink to this address (ExHyperlink: its atom, its name and address) to the
     * document's object list, which is made after the document atom where there is none, and
     * gives its id, the next of the list's seed.
     */
    public int addHyperlink(String address, String name) {
        EscherClientData list = findChild(1033);
        if (list == null) {
            list = new EscherClientData(0xF, 0, 1033, 0);
            list.addChild(new EscherClientData(0, 0, 1034, 4));
            List<EscherClientData> children = new ArrayList<EscherClientData>(Arrays.asList(getChildren()));
            children.add(Math.min(1, children.size()), list);
            setChildren(children.toArray(new EscherClientData[children.size()]));
        }
        EscherClientData seed = list.findChild(1034);
        int id = seed.readInt(0) + 1;
        seed.writeInt(0, id);
        EscherClientData link = new EscherClientData(0xF, 0, 4055, 0);
        EscherClientData atom = new EscherClientData(0, 0, 4051, 4);
        atom.writeInt(0, id);
        link.addChild(atom);
        link.addChild(string(0, name));
        link.addChild(string(1, address));
        list.addChild(link);
        return id;
    }

    /** A CString atom (4026) of this instance. */
    private static EscherClientData string(int instance, String text) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        MasterSlideContext.writeRecord(out, instance << 4, 4026, text.getBytes(UTF_16LE));
        return createRecord(out.toByteArray(), 0, out.size());
    }

    /** The addresses of the document's hyperlinks (ExHyperlink in its object list), by id. */
    public Map<Integer, String> getHyperlinks() {
        Map<Integer, String> links = new LinkedHashMap<Integer, String>();
        EscherClientData list = findChild(1033);
        for (EscherClientData link : list == null ? new ArrayList<EscherClientData>() : list.findChildren(4055)) {
            EscherClientData atom = link.findChild(4051);
            for (EscherClientData text : link.findChildren(4026)) {
                if (atom != null && atom.body.length >= 4 && text.getInstance() == 1) {
                    links.put(Integer.valueOf(atom.readInt(0)), ((TextCharsAtom) text).getText());
                }
            }
        }
        return links;
    }
}
