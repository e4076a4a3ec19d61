/*
 * A base device that a content renderer draws through. Every drawing hook has an empty default, so
 * a subclass overrides only what it records. The image hooks return null, meaning no layer was
 * produced. The only state kept here is the renderer, the callback and a copy of the page matrix
 * taken at beginDraw.
 */
package unnamed;

/**
 * What a page's content stream is drawn onto: the content renderer calls these as it meets
 * paths, text and images. The defaults draw nothing; RenderDevice records the page as elements.
 */
abstract class OutputDevice {
    /** The document being drawn, when there is one (not for glyph procedures). */
    DocumentRenderer renderer;
    /** Asked whether to stop, and told of progress. */
    Callback6 callback;
    /** The page's transform from points to device units, as drawing began. */
    private final float[] matrix = new float[6];

    /**
     * With no callback, drawing is never cancelled; otherwise the callback's isReady answer is the
     * stop signal.
     */
    final boolean isCancelled() {
        return callback != null && callback.isReady();
    }

    /** Progress in percent, as event 8. */
    final void setProgress(int percent) {
        // With no callback, progress is dropped without error.
        if (callback != null) {
            callback.onChange(8, percent);
        }
    }

    /**
     * Returns the device's own array, not a copy, so a caller that writes to it changes what
     * getMatrix reports afterwards.
     */
    final float[] getMatrix() {
        return matrix;
    }

    /** Whether an image mask may join the one drawn just before it. */
    final boolean canMerge(GraphicsState st) {
        // The graphics state is not consulted: the answer rests wholly on isStateClear, which is
        // false in this class, so merging stays off unless a subclass says otherwise.
        return isStateClear();
    }

    void beginDraw(int page, GraphicsState st) {
        // Copies the six affine entries, so later changes to the state's matrix do not alter the
        // one recorded for this page. A subclass that overrides beginDraw without calling this
        // leaves getMatrix holding the previous page's values.
        System.arraycopy(st.getMatrix(), 0, matrix, 0, 6);
    }

    // groups and saved states

    void pushGroup(boolean isolated, boolean knockout, boolean noElement) {
    }

    void beginLayer() {
    }

    void endLayerFrame(GraphicsState st) {
    }

    void endLayer() {
    }

    void clearPaintState() {
    }

    void pushFrame() {
    }

    void popFrame() {
    }

    // paths

    void fillPathWinding(GraphicsState st, boolean plain) {
    }

    void fillPathEvenOdd(GraphicsState st) {
    }

    void strokePath(GraphicsState st, RgbColor color) {
    }

    void fillStrokePathWinding(GraphicsState st) {
    }

    void fillStrokePathEvenOdd(GraphicsState st) {
    }

    /** Strokes the current path in the stroke colour. */
    void drawText2(GraphicsState st) {
    }

    void addClipPath(GraphicsState st) {
    }

    void intersectClipPath(GraphicsState st) {
    }

    void setPathPaint(GraphicsState st) {
    }

    // text

    /** One glyph at user-space point (x, y) moving by (dx, dy); trm maps glyph space to device. */
    void drawGlyph(GraphicsState st, float x, float y, float dx, float dy, char code, char unicode, float[] trm) {
    }

    /** One glyph at user-space point (x, y) moving by (dx, dy), its origin shifted by (ox, oy). */
    void drawGlyphRun(GraphicsState st, float x, float y, float dx, float dy, float ox, float oy, char code, char unicode) {
    }

    /** n glyphs of a horizontal run at user-space x positions xs (n + 1 of them) on baseline y. */
    void drawText(GraphicsState st, char[] codes, char[] text, float[] xs, float y, int n) {
    }

    void endGlyphRun(GraphicsState st) {
    }

    void clearCurrentText() {
    }

    // images

    ImageLayer drawImage(GraphicsState st, Object ref, PdfObject data, int width, int height, ImageParams cs, int[] maskColors, boolean interpolate, boolean add) {
        // Every image hook returns null in this class: the base device produces no image layer.
        return null;
    }

    ImageLayer drawImageMask(GraphicsState st, Object ref, PdfObject data, int width, int height, boolean interpolate, boolean inverted, boolean add) {
        return null;
    }

    ImageLayer drawImageWithMask(GraphicsState st, Object ref, PdfObject data, int width, int height, ImageParams cs, PdfObject mask, int maskWidth, int maskHeight, boolean interpolate, boolean add) {
        return null;
    }

    ImageLayer drawImagePair(Callback6 progress, GraphicsState st, Object ref, PdfObject data, int width, int height, ImageParams cs, PdfObject mask, int maskWidth, int maskHeight, ImageParams maskCs, boolean add) {
        return null;
    }

    // what the device keeps track of, so the renderer can take the fast ways

    boolean isDirect() {
        // The capability answers default to the conservative side: not direct, no clip support,
        // visible and state not clear.
        return false;
    }

    boolean supportsClip() {
        return false;
    }

    boolean isVisible() {
        return true;
    }

    boolean isStateClear() {
        return false;
    }

    /**
     * flush, onNoop, renderPending and the update*Flag hooks do nothing here; a recording subclass
     * overrides them to follow graphics-state changes.
     */
    void flush() {
    }

    void onNoop() {
    }

    void renderPending() {
    }

    void updateClipFlag(GraphicsState st) {
    }

    void updateShadowFlag(GraphicsState st) {
    }

    void updateAntialiasFlag(GraphicsState st) {
    }

    void updateCompositeFlag(GraphicsState st) {
    }

    void updateMatrixFlag(GraphicsState st) {
    }

    void updateOpacityFlag(GraphicsState st) {
    }

    void updateSpacingFlag(GraphicsState st) {
    }

    void updateStrokeFlag(GraphicsState st) {
    }

    void updateDashFlag(GraphicsState st) {
    }

    void updateScaleFlag(GraphicsState st) {
    }
}
