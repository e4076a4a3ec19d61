/*
 * Holds one ParagraphProperties reference; clone returns a new wrapper around the same instance
 * and does not call Object.clone.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;

public class ParagraphPropertiesWrapper implements Cloneable
{

    public final ParagraphProperties getParagraphProperties()
    {
        return paragraphProperties;
    }

    protected Object clone()
    {
        return new ParagraphPropertiesWrapper(paragraphProperties);
    }

    public ParagraphPropertiesWrapper(ParagraphProperties para)
    {
        paragraphProperties = para;
    }

    private ParagraphProperties paragraphProperties;
}
