/*
 * Keeps an optional start and end offset, read from and written back as the st and end attributes;
 * either may be absent, and an absent one is left out when writing.
 */
package org.apache.poi.xslf.usermodel;

import java.util.Hashtable;

import org.apache.poi.xslf.usermodel.animation.Range;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class CharacterRange extends Range {
  private Long start;
  protected Long end;

  public CharacterRange(XmlPullParser parser) {
    super(parser);
  }
  
  public CharacterRange() {
    super(PresentationElements.charRg);
  }
  
  @Override
  public final Hashtable getAttributes() {
    Hashtable attrs = new Hashtable();

    if (this.start != null) attrs.put("st", this.start.toString());
    if (this.end != null) attrs.put("end", this.end.toString());

    return attrs;
  }

  @Override
  protected final void applyAttribute(
    String name,
    String value,
    String namespace
  ) {
    // Long.valueOf throws NumberFormatException on non-numeric text; any other attribute name is
    // ignored.
    if (name.equals("st")) this.start = Long.valueOf(value);
    else if (name.equals("end")) this.end = Long.valueOf(value);
  }
}
