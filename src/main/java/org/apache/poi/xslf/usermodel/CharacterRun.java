package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;
import unnamed.QualifiedName;

/**
 * This class represents a run of characters with the same formatting
 * properties.
 */
public class CharacterRun extends XSLFFullRoundtripContainer implements Cloneable {

    /**
     * CharacterRunProperties associated to the CharacterRun.
     */
    protected CharacterRunProperties props;

    /**
     * The text handled by this run.
     */
    protected String text;

    /**
     * The start position of this run.
     */
    int startAt;

    public CharacterRun(XmlPullParser parser) {
        super(parser);
    }

    public CharacterRun(QualifiedName outerTagName) {
        super(outerTagName);
    }

    /**
     * Only this constructor creates empty properties and links them back to the run; the parser
     * and name constructors leave props null until a child supplies them.
     */
    public CharacterRun() {
        super(DrawingMlNames.rName);
        props = new CharacterRunProperties();
        props.setParent(this);
    }

    /**
     * @return The start position of this run.
     */
    public final int getStartAt() {
        return startAt;
    }

    public String getText() {
        return text;
    }

    @Override
    public Hashtable getAttributes() {
        // Null here means the run element writes no attributes of its own.
        return null;
    }

    /**
     * Returns the properties, if any, followed by a text element.
     */
    @Override
    public List getChildren() {
        // A text child is always written, with an empty string when text is null, so the run never
        // loses its text element on output.
        List content = new ArrayList();
        if (this.props != null) content.add(this.props);
        XPOIStubObject tObj = new XPOIStubObject(DrawingMlNames.tName);
        tObj.setProperty("text", this.getText() == null ? "" : this.getText());
        content.add(tObj);
        return content;
    }

    public CharacterRunProperties getProps() {
        return props;
    }

    /**
     * Set the start position of this run.
     *
     * @param startAt The initial position
     */
    public final void setStartAt(int startAt) {
        this.startAt = startAt;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void applyAttribute(String name, String value, String elementName) {
    }

    /**
     * Uses the given properties if this run has none, otherwise applies them
     * to the existing ones.
     *
     * @param props Properties to apply
     */
    public final void applyProperties(CharacterRunProperties props) {
        // The first properties object is adopted and linked to this run; later ones are merged
        // into it rather than replacing it.
        if (this.props == null) {
            this.props = props;
            this.props.setParent(this);
        } else {
            this.props.mergeFrom(props);
        }
    }

    @Override
    protected void onChildAdded(XPOIStubObject child) {
        // Parsed properties replace any existing ones and are linked back to this run; the text
        // child's "text" value becomes the run text.
        if (child instanceof CharacterRunProperties) {
            this.props = (CharacterRunProperties)child;
            this.props.setParent(this);
        } else if (child.getQualifiedName().equals(DrawingMlNames.tName)) {
            this.text = child.getAttribute("text");
        }
    }

    public int getTextLength() {
        // Length counts UTF-16 chars; a null text counts as 0.
        return text == null ? 0 : text.length();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("at: ").append(startAt);
        builder.append(", text: ").append(text);
        return builder.toString();
    }
}
