/*
 * Walks the body of a StyleTextProp9Atom and returns one BulletInfo per entry, in order. Every
 * field of an entry is optional, so the cursor moves only by the sizes its masks announce. The
 * character part and the text-special part are skipped. Only the paragraph part's bullet picture,
 * numbering flag, scheme and start number are kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The bullets of a text (StyleTextProp9Atom, type 4012, in a shape's or the outline's PowerPoint 9
 * tag data): one entry per group of runs, which a character run names by its pp9rt bits. Each
 * entry is a TextPFException9 (bullet picture, numbering on, numbering scheme and start), a
 * TextCFException9 and a TextSIException, each a mask and the fields it announces.
 */
public final class ListEntryStyle extends EscherClientData {

    public BulletInfo[] getBulletInfos() {
        List<BulletInfo> infos = new ArrayList<BulletInfo>();
        int at = 0;
        // An entry holds at least three 4-byte masks, so fewer than 12 bytes left ends the walk.
        while (at + 12 <= body.length) {
            int mask = readInt(at);
            at += 4;
            int blipRef = -1;
            boolean autoNumber = false;
            short scheme = 0;
            int startNumber = 1;
            // Example: mask 0x1800000 reads blipRef 0 bytes after the mask and scheme and start 2
            // and 4 bytes after it, moving 6 bytes. Mask 0 reads nothing and keeps the defaults.
            if ((mask & 0x800000) != 0) {
                blipRef = (short) readShort(at);
                at += 2;
            }
            if ((mask & 0x2000000) != 0) {
                autoNumber = readShort(at) != 0;
                at += 2;
            }
            if ((mask & 0x1000000) != 0) {
                scheme = (short) readShort(at);
                startNumber = (short) readShort(at + 2);
                at += 4;
            }
            infos.add(new BulletInfo(scheme, startNumber, blipRef, autoNumber));
            // TextCFException9: its mask, then the pp10 run id
            int characterMask = readInt(at);
            at += 4 + ((characterMask & 0x100000) != 0 ? 4 : 0);
            // TextSIException: spelling, language, alternate language, bidi, pp10 data, smart tags
            int mask2 = readInt(at);
            at += 4;
            at += (mask2 & 0x1) != 0 ? 2 : 0;
            at += (mask2 & 0x2) != 0 ? 2 : 0;
            at += (mask2 & 0x4) != 0 ? 2 : 0;
            at += (mask2 & 0x40) != 0 ? 2 : 0;
            at += (mask2 & 0x20) != 0 ? 4 : 0;
            // The smart tag count is read only when four bytes remain; each tag then takes another
            // 4 bytes.
            if ((mask2 & 0x200) != 0 && at + 4 <= body.length) {
                at += 4 + 4 * readInt(at);
            }
        }
        return infos.toArray(new BulletInfo[infos.size()]);
    }
}
