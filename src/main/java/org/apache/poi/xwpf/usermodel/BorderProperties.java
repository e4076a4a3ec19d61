/*
 * Carries one border's style name, width, spacing, color, flags and theme values, and converts
 * between them and the two binary border codes. Values come either from a parsed element's
 * attributes through parseBody or from a BorderCode or BorderCode2000, and go back out through
 * toBorderCode and toBorderCode2000. The private toBorderType and toStyle tables translate style
 * names to numeric border types and back. A null style means no border was specified, while "none"
 * or "nil" means an explicit empty border, and each conversion either keeps these two cases apart
 * or merges them.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.hwpf.usermodel.BorderCode;
import org.apache.poi.hwpf.usermodel.BorderCode2000;

import unnamed.PathOps;

/**
 * Border Properties
 */
public class BorderProperties extends XPOIStubObject
{
    private static final long serialVersionUID = -1880041921843406219L;
    
    /**
     * Style name such as "single" or "double"; null when unspecified, "none" or "nil" for an
     * explicit empty border.
     */
    private String style;         // Style
    private int size;           // Size
    private int space;          // Spacing
    /**
     * RGB value held as an int, e.g. 0xFF0000; parseBody reads it from hex text.
     */
    private int color;          // Color
    /**
     * Set when the color attribute is "auto"; color keeps its earlier value in that case.
     */
    private boolean autoColor;  // Automatic Color
    private boolean frame;      // Frame
    private boolean shadow;     // Shadow
    /**
     * The three theme fields hold the raw attribute text and are not passed on by either
     * border-code conversion.
     */
    private String themeColor;  // Theme Color
    private String themeShade;  // Theme Shade
    private String themeTint;   // Theme Tint

    public BorderProperties()
    {
    }
    
    /**
     * Takes over the element's parent, children and attributes before parseBody reads the attributes,
     * so the order matters.
     */
    public BorderProperties( XPOIStubObject borderElement )
    {
        parent = borderElement.getParent();
        children = borderElement.getChildren();
        attributes = borderElement.getAttributes();
        parseBody();
    }
    
    public BorderProperties( BorderCode2000 borderCode )
    {
        // A border code flagged by isNone gives a null style, meaning no border is specified.
        if( borderCode.isNone() )
            this.style = null;
        else {
            // The color is taken as returned, with no palette lookup, unlike the BorderCode
            // constructor.
            this.color = borderCode.getColor();
            this.size  = borderCode.getLineWidth();
            // toStyle maps a type of 0 to null and any unlisted type to "single", so type 5 comes
            // back as "single".
            this.style = toStyle( borderCode.getBorderType() );
        }
    }
    
    public BorderProperties( BorderCode borderCode )
    {
            
        // A code that isNone reports maps to the explicit "nil" style, which is kept apart from the
        // unspecified null style set for isNotGiven.
        if( borderCode.isNone() ) 
            this.style = "nil"; 
        else if( borderCode.isNotGiven() )
            this.style = null;
        else {
            // The color index goes through PathOps.toRgb with 0xffffff as its second argument, and
            // the result is stored as the RGB color.
            int rgbVal = PathOps.toRgb( borderCode.getColorIndex(), 0xffffff );
            this.color = rgbVal;
            this.size  = borderCode.getLineWidth();
            this.style = toStyle( borderCode.getBorderType() );
        }
    }
    
    /**
     * Maps a style name to a numeric border type by exact, case-sensitive comparison. Null, "none"
     * and "nil" give 0, "wave" gives 20, and any unlisted name such as "Single" or "foo" falls
     * through to 1, the same as "single".
     */
    private static int toBorderType( String cssStyle )
    {
        // This start value is also the fallback for unknown names.
        int borderType = 1;
        
        if( cssStyle == null || cssStyle.equals( "none" ) || cssStyle.equals( "nil" ) )
            borderType = 0;
        else if( cssStyle.equals( "single" ) )
            borderType = 1;
        else if( cssStyle.equals( "double" ) )
            borderType = 3;
        else if( cssStyle.equals( "dotted" ) )
            borderType = 6;
        else if( cssStyle.equals( "dashed" ) )
            borderType = 7;
        else if( cssStyle.equals( "dotDash" ) )
            borderType = 8;
        else if( cssStyle.equals( "dotDotDash" ) )
            borderType = 9;
        else if( cssStyle.equals( "triple" ) )
            borderType = 10;
        else if( cssStyle.equals( "thinThickSmallGap" ) )
            borderType = 11;
        else if( cssStyle.equals( "thickThinSmallGap" ) )
            borderType = 12;
        else if( cssStyle.equals( "thinThickThinSmallGap" ) )
            borderType = 13;
        else if( cssStyle.equals( "thinThickMediumGap" ) )
            borderType = 14;
        else if( cssStyle.equals( "thickThinMediumGap" ) )
            borderType = 15;
        else if( cssStyle.equals( "thinThickThinMediumGap" ) )
            borderType = 16;
        else if( cssStyle.equals( "thinThickLargeGap" ) )
            borderType = 17;
        else if( cssStyle.equals( "thickThinLargeGap" ) )
            borderType = 18;
        else if( cssStyle.equals( "thinThickThinLargeGap" ) )
            borderType = 19;
        else if( cssStyle.equals( "wave" ) )
            borderType = 20;
        else if( cssStyle.equals( "doubleWave" ) )
            borderType = 21;
        else if( cssStyle.equals( "dashSmallGap" ) )
            borderType = 22;
        else if( cssStyle.equals( "dashDotStroked" ) )
            borderType = 23;
        else if( cssStyle.equals( "threeDEmboss" ) )
            borderType = 24;
        else if( cssStyle.equals( "threeDEngrave" ) )
            borderType = 25;
        else if( cssStyle.equals( "outset" ) )
            borderType = 26;
        else if( cssStyle.equals( "inset" ) )
            borderType = 27;
        else if( cssStyle.equals( "apples" ) )
            borderType = 64;
        else if( cssStyle.equals( "archedScallops" ) )
            borderType = 65;
        else if( cssStyle.equals( "babyPacifier" ) )
            borderType = 66;
        else if( cssStyle.equals( "babyRattle" ) )
            borderType = 67;
        else if( cssStyle.equals( "balloons3Colors" ) )
            borderType = 68;
        else if( cssStyle.equals( "balloonsHotAir" ) )
            borderType = 69;
        else if( cssStyle.equals( "basicBlackDashes" ) )
            borderType = 70;
        else if( cssStyle.equals( "basicBlackDots" ) )
            borderType = 71;
        else if( cssStyle.equals( "basicBlackSquares" ) )
            borderType = 72;
        else if( cssStyle.equals( "basicThinLines" ) )
            borderType = 73;
        else if( cssStyle.equals( "basicWhiteDashes" ) )
            borderType = 74;
        else if( cssStyle.equals( "basicWhiteDots" ) )
            borderType = 75;
        else if( cssStyle.equals( "basicWhiteSquares" ) )
            borderType = 76;
        else if( cssStyle.equals( "basicWideInline" ) )
            borderType = 77;
        else if( cssStyle.equals( "basicWideMidline" ) )
            borderType = 78;
        else if( cssStyle.equals( "basicWideOutline" ) )
            borderType = 79;
        else if( cssStyle.equals( "bats" ) )
            borderType = 80;
        else if( cssStyle.equals( "birds" ) )
            borderType = 81;
        else if( cssStyle.equals( "birdsFlight" ) )
            borderType = 82;
        
        return borderType;
    }

    /**
     * The reverse mapping. Unlisted numbers, including 1, give "single", and 0 gives null.
     * Example: 3 gives "double" and toBorderType( "double" ) gives 3 again.
     */
    private static String toStyle( int borderType )
    {
        String returnVal = "single";
        
        switch( borderType ) {
            case 0 :
                // A null style makes toBorderCode and toBorderCode2000 treat the border as
                // unspecified rather than as none.
                returnVal = null;
                break;
            case 3 :
                returnVal = "double";
                break;
            case 6 :
                returnVal = "dotted";
                break;
            case 7 :
                returnVal = "dashed";
                break;
            case 8 :
                returnVal = "dotDash";
                break;
            case 9 :
                returnVal = "dotDotDash";
                break;
            case 10 :
                returnVal = "triple";
                break;
            case 11 :
                returnVal = "thinThickSmallGap";
                break;
            case 12 :
                returnVal = "thickThinSmallGap";
                break;
            case 13 :
                returnVal = "thinThickThinSmallGap";
                break;
            case 14 :
                returnVal = "thinThickMediumGap";
                break;
            case 15 :
                returnVal = "thickThinMediumGap";
                break;
            case 16 :
                returnVal = "thinThickThinMediumGap";
                break;
            case 17 :
                returnVal = "thinThickLargeGap";
                break;
            case 18 :
                returnVal = "thickThinLargeGap";
                break;
            case 19 :
                returnVal = "thinThickThinLargeGap";
                break;
            case 20 :
                returnVal = "wave";
                break;
            case 21 :
                returnVal = "doubleWave";
                break;
            case 22 :
                returnVal = "dashSmallGap";
                break;
            case 23 :
                returnVal = "dashDotStroked";
                break;
            case 24 :
                returnVal = "threeDEmboss";
                break;
            case 25 :
                returnVal = "threeDEngrave";
                break;
            case 26 :
                returnVal = "outset";
                break;
            case 27 :
                returnVal = "inset";
                break;
            case 64 :
                returnVal = "apples";
                break;
            case 65 :
                returnVal = "archedScallops";
                break;
            case 66 :
                returnVal = "babyPacifier";
                break;
            case 67 :
                returnVal = "babyRattle";
                break;
            case 68 :
                returnVal = "balloons3Colors";
                break;
            case 69 :
                returnVal = "balloonsHotAir";
                break;
            case 70 :
                returnVal = "basicBlackDashes";
                break;
            case 71 :
                returnVal = "basicBlackDots";
                break;
            case 72 :
                returnVal = "basicBlackSquares";
                break;
            case 73 :
                returnVal = "basicThinLines";
                break;
            case 74 :
                returnVal = "basicWhiteDashes";
                break;
            case 75 :
                returnVal = "basicWhiteDots";
                break;
            case 76 :
                returnVal = "basicWhiteSquares";
                break;
            case 77 :
                returnVal = "basicWideInline";
                break;
            case 78 :
                returnVal = "basicWideMidline";
                break;
            case 79 :
                returnVal = "basicWideOutline";
                break;
            case 80 :
                returnVal = "bats";
                break;
            case 81 :
                returnVal = "birds";
                break;
            case 82 :
                returnVal = "birdsFlight";
                break;
        }
        
        return returnVal;

    }

    public final int getColor()
    {
        return color;
    }

    public final String getThemeColor()
    {
        return themeColor;
    }

    /**
     * Both null and "none"/"nil" styles end in the same setNone call. The BorderCode form below keeps
     * these two cases apart.
     */
    public final BorderCode2000 toBorderCode2000()
    {
        
        BorderCode2000 returnVal;
        if( style == null ) {
            returnVal = new BorderCode2000();
            returnVal.setNone();
        }
        else if( isNone() ) {
            returnVal = new BorderCode2000();
            returnVal.setNone();
        }
        else {
            // Color and size pass through unchanged and the style goes through toBorderType, so an
            // unknown style name is written as type 1.
            returnVal = new BorderCode2000();
            returnVal.setColor( color );
            returnVal.setLineWidth( size );
            returnVal.setBorderType( toBorderType( style ) );
        }
        return returnVal;
    }

    /**
     * A null style calls setNotGiven and an explicit none calls setNone, so the two kinds of empty border stay
     * distinct.
     */
    public final BorderCode toBorderCode()
    {
        
        BorderCode returnVal;
        if( style == null ) {
            returnVal = new BorderCode();
            returnVal.setNotGiven();
        }
        else if( isNone() ) {
            returnVal = new BorderCode();
            returnVal.setNone();
        }
        else {
            // Map the RGB color to a palette index; 0 if it is not in the palette
            short colorIdx = 0;
            
            // Only these sixteen exact RGB values get an index from 1 to 16; any other color, e.g.
            // 0x123456, stays 0. autoColor is not consulted, so an auto border uses whatever color
            // holds.
            if ( ( color == 0x000000 ) ) //black
                colorIdx = 1;
            else if ( ( color == 0x0000ff ) ) //blue
                colorIdx = 2;
            else if ( ( color == 0x00ffff ) ) //cyan
                colorIdx = 3;
            else if ( ( color == 0x00ff00 ) ) //green
                colorIdx = 4;
            else if ( ( color == 0xff00ff ) ) //magenta
                colorIdx = 5;
            else if ( ( color == 0xff0000 ) ) //red
                colorIdx = 6;
            else if ( ( color == 0xffff00 ) ) //yellow
                colorIdx = 7;
            else if ( ( color == 0xffffff ) ) //white
                colorIdx = 8;
            else if ( ( color == 0x000080 ) ) //dark blue
                colorIdx = 9;
            else if ( ( color == 0x008080 ) ) //dark cyan
                colorIdx = 10;
            else if ( ( color == 0x008000 ) ) //dark green 
                colorIdx = 11;
            else if ( ( color == 0x800080 ) ) //dark magenta
                colorIdx = 12;
            else if ( ( color == 0x800000 ) ) //dark red
                colorIdx = 13;
            else if ( ( color == 0x808000 ) ) //dark yellow
                colorIdx = 14;
            else if ( ( color == 0x808080 ) ) //dark gray
                colorIdx = 15;
            else if ( ( color == 0xC0C0C0 ) ) //light gray
                colorIdx = 16;
            
            // Only size, border type and palette index are passed; space, frame, shadow and the
            // theme values are not carried over.
            returnVal = new BorderCode( size, toBorderType( style ), colorIdx );
        }
        
        return returnVal;
        
    }

    /**
     * Only attributes that are present overwrite fields; finishParse runs after all of them are read.
     */
    public final void parseBody()
    {
        String bStyle = getAttribute( "val" );
        if( bStyle != null )
            style = bStyle.intern();
        String bWidth = getAttribute( "sz" );
        // sz and space must be decimal integers, or parseInt throws NumberFormatException.
        if( bWidth != null )
            size = Integer.parseInt( bWidth );
        String bSpace = getAttribute( "space" );
        if( bSpace != null )
            space = Integer.parseInt( bSpace );
        String bColor = getAttribute( "color" );
        if( bColor != null ) {
            // A hex color such as "FF0000" parses to 0xFF0000, which toBorderCode later maps to
            // index 6; "auto" only sets the flag and leaves color as it was.
            if( bColor.equals( "auto" ) )
                autoColor = true;
            else
               color = Integer.parseInt( bColor, 16 );
        }
        String bFrame = getAttribute( "frame" );
        if( bFrame != null ) {
            // Only "true", "on" and "1" turn the flag on; any other value, such as "false" or "0",
            // leaves the field unchanged instead of clearing it.
            if( bFrame.equals( "true" ) || bFrame.equals( "on" ) || bFrame.equals( "1" ) )
                frame = true;
        }
        String bShadow = getAttribute( "shadow" );
        if( bShadow != null ) {
            // Same rule as frame: other values leave shadow as it was.
            if( bShadow.equals( "true" ) || bShadow.equals( "on" ) || bShadow.equals( "1" ) )
                shadow = true;
        }
        String bthemecolor = getAttribute( "themeColor" );
        if( bthemecolor != null )
            themeColor = bthemecolor;
        String bthemeshade = getAttribute( "themeShade" );
        if( bthemeshade != null )
            themeShade = bthemeshade;
        String bthemetint = getAttribute( "themeTint" );
        if( bthemetint != null )
            themeTint = bthemetint;
        
        finishParse();
    }

    public final void setColor( int color )
    {
        // Expects an RGB int; toBorderCode maps it to a palette index only on an exact match.
        this.color = color;
    }

    /**
     * No check is made here; a name unknown to toBorderType is later written as type 1.
     */
    public final void setStyle( String style )
    {
        this.style = style;
    }

    public final boolean isAutoColor()
    {
        return autoColor;
    }

    public final int getSpace()
    {
        return space;
    }

    public final String getThemeShade()
    {
        return themeShade;
    }

    public final void resetSize()
    {
        // Sets the width to a fixed 4, whatever it held before.
        size = 4;
    }

    public final boolean isFrame()
    {
        return frame;
    }

    public final int getSize()
    {
        return size;
    }

    public final String getThemeTint()
    {
        return themeTint;
    }

    public final boolean isShadow()
    {
        return shadow;
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public final String getStyle()
    {
        return style;
    }

    /**
     * True only for an explicit empty border. A null style is reported by isStyleUnset instead.
     */
    public final boolean isNone()
    {
        return ( style != null ) && ( style.equals( "none" ) || style.equals( "nil" ) );
    }

    public final void setNil()
    {
        // Marks an explicit empty border, so toBorderCode calls setNone rather than setNotGiven.
        style = "nil";
    }

    public final boolean isStyleUnset()
    {
        // True for an unspecified border, as distinct from isNone.
        return style == null;
    }
}
