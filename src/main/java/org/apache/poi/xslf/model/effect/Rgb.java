/*
 * Models an RGB colour element with red, green and blue parsed from the r, g and b attributes.
 * getAttributes writes them back as decimal text, and the getters expose the parsed values, which
 * stay null when an attribute never arrived.
 */
package org.apache.poi.xslf.model.effect;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class Rgb extends XSLFFullRoundtripContainer
{
  public Rgb()
  {
    super(PresentationElements.rgb);
  }

  public Rgb(XmlPullParser parser)
  {
    super(parser);
  }


  /**
   * The colour fields are package-private, so other classes in this package can read and write
   * them directly.
   */
  Integer red;

	public final Integer getRed() {
		return this.red;
	}

  Integer green;
  Integer blue;

  @Override
  public final Hashtable getAttributes()
  {
    Hashtable ret=new Hashtable();
    // Values are written back in canonical decimal form, so text "007" read in becomes "7" on
    // output.
    if(null!=red) ret.put("r",red.toString());
    if(null!=green) ret.put("g",green.toString());
    if(null!=blue) ret.put("b",blue.toString());
    return ret;
  }

  @Override
  public final List getChildren()
  {
    return null;
  }

  @Override
  protected final void applyAttribute(String name, String value, String namespaceUri)
  {
    // The string literal is on the left of equals, so a null name does not throw. Integer.parseInt
    // throws NumberFormatException on text that is not a decimal integer.
    if("r".equals(name))
      red=Integer.parseInt(value);
    else if("g".equals(name))
      green=Integer.parseInt(value);
    else if("b".equals(name))
      blue=Integer.parseInt(value);
  }

  @Override
  protected final void onChildAdded(XPOIStubObject child)
  {
  }

  public final Integer getBlue() {
    return blue;
  }

  public final Integer getGreen() {
    return green;
  }
}
