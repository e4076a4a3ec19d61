/*
 * Models an alpha-inverse element that has no attributes and keeps at most one Color child.
 * onChildAdded records the Color and getChildren reports it.
 */
package org.apache.poi.xslf.model.effect.alpha;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class AlphaInv extends XSLFFullRoundtripContainer
{
  public AlphaInv()
  {
    super(DrawingMlNames.alphaInvName);
  }

  public AlphaInv(XmlPullParser parser)
  {
    super(parser);
  }

  private Color color;

  @Override
  public final Hashtable getAttributes()
  {
    // Returns null, because this element stores no attributes.
    return null;
  }

  @Override
  public final List getChildren()
  {
    // Builds a fresh list on each call, which is empty until a Color has been added.
    ArrayList ret=new ArrayList();
    if(null!=this.color)
      ret.add(color);
    return ret;
  }

  @Override
  protected final void applyAttribute(String n, String v, String namespaceUri)
  {
  }

  @Override
  protected final void onChildAdded(XPOIStubObject child)
  {
    // A later Color replaces an earlier one, and children of any other type are ignored.
    if(child instanceof Color)
      color=(Color)child;
  }
}
