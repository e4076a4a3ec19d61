/*
 * Keeps the child records of a slide list together with a derived array of SlideEntry groups, each
 * persist atom with the records after it up to the next persist atom. readEntries builds the
 * groups after parsing and again after every insertAfter or remove, so those calls keep both views
 * in step. setClientData replaces only the children and setEntries only the groups, and neither
 * rebuilds the other.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A slide list (type 4080): for each slide, master or notes page (by instance 0, 1, 2) its persist
 * atom, followed by the text records of the slide's outline.
 */
public final class SlideEntryTable extends EscherClientData {

    /**
     * Null on an instance made by the no-argument constructor until fillFields runs.
     */
    private SlideEntry[] entries;

    public SlideEntryTable() {
    }

    public SlideEntryTable(int instance) {
        super(0xF, instance, 4080, 0);
        // Starts empty, so getEntries on a list built this way returns an empty array rather than
        // null.
        entries = new SlideEntry[0];
    }

    @Override
    protected void fillFields(byte[] data, int offset, int length) {
        super.fillFields(data, offset, length);
        // Runs after the superclass has read the children, because readEntries groups what
        // getChildren returns.
        readEntries();
    }

    /** Reads the entries from the list's records: each persist atom with the records up to the next. */
    private void readEntries() {
        List<SlideEntry> found = new ArrayList<SlideEntry>();
        EscherClientData[] records = getChildren();
        // Records before the first persist atom belong to no entry and are skipped.
        for (int i = 0; i < records.length; i++) {
            if (records[i] instanceof SlidePersistAtom) {
                int end = i + 1;
                while (end < records.length && !(records[end] instanceof SlidePersistAtom)) {
                    end++;
                }
                // For example, children [P, T, T, P] give an entry for the first P with two
                // records and one for the second P with none.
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

    /** Puts a record into the list after the record {@code after}; false where the list lacks that one. */
    public boolean insertAfter(EscherClientData after, EscherClientData record) {
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and cannot
        // take an insert.
        List<EscherClientData> records = new ArrayList<EscherClientData>(Arrays.asList(getChildren()));
        // indexOf matches by equals and takes the first occurrence.
        int at = records.indexOf(after);
        if (at < 0) {
            return false;
        }
        records.add(at + 1, record);
        setChildren(records.toArray(new EscherClientData[records.size()]));
        // Regroups the entries so the new record joins the persist atom before it, or starts an
        // entry of its own if it is a persist atom.
        readEntries();
        return true;
    }

    /** Takes a record out of the list; false where the list lacks it. */
    public boolean remove(EscherClientData record) {
        List<EscherClientData> records = new ArrayList<EscherClientData>(Arrays.asList(getChildren()));
        if (!records.remove(record)) {
            return false;
        }
        // The children and the entries change only when the record was actually found and removed.
        setChildren(records.toArray(new EscherClientData[records.size()]));
        readEntries();
        return true;
    }

    /** Replaces the records of the list: persist atoms, each followed by its slide's text records. */
    public void setClientData(EscherClientData[] records) {
        setChildren(records);
    }
}
