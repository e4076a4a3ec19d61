package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;

/**
 * This class represents a Rich Text Run.
 */
public class XPOIRichTextRun extends XPOIStubObject {

    /**
     * The text part of the rich text run as java.lang.String.
     */
    private String text = "";

    /**
     * Run properties of the rich text run as XPOIRunProperties.
     */
    private XPOIRunProperties runProperties;

    /**
     * This method returns the text part of the rich text run.
     *
     * @return String
     */
    public final String getText() {
        return this.text;
    }

    /**
     * This method returns run properties of the rich text run.
     *
     * @return XPOIRunProperties
     */
    public final XPOIRunProperties getRunProperties() {
        return this.runProperties;
    }

    /**
     * This method reads the text attribute of the rich text run,
     * sets it as the text part and finishes reading.
     */
    @Override
    public final void parseBody() {
        // This reads only the "text" attribute. The run properties are not read here and must be
        // supplied through setRunProperties.
        String text = this.getAttribute("text");

        if (text != null) {
            // When the attribute is absent, the text keeps its previous value, which is "" for a
            // new run.
            this.setText(text);
        }

        // finishParse is called whether or not the attribute was present.
        this.finishParse();
    }

    /**
     * This method sets the current text part of the rich text run.
     *
     * @param text text to set.
     */
    public final void setText(String text) {
        if (text != null) {
            // A null argument becomes "", so getText never returns null.
            this.text = text;
        } else {
            this.text = "";
        }
    }

    /**
     * This method sets provided run properties.
     *
     * @param runProperties XPOIRunProperties to set.
     */
    public final void setRunProperties(XPOIRunProperties runProperties) {
        this.runProperties = runProperties;
    }

    @Override
    public String toString() {
        // The null check can never be true here, because setText and the field initializer both
        // keep text non-null.
        return text == null ? "" : text;
    }
}
