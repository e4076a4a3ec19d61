/*
 * Holds the drawing state for rendering one PDF page: a transformation matrix built from page
 * size, crop box and rotation, an integer ×100 copy of it, paints and gradients, alpha, clip data,
 * line style, text parameters and the path being built. The constructor computes the first matrix
 * and the clip bounds. concatenate multiplies further matrices in, and moveTo, lineTo, curveTo and
 * finishPath build the shared PathState. updateClipBounds and expandClipBounds narrow the clip
 * bounds from that path. derive clones the state with a link back to it, and resolveParent returns
 * to that origin, carrying the path and current positions forward.
 */
package unnamed;

/**
 * Graphics state used while rendering a PDF page
 */

public final class GraphicsState implements Cloneable {
    
    /**
     * Divided by 72 in the constructor to give the per-unit scale of the initial matrix; clone
     * copies them but nothing else reads them.
     */
    private int pageWidth, pageHeight;
    
    /**
     * Entries 0-3 are rounded half away from zero and translations 4-5 are truncated. Only the
     * constructor and concatenate recompute it, so writes made through getMatrix leave it out of
     * step.
     */
    private int[] scaledMatrix = new int[6]; //ctm scaled to ints
    
    private float[] matrix = new float[6]; //cm/ctm
    /**
     * Copy of matrix as the constructor left it; concatenate never touches it, so it keeps the
     * page setup transform.
     */
    private float[] initialMatrix = new float[6]; //initial matrix
    
    /**
     * Crop box edges; wherever they enter the matrix translations they are divided by 100.
     */
    private int mediaLeft, mediaBottom, mediaRight, mediaTop;
    
    //width and height matrix should use
    private int offsetX, offsetY;
    
    /**
     * Only 90, 180 and 270 get their own matrix setup; any other value, 360 included, takes the
     * unrotated branch.
     */
    private int rotation;
    
    //Extended graphics state
    private Paint2 fillPaint,strokePaint;
    
    /**
     * Owned objects: the setters copy into them through copyFrom rather than replacing the
     * reference, and clone gives each copy its own.
     */
    private ColorValue3 fillGradient,strokeGradient;
    
    /**
     * Null until set; clone copies only the non-null ones, so a null shadow stays null in the
     * copy.
     */
    private Shadow fillShadow,strokeShadow;
    
    private int renderMode; //fill, stroke etc
    
    private double fillAlpha,strokeAlpha;
    
    private boolean textKnockout,alphaIsShape;
    
    /**
     * Fixed at four slots; setClipPaths fills each from its argument, and clone deep-copies the
     * non-null entries.
     */
    private ClipPath[] clipPaths = new ClipPath[4];
    
    /**
     * Starts at 100; scaleDistance turns it into a device width, and expandClipBounds uses it as
     * padding.
     */
    private float lineWidth;//line width
    
    /**
     * Null when no dash is set; setDash stores the caller's array itself, while clone gives the
     * copy its own array.
     */
    private float[] dashArray; //broken line settings
    
    private float dashPhase; //broken line settings
    
    private int lineCap, lineJoin; //line drawing type
    
    private int fillRule;
    
    private float miterLimit; //width where a mitred line join is trimmed
    
    private boolean antiAlias;
    
    /**
     * Shared by reference between a state and its clones.
     */
    private CountedResource pattern;
    
    /**
     * Multiplier in getScaledDeviceMatrix and getDeviceLineWidth; it starts at 0, so both return 0
     * until setPattern supplies a value.
     */
    private float patternScale; //holds the scale factor for the matrix
    
    private float charSpacing, wordSpacing;//gaps between characters/words
    
    private float leading, textRise;
    
    /**
     * Held as a factor, 1 meaning unscaled; setHorizontalScale divides its percent argument by
     * 100.
     */
    private float horizontalScale;

    private float[] textMatrix = new float[6]; //tm/tlm
    
    private int textRenderMode; //how text drawn (fill,stroke etc)
    
    private float textLineX, textLineY; //points used to align text
    
    /**
     * clone shares rather than copies this object, so a derived state and its origin build the
     * same path; resolveParent writes the reference back to the parent.
     */
    private PathState currentPath; //path being built
    
    private float currentX, currentY; //current position on the page as we draw path
    
    /**
     * Starts as the full page extent and is only narrowed, by updateClipBounds and
     * expandClipBounds; inverseTransformBounds maps it back through the matrix.
     */
    private BoundingBox clipBounds;//for image scaling
    
    /**
     * Set only by derive; clone leaves it null, so a plain copy has no parent.
     */
    private GraphicsState parent; //state this one was derived from
          
    //blend mode names and their numeric modes
    private static final BlendMode[] blendModes = {
        new BlendMode("/Normal", 0),
        new BlendMode("/Compatible", 0),
        new BlendMode("/Multiply", 1),
        new BlendMode("/Screen", 2),
        new BlendMode("/Overlay", 3),
        new BlendMode("/Darken", 4),
        new BlendMode("/Lighten", 5),
        new BlendMode("/ColorDodge", 6),
        new BlendMode("/ColorBurn", 7),
        new BlendMode("/HardLight", 8),
        new BlendMode("/SoftLight", 9),
        new BlendMode("/Difference", 10),
        new BlendMode("/Exclusion", 11),
        new BlendMode("/Hue", 12),
        new BlendMode("/Saturation", 13),
        new BlendMode("/Color", 14),
        new BlendMode("/Luminosity", 15)}; 
    
    
    /**
     * Used by clone, which fills in the fields itself; the parent link stays null.
     */
    GraphicsState() {
    }
    
    /**
     * create a GraphicsState object and initialize variables
     */
    GraphicsState(final int pageWidth, int pageHeight, final PageBox cropBox, int rotation,final boolean hires) {
        
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        
        //the rotation we are asked to setup the GraphicsState for
        this.rotation = rotation;
                
        //pick up media box
        this.mediaLeft = cropBox.left;
        this.mediaBottom = cropBox.bottom;
        this.mediaRight = cropBox.right;
        this.mediaTop = cropBox.top;
        
        //handle rotations
        
        float pWidth = (float) pageWidth / 72F;
        // Scale per unit is the page size over 72; pageWidth 144, for example, gives pWidth 2, so
        // one unit along x becomes 2 device units.
        float pHeight = (float) pageHeight / 72F;
        
        // Each branch sets a rotation by the given angle, scaled by pWidth and pHeight, with
        // translations from crop edges divided by 100. hires flips the sign of the y-related entry
        // and picks the opposite edge for that translation.
        if (rotation==90) {
            
            matrix[0] = 0;
            matrix[1] = hires ? pHeight: -pHeight;
            matrix[2] = pWidth;
            matrix[3] = 0;
            matrix[4] = -pWidth * mediaBottom / 100;
            matrix[5] = (hires ? -mediaLeft : mediaRight) * pHeight / 100;
            
            // In quarter turns the page's vertical extent becomes the device width, so offsetX
            // uses top minus bottom and offsetY uses right minus left, each rounded by adding 0.5
            // before truncation.
            offsetX = (int) ((mediaTop - mediaBottom) * pWidth + 0.5);
            offsetY = (int) ((mediaRight - mediaLeft) * pHeight + 0.5);
            
        } else if (rotation==180) {
            
            matrix[0] = -pWidth;
            matrix[1] = 0;
            matrix[2] = 0;
            matrix[3] = hires ? pHeight: -pHeight;
            matrix[4] = mediaRight * pWidth / 100;
            matrix[5] = (hires ? -mediaBottom : mediaTop) * pHeight / 100;
            
            offsetX = (int) ((mediaRight - mediaLeft) * pWidth + 0.5);
            offsetY = (int) ((mediaTop - mediaBottom) * pHeight + 0.5);
            
        } else if (rotation==270) {
            
            matrix[0] = 0;
            matrix[1] = hires ? -pHeight: pHeight;
            matrix[2] = -pWidth;
            matrix[3] = 0;
            matrix[4] = mediaTop * pWidth / 100;
            matrix[5] = (hires ? mediaRight: -mediaLeft) * pHeight / 100;
            
            offsetX = (int) ((mediaTop - mediaBottom) * pWidth + 0.5);
            offsetY = (int) ((mediaRight - mediaLeft) * pHeight + 0.5);
            
        } else { //0/360
            
            matrix[0] = pWidth;
            matrix[1] = 0;
            matrix[2] = 0;
            // Example with pHeight 1 and mediaTop 79200: hires gives y' = -y + 792, which sends
            // y=792 to 0 and y=0 to 792; without hires, y' = y - mediaBottom/100.
            matrix[3] = hires ? -pHeight: pHeight;
            matrix[4] = -pWidth * mediaLeft / 100;
            matrix[5] = (hires ? mediaTop : -mediaBottom) * pHeight / 100;
            
            // Example: mediaLeft 0, mediaRight 61200 and pWidth 1 give offsetX 61200, which the
            // clip bounds below divide by 100 into a right edge of 612.
            offsetX = (int) ((mediaRight - mediaLeft) * pWidth + 0.5);
            offsetY = (int) ((mediaTop - mediaBottom) * pHeight + 0.5);
        }
        
        // Copied element by element so initialMatrix keeps these values after concatenate edits
        // matrix in place.
        initialMatrix[0] = matrix[0];
        initialMatrix[1] = matrix[1];
        initialMatrix[2] = matrix[2];
        initialMatrix[3] = matrix[3];
        initialMatrix[4] = matrix[4];
        initialMatrix[5] = matrix[5];
        
        //used to keep accuracy up
        if (matrix[0] >= 0) {
            // Rounds half away from zero: 1.236 gives 124.1, truncated to 124, and -1.236 gives
            // -124 through the branch below, where plain truncation would give 123 and -123.
            scaledMatrix[0] = (int) (matrix[0] * 100 + 0.5);
        } else {
            scaledMatrix[0] = (int) (matrix[0] * 100 - 0.5);
        }
        
        if (matrix[1] >= 0) {
            scaledMatrix[1] = (int) (matrix[1] * 100 + 0.5);
        } else {
            scaledMatrix[1] = (int) (matrix[1] * 100 - 0.5);
        }
        
        if (matrix[2] >= 0) {
            scaledMatrix[2] = (int) (matrix[2] * 100 + 0.5);
        } else {
            scaledMatrix[2] = (int) (matrix[2] * 100 - 0.5);
        }
        
        if (matrix[3] >= 0) {
            scaledMatrix[3] = (int) (matrix[3] * 100 + 0.5);
        } else {
            scaledMatrix[3] = (int) (matrix[3] * 100 - 0.5);
        }
        
        
        
        // Translations are truncated toward zero, not rounded; 12.349, for example, gives 1234.
        scaledMatrix[4] = (int) (matrix[4] * 100);
        scaledMatrix[5] = (int) (matrix[5] * 100);
        
        //init GraphicsState variables
        
        //Extended graphics state
        fillPaint = new SolidPaint(); //fillcolor
        strokePaint = new SolidPaint(); //strokecolor
        fillGradient = new ColorValue3();
        strokeGradient = new ColorValue3();
        fillShadow=null;
        strokeShadow=null;
        renderMode = 0;
        fillAlpha = 1;
        strokeAlpha = 1;
        textKnockout = false;
        alphaIsShape = false;
        
        clipPaths[0]=null;
        clipPaths[1]=null;
        clipPaths[2]=null;
        clipPaths[3]=null;
        
        // With scaled diagonal entries of 100, this default width makes getScaledLineWidth return
        // 1.5.
        lineWidth = 100;
        dashArray = null;
        dashPhase = 0;
        lineCap = 1;
        lineJoin = 0;
        fillRule = 0;
        miterLimit = 10;
        antiAlias = false;
        
        pattern = null;
        patternScale = 0;
        
        textMatrix[0] = 1;
        textMatrix[1] = 0;
        textMatrix[2] = 0;
        textMatrix[3] = 1;
        textMatrix[4] = 0;
        textMatrix[5] = 0;
        
        charSpacing = 0;
        wordSpacing = 0;
        horizontalScale = 1;
        leading = 0;
        textRise = 0;
        textRenderMode = 0;
        
        // Each state built here starts with its own empty PathState; later copies share it.
        currentPath = new PathState();
        
        currentX = 0;
        currentY = 0;
        
        textLineY=0;
        textLineX=0;
        
        //clip bounds start as the page size
        clipBounds = new BoundingBox(0, 0, offsetX / 100f, offsetY / 100f);
            
        // Only derive sets a parent, so a state built here is a root and resolveParent on it
        // returns itself.
        parent=null;
    }
    
    /**
     * Maps a blend mode name, or the first listed name found in an array of names, to its numeric
     * mode. It answers null for an unknown single name, for input that is neither a name string
     * nor an array, and for an array that reaches a non-name entry before any match.
     */
    static Integer blendModeOf(final Object obj) {
        
        if (obj instanceof String && ((String) obj).startsWith("/")) {
            
            for (int ii = 0; ii < blendModes.length; ii++) {
                // Because the test compares references, a String with the same text held in a
                // different object finds no entry, and the method then returns null.
                if (obj == blendModes[ii].name) { //must be identical
                    return new Integer(blendModes[ii].value);
                }
            }
            
            return null;
        }else {
            if (obj instanceof PdfArray2) { //not alpha
                
                // Entries are tried in order. A name missing from the table moves on to the next
                // entry, the first listed name returns its mode, and the first non-name entry ends
                // the search with null, even if later entries would match.
                for (int ii = 0; ii < ((PdfArray2)obj).items.size(); ii++) {
                    Object entry = ((PdfArray2)obj).get(ii);
                    
                    if (entry instanceof String && ((String) entry).startsWith("/")) {
                        for (int jj = 0; jj < blendModes.length; jj++) {
                            if (entry == blendModes[jj].name) { //must be identical
                                return new Integer(blendModes[jj].value);
                            }
                        }
                        
                    }else{ //entry that is not a name, so ignore
                        return null;
                    }
                }
                
                // Reached when the array is empty or holds only unlisted names; the answer 0 is
                // the mode shared by /Normal and /Compatible.
                return new Integer(0);
            }else
                return null;
        }
    }
    
    final double getFillAlpha(){
        return fillAlpha;
    }
    
    final float getDashPhase(){
        return dashPhase;
    }
    
    /**
     * scales a horizontal distance by the text matrix
     */
    final float scaleX(float x) {
        // Uses only the diagonal entry, so skew and rotation in the text matrix have no effect;
        // with textMatrix[0]=12, for example, 0.5 becomes 6.
        return textMatrix[0] * x;
    }
    
    final int getOffsetX() {
        return offsetX;
    }
    
    final int toDeviceX(float x) {
        // Ignores matrix[2], so a y-dependent x term from rotation or skew has no effect here. The
        // cast truncates toward zero: 2*3.7+0.1 = 7.5 gives 7.
        return (int) (matrix[0] * x + matrix[4]);
    }
    
    final Vector2 transformVector(float x, float y) {
        // Applies only the 2x2 part of the text matrix, with no translation, so it maps a
        // displacement rather than a position.
        return new Vector2(textMatrix[0] * x + textMatrix[2] * y,
                textMatrix[1] * x + textMatrix[3] * y);
    }
    
    final BoundingBox getClipBounds() {
        return clipBounds;
    }
    
    final ColorValue3 getFillGradient() {
        return fillGradient;
    }
    
    final Paint2 getFillPaint() {
        return fillPaint;
    }
    
    final CountedResource getPattern() {
        return pattern;
    }
    
    final PathState getCurrentPath(){
        return currentPath;
    }
    
    final Shadow getFillShadow(){
        return fillShadow;
    }
    
    final RgbColor createFillContext(){
        // Passes this state's own fill gradient object, so the context reflects whatever
        // setFillGradient last copied into it.
        return fillPaint.createContext(fillGradient);
    }
    
    final GraphicsState derive() {
        // The clone shares currentPath, both paints and the pattern with this state, but has its
        // own matrices, clip data and gradients. parent must be set afterwards because clone
        // leaves it null.
        GraphicsState prior=(GraphicsState) this.clone();
        prior.parent=this;
        
        return prior;
    }
    
    final Point5 toDevicePoint(float x,float y){
        // Full affine map including translation, each coordinate truncated toward zero; matrix
        // [2,0,0,2,10,20], for example, sends (3,4) to (16,28).
        return new Point5((int)(matrix[0] * x + matrix[2] * y + matrix[4]),
                (int)(matrix[1] * x + matrix[3] * y + matrix[5]));
    }
    
    final void finishPath(){
        final PathState ps=currentPath;
        // A lone moveTo is still only pending, so it is emitted here and the path records the
        // point before being closed.
        if (ps.pendingMove && ps.segmentCount == 0) {
            ps.path.moveTo(ps.startX, ps.startY);
        }
        
        ps.path.close(); //close the current subpath
        
        // With fewer than three segments the closed shape cannot be a rectangle, so the flag is
        // cleared.
        if (ps.segmentCount < 3) {
            ps.rectangular = false;
        }
        
        ps.pendingMove = false;
        // Closing returns to the subpath start, so both the path's last point and this state's
        // current point become the start point.
        ps.lastX = ps.startX;
        ps.lastY = ps.startY;
        
        this.currentX=currentPath.lastX;
        this.currentY=currentPath.lastY;
        
    }
    
    final void setFillAlpha(final double fillAlpha){
        this.fillAlpha=fillAlpha;
    }
    
    final void setLineWidth(final float lineWidth){
        this.lineWidth=lineWidth;
    }
    
    /**
     * Records the start point without touching the path. pendingMove defers the real moveTo until
     * lineTo, curveTo or finishPath, so back-to-back moveTo calls leave only the last one in the
     * path.
     */
    final void moveTo(float x, float y) {
        
        PathState ps=currentPath;
        
        this.currentX=x;
        this.currentY=y;
        ps.pendingMove = true;
        ps.startX = x;
        ps.startY = y;
        ps.lastX = x;
        ps.lastY = y;
    }
    
    /**
     * Sets matrix to the product of [a b c d e f] with the current matrix, so the new transform is
     * applied before the existing one. Current [2,0,0,2,10,20] with (1,0,0,1,5,5), for example,
     * gives translation (20,30).
     */
    final void concatenate(float a, float b, float c, float d, float e, float f){
        float[] matrix=this.matrix;
        // The old 2x2 entries are saved because entries 0-3 are overwritten before entries 4 and 5
        // are computed, and those still need the old values.
        float a1 = matrix[0];
        float b1 = matrix[1];
        float c1 = matrix[2];
        float d1 = matrix[3];
        
        matrix[0] = a * a1 + b * c1;
        matrix[1] = a * b1 + b * d1;
        matrix[2] = c * a1 + d * c1;
        matrix[3] = c * b1 + d * d1;
        matrix[4] = a1 * e + c1 * f + matrix[4];
        matrix[5] = b1 * e + d1 * f + matrix[5];
        
        //clamp to avoid overflow
        for(int i=0;i<6;i++){
            // Infinite entries become ±1e10; a NaN entry fails both tests and stays NaN.
            if(matrix[i]>1e10f){
                matrix[i]=1e10f;
            }else if(matrix[i]<-1e10f){
                matrix[i]=-1e10f;
            }
        }
        
        //used to keep accuracy up
        if (matrix[0] >= 0) {
            // Same rounding as the constructor, so scaledMatrix follows matrix after each
            // concatenate.
            scaledMatrix[0] = (int) (matrix[0] * 100 + 0.5);
        } else {
            scaledMatrix[0] = (int) (matrix[0] * 100 - 0.5);
        }
        
        if (matrix[1] >= 0) {
            scaledMatrix[1] = (int) (matrix[1] * 100 + 0.5);
        } else {
            scaledMatrix[1] = (int) (matrix[1] * 100 - 0.5);
        }
        
        if (matrix[2] >= 0) {
            scaledMatrix[2] = (int) (matrix[2] * 100 + 0.5);
        } else {
            scaledMatrix[2] = (int) (matrix[2] * 100 - 0.5);
        }
        
        if (matrix[3] >= 0) {
            scaledMatrix[3] = (int) (matrix[3] * 100 + 0.5);
        } else {
            scaledMatrix[3] = (int) (matrix[3] * 100 - 0.5);
        }
        
        
        
        scaledMatrix[4] = (int) (matrix[4] * 100);
        scaledMatrix[5] = (int) (matrix[5] * 100);
        
    }
    
    final void setRenderMode(final int renderMode){
        this.renderMode=renderMode;
    }
    
    final void setFillGradient(final ColorValue3 fillGradient){
        // Copies into the gradient this state already holds, keeping the field reference fixed;
        // clones made earlier hold a different gradient object.
        this.fillGradient.copyFrom(fillGradient);
    }
    
    final void setFillPaint(final Paint2 fillPaint){
        this.fillPaint=fillPaint;
    }
    
    final void setPattern(final CountedResource pattern,final float patternScale) {
        this.pattern = pattern;
        this.patternScale = patternScale;
    }
    
    final void setCurrentPath(final PathState currentPath){
        // Only this state's reference changes; clones made earlier keep building on the old path
        // object.
        this.currentPath=currentPath;
    }
    
    final void setFillShadow(final Shadow fillShadow){
        this.fillShadow=fillShadow;
    }
    
    final void setTextKnockout(final boolean textKnockout){
        this.textKnockout=textKnockout;
    }
    
    final void setDash(float[] dashArray,final float dashPhase) {
        this.dashArray=dashArray;
        this.dashPhase=dashPhase;
    }
    
    final void setClipPaths(final ClipPath[] paths) {
        // Copies the first four references from paths and ignores any extra entries. A shorter
        // array throws ArrayIndexOutOfBoundsException after the earlier slots have already been
        // replaced.
        for(int i=0;i<4;i++)
            clipPaths[i]=paths[i];
    }
    
    final boolean hasSegments() {
        // Counts a pending moveTo as content, unlike hasPathSegments, which needs at least one
        // lineTo or curveTo.
        return (currentPath.segmentCount > 0 || currentPath.pendingMove);
    }
    
    final float[] getMatrix(){
        // Returns the live array; changes made through it skip the scaledMatrix update that
        // concatenate performs.
        return matrix;
    }
    
    final int[] getScaledMatrix(){
        return scaledMatrix;
    }
    
    final double getStrokeAlpha(){
        return strokeAlpha;
    }
    
    final float getPatternScale(){
        return patternScale;
    }
    
    final float scaleY(float y) {
        return textMatrix[3] * y;
    }
    
    final int getOffsetY() {
        return offsetY;
    }
    
    final int toDeviceY(float y) {
        // Ignores matrix[1], so only the y scale and the y translation are applied.
        return (int) (matrix[3] * y + matrix[5]);
    }
    
    /**
     * Inverts the matrix's affine transform and returns the axis-aligned box around the four clip
     * corners mapped back through it, which gives the clip region in the coordinates in use before
     * this matrix.
     */
    final BoundingBox inverseTransformBounds() {
        float [] m=this.matrix;
        float [] inv = new float[6];
        
        // divisor is one over the determinant; a singular matrix makes it infinite, and the
        // corners then come out infinite or NaN. For [2,0,0,2,10,20], the determinant is 4 and the
        // inverse is [0.5,0,0,0.5,-5,-10].
        float divisor = 1 / (m[0] * m[3] - m[1] * m[2]);
        
        inv[0] = m[3] * divisor;
        inv[1] =  -m[1] * divisor;
        inv[2] =  -m[2] * divisor;
        inv[3] = m[0] * divisor;
        inv[4] = (m[2] * m[5] - m[3] * m[4]) * divisor;
        inv[5] = (m[1] * m[4] - m[0] * m[5]) * divisor;
        
        float x =clipBounds.left*inv[0]+clipBounds.top*inv[2]+inv[4];
        float y =clipBounds.left*inv[1]+clipBounds.top*inv[3]+inv[5];
        
        // The first corner seeds both extremes, so a later value can fall below min or above max
        // but not both, which is why else-if is enough.
        float min=x;
        float max=x;
        float minY=y;
        float maxY=y;
        
        x =clipBounds.left*inv[0]+clipBounds.bottom*inv[2]+inv[4];
        y =clipBounds.left*inv[1]+clipBounds.bottom*inv[3]+inv[5];
        
        if(x<min){
            min=x;
        }else if(x>max){
            max=x;
        }
        
        if(y<minY){
            minY=y;
        }else if(y>maxY){
            maxY=y;
        }
        
        x =clipBounds.right*inv[0]+clipBounds.top*inv[2]+inv[4];
        y =clipBounds.right*inv[1]+clipBounds.top*inv[3]+inv[5];
        
        if(x<min){
            min=x;
        }else if(x>max){
            max=x;
        }
        
        if(y<minY){
            minY=y;
        }else if(y>maxY){
            maxY=y;
        }
        
        x =clipBounds.right*inv[0]+clipBounds.bottom*inv[2]+inv[4];
        y =clipBounds.right*inv[1]+clipBounds.bottom*inv[3]+inv[5];
        
        if(x<min){
            min=x;
        }else if(x>max){
            max=x;
        }
        
        if(y<minY){
            minY=y;
        }else if(y>maxY){
            maxY=y;
        }
        
        
        return new BoundingBox(min,minY,max,maxY);
    }
    
    final Paint2 getStrokePaint(){
        return strokePaint;
    }
    
    final Shadow getStrokeShadow(){
        return strokeShadow;
    }
    
    //Extended graphics state
    
    final RgbColor createStrokeContext(){
        return strokePaint.createContext(strokeGradient);
    }
    
    
    final GraphicsState resolveParent(){
        // With no parent the state returns itself unchanged. Otherwise the parent receives this
        // state's path, current point and text-line point, so drawing continues where the derived
        // state left off. The parent's own matrix, paints and clip keep the values they had at
        // derive time.
        GraphicsState prior=this;
        
        if(this.parent!=null){
            prior=this.parent;
            
            //carry the current path and positions back to the parent
            prior.currentPath=this.currentPath;
            prior.currentX=this.currentX;
            prior.currentY=this.currentY;
            prior.textLineX=this.textLineX;
            prior.textLineY=this.textLineY;
        }
        
        return prior;
    }
    
    final Point5 transformPoint(float x,float y){
        // No translation: the point is taken as a vector through the 2x2 part and truncated;
        // [2,0,0,2,10,20], for example, sends (3,4) to (6,8).
        return new Point5((int) (matrix[0] * x + matrix[2] * y),(int) (matrix[1] * x + matrix[3] * y));
    }
    
    final void resetPath(){
        
        // Clears the shared path for a new shape: it rewinds the path, zeroes the positions and
        // the count, and sets rectangular back to true so that lineTo tests the next shape from
        // scratch. currentX and currentY are left as they are.
        PathState ps=currentPath;
        ps.pendingMove = false;
        ps.lastY = 0;
        ps.lastX = 0;
        ps.startY = 0;
        ps.startX = 0;
        ps.path.rewind();
        ps.lastY = 0;
        ps.lastX = 0;
        ps.startY = 0;
        ps.startX = 0;
        ps.lastVertical = false;
        ps.extraFlag = false;
        ps.segmentCount = 0;
        ps.rectangular = true;
        ps.ready = true;
        ps.state = 0;
    }
    
    final void setStrokeAlpha(final double strokeAlpha){
        this.strokeAlpha=strokeAlpha;
    }
    
    final void setMiterLimit(float miterLimit){
        this.miterLimit=miterLimit;
    }
    
    final void lineTo(float x, float y) {
        
        PathState ps=currentPath;
        
        this.currentX=x;
        this.currentY=y;
        
        // A pending moveTo is emitted first so that the line starts at the recorded start point.
        if (ps.pendingMove) {
            ps.path.moveTo(ps.startX, ps.startY);
        }
        
        ps.path.lineTo(x, y);
        
        //see if only horizontal and vertical lines, for rendering
        if (ps.rectangular) {
            // rectangular survives only for up to four axis-aligned segments that alternate
            // between horizontal and vertical, with the fourth ending at the start point. From
            // (0,0), the points (10,0), (10,5), (0,5) and (0,0) keep it true, and a fifth segment
            // clears it.
            if (ps.segmentCount >= 4) {
                ps.rectangular = false;
            } else
                if (x != ps.lastX) {
                
                // x changed, so y must stay the same; a diagonal segment clears the flag.
                if (y != ps.lastY) {
                    ps.rectangular = false;
                } else {
                    
                    // A horizontal segment after the first must follow a vertical one, and as the
                    // fourth it must end back at the start point.
                    if (ps.segmentCount > 0 && (!ps.lastVertical || (ps.segmentCount == 3 && (x != ps.startX || y != ps.startY)))) {
                        ps.rectangular = false;
                    }
                    
                    ps.lastVertical = false;
                }
            } else {
                
                // An unchanged x counts as vertical, a zero-length segment included. It must
                // follow a horizontal segment, and the fourth must pass the same closing test.
                if (ps.segmentCount > 0 && (ps.lastVertical || (ps.segmentCount == 3 && (x != ps.startX || y != ps.startY)))) {
                    ps.rectangular = false;
                }
                
                ps.lastVertical = true;
            }
        }
        
        ps.segmentCount++;
        ps.pendingMove = false;
        ps.lastX = x;
        ps.lastY = y;
    }
    
    final void setTextMatrix(final float a,final float b,final float c,final float d,final float e,final float f){
        
        textMatrix[0]=a;
        textMatrix[1]=b;
        textMatrix[2]=c;
        textMatrix[3]=d;
        textMatrix[4]=e;
        textMatrix[5]=f;
    }
    
    final void setLineCap(final int lineCap){
        this.lineCap=lineCap;
    }
    
    final void setStrokeGradient(final ColorValue3 strokeGradient){
        this.strokeGradient.copyFrom(strokeGradient);
    }
    
    final void setStrokePaint(final Paint2 strokePaint){
        this.strokePaint=strokePaint;
    }
    
    final void setStrokeShadow(final Shadow strokeShadow){
        this.strokeShadow=strokeShadow;
    }
    
    final void setAlphaIsShape(final boolean alphaIsShape){
        this.alphaIsShape=alphaIsShape;
    }
    
    final boolean hasPathSegments() {
        return currentPath.segmentCount > 0;
    }
    
    final float[] getDashArray() {
        return dashArray;
    }

    /**
     * Multiplies the text matrix's 2x2 by the current matrix's 2x2, scales by patternScale and
     * truncates each entry. An identity text matrix with matrix [2,0,0,2] and patternScale 12, for
     * example, gives [24,0,0,24].
     */
    final int[] getScaledDeviceMatrix(){
        int[] values = new int[]{
           (int) ((textMatrix[0] * matrix[0] + textMatrix[1] * matrix[2]) * patternScale),
                (int) ((textMatrix[0] * matrix[1] + textMatrix[1] * matrix[3]) * patternScale),
                (int) ((textMatrix[2] * matrix[0] + textMatrix[3] * matrix[2]) * patternScale),
                (int) ((textMatrix[2] * matrix[1] + textMatrix[3] * matrix[3]) * patternScale)
        };
        
        //apply horizontal scaling to the x row
        values[0] = (int) (values[0] * horizontalScale);
        // A second truncation follows the scaling: with horizontalScale 0.55, 24 becomes 13.2 and
        // then 13.
        values[1] = (int) (values[1] * horizontalScale);
        
        return values;
    }
    
    final float getCharSpacing(){
        return charSpacing;
    }
    
    final float scaleDistance(float points) {
        
        // The ×100 entries are divided back; w sums the coefficients of device x and h those of
        // device y, and their root mean square scales points. Entries 100,0,0,100, for example,
        // give w=h=1, so 100 points return (100+50)/100 = 1.5.
        final float w = (scaledMatrix[0] + scaledMatrix[2]) / 100f;
        final float h = (scaledMatrix[1] + scaledMatrix[3]) / 100f;
        
        return (float) ((Math.sqrt(0.5 * (w * w + h * h)) * points + 50) / 100);
    }
    
    final int getRotation(){
        return rotation;
    }
    
    final void updateClipBounds() {
        
        // finishPath runs first so the closing segment is in place and the current point is back
        // at the subpath start before the bounds are taken.
        finishPath();
        
        int x,y,x2,y2;
        final Rect3 box = currentPath.computeBounds(matrix, 0);
        
        x = box.x;
        y = box.y;
        x2 = box.x + box.width;
        y2 = box.y + box.height;
        
        // left and top only increase and right and bottom only decrease, so the clip bounds never
        // grow. Left 0 and right 500 with a path box at x 20, width 600, for example, become left
        // 20 and right 500.
        if (x > clipBounds.left) {
            clipBounds.left = x;
        }
        if (y > clipBounds.top) {
            clipBounds.top = y;
        }
        if (x2 < clipBounds.right) {
            clipBounds.right = x2;
        }
        if (y2 < clipBounds.bottom) {
            clipBounds.bottom = y2;
        }
        
    }
    
    final void setCharSpacing(float charSpacing){
        this.charSpacing=charSpacing;
    }
    
    final void setTextLinePosition(float x,float y){
        // Unlike setTextPosition, this leaves currentX and currentY alone.
        textLineX=x;
        textLineY=y;
    }
    
    final void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        PathState ps=currentPath;
        
        this.currentX=x3;
        this.currentY=y3;
        
        if (ps.pendingMove) {
            ps.path.moveTo(ps.startX, ps.startY);
        }
        
        ps.path.cubicTo(x1, y1, x2, y2, x3, y3);
        
        //a path with curves is never rectangular
        ps.rectangular = false;
        // Adds 3 to segmentCount, so one curve alone already meets finishPath's three-segment
        // threshold; rectangular is cleared here in any case.
        ps.segmentCount += 3;
        ps.pendingMove = false;
        ps.lastX = x3;
        ps.lastY = y3;
    }
    
    final void setLineJoin(final int lineJoin){
        this.lineJoin=lineJoin;
    }
    
    final void setAntiAlias(final boolean antiAlias){
        this.antiAlias=antiAlias;
    }
    
    final boolean hasParent(){
        return parent!=null;
    }
    
    final float[] getTextMatrix(){
        return textMatrix;
    }
    
    /** @return a copy of this object without its parent */
    @Override
    public final Object clone(){
        
        // Deep-copies the matrices, text matrix, gradients, shadows, non-null clip paths, dash
        // array and clip bounds, but shares the paints, the pattern and currentPath. parent stays
        // null, so only derive links a copy to its origin.
        GraphicsState newObj=new GraphicsState();
        
        newObj.pageWidth= pageWidth;
        newObj.pageHeight= pageHeight;
        
        newObj.scaledMatrix= scaledMatrix.clone();
        
        newObj.matrix= matrix.clone();
        newObj.initialMatrix= initialMatrix.clone();
        
        newObj.mediaLeft= mediaLeft;
        newObj.mediaBottom= mediaBottom;
        newObj.mediaRight= mediaRight;
        newObj.mediaTop= mediaTop;
        
        newObj.offsetX= offsetX;
        newObj.offsetY= offsetY;
        
        newObj.rotation= rotation;

        //Extended graphics state
        newObj.fillPaint= fillPaint;
        newObj.strokePaint= strokePaint;
        
        newObj.fillGradient=(ColorValue3) fillGradient.clone();
        newObj.strokeGradient=(ColorValue3) strokeGradient.clone();
        
        if(fillShadow!=null){
            newObj.fillShadow=(Shadow)fillShadow.clone();
        }
        
        if(strokeShadow!=null){
            newObj.strokeShadow=(Shadow)strokeShadow.clone();
        }
        
        newObj.renderMode= renderMode;
        
        newObj.fillAlpha= fillAlpha;
        newObj.strokeAlpha= strokeAlpha;
        
        newObj.textKnockout= textKnockout;
        newObj.alphaIsShape= alphaIsShape;
        
        // A fresh array of the same length; null slots stay null in the copy.
        newObj.clipPaths=new ClipPath[clipPaths.length];
        
        for(int i=clipPaths.length-1;i>=0;i--)
            if(clipPaths[i]!=null)
                newObj.clipPaths[i]=(ClipPath)clipPaths[i].clone();
        
        newObj.lineWidth= lineWidth;
        if(dashArray!=null)
            newObj.dashArray=(float[]) dashArray.clone();
        newObj.dashPhase= dashPhase;
        
        newObj.lineCap= lineCap;
        newObj.lineJoin= lineJoin;
        
        newObj.fillRule= fillRule;
        
        newObj.miterLimit= miterLimit;
        
        newObj.antiAlias= antiAlias;
        
        newObj.pattern= pattern;
        
        newObj.patternScale= patternScale;
        
        newObj.textMatrix= textMatrix.clone();
        
        newObj.charSpacing= charSpacing;
        newObj.wordSpacing= wordSpacing;
        newObj.horizontalScale= horizontalScale;
        newObj.leading= leading;
        newObj.textRise= textRise;
        
        newObj.textRenderMode= textRenderMode;
        
        // A shared reference, not a copy: moveTo, lineTo, curveTo and resetPath on either state
        // change the same path.
        newObj.currentPath= currentPath;
        
        newObj.currentX= currentX;
        newObj.currentY= currentY;
        
        newObj.textLineX= textLineX;
        newObj.textLineY= textLineY;
        
        newObj.clipBounds=(BoundingBox)clipBounds.clone();
        
        return newObj;
    }
    
    //WORD SPACING
    final float getWordSpacing() {
        return wordSpacing;
    }
    
    final int getRenderMode(){
        return this.renderMode;
    }
    
    /**
     * Pads the path's box by half the line width, scaled by the larger absolute coefficient
     * feeding each device axis, then intersects the result with the clip bounds as
     * updateClipBounds does. Unlike that method, it does not call finishPath first.
     */
    final void expandClipBounds() {
        
        int x3,y3,x4,y4;
        
        final Rect3 box = currentPath.computeBounds(matrix, 0);
        int bx = box.x;
        int by = box.y;
        int bx2 = box.x + box.width;
        int by2 = box.y + box.height;
        
        //widen the path bounds by half the scaled line width
        int xx = Math.abs(scaledMatrix[0]);
        int yy = Math.abs(scaledMatrix[2]);
        
        // Example: scaledMatrix[0]=200, scaledMatrix[2]=0 and lineWidth 1 pad x by (int)(200*1/2)
        // = 100 on each side.
        if (xx > yy) {
            x3 = bx - (int) (xx * lineWidth / 2);
            x4 = bx2 + (int) (xx * lineWidth / 2);
        } else {
            x3 = bx - (int) (yy * lineWidth / 2);
            x4 = bx2 + (int) (yy * lineWidth / 2);
        }
        
        xx = Math.abs(scaledMatrix[1]);
        yy = Math.abs(scaledMatrix[3]);
        
        if (xx > yy) {
            y3 = by - (int) (xx * lineWidth / 2);
            y4 = by2 + (int) (xx * lineWidth / 2);
        } else {
            y3 = by - (int) (yy * lineWidth / 2);
            y4 = by2 + (int) (yy * lineWidth / 2);
        }
        
        
        // Same one-way intersection as updateClipBounds, so the padding can never push an edge
        // past its current bound.
        if (x3 > clipBounds.left) {
            clipBounds.left = x3;
        }
        if (y3 > clipBounds.top) {
            clipBounds.top = y3;
        }
        if (x4 < clipBounds.right) {
            clipBounds.right = x4;
        }
        if (y4 < clipBounds.bottom) {
            clipBounds.bottom = y4;
        }
    }
    
    final void setWordSpacing(final float wordSpacing) {
        this.wordSpacing=wordSpacing;
    }

    /**
     * Records the text-line point, then sets the current point to that point mapped through the
     * full text matrix, translation included. Text matrix [1,0,0,1,50,700] with (10,0), for
     * example, gives current point (60,700).
     */
    final void setTextPosition(final float textX,final float textY){
        textLineX=textX;
        textLineY=textY;
        
        final Vector2 tmp=new Vector2(textMatrix[0] * textX + textMatrix[2] * textY + textMatrix[4],
                        textMatrix[1] * textX + textMatrix[3] * textY + textMatrix[5]);
        
        currentX=tmp.x;
        currentY=tmp.y;    
    }
    
    final void setFillRule(int fillRule){
        this.fillRule=fillRule;
    }
    
    final float getHorizontalScale(){
        return horizontalScale;
    }
    
    final int getFillRule(){
        return fillRule;
    }
    
    final void setHorizontalScale(final float key){
        // Turns a percentage into a factor: 100 becomes 1.0 and 50 becomes 0.5.
        horizontalScale=0.01f*key;
    }
    
    final void advanceTextPosition(float x,float y) {
        
        // Adds a text-space displacement mapped through the 2x2 part of the text matrix;
        // textMatrix[0]=12 with (0.5,0), for example, moves currentX by 6.
        final Vector2 delta = transformVector(x, y);
        currentX += delta.x;
        currentY += delta.y;
    }
    
    final void setTextRenderMode(final int key){
        textRenderMode=key;
    }
    
    final float getLeading(){
        return leading;
    }
    
    final int getTextRenderMode(){
        return textRenderMode;
    }
    
    final void setLeading(final float leading){
        this.leading=leading;
    }
    
    final void translateCurrentPoint(final float tx,final float ty){
        // Shifts the current point directly, with no matrix applied.
        currentX+=tx;
        currentY+=ty;
    }
    
    final float getTextRise(){
        return textRise;
    }
    
    final int getDeviceLineWidth() {
        
        // Takes the text matrix's second row times patternScale, maps it through the current
        // matrix's 2x2 and returns its length truncated. An identity text matrix, patternScale 12
        // and matrix [2,0,0,2], for example, give the vector (0,24) and the result 24.
        final float x = textMatrix[2] * patternScale;
        final float y = textMatrix[3] * patternScale;
        
        return (int) Math.sqrt(((matrix[0]) * x + matrix[2] * y) * ((matrix[0]) * x + matrix[2] * y) + (matrix[1] * x + matrix[3] * y) * (matrix[1] * x + matrix[3] * y));
    }
    
    final void setTextRise(final float textRise){
        this.textRise=textRise;
    }
    
    final float getCurrentX(){
        return currentX;
    }
    
    final float getCurrentY(){
        return currentY;
    }
    
    final float getTextLineX(){
        return textLineX;
    }
    final float getTextLineY(){
        return textLineY;
    }
    
    final float getScaledLineWidth(){
        // Goes through scaleDistance, so the result follows scaledMatrix as concatenate last set
        // it.
        return scaleDistance(lineWidth);
    }
    
}
