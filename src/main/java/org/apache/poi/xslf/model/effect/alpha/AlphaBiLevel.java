/*
 * Models an alpha bi-level effect that keeps its thresh attribute as unparsed text and has no
 * children. applyAttribute stores the value and getAttributes writes it back under the same name.
 */
package org.apache.poi.xslf.model.effect.alpha;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class AlphaBiLevel extends XSLFFullRoundtripContainer
{
  public AlphaBiLevel()
  {
    super(DrawingMlNames.alphaBiLevelName);
  }

  public AlphaBiLevel(XmlPullParser parser)
  {
    super(parser);
  }

  private String thresh;
  
  @Override
  public final Hashtable getAttributes()
  {
    Hashtable ret=new Hashtable();
    if(null!=this.thresh) ret.put("thresh",this.thresh);
    return ret;
  }

  @Override
  public final List getChildren()
  {
    // Reports no children by returning null.
    return null;
  }

  @Override
  protected final void applyAttribute(String name, String thresh, String namespaceUri)
  {
    // The parameter shares the field's name, so this.thresh is needed to assign the field rather
    // than the parameter.
    if(name.equals("thresh"))
      this.thresh=thresh;
  }

  @Override
  protected final void onChildAdded(XPOIStubObject chld)
  {
  }
}
