/*
 * Lets one static flag stop XML parsing. When the flag is set, parseChildren throws
 * OutOfMemoryError instead of reading further.
 */
package unnamed;

import java.io.IOException;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParserGuard extends XmlObjectReader {

    /**
     * The flag is shared by every instance and subclass, and setGuard replaces it for all of them.
     */
    protected static Flagged guard;

    public static void setGuard(Flagged guard) {
        ParserGuard.guard = guard;
    }

    @Override
    public int parseChildren(XPOIStubObject parentElement, XmlPullParser parser) throws IOException, XmlPullParserException {
        if (ParserGuard.guard.isSet()) { throw new OutOfMemoryError(); }

        return super.parseChildren(parentElement, parser);
    }
}
