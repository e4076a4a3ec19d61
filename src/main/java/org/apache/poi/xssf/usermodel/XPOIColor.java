/*
 * Holds one spreadsheet color given as an ARGB hex string, a palette index or a theme slot, with
 * an optional tint and auto flag. Each constructor sets at most one of the three mode flags, and
 * the default constructor sets none. getIndexes turns the current mode into a red, green, blue
 * triplet: indexed colors come from the shared indexed palette, theme colors from the
 * XPOIColorScheme list, and RGB colors from the parsed channel fields. A nonzero tint then
 * lightens or darkens that triplet through an HSL round trip. getColors, getRed, getGreen, getBlue
 * and isDefined all go through getIndexes, so each call rewrites the shared triplet and alpha
 * fields.
 */
package org.apache.poi.xssf.usermodel;

import java.util.Arrays;

import org.apache.poi.commonxml.model.XPOIStubObject;

import unnamed.ColorEntry2;
import unnamed.PathOps;

public class XPOIColor extends XPOIStubObject implements ColorEntry2
{
/**
 * &#160;flag set when the color is given by a palette index
 */
private boolean                     colorIsIndexed                = false;

/**
 * Set when the color comes from the rgb string; every constructor that sets one mode flag clears
 * the other two, so at most one is true.
 */
private boolean                     colorIsRGB                    = false;

private boolean                     colorIsTheme                  = false;

/**
 * Channel values parsed from the hex string at construction; for RGB colors getIndexes copies
 * these fields, not the rgb string, into triplet, so setRed, setGreen and setBlue leave them
 * unchanged.
 */
private int                         red;

private int                         green;

private int                         blue;

/**
 * 0-255; getIndexes overwrites it with the alpha of the looked-up color for indexed and theme
 * colors, and isDefined forces it to 255 for indexed colors.
 */
private int                         alpha;

private boolean                     autoColor;

/**
 * Palette index read from the indexed attribute; only consulted while colorIsIndexed is true.
 */
private int                         indexed;

/**
 * Position in the XPOIColorScheme color list; an index outside that list resolves to opaque black.
 */
private int                         theme;

/**
 * Negative values darken and positive values lighten the color in getIndexes; zero skips the HSL
 * step entirely.
 */
private double                      tint;

/**
 * &#160;Delegate to store an rgb eight character string holding this color
 */
private String                      rgb                           = "FF000000";

/**
 * &#160;holds a triplet of shorts(0-255) reflecting red,green,blue for this color
 */
private short[]                     triplet                       = new short[]{ 0, 0, 0 };

/**
 * Holds the result of the last tint computation and is replaced whenever getIndexes applies a
 * nonzero tint; equals and hashCode include it.
 */
private double[]          hsl = new double[ 3 ];


public XPOIColor()
    {
    super();
    }

/**
 * The three arguments go to PathOps.hslToRgb and the returned triplet becomes an opaque color;
 * values below 16 get a leading zero so each channel takes two lowercase hex digits, e.g. 10, 200,
 * 255 gives "FF0ac8ff".
 */
public XPOIColor( double red, double green, double blue )
    {
    super();
    short[] trip = PathOps.hslToRgb( red, green, blue );
    this.colorIsIndexed = false;
    this.colorIsRGB = true;
    this.colorIsTheme = false;
    String rs = trip[ 0 ] < 16 ? "0" + Integer.toHexString( trip[ 0 ] ) : Integer.toHexString( trip[ 0 ] );
    String gs = trip[ 1 ] < 16 ? "0" + Integer.toHexString( trip[ 1 ] ) : Integer.toHexString( trip[ 1 ] );
    String bs = trip[ 2 ] < 16 ? "0" + Integer.toHexString( trip[ 2 ] ) : Integer.toHexString( trip[ 2 ] );
    this.rgb = "FF" + rs + gs + bs;
    this.alpha = 255;
    this.red = trip[ 0 ];
    this.green = trip[ 1 ];
    this.blue = trip[ 2 ];
    this.triplet[ 0 ] = trip[ 0 ];
    this.triplet[ 1 ] = trip[ 1 ];
    this.triplet[ 2 ] = trip[ 2 ];
    }

/**
 * Left-pads to eight characters, so "FF00FF" becomes "00FF00FF": alpha 0, red 255, green 0, blue
 * 255. Only the first eight characters are parsed, and non-hex text throws NumberFormatException.
 * triplet stays at zeros until getIndexes fills it.
 */
public XPOIColor( String rgb )
    {
    super();
    this.rgb = padRgb( rgb );
    this.colorIsIndexed = false;
    this.colorIsRGB = true;
    this.colorIsTheme = false;
    alpha = Integer.parseInt( this.rgb.substring( 0, 2 ), 16 );
    this.red = Integer.parseInt( this.rgb.substring( 2, 4 ), 16 );
    this.green = Integer.parseInt( this.rgb.substring( 4, 6 ), 16 );
    this.blue = Integer.parseInt( this.rgb.substring( 6, 8 ), 16 );
    }

/**
 * Reads the auto, indexed, rgb, theme and tint attributes in that order, so when several are
 * present the mode of the last one wins; an element with both rgb and theme becomes a theme color.
 * Any nonzero integer in auto sets autoColor.
 */
public XPOIColor( XPOIStubObject color )
    {
    super();
    String auto = color.getAttribute( "auto" );
    if ( auto != null )
	this.autoColor = Integer.parseInt( auto ) != 0;
    String indexed = color.getAttribute( "indexed" );
    if ( indexed != null )
	{
	this.indexed = Integer.parseInt( indexed );
	this.colorIsIndexed = true;
	this.colorIsRGB = false;
	this.colorIsTheme = false;
	}
    String rgb = color.getAttribute( "rgb" );
    if ( rgb != null )
	{
	this.rgb = padRgb( rgb );
	this.colorIsIndexed = false;
	this.colorIsRGB = true;
	this.colorIsTheme = false;
	alpha = Integer.parseInt( this.rgb.substring( 0, 2 ), 16 );
	this.red = Integer.parseInt( this.rgb.substring( 2, 4 ), 16 );
	this.green = Integer.parseInt( this.rgb.substring( 4, 6 ), 16 );
	this.blue = Integer.parseInt( this.rgb.substring( 6, 8 ), 16 );
	}
    String theme = color.getAttribute( "theme" );
    if ( theme != null )
	{
	this.theme = Integer.parseInt( theme );
	this.colorIsIndexed = false;
	this.colorIsRGB = false;
	this.colorIsTheme = true;
	}
    String tint = color.getAttribute( "tint" );
    if ( tint != null )
	this.tint = Double.parseDouble( tint );
    }

/**
 * Expects each value in 0-255; 255, 0, 0, 0 gives "ff000000" with lowercase hex digits and fills
 * triplet right away.
 */
public XPOIColor( short a, short r, short g, short b )
    {
    super();
    this.colorIsIndexed = false;
    this.colorIsRGB = true;
    this.colorIsTheme = false;
    String as = a < 16 ? "0" + Integer.toHexString( a ) : Integer.toHexString( a );
    String rs = r < 16 ? "0" + Integer.toHexString( r ) : Integer.toHexString( r );
    String gs = g < 16 ? "0" + Integer.toHexString( g ) : Integer.toHexString( g );
    String bs = b < 16 ? "0" + Integer.toHexString( b ) : Integer.toHexString( b );
    this.rgb = as + rs + gs + bs;
    this.alpha = a;
    this.red = r;
    this.green = g;
    this.blue = b;
    this.triplet[ 0 ] = ( short ) this.red;
    this.triplet[ 1 ] = ( short ) this.green;
    this.triplet[ 2 ] = ( short ) this.blue;
    }

/**
 * Adds zeros on the left until the length is at least eight; a null argument throws
 * NullPointerException at the length call.
 */
private static String padRgb( String rgb )
    {
    String temp = rgb;
    while ( temp.length() < 8 )
	temp = "0" + temp;
    return temp;
    }

public final double getTint()
    {
    return tint;
    }

public final int getTheme()
    {
    return theme;
    }

public final String getRgb()
    {
    return rgb;
    }


/**
 * &#160;retrieves the palette index of the color; when the color is not indexed, the index is looked up from the rgb string
 * @return
 */
public final short getColorIndex()
    {
    // Non-indexed colors are mapped to an index by looking up the rgb string through
    // XPOIMRUColors, and the int it returns is cast to short.
    if ( colorIsIndexed )
	return ( short ) indexed;
    else
	return ( short ) XPOIMRUColors.indexOfColor( rgb );
    }

/**
 * &#160;replaces the red part of the rgb string of this XPOIColor instance
 * @param red
 */
public final void setRed( short red )
    {
    // Replaces hex characters 2-3 of rgb and keeps alpha, green and blue; red must be 0-255 for
    // the string to stay eight characters long.
    rgb = new StringBuilder( rgb.substring( 0, 2 ) ).append( red < 16 ? "0" + Integer.toHexString( red ) : Integer.toHexString( red ) ).append( rgb.substring( 4, 8 ) ).toString();
    }

/**
 * &#160;used to test whether the values of the <b>XPOIColor</b> object are in the undefined or Zero state.
 * @return
 */
@Override
public final boolean isDefined()
    {
    // Returns true only for fully transparent black after resolving through getIndexes. Theme
    // colors with a theme other than 0 always give false, and indexed colors also always give
    // false because alpha is forced to 255 after resolution.
    boolean result = false;
    if ( !colorIsTheme || theme == 0 )
	{
	short[] colours = getIndexes();
	if ( colorIsIndexed )
	    alpha = 255;
	if ( alpha == 0 && colours[ 0 ] == 0 && colours[ 1 ] == 0 && colours[ 2 ] == 0 )
	    result = true;
	}
    return result;
    }

@Override
public final short[] getIndexes()
    {
    // Auto colors return the current triplet as is, with no mode lookup and no tint; on every path
    // the returned array is the object's own triplet field, so a caller that writes into it
    // changes this color.
    if ( autoColor )
	return triplet;
    if ( colorIsIndexed )
	{
	XPOIIndexedColors cs = XPOIColorsContainer.getIndexedColors();
	// The palette entry is itself an XPOIColor whose getColors returns alpha first, hence the
	// shift of one when copying into triplet.
	short[] colors = ( ( XPOIColor ) cs.getPalette( ( short ) indexed ) ).getColors();
	alpha = colors[ 0 ];
	triplet[ 0 ] = colors[ 1 ];
	triplet[ 1 ] = colors[ 2 ];
	triplet[ 2 ] = colors[ 3 ];
	}
    else if ( colorIsRGB )
	{
	if ( rgb != null )
	    try
		{
		this.triplet[ 0 ] = ( short ) red;
		this.triplet[ 1 ] = ( short ) green;
		this.triplet[ 2 ] = ( short ) blue;
		}
	    catch ( NumberFormatException nfe )
		{
		nfe.printStackTrace();
		}
	}
    else if ( colorIsTheme )
	{
	// Theme lookup goes through the static XPOIColorScheme.getColor, which returns a new opaque
	// black color for an out-of-range theme.
	XPOIColorScheme s = XPOIColorScheme.getInstance();
	short[] colors = s.getColor( theme ).getColors();
	alpha = colors[ 0 ];
	triplet[ 0 ] = colors[ 1 ];
	triplet[ 1 ] = colors[ 2 ];
	triplet[ 2 ] = colors[ 3 ];
	}

    if ( tint != 0 )
	{
	// The divisors show that rgbToHsl returns hue in 0-360 and saturation and lightness in 0-100;
	// all three are rescaled to 0-255 here.
	hsl = PathOps.rgbToHsl( triplet[ 0 ], triplet[ 1 ], triplet[ 2 ] );
	hsl[ 0 ] = ( hsl[ 0 ] / 360.0 ) * 255.0;
	hsl[ 1 ] = ( hsl[ 1 ] / 100.0 ) * 255.0;
	hsl[ 2 ] = ( hsl[ 2 ] / 100.0 ) * 255.0;
	double tintVal = tint;
	// Shade scales lightness toward 0 and tint moves it toward 255: tint -0.25 on lightness 200
	// gives 150, and tint 0.5 on lightness 100 gives 127.5 + 50 = 177.5.
	if ( tintVal < 0.0 )// ( shade )
	    hsl[ 2 ] = ( 1.0 + tintVal ) * hsl[ 2 ];
	else
	    hsl[ 2 ] = ( ( 255.0 - ( 255.0 * ( 1.0 - tintVal ) ) ) ) + hsl[ 2 ] * ( 1.0 - tintVal );
	// Scales back to 0-360 and 0-100 and replaces triplet with a new array from hslToRgb.
	triplet = PathOps.hslToRgb( ( hsl[ 0 ] / 255.0 ) * 360.0, ( hsl[ 1 ] / 255.0 ) * 100.0, ( hsl[ 2 ] / 255.0 ) * 100.0 );
	}
    return triplet;
    }


/**
 * &#160;retrieves the red element from the Indexes array
 * @return
 */
public final short getRed()
    {
    // Each channel getter runs the full resolution, including the tint step.
    short[] col = getIndexes();
    return col[ 0 ];
    }

/**
 * &#160;replaces the green part of the rgb string of this XPOIColor instance
 * @param green
 */
public final void setGreen( short green )
    {
    rgb = new StringBuilder( rgb.substring( 0, 4 ) ).append( green < 16 ? "0" + Integer.toHexString( green ) : Integer.toHexString( green ) ).append( rgb.substring( 6, 8 ) ).toString();
    }

public final boolean isAutoColor()
    {
    return autoColor;
    }

/**
 * &#160;retrieves the alpha, red, green and blue values held by this object
 * @return
 */
@Override
public final short[] getColors()
    {
    // Resolves first so that alpha reflects the palette or theme entry, then returns a new array
    // ordered alpha, red, green, blue.
    short[] result = new short[ 4 ];
    short[] colour = getIndexes();
    result[ 0 ] = ( short ) alpha;
    result[ 1 ] = colour[ 0 ];
    result[ 2 ] = colour[ 1 ];
    result[ 3 ] = colour[ 2 ];
    return result;
    }

/**
 * &#160;retrieves the green element from the Indexes array
 * @return
 */
public final short getGreen()
    {
    short[] col = getIndexes();
    return col[ 1 ];
    }

/**
 * &#160;replaces the blue part of the rgb string of this XPOIColor instance
 * @param blue
 */
public final void setBlue( short blue )
    {
    rgb = new StringBuilder( rgb.substring( 0, 6 ) ).append( blue < 16 ? "0" + Integer.toHexString( blue ) : Integer.toHexString( blue ) ).toString();
    }

/**
 * &#160;used to determine whether the colour model is indexed
 * @return
 */
public final boolean isIndexed()
    {
    return colorIsIndexed;
    }

/**
 * &#160;retrieves the blue element from the Indexes array
 * @return
 */
public final short getBlue()
    {
    short[] col = getIndexes();
    return col[ 2 ];
    }

/**
 * &#160;
 * @return
 * true when the color content is defined as a theme color
 */
public final boolean isTheme()
    {
    return colorIsTheme;
    }


@Override
public boolean equals( Object o )
    {
    // Compares every field except alpha, including the derived triplet and hsl; two colors built
    // from the same string can differ once only one of them has had getIndexes called.
    if ( this == o )
	return true;
    if ( o == null || getClass() != o.getClass() )
	return false;

    XPOIColor that = ( XPOIColor ) o;

    if ( autoColor != that.autoColor )
	return false;
    if ( blue != that.blue )
	return false;
    if ( colorIsIndexed != that.colorIsIndexed )
	return false;
    if ( colorIsRGB != that.colorIsRGB )
	return false;
    if ( colorIsTheme != that.colorIsTheme )
	return false;
    if ( green != that.green )
	return false;
    if ( indexed != that.indexed )
	return false;
    if ( red != that.red )
	return false;
    if ( theme != that.theme )
	return false;
    if ( Double.compare( that.tint, tint ) != 0 )
	return false;
    if ( !Arrays.equals( hsl, that.hsl ) )
	return false;
    if ( rgb != null ? !rgb.equals( that.rgb ) : that.rgb != null )
	return false;
    if ( !Arrays.equals( triplet, that.triplet ) )
	return false;

    return true;
    }

@Override
public int hashCode()
    {
    // Combines the same fields that equals compares, multiplying by 31 at each step; the bits of
    // tint are folded from long to int by XOR of the two halves.
    int result;
    long temp;
    result = autoColor ? 1 : 0;
    result = 31 * result + indexed;
    result = 31 * result + ( colorIsIndexed ? 1 : 0 );
    result = 31 * result + ( colorIsRGB ? 1 : 0 );
    result = 31 * result + ( colorIsTheme ? 1 : 0 );
    result = 31 * result + ( rgb != null ? rgb.hashCode() : 0 );
    result = 31 * result + theme;
    temp = tint != +0.0d ? Double.doubleToLongBits( tint ) : 0L;
    result = 31 * result + ( int ) ( temp ^ ( temp >>> 32 ) );
    result = 31 * result + ( triplet != null ? Arrays.hashCode( triplet ) : 0 );
    result = 31 * result + red;
    result = 31 * result + green;
    result = 31 * result + blue;
    result = 31 * result + ( hsl != null ? Arrays.hashCode( hsl ) : 0 );
    return result;
    }
}
