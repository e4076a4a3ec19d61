/*
 * Loads the chart that a chart reference element points to and places it on the drawing's current
 * anchor. The id attribute is looked up as a relationship in the package item given at
 * construction, the related part is opened and parsed by a ChartPart, and the chart child of the
 * first parsed object is set on drawing.anchor. The reference node is returned either way.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class ChartHandler2 extends ElementHandler
{
    private DrawingParser drawing;
    private PackageItem relations;



    ChartHandler2(DrawingParser drawing, PackageItem relations)
    {
        super();
        this.drawing = drawing;
        this.relations = relations;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.chart;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        XPOIStubObject chartRefNode = new XPOIStubObject();
        chartRefNode.parseStart(xmlParser);

        // Without a parent the related part is not opened.
        if (parent != null)
        {
            String relId = chartRefNode.getAttribute("id");
            InputStream in = null;
            BufferedInputStream bufIn = null;

            try
            {
                try
                {
                    PackageItem relation = this.relations.findRelationshipById(relId);
                    in = relation.open();
                    bufIn = new BufferedInputStream(in, 8192);

                    // create a chart properties holder object

                    ChartPart chartProperties = new ChartPart(relId);
                    List props = chartProperties.parse(bufIn);
                    // A null or empty result leaves the anchor's chart unchanged; from a longer
                    // list only the first element is used.
                    if (props != null && props.size() != 0)
                    {
                        // get the actual chart and save it to the anchor
                        this.drawing.anchor.setChart((XPOIChart) ((XPOIStubObject) props.get(0)).getChild("chart"));
                    }
                }
                catch (IOException ioe1)
                {
                	// Read errors are printed and swallowed so the drawing keeps parsing.
                	ioe1.printStackTrace();
                }
            }
            finally
            {
                EscherShapeUtils.closeInputStream(bufIn);
                EscherShapeUtils.closeInputStream(in);
            }
        }
        return chartRefNode;
    }
}
