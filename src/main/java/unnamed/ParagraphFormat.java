/*
 * Reads a header/footer container's settings on demand: the first short of its 4058 child atom is
 * the date format and the second is the flags, while 4026 children, told apart by instance, hold
 * the fixed date, header and footer texts. Only the fixed-date text is taken once, at
 * construction. Every flag and format query reads the atom again, and getPrefix looks the footer
 * up on each call.
 */
package unnamed;

/**
 * What the date, slide number, header and footer placeholders show (HeadersFootersContainer, type
 * 4057, of the document or of one slide): its atom's date format and flags (1 date shown, 2 today's
 * date, 4 a fixed date, 8 slide number, 16 header, 32 footer) and the texts of the fixed date
 * (instance 0), the header (1) and the footer (2).
 */
public final class ParagraphFormat {

    /** The placeholder (7 date, 8 slide number, 9 footer, 10 header) each flag speaks of. */
    private static final int[][] FLAG_PLACEHOLDERS = {{1, 7}, {2, 7}, {4, 7}, {8, 8}, {16, 10}, {32, 9}};

    private final EscherClientData container;
    /** The fixed date's text, or null. */
    public final TextCharsAtom bulletFormat;

    public ParagraphFormat(EscherClientData container) {
        this.container = container;
        this.bulletFormat = text(0);
    }

    /**
     * Returns the first 4026 child whose instance matches, or null when none does; the cast throws
     * if such a child is of another class.
     */
    private TextCharsAtom text(int instance) {
        for (EscherClientData record : container.findChildren(4026)) {
            if (record.getInstance() == instance) {
                return (TextCharsAtom) record;
            }
        }
        return null;
    }

    private int atomShort(int offset) {
        EscherClientData atom = container.findChild(4058);
        // A missing atom, or a body too short for two bytes at the offset, gives 0. The date
        // format is then 0 and every flag reads as clear.
        return atom == null || atom.body.length < offset + 2 ? 0 : atom.readShort(offset);
    }

    /** The date format (NumberFormatter's formats). */
    public int getNumberType() {
        return atomShort(0);
    }

    public boolean isFlagSet(int flag) {
        return (atomShort(2) & flag) != 0;
    }

    /** Whether the flag is set and speaks of this placeholder. */
    public boolean hasFlag(int flag, int placeholder) {
        // Only the first pair naming the flag is checked. So hasFlag(2, 7) is true when bit 2 is
        // set, hasFlag(8, 7) is false whatever the bits, and a flag not in the table, such as 64,
        // gives false.
        for (int[] pair : FLAG_PLACEHOLDERS) {
            if (pair[0] == flag) {
                return pair[1] == placeholder && isFlagSet(flag);
            }
        }
        return false;
    }

    /** The footer's text, or null. */
    public String getPrefix() {
        TextCharsAtom footer = text(2);
        return footer == null ? null : footer.getText();
    }

    /**
     * The text a placeholder shows from this container: for the date (7), the fixed date (given as
     * {@code fixedDate}) where one is set; null otherwise.
     */
    public String formatNumber(int placeholder, String fixedDate) {
        // Every other placeholder, the header and footer included, gives null here, as does a date
        // shown without bit 4.
        return placeholder == 7 && isFlagSet(4) ? fixedDate : null;
    }
}
