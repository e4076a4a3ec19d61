/*
 * Turns the element at the pull parser's current position into a model object for an alpha colour
 * effect. It picks the object by the element's local name, and each object is built from the same
 * parser. The supported names are alphaBiLevel, alphaCeiling, alphaFloor, alphaInv, alphaMod,
 * alphaModFix, alphaOutset, alphaRepl and alpha. Any other name returns null, so the caller learns
 * that this factory does not handle it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.effect.alpha.AlphaBiLevel;
import org.apache.poi.xslf.model.effect.alpha.AlphaCeiling;
import org.apache.poi.xslf.model.effect.alpha.AlphaFloor;
import org.apache.poi.xslf.model.effect.alpha.AlphaInv;
import org.apache.poi.xslf.model.effect.alpha.AlphaMod;
import org.apache.poi.xslf.model.effect.alpha.AlphaModFix;
import org.apache.poi.xslf.model.effect.alpha.AlphaOutset;
import org.apache.poi.xslf.model.effect.alpha.AlphaRepl;
import org.apache.poi.xslf.model.effect.color.Alpha;
import org.xmlpull.v1.XmlPullParser;

public final class AlphaEffectParser extends StubFactory {
    public AlphaEffectParser(QualifiedName qn) {
        super(qn);
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser pullParser, XPOIStubObject parent) {
        // The parser must sit on a start or end tag: on other events XmlPullParser.getName returns
        // null and this equals call throws NullPointerException.
        if (pullParser.getName().equals("alphaBiLevel")) {
            return new AlphaBiLevel(pullParser);
        }

        if (pullParser.getName().equals("alphaCeiling")) {
            return new AlphaCeiling(pullParser);
        }

        if (pullParser.getName().equals("alphaFloor")) {
            return new AlphaFloor(pullParser);
        }

        if (pullParser.getName().equals("alphaInv")) {
            return new AlphaInv(pullParser);
        }

        if (pullParser.getName().equals("alphaMod")) {
            return new AlphaMod(pullParser);
        }

        if (pullParser.getName().equals("alphaModFix")) {
            return new AlphaModFix(pullParser);
        }

        if (pullParser.getName().equals("alphaOutset")) {
            return new AlphaOutset(pullParser);
        }

        if (pullParser.getName().equals("alphaRepl")) {
            return new AlphaRepl(pullParser);
        }

        // Matching is exact, so the short name alpha does not catch the longer alpha* names
        // checked above, and the order of the checks does not matter.
        if (pullParser.getName().equals("alpha")) {
            return new Alpha(pullParser);
        }

        // Returning null signals an unhandled element rather than an error.
        return null;
    }
}
