package org.apache.poi.hwpf.usermodel;

import unnamed.RunWriter;

/** A run of a .doc: its text, its character positions and its character properties. */
public final class CharacterRun {

    private final String text;
    private final int start;
    private final int end;
    private final CharacterProperties properties;
    private int pictureOffset = -1;
    /** The paragraph being written that the run was inserted into; null for a run as read. */
    private RunWriter owner;

    public CharacterRun(String text, int start, CharacterProperties properties) {
        this.text = text;
        this.start = start;
        this.end = start + text.length();
        this.properties = properties;
    }

    public CharacterRun(String text, int start, CharacterProperties properties, RunWriter owner) {
        this(text, start, properties);
        this.owner = owner;
    }

    /** Inserts a run with the text and properties after this one, in the paragraph being written. */
    public CharacterRun a(String text, CharacterProperties properties) {
        return owner.insertText(text, properties);
    }

    public String a_4() {
        return text;
    }

    /** The character position of the run's first character. */
    public int d() {
        return start;
    }

    /** The character position after the run. */
    public int e_3() {
        return end;
    }

    public CharacterProperties a_8() {
        return properties;
    }

    /** A copy of the properties, for an object placed in the run. */
    public CharacterProperties a_7() {
        return properties.clone();
    }

    /** Where the run's picture is in the data stream; -1 for none. */
    public int a() {
        return pictureOffset;
    }

    public void a(int pictureOffset) {
        this.pictureOffset = pictureOffset;
        properties.setPictureLocation(pictureOffset);
    }
}
