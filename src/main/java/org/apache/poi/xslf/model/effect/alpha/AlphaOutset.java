/*
 * Models an alpha-outset element that keeps its rad attribute as unparsed text and has no
 * children. applyAttribute stores the value and getAttributes writes it back under the same name.
 */
package org.apache.poi.xslf.model.effect.alpha;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class AlphaOutset extends XSLFFullRoundtripContainer
{
  public AlphaOutset()
  {
    super(DrawingMlNames.alphaOutsetName);
  }

  public AlphaOutset(XmlPullParser parser)
  {
    super(parser);
  }

  private String rad;
  
  @Override
  public final Hashtable getAttributes()
  {
    Hashtable ret=new Hashtable();
    if(null!=this.rad) ret.put("rad",this.rad);
    return ret;
  }

  @Override
  public final List getChildren()
  {
    // Reports no children by returning null.
    return null;
  }

  @Override
  protected final void applyAttribute(String name, String rad, String namespaceUri)
  {
    // The parameter shares the field's name, so this.rad is needed to assign the field.
    if(name.equals("rad"))
      this.rad=rad;
  }

  @Override
  protected final void onChildAdded(XPOIStubObject chld)
  {
  }
}
