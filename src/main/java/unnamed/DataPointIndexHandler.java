/*
 * Applies the val attribute of the element named by ChartPart.explosionTag according to what
 * encloses it. Under a series it goes to owner.chart.setExplode, and under a data point it becomes
 * that point's explosion. Under any other parent the element is parsed and returned with no
 * effect.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIDpt;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.xmlpull.v1.XmlPullParser;

final class DataPointIndexHandler extends ElementHandler {

    private ChartPart owner;
    
    DataPointIndexHandler(final ChartPart aOwner) {
        owner = aOwner;
    }

    @Override
    public final QualifiedName getTagName() {
        return ChartPart.explosionTag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser aParser, final XPOIStubObject aParent) {

        final XPOIStubObject theExplosion = new XPOIStubObject(aParser);
        theExplosion.parseStart(aParser);
        if(aParent != null && aParent instanceof XPOISeries){
            final String theValAttr = theExplosion.getAttribute("val");
            // Integer.valueOf throws NumberFormatException when val is absent or not a decimal
            // integer; for example "25" yields 25.
            owner.chart.setExplode(Integer.valueOf(theValAttr));
        }
        // The check is independent of the series check above, so a parent must match one type or
        // the other to take effect.
        if(aParent != null && aParent instanceof XPOIDpt){
            final String theValAttr = theExplosion.getAttribute("val");
            ((XPOIDpt)aParent).setExplosion(Integer.valueOf(theValAttr).intValue());
        }
        return theExplosion;
    }
}
