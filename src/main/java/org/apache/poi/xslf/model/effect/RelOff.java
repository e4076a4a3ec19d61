/*
 * Models a relative-offset element that keeps its tx and ty attributes as unparsed text and has no
 * children. applyAttribute stores the values and getAttributes writes them back under the same
 * names.
 */
package org.apache.poi.xslf.model.effect;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class RelOff extends XSLFFullRoundtripContainer
{
  public RelOff()
  {
    super(DrawingMlNames.relOffName);
  }

  public RelOff(XmlPullParser parser)
  {
    super(parser);
  }


  private String tx;
  private String ty;

  @Override
  public final Hashtable getAttributes()
  {
    Hashtable ret=new Hashtable();
    if(null!=this.tx) ret.put("tx",this.tx);
    if(null!=this.ty) ret.put("ty",this.ty);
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
    // Names other than tx and ty are dropped.
    if(name.equals("tx"))
      this.tx=value;
    else if(name.equals("ty"))
      this.ty=value;
  }

  @Override
  protected final void onChildAdded(XPOIStubObject child)
  {
  }
}
