/*
 * Turns the pull parser's current element into a slide-level model object. It covers notes,
 * slides, layouts and masters, common slide data, colour maps and their overrides, header and
 * footer info, and the text style blocks. It also covers the slide layout id list and its entries.
 * Each object is built from the same parser, the local name alone decides which, and an unknown
 * name returns null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.OtherStyle;
import org.apache.poi.xslf.usermodel.BodyStyle;
import org.apache.poi.xslf.usermodel.ColorSchemeMap;
import org.apache.poi.xslf.usermodel.ColorSchemeMapOverride;
import org.apache.poi.xslf.usermodel.CommonSlideData;
import org.apache.poi.xslf.usermodel.HeaderFooterInfo;
import org.apache.poi.xslf.usermodel.OverrideColorMapping;
import org.apache.poi.xslf.usermodel.Slide;
import org.apache.poi.xslf.usermodel.SlideLayout;
import org.apache.poi.xslf.usermodel.SlideLayoutId;
import org.apache.poi.xslf.usermodel.SlideLayoutLst;
import org.apache.poi.xslf.usermodel.SlideMaster;
import org.apache.poi.xslf.usermodel.SlideNotes;
import org.apache.poi.xslf.usermodel.TitleStyle;
import org.apache.poi.xslf.usermodel.TxStyles;
import org.xmlpull.v1.XmlPullParser;

public final class SlideParser extends StubFactory {
    public SlideParser(QualifiedName qn) {
        super(qn);
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser pullParser, XPOIStubObject parent) {
        // As in the other factories, the parser must be on a tag, since getName returns null on
        // other events and equals would then throw.
        if (pullParser.getName().equals("notes")) {
            return new SlideNotes(pullParser);
        }
        if (pullParser.getName().equals("sld")) {
            return new Slide(pullParser);
        }
        if (pullParser.getName().equals("sldLayout")) {
            return new SlideLayout(pullParser);
        }
        if (pullParser.getName().equals("sldMaster")) {
            return new SlideMaster(pullParser);
        }
        if (pullParser.getName().equals("cSld")) {
            return new CommonSlideData(pullParser);
        }
        if (pullParser.getName().equals("clrMap")) {
            return new ColorSchemeMap(pullParser);
        }
        // overrideClrMapping and clrMapOvr are distinct names and build different classes.
        if (pullParser.getName().equals("overrideClrMapping")) {
            return new OverrideColorMapping(pullParser);
        }
        if (pullParser.getName().equals("clrMapOvr")) {
            return new ColorSchemeMapOverride(pullParser);
        }
        if (pullParser.getName().equals("hf")) {
            return new HeaderFooterInfo(pullParser);
        }
        if (pullParser.getName().equals("txStyles")) {
            return new TxStyles(pullParser);
        }
        if (pullParser.getName().equals("titleStyle")) {
            return new TitleStyle(pullParser);
        }
        if (pullParser.getName().equals("bodyStyle")) {
            return new BodyStyle(pullParser);
        }
        if (pullParser.getName().equals("otherStyle")) {
            return new OtherStyle(pullParser);
        }
        if (pullParser.getName().equals("sldLayoutIdLst")) {
            return new SlideLayoutLst(pullParser);
        }
        if (pullParser.getName().equals("sldLayoutId")) {
            return new SlideLayoutId(pullParser);
        }
        // Null means this factory does not handle the element.
        return null;
    }
}
