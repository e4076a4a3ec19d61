/*
 * Holds one run of document text with its start and end character positions and its character
 * properties, plus the offset of a picture placed in the run. A run built with a RunWriter can add
 * a following run through that writer, while a run built without one has no owner. Setting the
 * picture offset updates both the run's own field and its properties, so the two stay in step.
 */
package org.apache.poi.hwpf.usermodel;

import unnamed.RunWriter;

/** A run of a .doc: its text, its character positions and its character properties. */
public final class CharacterRun {

    private final String text;
    private final int start;
    private final int end;
    private final CharacterProperties properties;
    /**
     * Stays -1 until setPictureOffset is called.
     */
    private int pictureOffset = -1;
    /** The paragraph being written that the run was inserted into; null for a run as read. */
    private RunWriter owner;

    public CharacterRun(String text, int start, CharacterProperties properties) {
        this.text = text;
        this.start = start;
        // The end is derived from the text length rather than passed in: a run of 5 characters
        // starting at 100 ends at 105, the first position after it.
        this.end = start + text.length();
        this.properties = properties;
    }

    public CharacterRun(String text, int start, CharacterProperties properties, RunWriter owner) {
        this(text, start, properties);
        this.owner = owner;
    }

    /** Inserts a run with the text and properties after this one, in the paragraph being written. */
    public CharacterRun insertAfter(String text, CharacterProperties properties) {
        // Delegates wholly to the owning RunWriter, so it needs a run made by the four-argument
        // constructor; for a run as read, owner is null and the call throws NullPointerException.
        return owner.insertText(text, properties);
    }

    public String getText() {
        return text;
    }

    /** The character position of the run's first character. */
    public int getStartOffset() {
        return start;
    }

    /** The character position after the run. */
    public int getEndOffset() {
        return end;
    }

    public CharacterProperties getProperties() {
        return properties;
    }

    /** A copy of the properties, for an object placed in the run. */
    public CharacterProperties cloneProperties() {
        return properties.clone();
    }

    /** Where the run's picture is in the data stream; -1 for none. */
    public int getPictureOffset() {
        return pictureOffset;
    }

    public void setPictureOffset(int pictureOffset) {
        this.pictureOffset = pictureOffset;
        // The same offset also goes into the properties, so code that reads the properties sees
        // the picture location too.
        properties.setPictureLocation(pictureOffset);
    }
}
