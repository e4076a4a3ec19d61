/*
 * Pairs a run's text with its formatting properties. The text starts as an empty string, and the
 * properties stay null until setTextRunProperties is called, so callers of getTextRunProperties
 * must handle null.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIParagraph$XPOITextRun extends XPOIStubObject {
   
   private XPOIParagraph$XPOITextRun$XPOITextRunProperties textRunProperties;
   private String textString = new String();
   
   public XPOIParagraph$XPOITextRun(XmlPullParser p) {
       super(p);
   }

   public final String getTextString() {
       return textString;
   }
   
   public final XPOIParagraph$XPOITextRun$XPOITextRunProperties getTextRunProperties() {
       return textRunProperties;
   }

   public final void setTextString(String s) {
       textString = s;
   }
   
   public final void setTextRunProperties(XPOIParagraph$XPOITextRun$XPOITextRunProperties p) {
       textRunProperties = p;
   }
}
