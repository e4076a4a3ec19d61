package unnamed;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.filter.processors.XPOIFieldProcessor;
import org.apache.poi.xwpf.usermodel.HyperLink;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.fields.XComplexFieldCharacter;
import org.xmlpull.v1.XmlPullParser;

public final class RunHandler extends ElementHandler {
    private final QualifiedName runTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "r");
    private final QualifiedName instrTextTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "instrText");
    private final QualifiedName textTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "t");
    private final QualifiedName delTextTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "delText");
    private final QualifiedName tabTag = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tab");

    private ParseContext2 parseContext;

    public RunHandler(ParseContext2 parseContext) {
        this.parseContext = parseContext;
    }

    @Override
    public final QualifiedName getTagName() {
        return runTag;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        return new XCharacterRun(xmlParser);
    }

    @Override
    public final void finishElement(XmlPullParser xmlParser,
            XPOIStubObject parent, XPOIStubObject parsedStubObject) {

        XCharacterRun charRun = (XCharacterRun) parsedStubObject;
        List<XPOIStubObject> children = parsedStubObject.getChildren();

        if (children != null) {
            for (XPOIStubObject child : children) {
                // The run's texts and tabs are joined in their order.
                QualifiedName name = child.getQualifiedName();
                String attValue = tabTag.equals(name) ? "\t" : child.getAttribute("text");
                if ((instrTextTag.equals(name) || textTag.equals(name) || delTextTag.equals(name) || tabTag.equals(name))
                        && attValue != null) {
                    charRun.setText(charRun.getText() == null ? attValue : charRun.getText() + attValue);
                } else if (child instanceof XCharacterProperties) {
                    charRun.setProperties((XCharacterProperties) child);
                } else if (child instanceof XComplexFieldCharacter) {
                    charRun.setFieldCharacter((XComplexFieldCharacter) child);
                }
            }
        }
        parsedStubObject.finishParse();
        if (charRun.getText() == null) {
            charRun.setText("");
        }
        if (charRun.getFieldRole() == -1) {
            parseContext.getFieldTracker().register(charRun);
        }
        super.finishElement(xmlParser, parent, parsedStubObject);
        if ((charRun.isLineBreak()) || (charRun.isPageBreak())) {
            if (charRun.getText().length() == 0) {
                charRun.setText("\n");
            } else {
                XCharacterRun lineRun = new XCharacterRun();
                lineRun.setLineBreak(charRun.isLineBreak());
                lineRun.setPageBreak(charRun.isPageBreak());

                lineRun.setText("\n");
                if ((parent instanceof XParagraph)) {
                    ((XParagraph) parent).addRun(lineRun);
                }
                if (charRun.isLineBreak()) {
                    charRun.setLineBreak(false);
                }
                if (charRun.isPageBreak()) {
                    charRun.setPageBreak(false);
                }
            }
        }
        if (charRun.isColumnBreak()) {
            if (charRun.getText().length() == 0) {
                charRun.setText("\n");
            } else {
                XCharacterRun lineRun = new XCharacterRun();
                lineRun.setColumnBreak(charRun.isColumnBreak());
                lineRun.setText("\n");
                if ((parent instanceof XParagraph)) {
                    ((XParagraph) parent).addRun(lineRun);
                }
                if (charRun.isColumnBreak()) {
                    charRun.setColumnBreak(false);
                }
            }
        }
        if (charRun.getInternalObjectData() != null) {
            charRun.setText("\u0001");
        }

        XPOIStubObject actualParent = parent;
        if (parent instanceof XPOIFieldProcessor.SimpleFieldStubObject) {
            actualParent = parent.getParent();
        }
        if ((actualParent instanceof XParagraph)) {
            ((XParagraph) actualParent).addRun(charRun);
        } else if ((actualParent instanceof HyperLink)) {
            ((HyperLink) actualParent).addRun(charRun);
        }
    }
}
