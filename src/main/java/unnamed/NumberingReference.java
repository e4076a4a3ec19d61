/*
 * Read-only view of a numbering reference: which numbering and level a paragraph uses, and how its
 * list label is drawn through its text, run properties, color, boldness and font size.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;

/**
 * A paragraph's or a style's reference to a numbering (w:numPr): the numbering id and the list
 * level, and the label it gives the paragraph with the label's run properties.
 */
public interface NumberingReference {

    int getNumId();

    int getLevel();

    String getLabel();

    XCharacterProperties getCharacterProperties();

    String getColor();

    boolean isBold();

    float getFontSize();
}
