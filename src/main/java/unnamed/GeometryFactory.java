/*
 * Maps geometry elements such as prstGeom and custGeom, their list elements and the entries inside
 * those lists to model objects. Names are tested in a fixed order with exact string comparison,
 * and the first match builds its type from the same parser. Six path command names share one type.
 * Any other name yields null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.geom.AhLst;
import org.apache.poi.xslf.model.geom.AvLst;
import org.apache.poi.xslf.model.geom.CustGeom;
import org.apache.poi.xslf.model.geom.Cxn;
import org.apache.poi.xslf.model.geom.CxnLst;
import org.apache.poi.xslf.model.geom.Gd;
import org.apache.poi.xslf.model.geom.GdLst;
import org.apache.poi.xslf.model.geom.Path;
import org.apache.poi.xslf.model.geom.PathLst;
import org.apache.poi.xslf.model.geom.PathMethod;
import org.apache.poi.xslf.model.geom.Pos;
import org.apache.poi.xslf.model.geom.PrstGeom;
import org.apache.poi.xslf.model.geom.Pt;
import org.apache.poi.xslf.model.geom.Rect;
import org.xmlpull.v1.XmlPullParser;

public final class GeometryFactory extends StubFactory {
    public GeometryFactory(final QualifiedName name) {
        super(name);
    }
    
    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        if (xmlParser.getName().equals("prstGeom")) {
            return new PrstGeom(xmlParser);
        }
        else if (xmlParser.getName().equals("custGeom")) {
            return new CustGeom(xmlParser);
        }
        else if (xmlParser.getName().equals("ahLst")) {
            return new AhLst(xmlParser);
        }
        else if (xmlParser.getName().equals("avLst")) {
            return new AvLst(xmlParser);
        }
        else if (xmlParser.getName().equals("cxnLst")) {
            return new CxnLst(xmlParser);
        }
        else if (xmlParser.getName().equals("cxn")) {
            return new Cxn(xmlParser);
        }
        else if (xmlParser.getName().equals("pos")) {
            return new Pos(xmlParser);
        }
        else if (xmlParser.getName().equals("gdLst")) {
            return new GdLst(xmlParser);
        }
        else if (xmlParser.getName().equals("pathLst")) {
            return new PathLst(xmlParser);
        }
        else if (xmlParser.getName().equals("rect")) {
            // rect yields the Rect type from the geom package.
            return new Rect(xmlParser);
        }
        else if (xmlParser.getName().equals("gd")) {
            return new Gd(xmlParser);
        }
        else if (xmlParser.getName().equals("path")) {
            return new Path(xmlParser);
        }
        else if (
            xmlParser.getName().equals("arcTo")
            || xmlParser.getName().equals("close")
            || xmlParser.getName().equals("cubicBezTo")
            || xmlParser.getName().equals("lnTo")
            || xmlParser.getName().equals("moveTo")
            || xmlParser.getName().equals("quadBezTo")
            ) {
            // arcTo, close, cubicBezTo, lnTo, moveTo and quadBezTo all become PathMethod. Because
            // the type is shared, which command it was must come from what PathMethod reads from
            // the parser.
            return new PathMethod(xmlParser);
        }
        else if (xmlParser.getName().equals("pt")) {
            return new Pt(xmlParser);
        }
        // Reached for every unlisted name, including a path command spelled differently from the
        // six above.
        return null;
    }

}
