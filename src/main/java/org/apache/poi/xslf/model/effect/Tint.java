/*
 * Models a tint colour effect that keeps its amt and hue attributes as text and passes every other
 * attribute up to ColorEffect. getAttributes joins its own entries with those of the superclass.
 */
package org.apache.poi.xslf.model.effect;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.effect.color.ColorEffect;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Tint extends ColorEffect
{
  public Tint()
  {
    super(DrawingMlNames.tintName);
  }

  public Tint(XmlPullParser parser)
  {
    super(parser);
  }

  private String amt;
  private String hue;

  @Override
  public final Hashtable getAttributes()
  {
    Hashtable ret=new Hashtable();
    if(null!=this.amt) ret.put("amt",this.amt);
    if(null!=this.hue) ret.put("hue",this.hue);
		// The superclass entries are added last, so Hashtable.putAll lets the superclass value win
		// if both use the same key.
		ret.putAll(super.getAttributes());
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
    // Names other than amt and hue go to ColorEffect, so attributes shared by colour effects are
    // handled there.
    if(name.equals("amt"))
      this.amt=value;
    else if(name.equals("hue"))
      this.hue=value;
    else
			super.applyAttribute(name,value,namespaceUri);
  }

  @Override
  protected final void onChildAdded(XPOIStubObject child)
  {
  }
}
