/*
 * Models a reflection effect by parsing its attributes into typed fields and converting some of
 * them into values for drawing. applyAttribute fills the fields, getAttributes turns them back
 * into text under the same names, and the getters apply defaults and unit conversions. The element
 * has no children, and onChildAdded ignores any that arrive.
 */
package org.apache.poi.xslf.model.effect;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Reflection extends XSLFFullRoundtripContainer
{
  public Reflection()
  {
    super(DrawingMlNames.reflectionName);
  }

  public Reflection(XmlPullParser parser)
  {
    super(parser);
  }

	// 12700 EMUs per point
	public final float getDistance() {
		// For example, dist 25400 gives 25400/12700 = 2.0 points, and a missing dist gives 0.
		return (null==this.dist?0:(float)this.dist.intValue()/12700);
	}

	// percentage in thousandths, mapped to 0..255
	public final int getEndAlpha() {
		// For example, endA 50000 gives 50000/1000 = 50, then 50/100*255 = 127.5, which rounds to
		// 128. A missing endA gives 0, which is fully transparent.
		return null==this.endA?0:Math.round(((float)this.endA.intValue()/1000)/100*255);
	}


  private String algn;
  private Integer blurRad;
  private Integer dir;
  private Integer dist;
  private Integer endA;
  private Integer endPos;
  private Integer fadeDir;
  private Integer kx;
  private Integer ky;
  private Boolean rotWithShape;
  private Integer stA;
  private Integer stPos;
  private Integer sx;
  private Integer sy;

  @Override
  public final Hashtable getAttributes()
  {
    Hashtable ret=new Hashtable();
    if(null!=algn) ret.put("algn",this.algn);
    if(null!=blurRad) ret.put("blurRad",this.blurRad.toString());
    if(null!=dir) ret.put("dir",this.dir.toString());
    if(null!=dist) ret.put("dist",this.dist.toString());
    if(null!=endA) ret.put("endA",this.endA.toString());
    if(null!=endPos) ret.put("endPos",this.endPos.toString());
    if(null!=fadeDir) ret.put("fadeDir",this.fadeDir.toString());
    if(null!=kx) ret.put("kx",this.kx.toString());
    if(null!=ky) ret.put("ky",this.ky.toString());
    // The Boolean is written back as "1" or "0", which is the form applyAttribute reads.
    if(null!=rotWithShape) ret.put("rotWithShape",this.rotWithShape.booleanValue()?"1":"0");
    if(null!=stA) ret.put("stA",this.stA.toString());
    if(null!=stPos) ret.put("stPos",this.stPos.toString());
    if(null!=sx) ret.put("sx",this.sx.toString());
    if(null!=sy) ret.put("sy",this.sy.toString());
    return ret;
  }

  @Override
  public final List getChildren()
  {
    // Reports no children by returning null rather than a list.
    return null;
  }

  @Override
  protected final void applyAttribute(String name, String value, String namespaceUri)
  {
    // Each test is a separate if, so every name is compared against all fourteen names, and
    // unknown names fall through and are ignored.
    if(name.equals("algn")) this.algn=value;
    // Integer.parseInt throws NumberFormatException for text that is not a decimal integer, so
    // numeric attributes must be plain integers.
    if(name.equals("blurRad")) this.blurRad=Integer.parseInt(value);
    if(name.equals("dir")) this.dir=Integer.parseInt(value);
    if(name.equals("dist")) this.dist=Integer.parseInt(value);
    if(name.equals("endA")) this.endA=Integer.parseInt(value);
    if(name.equals("endPos")) this.endPos=Integer.parseInt(value);
    if(name.equals("fadeDir")) this.fadeDir=Integer.parseInt(value);
    if(name.equals("kx")) this.kx=Integer.parseInt(value);
    if(name.equals("ky")) this.ky=Integer.parseInt(value);
    // Only the exact text "1" sets this to true, and every other value sets it to false.
    if(name.equals("rotWithShape")) this.rotWithShape=value.equals("1");
    if(name.equals("stA")) this.stA=Integer.parseInt(value);
    if(name.equals("stPos")) this.stPos=Integer.parseInt(value);
    if(name.equals("sx")) this.sx=Integer.parseInt(value);
    if(name.equals("sy")) this.sy=Integer.parseInt(value);
  }

  @Override
  protected final void onChildAdded(XPOIStubObject aChildItem)
  {
  }

	public final float getEndPos() {
    // Both null and 0 give the default 1. For example, endPos 90000 gives 90000/1000/100 = 0.9.
    return (null!=endPos)&&(0!=endPos.intValue())?(float)endPos.intValue()/1000/100:1;
	}

	public final int getStartAlpha() {
    // A missing stA defaults to 255, which is opaque, unlike getEndAlpha which defaults to 0. For
    // example, stA 100000 gives 100*255/100 = 255.
    return null==this.stA?255:Math.round(((float)this.stA.intValue()/1000)/100*255);
	}

	public final float getScaleX() {
    // The value is divided by 100000, so 100000 gives 1.0 and -100000 gives -1.0, which flips the
    // scale. A missing sx gives 1.
    return null==this.sx?1:((float)this.sx.intValue())/100000;
	}

	public final float getScaleY() {
    return null==this.sy?1:((float)this.sy.intValue())/100000;
	}
}
