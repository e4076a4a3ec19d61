/*
 * Registers the picture-namespace spPr tag through the StubFactory constructor and turns each such
 * element into a ShapeProperties, without touching the parent.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.ShapeProperties;
import org.xmlpull.v1.XmlPullParser;

public final class ShapePropertiesHandler2 extends StubFactory {
    public ShapePropertiesHandler2() {
        super(QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/picture", "spPr"));
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        return new ShapeProperties(xmlParser);
    }
}
