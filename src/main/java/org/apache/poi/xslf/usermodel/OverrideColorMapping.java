/*
 * Color scheme map created empty under the override color-mapping name, or parsed from a pull
 * parser.
 */
package org.apache.poi.xslf.usermodel;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class OverrideColorMapping extends ColorSchemeMap
{
    public OverrideColorMapping()
    {
        super(DrawingMlNames.overrideClrMappingName);
    }

    public OverrideColorMapping(XmlPullParser xpp)
    {
        super(xpp);
    }
}
