/*
 * Interface over one paragraph of a .doc document. Readers get its properties, end position, text,
 * list level and list index, and they walk its character runs by index, with getElementCount
 * giving the number of runs. Writers add new runs with insertText.
 */
package unnamed;

import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.CharacterRun;

/**
 * A paragraph of a .doc: as read, its properties, where it ends, its text, its list and its
 * character runs; as written, where runs are inserted.
 */
public interface RunWriter {

    ParagraphModel getParagraphData();

    /** The character position after the paragraph's mark. */
    int getEndPosition();

    String getText();

    /** The list level, or null when the paragraph is in no list. */
    Byte getListLevel();

    /** The list (ilfo) the paragraph names, 0 for none; null when it names none. */
    Integer getListIndex();

    int getElementCount();

    CharacterRun getRunAt(int index);

    /** Writes a run with the text and properties at the end of the paragraph. */
    CharacterRun insertText(String text, CharacterProperties properties);
}
