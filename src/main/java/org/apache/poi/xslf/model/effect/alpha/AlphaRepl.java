/*
 * Models an alpha-replace element whose single attribute "a" is held in the field alpha as
 * unparsed text. The element has no children. applyAttribute stores the value and getAttributes
 * writes it back under "a".
 */
package org.apache.poi.xslf.model.effect.alpha;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class AlphaRepl extends XSLFFullRoundtripContainer
{
  public AlphaRepl()
  {
    super(DrawingMlNames.alphaReplName);
  }

  public AlphaRepl(XmlPullParser parser)
  {
    super(parser);
  }

  private String alpha;

  @Override
  public final Hashtable getAttributes()
  {
    Hashtable ret=new Hashtable();
    // The XML name is "a" while the field is alpha, so both this method and applyAttribute must
    // use "a" for the value to survive a read and write.
    if(null!=alpha) ret.put("a",this.alpha);
    return ret;
  }

  @Override
  public final List getChildren()
  {
    return null;
  }

  @Override
  protected final void applyAttribute(String name, String alpha, String namespaceUri)
  {
    // The parameter shares the field's name, so this.alpha is needed to assign the field.
    if(name.equals("a"))
      this.alpha=alpha;
  }

  @Override
  protected final void onChildAdded(XPOIStubObject child)
  {
  }
}
