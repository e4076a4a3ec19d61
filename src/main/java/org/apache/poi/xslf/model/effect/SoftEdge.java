/*
 * Models a soft-edge element that keeps its rad attribute as unparsed text and has no children.
 * applyAttribute stores the value and getAttributes writes it back under the same name.
 */
package org.apache.poi.xslf.model.effect;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class SoftEdge extends XSLFFullRoundtripContainer
{
  public SoftEdge()
  {
    super(DrawingMlNames.softEdgeName);
  }

  public SoftEdge(XmlPullParser parser)
  {
    super(parser);
  }

  private String rad;

  @Override
  public final Hashtable getAttributes()
  {
    Hashtable ret=new Hashtable();
    // The key is written only when rad was set, so an element read without rad is written back
    // without it.
    if(null!=this.rad) ret.put("rad", this.rad);
    return ret;
  }

  @Override
  public final List getChildren()
  {
    // Reports no children by returning null.
    return null;
  }

  @Override
  protected final void applyAttribute(String name, String value, String namespaceUri)
  {
    // Any attribute other than rad is ignored.
    if(name.equals("rad"))
      this.rad=value;
  }

  @Override
  protected final void onChildAdded(XPOIStubObject child)
  {
  }
}
