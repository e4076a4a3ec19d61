/*
 * Maps paragraph-property elements, the bu-prefixed elements, spacing elements and tab elements to
 * model objects by comparing getName() against a fixed list, in order. Where several names share a
 * type, such as pPr and defPPr, or spcPct and spcPts, the name is not passed on. Any distinction
 * between them must come from what the constructor reads from the parser. Unlike the other
 * factories here, unmatched names fall through to StubFactory's parseElement instead of returning
 * null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.DefaultTextRunProperties;
import org.apache.poi.xslf.usermodel.EndParagraphProperties;
import org.apache.poi.xslf.usermodel.paragraphproperties.BuAutoNum;
import org.apache.poi.xslf.usermodel.paragraphproperties.BuBlip;
import org.apache.poi.xslf.usermodel.paragraphproperties.BuChar;
import org.apache.poi.xslf.usermodel.paragraphproperties.BuClr;
import org.apache.poi.xslf.usermodel.paragraphproperties.BuClrTx;
import org.apache.poi.xslf.usermodel.paragraphproperties.BuFont;
import org.apache.poi.xslf.usermodel.paragraphproperties.BuFontTx;
import org.apache.poi.xslf.usermodel.paragraphproperties.BuNone;
import org.apache.poi.xslf.usermodel.paragraphproperties.BuSzPct;
import org.apache.poi.xslf.usermodel.paragraphproperties.BuSzPts;
import org.apache.poi.xslf.usermodel.paragraphproperties.BuSzTx;
import org.apache.poi.xslf.usermodel.paragraphproperties.LineSpacing;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;
import org.apache.poi.xslf.usermodel.paragraphproperties.SpaceAfter;
import org.apache.poi.xslf.usermodel.paragraphproperties.SpaceBefore;
import org.apache.poi.xslf.usermodel.paragraphproperties.SpacingVal;
import org.apache.poi.xslf.usermodel.paragraphproperties.TabList;
import org.apache.poi.xslf.usermodel.paragraphproperties.TabStop;
import org.xmlpull.v1.XmlPullParser;

public final class ParagraphPropertiesFactory extends StubFactory {
    public ParagraphPropertiesFactory(final QualifiedName name) {
        super(name);
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        // pPr and defPPr both yield ParagraphProperties, and nothing here records which of the two
        // names matched.
        if (xmlParser.getName().equals("pPr")) {
            return new ParagraphProperties(xmlParser);
        }
        else if (xmlParser.getName().equals("defPPr")) {
            return new ParagraphProperties(xmlParser);
        }
        else if (xmlParser.getName().equals("endParaRPr")) {
            return new EndParagraphProperties(xmlParser);
        }
        else if (xmlParser.getName().equals("buAutoNum")) {
            // Each bu-prefixed name has its own class, eleven in all from buAutoNum through
            // buSzTx.
            return new BuAutoNum(xmlParser);
        }
        else if (xmlParser.getName().equals("buBlip")) {
            return new BuBlip(xmlParser);
        }
        else if (xmlParser.getName().equals("buChar")) {
            return new BuChar(xmlParser);
        }
        else if (xmlParser.getName().equals("buClr")) {
            return new BuClr(xmlParser);
        }
        else if (xmlParser.getName().equals("buClrTx")) {
            return new BuClrTx(xmlParser);
        }
        else if (xmlParser.getName().equals("buFont")) {
            return new BuFont(xmlParser);
        }
        else if (xmlParser.getName().equals("buFontTx")) {
            return new BuFontTx(xmlParser);
        }
        else if (xmlParser.getName().equals("buNone")) {
            return new BuNone(xmlParser);
        }
        else if (xmlParser.getName().equals("buSzPct")) {
            return new BuSzPct(xmlParser);
        }
        else if (xmlParser.getName().equals("buSzPts")) {
            return new BuSzPts(xmlParser);
        }
        else if (xmlParser.getName().equals("buSzTx")) {
            return new BuSzTx(xmlParser);
        }
        else if (xmlParser.getName().equals("defRPr")) {
            // defRPr yields DefaultTextRunProperties, while endParaRPr above yields
            // EndParagraphProperties.
            return new DefaultTextRunProperties(xmlParser);
        }
        else if (xmlParser.getName().equals("lnSpc")) {
            return new LineSpacing(xmlParser);
        }
        else if (xmlParser.getName().equals("spcAft")) {
            return new SpaceAfter(xmlParser);
        }
        else if (xmlParser.getName().equals("spcBef")) {
            return new SpaceBefore(xmlParser);
        }
        else if (xmlParser.getName().equals("tabLst")) {
            return new TabList(xmlParser);
        }
        else if (xmlParser.getName().equals("spcPct")) {
            // spcPct and spcPts share SpacingVal; any difference between the two must come from
            // what SpacingVal reads from the parser.
            return new SpacingVal(xmlParser);
        }
        else if (xmlParser.getName().equals("spcPts")) {
            return new SpacingVal(xmlParser);
        }
        else if (xmlParser.getName().equals("tab")) {
            // tab yields TabStop, while tabLst above yields TabList.
            return new TabStop(xmlParser);
        }
        // Unmatched names are not answered with null here. They are passed, with the same parser
        // and parent, to StubFactory's own parseElement, and its result is returned as is.
        return super.parseElement(xmlParser, parent);
    }

}
