/*
 * Paragraph properties tagged with a fixed level, which ListStyle.getLevelProperties matches
 * against; also exposes the inherited default run properties.
 */
package org.apache.poi.xslf.usermodel;

import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public class LevelParagraphProperties extends ParagraphProperties {
    /**
     * Set once by the caller; nothing here checks its range.
     */
    private final int paragraphLevel;

    public LevelParagraphProperties( XmlPullParser parser, int paragraphLevel ) {
        super( parser );
        this.paragraphLevel = paragraphLevel;
    }

    public final int getParagraphLevel() {
        return this.paragraphLevel;
    }

    public final CharacterRunProperties getDefaultRunProperties2() {
        return this.defRPr;
    }
}
