/*
 * Holds a sheet tab color's rgb, indexed, theme, tint and auto values as plain strings, exactly as
 * set. Nothing converts or checks them, and each stays null until its setter runs. XPOISheetPr
 * keeps one of these.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;

public class XPOITabcolor extends XPOIStubObject
{
  private String rgb;
  private String indexed;
  private String theme;
  private String tint;
  private String auto;
  
  public final String getRgb() {
    return rgb;
  }
  
  public final void setRgb(String rgb) {
    this.rgb = rgb;
  }
  
  public final String getIndexed() {
    return indexed;
  }
  
  public final void setIndexed(String indexed) {
    this.indexed = indexed;
  }
  
  public final String getTheme() {
    return theme;
  }
  
  public final void setTheme(String theme) {
    this.theme = theme;
  }
  
  public final String getTint() {
    return tint;
  }
  
  public final void setTint(String tint) {
    this.tint = tint;
  }
  
  public final String getAuto() {
    return auto;
  }
  
  public final void setAuto(String auto) {
    this.auto = auto;
  }
}
