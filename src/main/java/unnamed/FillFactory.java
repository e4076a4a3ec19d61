/*
 * Builds fill model objects by testing the parser's current element name against a fixed list, in
 * order, and constructing the matching type from the same parser. The list covers solid, blip,
 * pattern, gradient, group and empty fills, together with the elements they contain, such as
 * gradient stops and tile or stretch rectangles. Unmatched names return null, and the parent
 * argument is not read.
 */
package unnamed;

import com.qo.android.quickpoint.painter.XBlipFill;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.BgClr;
import org.apache.poi.xslf.model.Blip;
import org.apache.poi.xslf.model.FgClr;
import org.apache.poi.xslf.model.FillReference;
import org.apache.poi.xslf.model.GradientFill;
import org.apache.poi.xslf.model.GroupFill;
import org.apache.poi.xslf.model.NoFill;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.usermodel.FillRectangle;
import org.apache.poi.xslf.usermodel.FillToRectangle;
import org.apache.poi.xslf.usermodel.GradientStop;
import org.apache.poi.xslf.usermodel.GradientStopList;
import org.apache.poi.xslf.usermodel.LinearGradientFill;
import org.apache.poi.xslf.usermodel.PatternFill;
import org.apache.poi.xslf.usermodel.SourceRectangle;
import org.apache.poi.xslf.usermodel.Stretch;
import org.apache.poi.xslf.usermodel.Tile;
import org.apache.poi.xslf.usermodel.TileRectangle;
import org.xmlpull.v1.XmlPullParser;

public final class FillFactory extends StubFactory {
    public FillFactory(final QualifiedName name) {
        super(name);
    }
    
    /**
     * Comparisons are exact and case-sensitive against getName(), so the parser must be positioned
     * on a start tag.
     */
    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        if (xmlParser.getName().equals("solidFill")) {
            return new SolidFill(xmlParser);
        }
        else if (xmlParser.getName().equals("blipFill")) {
        	// blipFill becomes XBlipFill from the quickpoint painter package, not a type from the
        	// POI model packages.
        	return new XBlipFill(xmlParser);
        }
        else if (xmlParser.getName().equals("blipFill")) {
            return new XBlipFill(xmlParser);
        }
        else if (xmlParser.getName().equals("blip")) {
            return new Blip(xmlParser);
        }
        else if (xmlParser.getName().equals("tile")) {
            return new Tile(xmlParser);
        }
        else if (xmlParser.getName().equals("srcRect")) {
            return new SourceRectangle(xmlParser);
        }
        else if (xmlParser.getName().equals("stretch")) {
            return new Stretch(xmlParser);
        }
        else if (xmlParser.getName().equals("fillRect")) {
            return new FillRectangle(xmlParser);
        }
        else if (xmlParser.getName().equals("pattFill")) {
            return new PatternFill(xmlParser);
        }
        else if (xmlParser.getName().equals("fgClr")) {
            return new FgClr(xmlParser);
        }
        else if (xmlParser.getName().equals("bgClr")) {
            return new BgClr(xmlParser);
        }
        else if (xmlParser.getName().equals("gradFill")) {
            return new GradientFill(xmlParser);
        }
        else if (xmlParser.getName().equals("gsLst")) {
            // Gradient parts each get their own object: gsLst a GradientStopList, gs a
            // GradientStop, and lin a LinearGradientFill.
            return new GradientStopList(xmlParser);
        }
        else if (xmlParser.getName().equals("gs")) {
            return new GradientStop(xmlParser);
        }
        else if (xmlParser.getName().equals("lin")) {
            return new LinearGradientFill(xmlParser);
        }
        else if (xmlParser.getName().equals("tileRect")) {
            return new TileRectangle(xmlParser);
        }
        else if (xmlParser.getName().equals("fillToRect")) {
            return new FillToRectangle(xmlParser);
        }
        else if (xmlParser.getName().equals("grpFill")) {
            return new GroupFill(xmlParser);
        }
        else if (xmlParser.getName().equals("noFill")) {
            return new NoFill(xmlParser);
        }
        else if (xmlParser.getName().equals("fillRef")) {
            // fillRef and bgRef both produce a FillReference, and nothing here records which name
            // matched. Any difference between them must come from what FillReference reads from
            // the parser.
            return new FillReference(xmlParser);
        }
        else if (xmlParser.getName().equals("bgRef")) {
            return new FillReference(xmlParser);
        }
        
        // Null for every name not tested above.
        return null;
    }

}
