/*
 * Handles rPr elements. parseElement creates an XCharacterProperties and, when the element sits
 * inside list level properties, links it there at once. finishElement then scans the finished
 * children for w14 roundtrip effects and stores each one in its matching slot before the base
 * class finishes the element. The scan therefore sees only the children that have been collected
 * by the time finishElement runs.
 */
package unnamed;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XListLevelProperties;
import org.apache.poi.xwpf.model.XWPFRoundtripObject;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.xmlpull.v1.XmlPullParser;

public final class RunPropertiesHandler2 extends ElementHandler {

    /**
     * Matches each roundtrip child by its prefixed tag name, so only the w14 prefix is recognised.
     * A later duplicate of the same effect overwrites the earlier one, and unknown tags are
     * skipped.
     */
    private static void applyTextEffects(XPOIStubObject parsedStubObject) {
        if (parsedStubObject instanceof XCharacterProperties) {
            XCharacterProperties runProperties = (XCharacterProperties) parsedStubObject;
            List<XPOIStubObject> children = runProperties.getChildren();
            if (children != null) {
                for (XPOIStubObject stubObject : children) {
                    if (stubObject instanceof XWPFRoundtripObject) {
                        XWPFRoundtripObject object = (XWPFRoundtripObject) stubObject;
                        String fullName = object.getTagName();
                        if (fullName.equals("w14:textFill")) {
                            runProperties.setTextFill(object);
                        } else if (fullName.equals("w14:textOutline")) {
                            runProperties.setTextOutline(object);
                        } else if (fullName.equals("w14:shadow")) {
                            runProperties.setTextShadow(object);
                        } else if (fullName.equals("w14:glow")) {
                            runProperties.setGlow(object);
                        } else if (fullName.equals("w14:reflection")) {
                            runProperties.setReflection(object);
                        } else if (fullName.equals("w14:props3d")) {
                            runProperties.setProps3d(object);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rPr");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        XCharacterProperties characterProperties = new XCharacterProperties(xmlParser);
        // Only list level parents are linked here; no other parent is touched.
        if (parent instanceof XListLevelProperties) {
            ((XListLevelProperties) parent).setCharacterProperties(characterProperties);
        }
        return characterProperties;
    }

    @Override
    public final void finishElement(XmlPullParser xmlParser,
            XPOIStubObject parent, XPOIStubObject parsedStubObject) {
        // Rejects a null stub and names the current tag in the message.
        if (parsedStubObject == null) {
            throw new IllegalArgumentException("Illegal parsedStubObject == null ! tag: " + xmlParser.getName());
        }

        // The effects are stored before the base class finishes the element.
        RunPropertiesHandler2.applyTextEffects(parsedStubObject);
        super.finishElement(xmlParser, parent, parsedStubObject);
    }
}
