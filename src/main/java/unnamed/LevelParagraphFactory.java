/*
 * Builds LevelParagraphProperties for any element it is given, and passes each one the level
 * number supplied at construction.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.LevelParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public final class LevelParagraphFactory extends StubFactory {
    /**
     * Fixed per instance, so one factory always produces properties for a single level.
     */
    private final int level;
    
    public LevelParagraphFactory(final QualifiedName name, final int i) {
        super(name);
        level = i;
    }
    
    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        return new LevelParagraphProperties(xmlParser, level);
    }

}
