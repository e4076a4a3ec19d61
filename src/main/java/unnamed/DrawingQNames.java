/*
 * Groups shared QualifiedName constants for DrawingML element names so that any code can refer to
 * them without building names again. Because they are interface fields, they are implicitly
 * public, static and final, and any implementing class can use their bare names.
 */
package unnamed;

public interface DrawingQNames{
    /**
     * Color transform names: alphaModFix, shade and tint.
     */
    public static final QualifiedName alphaModFix = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "alphaModFix");
    /**
     * Names used to position a fill within its shape bounds.
     */
    public static final QualifiedName fillRect    = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fillRect");
    public static final QualifiedName shade       = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "shade");
    public static final QualifiedName tint        = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tint");
    /**
     * Image reference element.
     */
    public static final QualifiedName blip        = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "blip");
    /**
     * Unlike the others, this name is in the presentationml namespace rather than drawingml main.
     */
    public static final QualifiedName style       = new QualifiedName("http://schemas.openxmlformats.org/presentationml/2006/main", "style");
    /**
     * lnRef, fillRef, effectRef and fontRef are the style-matrix references that live inside the
     * style element.
     */
    public static final QualifiedName lnRef       = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lnRef");
    public static final QualifiedName fillRef     = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fillRef");
    public static final QualifiedName effectRef   = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "effectRef");
    public static final QualifiedName fontRef     = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fontRef");
    /**
     * Arrow ends of a line, at its start and its finish.
     */
    public static final QualifiedName headEnd     = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "headEnd");
    public static final QualifiedName tailEnd     = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tailEnd");
    /**
     * Explicitly empty fill.
     */
    public static final QualifiedName noFill      = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "noFill");
    
    /**
     * Text body properties.
     */
    public static final QualifiedName bodyPr      = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "bodyPr");
    
    /**
     * Gradient parts: stops, linear and path shading, and tile and fill-to rectangles.
     */
    public static final QualifiedName gs          = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "gs");
    public static final QualifiedName lin         = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "lin");
    public static final QualifiedName path        = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "path");
    public static final QualifiedName tileRect    = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "tileRect");
    public static final QualifiedName fillToRect  = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fillToRect");
    
    /**
     * Theme font scheme with its major and minor fonts and Latin typeface.
     */
    public static final QualifiedName fontScheme  = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "fontScheme");
    public static final QualifiedName majorFont   = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "majorFont");
    public static final QualifiedName minorFont   = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "minorFont");
    public static final QualifiedName latin       = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "latin");
    
    /**
     * Sound element.
     */
    public static final QualifiedName snd         = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "snd");
    
    /**
     * Line break inside a text run sequence.
     */
    public static final QualifiedName br          = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/main", "br");
}
