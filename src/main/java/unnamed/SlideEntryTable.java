package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A slide list (type 4080): for each slide, master or notes page (by instance 0, 1, 2) its persist
 * atom, followed by the text records of the slide's outline.
 */
public final class SlideEntryTable extends EscherClientData {

    private SlideEntry[] entries;

    public SlideEntryTable() {
    }

    public SlideEntryTable(int instance) {
        super(0xF, instance, 4080, 0);
        entries = new SlideEntry[0];
    }

    @Override
    protected void fillFields(byte[] data, int offset, int length) {
        super.fillFields(data, offset, length);
        List<SlideEntry> found = new ArrayList<SlideEntry>();
        EscherClientData[] records = getChildren();
        for (int i = 0; i < records.length; i++) {
            if (records[i] instanceof SlidePersistAtom) {
                int end = i + 1;
                while (end < records.length && !(records[end] instanceof SlidePersistAtom)) {
                    end++;
                }
                EscherClientData[] extra = new EscherClientData[end - i - 1];
                System.arraycopy(records, i + 1, extra, 0, extra.length);
                found.add(new SlideEntry((SlidePersistAtom) records[i], extra));
            }
        }
        entries = found.toArray(new SlideEntry[found.size()]);
    }

    public SlideEntry[] getEntries() {
        return entries;
    }

    public void setEntries(SlideEntry[] entries) {
        this.entries = entries;
    }

    /** Replaces the records of the list: persist atoms, each followed by its slide's text records. */
    public void setClientData(EscherClientData[] records) {
        setChildren(records);
    }
}
