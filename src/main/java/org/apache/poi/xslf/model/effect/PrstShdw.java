/*
 * Models a preset-shadow element that keeps its dir, dist and prst attributes as raw text and
 * holds at most one Color child. applyAttribute and onChildAdded fill the fields as values arrive,
 * and getAttributes and getChildren report them back under the same names. Because nothing is
 * parsed, any attribute text is written back unchanged.
 */
package org.apache.poi.xslf.model.effect;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class PrstShdw extends XSLFFullRoundtripContainer
{
  public PrstShdw()
  {
    super(DrawingMlNames.prstShdwName);
  }

  public PrstShdw(XmlPullParser parser)
  {
    super(parser);
  }


  private String dir;
  private String dist;
  private String prst;

  @Override
  public final Hashtable getAttributes()
  {
    Hashtable ret=new Hashtable();
    if(null!=this.dir) ret.put("dir",this.dir);
    if(null!=this.dist) ret.put("dist",this.dist);
    if(null!=this.prst) ret.put("prst",this.prst);
    return ret;
  }

  /**
   * Holds only the most recent Color child, since a later Color replaces an earlier one.
   */
  private Color color;

  @Override
  public final List getChildren()
  {
    // Builds a fresh list on each call, which is empty when no Color has been added.
    ArrayList ret=new ArrayList();
    if(null!=this.color)
      ret.add(color);
    return ret;
  }

  @Override
  protected final void applyAttribute(String name, String value, String namespaceUri)
  {
    // Any attribute name other than these three is dropped and will not appear in getAttributes.
    if(name.equals("dir"))
      this.dir=value;
    else if(name.equals("dist"))
      this.dist=value;
    else if(name.equals("prst"))
      this.prst=value;
  }

  @Override
  protected final void onChildAdded(XPOIStubObject child)
  {
    // Children that are not a Color are ignored and are not reported by getChildren.
    if(child instanceof Color)
      this.color=(Color)child;
  }
}
