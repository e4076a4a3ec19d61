/*
 * Models an alpha-ceiling element with no attributes and no children. The getters return null, and
 * the two hooks ignore everything they are given.
 */
package org.apache.poi.xslf.model.effect.alpha;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class AlphaCeiling extends XSLFFullRoundtripContainer
{
  public AlphaCeiling()
  {
    super(DrawingMlNames.alphaCeilingName);
  }

  public AlphaCeiling(XmlPullParser parser)
  {
    super(parser);
  }

  @Override
  public final Hashtable getAttributes()
  {
    // Returns null rather than an empty table, so callers must allow null.
    return null;
  }

  @Override
  public final List getChildren()
  {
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
