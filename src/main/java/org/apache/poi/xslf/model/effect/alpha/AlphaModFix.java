/*
 * Models a fixed alpha-modulation element whose amt attribute is parsed to an Integer and can also
 * be read or set in code. Whether it was parsed or set, getAmount returns it and getAttributes
 * writes it back as text.
 */
package org.apache.poi.xslf.model.effect.alpha;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class AlphaModFix extends XSLFFullRoundtripContainer
{
  public AlphaModFix()
  {
    super(DrawingMlNames.alphaModFixName);
  }

  public AlphaModFix(XmlPullParser parser)
  {
    super(parser);
  }

  public final Integer getAmount() {
    return amt;
  }

  private Integer amt;

  @Override
  public final Hashtable getAttributes()
  {
    Hashtable ret=new Hashtable();
    // For example, an amount set to 50000 is written as "50000". A null amount, whether never read
    // or set through setAmount, leaves the attribute out.
    if(null!=amt) ret.put("amt",this.amt.toString());
    return ret;
  }

  @Override
  public final List getChildren()
  {
    return null;
  }

  public final void setAmount(Integer d) {
    this.amt=d;
  }

  @Override
  protected final void applyAttribute(String name, String value, String namespaceUri)
  {
    // Integer.parseInt throws NumberFormatException on text that is not a decimal integer.
    if(name.equals("amt"))
      this.amt=Integer.parseInt(value);
  }

  @Override
  protected final void onChildAdded(XPOIStubObject child)
  {
  }
}
