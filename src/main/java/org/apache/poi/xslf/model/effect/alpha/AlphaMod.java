/*
 * Models an alpha-modulate element with no attributes and no children. The getters return null,
 * and the two hooks ignore everything they are given.
 */
package org.apache.poi.xslf.model.effect.alpha;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class AlphaMod extends XSLFFullRoundtripContainer
{
  public AlphaMod()
  {
    super(DrawingMlNames.alphaModName);
  }

  public AlphaMod(XmlPullParser parser)
  {
    super(parser);
  }

  @Override
  public final Hashtable getAttributes()
  {
    return null;
  }

  @Override
  public final List getChildren()
  {
    // Returns null rather than a list, so callers must allow null.
    return null;
  }

  @Override
  protected final void applyAttribute(String n, String v, String namespaceUri)
  {
  }

  @Override
  protected final void onChildAdded(XPOIStubObject child)
  {
  }
}
