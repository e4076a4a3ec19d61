/*
 * Holds one theme color and the DrawingML color modifier elements found under it. parseBody reads
 * each child in the DrawingML namespace by its local name, storing numeric val attributes divided
 * by 1000 and setting boolean flags for comp, gamma, gray, inv and invGamma. toColor builds an
 * XPOIColor from the alpha, red, green and blue fields, while applyModifiers edits an existing
 * XPOIColor using the channel values, their mods and offsets and the complement, inverse and gray
 * flags.
 */
package org.apache.poi.xssf.usermodel;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIColorSchemeColor extends XPOIStubObject
{
/**
 * Percent after parseBody divides the val attribute by 1000, so 50000 gives 50; toColor scales it
 * to 0-255.
 */
protected double                    alpha;

protected double                    alphaMod;

protected double                    alphaOffset;

/**
 * Absolute blue in percent; when nonzero, applyModifiers writes it as (blue / 100) * 255, so 40
 * becomes 102.
 */
protected double                    blue;

/**
 * Multiplier in percent; 50 halves the blue value that applyModifiers reads from the color.
 */
protected double                    blueMod;

/**
 * Offset in percent of 255; 10 adds 25.5 before the cast truncates it.
 */
protected double                    blueOffset;

/**
 * Set by a comp child; applyModifiers treats it the same as inverse.
 */
protected boolean                   complement;

protected boolean                   gamma;

/**
 * Set by a gray child; applyModifiers replaces all three channels with one weighted luminance
 * value.
 */
protected boolean                   gray;

protected double                    green;

protected double                    greenMod;

protected double                    greenOffset;

protected double                    hue;

protected double                    hueMod;

protected double                    hueOffset;

protected boolean                   inverse;

protected boolean                   inverseGamma;

protected double                    lum;

protected double                    lumMod;

protected double                    lumOffset;

protected double                    red;

protected double                    redMod;

protected double                    redOffset;

protected double                    saturation;

protected double                    saturationMod;

protected double                    saturationOffset;

protected double                    shade;

protected double                    tint;

public XPOIColorSchemeColor()
    {
    super();
    }

/**
 * &#160;constructor which takes the parser instance
 * @param parser
 */
public XPOIColorSchemeColor( XmlPullParser parser )
    {
    // parseBody fills the modifier fields from the child elements.
    super( parser );
    }

/**
 * &#160;
 * @return
 * an XPOIColor instance built from the alpha,red,green,blue values held in this bean reference, scaled by 255
 */
public XPOIColor toColor()
    {
    // The fields are expected as percentages in 0-100, e.g. 50 becomes 127 after the cast truncates.
    // Values stay 0 unless set elsewhere.
    return new XPOIColor( ( short ) ( ( alpha / 100.0 ) * 255.0 ), ( short ) ( ( red / 100.0 ) * 255.0 ), ( short ) ( ( green / 100.0 ) * 255.0 ), ( short ) ( ( blue / 100.0 ) * 255.0 ) );
    }

/**
 * &#160;reads the color modifier children elements of this ColorSchemeColor delegate reference
 */
@Override
public final void parseBody()
    {
    // Only elements in the DrawingML main namespace are read; any other element leaves every field
    // at zero or false.
    if ( getQualifiedName().getNamespace().equals( "http://schemas.openxmlformats.org/drawingml/2006/main" ) )
	{
	// Each child is tested against every name instead of an else-if chain, so a repeated modifier
	// overwrites the earlier value and the last one wins.
	if ( this.children != null )
	    for ( XPOIStubObject c : ( List<XPOIStubObject> ) this.children )
		{
		if ( c.getQualifiedName().getLocalName().equals( "alpha" ) )
		    {
		    // A val of 50000 becomes 50.0; a missing val leaves the field as it was, and
		    // non-numeric text throws NumberFormatException.
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			alpha = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "alphaMod" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			alphaMod = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "alphaOff" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			alphaOffset = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "blue" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			blue = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "blueMod" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			blueMod = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "blueOff" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			blueOffset = Double.parseDouble( val ) / 1000.0;
		    }
		// Flag elements need no attribute; their presence alone sets the flag, and nothing here
		// clears it.
		if ( c.getQualifiedName().getLocalName().equals( "comp" ) )
		    complement = true;
		if ( c.getQualifiedName().getLocalName().equals( "gamma" ) )
		    gamma = true;
		if ( c.getQualifiedName().getLocalName().equals( "gray" ) )
		    gray = true;
		if ( c.getQualifiedName().getLocalName().equals( "green" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			green = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "greenMod" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			greenMod = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "greenOff" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			greenOffset = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "hue" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			hue = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "hueMod" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			hueMod = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "hueOff" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			hueOffset = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "inv" ) )
		    inverse = true;
		if ( c.getQualifiedName().getLocalName().equals( "invGamma" ) )
		    inverseGamma = true;
		if ( c.getQualifiedName().getLocalName().equals( "lum" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			lum = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "lumMod" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			lumMod = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "lumOff" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			lumOffset = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "red" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			red = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "redMod" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			redMod = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "redOff" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			redOffset = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "sat" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			saturation = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "satMod" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			saturationMod = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "satOff" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			saturationOffset = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "shade" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			shade = Double.parseDouble( val ) / 1000.0;
		    }
		if ( c.getQualifiedName().getLocalName().equals( "tint" ) )
		    {
		    String val = c.getAttribute( "val" );
		    if ( val != null )
			tint = Double.parseDouble( val ) / 1000.0;
		    }
		}
	}
    }

/**
 * &#160;applies the red, green and blue values, their mods and offsets, and the complement, inverse and gray flags
 * held in this bean to the color passed in
 * @param theColor
 * the output {@link XPOIColor} class instance reference whose rgb values are overwritten
 */
public final void applyModifiers( XPOIColor theColor )
    {
    // Channels are handled blue, red, then green, each in the order absolute value, multiplier,
    // offset; a field left at zero skips its step, so a mod of 0 never zeroes a channel.
    if ( blue != 0 )
	theColor.setBlue( ( short ) ( ( blue / 100.0 ) * 255.0 ) );
    if ( blueMod != 0 )
	theColor.setBlue( ( short ) ( theColor.getBlue() * ( blueMod / 100.0 ) ) );
    if ( blueOffset != 0 )
	theColor.setBlue( ( short ) ( theColor.getBlue() + ( blueOffset / 100.0 ) * 255.0 ) );
    if ( red != 0 )
	theColor.setRed( ( short ) ( ( red / 100.0 ) * 255.0 ) );
    if ( redMod != 0 )
	theColor.setRed( ( short ) ( theColor.getRed() * ( redMod / 100.0 ) ) );
    if ( redOffset != 0 )
	theColor.setRed( ( short ) ( theColor.getRed() + ( redOffset / 100.0 ) * 255.0 ) );
    if ( green != 0 )
	theColor.setGreen( ( short ) ( ( green / 100.0 ) * 255.0 ) );
    if ( greenMod != 0 )
	theColor.setGreen( ( short ) ( theColor.getGreen() * ( greenMod / 100.0 ) ) );
    if ( greenOffset != 0 )
	theColor.setGreen( ( short ) ( theColor.getGreen() + ( greenOffset / 100.0 ) * 255.0 ) );
    double r;
    double g;
    double b;
    // Complement and inverse have the same effect: each channel becomes 255 minus the value the
    // color's getter returns, so 200 becomes 55.
    if ( complement || inverse )
	{
	r = theColor.getRed();
	g = theColor.getGreen();
	b = theColor.getBlue();
	theColor.setRed( ( short ) ( ( 255.0 - r ) ) );
	theColor.setGreen( ( short ) ( ( 255.0 - g ) ) );
	theColor.setBlue( ( short ) ( ( 255.0 - b ) ) );
	}
    // Weights are 0.30 red, 0.59 green and 0.11 blue; 100, 200, 50 gives 30 + 118 + 5.5 = 153.5,
    // truncated to 153 for all three channels.
    if ( gray )
	{
	r = theColor.getRed();
	g = theColor.getGreen();
	b = theColor.getBlue();
	r = r * 0.30 + b * 0.11 + g * 0.59;
	theColor.setRed( ( short ) ( r ) );
	theColor.setGreen( ( short ) ( r ) );
	theColor.setBlue( ( short ) ( r ) );
	}
    }
}
