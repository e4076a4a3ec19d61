package unnamed;

import android.graphics.Bitmap;
import android.graphics.Path;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/** Output device that records drawing operations as display elements. */
public final class RenderDevice extends OutputDevice {

    /* Vector of drawn operations */
    private Vector elements;

    /* Vector of deferred operations */
    private Vector deferred;

    /* Vector where current operations are appended */
    private Vector output;

    /* Last text run, held back so it can still be extended */
    private DrawCommand pendingText;

    /* Text run in progress for a glyph run */
    private DrawCommand currentText;

    /* Pending image layers for batch merging */
    private Vector pendingImages;

    /* Current group layer */
    private LayerState layer;

    /* Current graphics state */
    private StateFrame state;

    private int canvasWidth;
    private int canvasHeight;
    private int lastAdvance;
    private int lastBaseline;
    private int lastOffsetX;
    private int lastOffsetY;
    private int lastStrokeY;
    private int lastFlags;
    private int lastWidth;
    private int drawnCount;
    private int countCursor;
    private int sizeTotal;
    private int unitWidth;
    private int unitHeight;
    private int deferMode;
    private int deferPriority;

    private ObjectRef lastPaint;

    /* Compute geometry for an image transformed by the current matrix */
    private static ImageGeometry transformToBounds(int[] ctm) {
        if (Math.abs(ctm[0] * ctm[3] - ctm[1] * ctm[2]) == 0) {
            AppConfig.report(-1, "Singular CTM in drawImage");
            return null;
        }

        // Determine dominant axis to avoid division by zero
        boolean useB = Math.abs(ctm[1]) > Math.abs(ctm[0]);

        // Cross multiplier for the non-dominant axis
        float cross;
        // Scale along dominant axis
        float scaleX;

        // Shear factors
        float sx;
        float sy;

        if (useB) {
            scaleX = -ctm[1];
            cross = -ctm[2] + (int) ((long) ctm[0] * ctm[3] / ctm[1]);
            sx = ctm[3] * 100 / cross;
            sy = -ctm[0] * 100 / ctm[1];
        } else {
            scaleX = ctm[0];
            cross = -ctm[3] + (int) ((long) ctm[1] * ctm[2] / ctm[0]);
            sx = -ctm[2] * 100 / cross;
            sy = ctm[1] * 100 / ctm[0];
        }

        float originX = (ctm[2] + ctm[4]) / 100.0f;
        float originY = (ctm[3] + ctm[5]) / 100.0f;
        float subPixelWidth = (Math.abs(scaleX) + 100.0f - 1.0f) / 100.0f;
        int xSign = (scaleX < 0.0f) ? -1 : 1;
        float subPixelHeight = (Math.abs(cross) + 100.0f - 1.0f) / 100.0f;
        int ySign = (cross < 0.0f) ? -1 : 1;

        // Horizontal skew contribution
        float skewXAmount = xSign * (subPixelWidth - 1.0f);
        // Vertical skew contribution
        float skewAmountX = sy * skewXAmount / 100.0f;
        // Horizontal cross contribution
        float crossY = sx * ySign * (subPixelHeight - 1.0f) / 100.0f;
        // Vertical shear contribution
        float crossX = (subPixelHeight - 1.0f) * ySign;
        crossX += sy * crossY / 100.0f;
        // Horizontal skew sum
        float skewSum = xSign * (subPixelWidth - 1.0f);
        skewSum += sx * ySign * (subPixelHeight - 1.0f) / 100.0f;
        // Vertical skew sum
        float skewSumY = sy * skewSum / 100.0f;
        skewSumY += (subPixelHeight - 1.0f) * ySign;

        // Corner x values
        float cornerX0;
        float cornerWidth1;
        float w0;
        float h1;
        // Corner y values
        float cornerY0;
        float cornerHeight0;
        float h0;
        float cornerHeight1;

        if (useB) {
            cornerX0 = originX + 0.0f;
            cornerWidth1 = originX + skewAmountX;
            w0 = originX + crossX;
            h1 = originX + skewSumY;
            cornerY0 = originY - 0.0f;
            cornerHeight0 = originY - skewXAmount;
            h0 = originY - crossY;
            cornerHeight1 = originY - skewSum;
        } else {
            cornerX0 = originX + 0.0f;
            cornerWidth1 = originX + skewXAmount;
            w0 = originX + crossY;
            h1 = originX + skewSum;
            cornerY0 = originY + 0.0f;
            cornerHeight0 = originY + skewAmountX;
            h0 = originY + crossX;
            cornerHeight1 = skewSumY + originY;
        }

        // Min and max x
        float minX;
        float maxX;
        if (cornerX0 < cornerWidth1) {
            if (cornerX0 < w0) {
                minX = cornerX0 < h1 ? cornerX0 : h1;
            } else {
                minX = w0 < h1 ? w0 : h1;
            }
        } else {
            if (cornerWidth1 < w0) {
                minX = cornerWidth1 < h1 ? cornerWidth1 : h1;
            } else {
                minX = w0 < h1 ? w0 : h1;
            }
        }
        if (cornerX0 > cornerWidth1) {
            if (cornerX0 > w0) {
                if (cornerX0 > h1) {
                    maxX = cornerX0;
                } else {
                    maxX = h1;
                }
            } else {
                if (w0 > h1) {
                    maxX = w0;
                } else {
                    maxX = h1;
                }
            }
        } else {
            if (cornerWidth1 > w0) {
                if (cornerWidth1 > h1) {
                    maxX = cornerWidth1;
                } else {
                    maxX = h1;
                }
            } else {
                if (w0 > h1) {
                    maxX = w0;
                } else {
                    maxX = h1;
                }
            }
        }

        // Min and max y
        float minY;
        float maxY;
        if (cornerY0 < cornerHeight0) {
            if (cornerY0 < h0) {
                minY = cornerY0 < cornerHeight1 ? cornerY0 : cornerHeight1;
            } else {
                minY = h0 < cornerHeight1 ? h0 : cornerHeight1;
            }
        } else {
            if (cornerHeight0 < h0) {
                minY = cornerHeight0 < cornerHeight1 ? cornerHeight0 : cornerHeight1;
            } else {
                minY = h0 < cornerHeight1 ? h0 : cornerHeight1;
            }
        }
        if (cornerY0 > cornerHeight0) {
            if (cornerY0 > h0) {
                if (cornerY0 > cornerHeight1) {
                    maxY = cornerY0;
                } else {
                    maxY = cornerHeight1;
                }
            } else {
                if (h0 > cornerHeight1) {
                    maxY = h0;
                } else {
                    maxY = cornerHeight1;
                }
            }
        } else {
            if (cornerHeight0 > h0) {
                if (cornerHeight0 > cornerHeight1) {
                    maxY = cornerHeight0;
                } else {
                    maxY = cornerHeight1;
                }
            } else {
                if (h0 > cornerHeight1) {
                    maxY = h0;
                } else {
                    maxY = cornerHeight1;
                }
            }
        }

        float boundsX = (float) Math.ceil(minX);
        float boundsY = (float) Math.ceil(minY);
        float boundsW = (float) Math.floor(maxX) - boundsX + 1.0f;
        if (boundsW < 1.0f) {
            boundsW = 1.0f;
        }
        float boundsH = (float) Math.floor(maxY) - boundsY + 1.0f;
        if (boundsH < 1.0f) {
            boundsH = 1.0f;
        }

        if (subPixelWidth <= 0 || subPixelHeight <= 0) {
            return null;
        }

        int returnMode;
        if (ctm[0] == 0 && ctm[3] == 0) {
            if (ctm[1] > 0 && ctm[2] > 0) {
                returnMode = 1;
            } else if (ctm[1] < 0 && ctm[2] < 0) {
                returnMode = 2;
            } else {
                returnMode = 5;
            }
        } else if (ctm[1] == 0 && ctm[2] == 0) {
            if (ctm[0] > 0 && ctm[3] > 0) {
                returnMode = 3;
            } else if (ctm[0] < 0 && ctm[3] < 0) {
                returnMode = 4;
            } else {
                returnMode = 5;
            }
        } else {
            returnMode = 5;
        }

        return new ImageGeometry((int) boundsX, (int) boundsY, (int) boundsW, (int) boundsH, cornerX0, cornerY0, returnMode);
    }

    RenderDevice(DocumentRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Computes the text direction angle in degrees from the four direction components.
     *
     * @return the angle in degrees (0, 90, 180, 270, or 45 as fallback)
     */
    private static int directionAngle(int startX, int startY, int glyphEndX, int glyphEndY) {
        int angle;
        if (startY == 0 && glyphEndX == 0) {
            if (startX > 0 && glyphEndY > 0) {
                angle = 0;
            } else if (startX < 0 && glyphEndY < 0) {
                angle = 180;
            } else {
                angle = -1;
            }
        } else if (startX == 0 && glyphEndY == 0) {
            if (startY > 0 && glyphEndX < 0) {
                angle = 90;
            } else if (startY < 0 && glyphEndX > 0) {
                angle = 270;
            } else {
                angle = -1;
            }
        } else {
            angle = -1;
        }

        if (angle == -1) {
            angle = 45;
        }
        return angle;
    }

    /** Convert RgbColor to 24-bit RGB integer. */
    private static int toRgb(RgbColor color) {
        return (ColorValue3.toComponent(color.red) & 0xFF) << 16
                | (ColorValue3.toComponent(color.green) & 0xFF) << 8
                | (ColorValue3.toComponent(color.blue) & 0xFF);
    }

    /** Copy of the current clip bounds. */
    private Rect3 currentClip() {
        return new Rect3(state.clipBounds);
    }

    /** Merge and finalise pending adjacent image fragments */
    private void flushPendingImages() {
        int total = pendingImages.size();
        int index = 0;
        try {
            while (index < total) {
                ImageLayer base = (ImageLayer) pendingImages.get(index);
                Rect3 clipRect = base.clipRect;
                Path clipPath = base.clipPath;
                // Source pixels per device unit
                float scale = (float) base.source.width / base.bounds.width;
                Rect3 merged = new Rect3(base.bounds);

                // Row direction of the batch: 0 = neutral, 1 = ascending, -1 = descending
                int localFlipped = 0;
                boolean match = true;
                int end = index;

                // Try to extend a batch of adjacent layers
                while (match && end < total - 1) {
                    ImageLayer next = (ImageLayer) pendingImages.get(end + 1);

                    int direction;
                    if (next.bounds.y > base.bounds.y) {
                        direction = 1;
                    } else if (next.bounds.y < base.bounds.y) {
                        direction = -1;
                    } else {
                        direction = 0;
                    }

                    if (clipRect == next.clipRect && clipPath == next.clipPath) {
                        if (next.bounds.y > base.bounds.y + merged.height) {
                            match = false;
                        } else if (next.bounds.y + next.bounds.height < base.bounds.y) {
                            match = false;
                        } else if (direction != localFlipped && localFlipped != 0 && direction != 0) {
                            match = false;
                        }
                    } else {
                        match = false;
                    }

                    if (match) {
                        // Batch this layer
                        scale = Math.min(scale, (float) next.source.width / next.bounds.width);
                        merged.union(next.bounds);
                        end++;
                        if (direction == 0) {
                            direction = localFlipped;
                        }
                    } else {
                        direction = localFlipped;
                        next = base;
                    }
                    base = next;
                    localFlipped = direction;
                }

                if (end != index) {
                    // Row index of each layer in the combined image
                    int[] offsetTable = new int[end - index + 1];
                    ImageLayer current = (ImageLayer) pendingImages.get(index);
                    int rowCount = 1;
                    int idx = index + 1;
                    while (idx <= end) {
                        ImageLayer next = (ImageLayer) pendingImages.get(idx);
                        if (localFlipped >= 0) {
                            if (next.bounds.y > current.bounds.y) {
                                rowCount++;
                            }
                            offsetTable[idx - index] = rowCount - 1;
                        } else {
                            if (next.bounds.y < current.bounds.y) {
                                rowCount++;
                            }
                            offsetTable[idx - index] = rowCount - 1;
                        }
                        idx++;
                        current = next;
                    }

                    if (localFlipped == -1) {
                        for (int pass = index; pass <= end; pass++) {
                            offsetTable[pass - index] = rowCount - offsetTable[pass - index] - 1;
                        }
                    }

                    int canvasWidth = (int) (merged.width * scale + 0.5f);
                    int[] scanline = new int[canvasWidth];
                    Bitmap canvas;
                    EncodedImage encodedResult;

                    canvas = Bitmap.createBitmap(canvasWidth, rowCount, Bitmap.Config.ARGB_8888);
                    canvas.eraseColor(0x00000000);

                    for (int pass = index; pass <= end; pass++) {
                        ImageLayer layer = (ImageLayer) pendingImages.get(pass);
                        if (layer.source != null && layer.source.cached == null) {
                            layer.source.setCached(layer.source.decode(
                                callback, layer.bounds.width, layer.bounds.height, 1, 1, 0, 0
                            ));
                            Bitmap srcBm = layer.source.getCachedBitmap();
                            if (srcBm != null) {
                                int srcWidth = layer.source.width;
                                int startX = (int) ((layer.bounds.x - merged.x) * scale + 0.5f);
                                int y = offsetTable[pass - index];
                                int scaledWidth = (int) (layer.bounds.width * scale + 0.5f);
                                if (scaledWidth <= 0) {
                                    scaledWidth = 1;
                                }
                                if (srcWidth == scaledWidth) {
                                    if (startX + srcWidth > canvasWidth) {
                                        scaledWidth = canvasWidth - startX;
                                    } else {
                                        scaledWidth = srcWidth;
                                    }
                                    srcBm.getPixels(scanline, 0, scaledWidth, 0, 0, scaledWidth, 1);
                                } else {
                                    if (startX + scaledWidth > canvasWidth) {
                                        scaledWidth = canvasWidth - startX;
                                    }
                                    // Scale source to fit the row
                                    Bitmap.createScaledBitmap(srcBm, scaledWidth, 1, false)
                                        .getPixels(scanline, 0, scaledWidth, 0, 0, scaledWidth, 1);
                                }
                                canvas.setPixels(scanline, 0, canvasWidth, startX, y, scaledWidth, 1);
                            }
                        }
                    }

                    encodedResult = new EncodedImage(canvas, Bitmap.CompressFormat.PNG, 100, canvas.getWidth(), canvas.getHeight(), 1, 1, true);

                    ImageParams csInfo = new ImageParams(8, null, new SolidPaint(3));

                    // Build transformed matrix for composite
                    int[] compositeMatrix = new int[6];
                    compositeMatrix[0] = merged.width;
                    compositeMatrix[3] = merged.height;
                    compositeMatrix[5] = merged.y;
                    compositeMatrix[4] = merged.x;

                    ImageDecoder compositeSource = new ImageDecoder(
                        null, merged.width, merged.height, csInfo, null, false, false, 0, null, 0, 0);
                    compositeSource.setCached(encodedResult);

                    ImageLayer composite = new ImageLayer(merged, merged.x, merged.y,
                        compositeSource, compositeMatrix, clipRect, clipPath, null);

                    if (renderer != null) {
                        renderer.renderAnnotation(composite, callback);
                    }
                    output.addElement(composite);

                    // Release decoders
                    for (int pass = index; pass <= end; pass++) {
                        ImageLayer layer = (ImageLayer) pendingImages.get(pass);
                        if (layer.source != null) {
                            layer.source.recycleCache();
                            layer.source = null;
                        }
                    }
                } else {
                    ImageLayer single = (ImageLayer) pendingImages.get(index);
                    if (renderer != null) {
                        renderer.renderAnnotation(single, callback);
                    }
                    output.addElement(single);
                }
                index = end + 1;
            }
        } catch (Exception ex) {
            for (; index < total; index++) {
                ImageLayer remaining = (ImageLayer) pendingImages.get(index);
                if (renderer != null) {
                    renderer.renderAnnotation(remaining, callback);
                }
                output.addElement(remaining);
            }
            pendingImages = null;
            return;
        }
        pendingImages = null;
    }

    /**
     * Dispose all elements in a command list.
     */
    public static void disposeAll(Vector elements) {
        if (elements == null) {
            return;
        }
        if (elements != null) {
            Enumeration iter = elements.elements();
            while (iter.hasMoreElements()) {
                BorderStyle2 element = (BorderStyle2) iter.nextElement();
                element.release();
            }
        }
        elements.clear();
    }

    /** Switch output back to the vector saved by the current layer. */
    @Override
    final void beginLayer() {
        flushPending();
        setTarget(layer.savedOutput);
        layer.active = false;
    }

    /** Pop the current layer, keeping its elements as pending clips. */
    @Override
    final void endLayer() {
        if (layer.groupElements.size() > 0) {
            state.pendingClips = layer.groupElements;
        }
        layer = layer.parent;
    }

    /** Clear the pending clip list. */
    @Override
    final void clearPaintState() {
        state.pendingClips = null;
    }

    /**
     * Dispose the recorded elements and clear the element list of the visible page.
     */
    public final void reset() {
        disposeAll(elements);
        elements = null;
        if (renderer != null) {
            renderer.pageStore.getListeners(renderer.visiblePage).removeAllElements();
        }
    }

    /**
     * Clear the element tree without releasing native resources.
     */
    public final void clearElements() {
        elements = null;
    }

    /**
     * Clear the deferred command list.
     */
    public final void clearDeferred() {
        deferred = null;
    }

    /**
     * Drop references to the last paint, the callback and the renderer.
     */
    public final void releaseResources() {
        lastPaint = null;
        callback = null;
        renderer = null;
    }

    /** Leave deferred mode, flushing pending elements first. */
    final void flushIfDeferred() {
        if (AnnotationCache.isEnabled()) {
            flushPending();
            deferMode = 0;
        }
    }

    /** Flush the currently accumulating pending text or image batch. */
    final void flushPending() {
        if (pendingText != null) {
            boolean inLayer = layer != null && layer.active;
            if (deferMode == 1 && !inLayer && AnnotationCache.isEnabled()) {
                deferred.addElement(pendingText);
            } else {
                output.addElement(pendingText);
            }
            pendingText = null;
        }
        if (pendingImages != null) {
            flushPendingImages();
        }
    }

    /** Get the number of elements already drawn by renderPending. */
    public final int getDrawnCount() {
        return drawnCount;
    }

    /** Get the root element vector. */
    public final Vector getOps() {
        return elements;
    }

    /** Get the current clip path. */
    final PathState getClipPath() {
        return state.path;
    }

    /** Draw an image that carries a separate mask. */
    @Override
    final ImageLayer drawImageWithMask(GraphicsState gstate, Object img, PdfObject data, int width, int height, ImageParams cs, PdfObject mask, int maskWidth, int maskHeight, boolean interpolate, boolean add) {
        int[] matrix = gstate.getScaledMatrix();
        ImageGeometry geo = transformToBounds(matrix);
        ImageLayer image;
        if (geo == null) {
            image = null;
        } else {
            Rect3 clip = intersectClip(geo.bounds);
            ImageDecoder decoder = new ImageDecoder(data, width, height, cs, null, false, interpolate, geo.mode, mask, maskWidth, maskHeight);
            image = new ImageLayer(geo.bounds, geo.originX, geo.originY, decoder, matrix, clip, state.getClipPath(), null);
            if (renderer != null && add) {
                renderer.renderAnnotation(image, callback);
            }
            image.setAlpha(gstate.getFillAlpha());
            image.setBlendMode(gstate.getRenderMode());
            if (add) {
                addElement(image);
            }
        }
        return image;
    }

    /** Draw an image; thin strips are held back so adjacent ones can be merged. */
    @Override
    final ImageLayer drawImage(GraphicsState gstate, Object img, PdfObject data, int width, int height, ImageParams cs, int[] decode, boolean interpolate, boolean add) {
        ImageLayer image = null;
        int[] matrix = gstate.getScaledMatrix();
        ImageGeometry geo = transformToBounds(matrix);
        if (geo == null) {
            super.drawImage(gstate, img, data, width, height, cs, decode, interpolate, add);
            image = null;
        } else {
            Rect3 clip = intersectClip(geo.bounds);
            if (clip == null || clip.width > 0 && clip.height > 0) {
                ImageDecoder decoder = new ImageDecoder(data, width, height, cs, decode, false, false, geo.mode, null, 0, 0);
                image = new ImageLayer(geo.bounds, geo.originX, geo.originY, decoder, matrix, clip, state.getClipPath(), null);
                image.setAlpha(gstate.getFillAlpha());
                image.setBlendMode(gstate.getRenderMode());
                if (add) {
                    if (height <= 1 && image.bounds.height <= 10) {
                        if (pendingImages == null) {
                            pendingImages = new Vector();
                        }
                        pendingImages.addElement(image);
                        if (pendingImages.size() >= 250) {
                            flushPendingImages();
                            pendingImages = null;
                        }
                    } else {
                        if (renderer != null) {
                            renderer.renderAnnotation(image, callback);
                        }
                        addElement(image);
                    }
                }
            }
        }
        return image;
    }

    /** Draw an image mask in the fill colour, extending the previous identical mask when adjacent. */
    @Override
    final ImageLayer drawImageMask(GraphicsState gstate, Object img, PdfObject data, int width, int height, boolean interpolate, boolean inverted, boolean add) {
        int[] matrix = gstate.getScaledMatrix();
        ImageGeometry geo = transformToBounds(matrix);
        ImageLayer image;
        if (geo == null) {
            super.drawImageMask(gstate, img, data, width, height, interpolate, inverted, add);
            image = null;
        } else {
            Rect3 clip = intersectClip(geo.bounds);
            byte[] rgb = new byte[3];
            RgbColor fill = gstate.createFillContext();
            rgb[0] = (byte) (ColorValue3.toComponent(fill.red) & 0xFF);
            rgb[1] = (byte) (ColorValue3.toComponent(fill.green) & 0xFF);
            rgb[2] = (byte) (ColorValue3.toComponent(fill.blue) & 0xFF);
            int[] color = {rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF};
            if (canMerge(gstate) && output != null && output.size() > 0) {
                BorderStyle2 lastElement = (BorderStyle2) output.lastElement();
                if (lastElement instanceof ImageLayer) {
                    ImageLayer last = (ImageLayer) lastElement;
                    ImageSize targetSize = last.getTargetSize();
                    if (last.source != null && (targetSize == null && last.bounds.width == width && last.bounds.height == height
                            || targetSize != null && targetSize.width == width && targetSize.height == height)) {
                        Rect3 lastBounds = last.bounds;
                        Rect3 bounds = geo.bounds;
                        // The new mask must touch the previous one along a full edge
                        boolean adjacent;
                        if (bounds.y == lastBounds.y && bounds.height == lastBounds.height) {
                            int edge = lastBounds.width + lastBounds.x + 1;
                            adjacent = bounds.x <= edge && bounds.width + bounds.x >= edge;
                        } else if (bounds.x == lastBounds.x && bounds.width == lastBounds.width) {
                            int edge = lastBounds.height + lastBounds.y + 1;
                            adjacent = bounds.y <= edge && bounds.height + bounds.y >= edge;
                        } else {
                            adjacent = false;
                        }
                        if (adjacent) {
                            ImageDecoder source = last.source;
                            if (source.width == width && source.height == height && Arrays.equals(source.transparentColor, color)
                                    && source.compressed && source.invertAlpha == interpolate && source.duration == geo.mode
                                    && source.maskWidth == 0 && source.maskHeight == 0 && last.clipPath == state.getClipPath()) {
                                if (clip != null) {
                                    Rect3 lastClip = last.clipRect;
                                    if (lastClip != null) {
                                        lastClip.union(clip);
                                    }
                                }
                                last.bounds.union(geo.bounds);
                                last.flags |= 6;
                                if (targetSize == null) {
                                    last.setTargetSize(width, height);
                                    if (last.source.getCachedBitmap() == null) {
                                        try {
                                            EncodedImage decoded = last.source.decode(callback, width, height, 1, 1, 0, 0);
                                            last.source.setCached(decoded);
                                            if (decoded == null) {
                                                last.flags |= 1;
                                            }
                                        } catch (Exception e) {
                                            // the merged mask stays undecoded
                                        }
                                    }
                                }
                                return null;
                            }
                        }
                    }
                }
            }
            ImageDecoder decoder = new ImageDecoder(data, width, height, null, color, true, interpolate, geo.mode, null, 0, 0);
            image = new ImageLayer(geo.bounds, geo.originX, geo.originY, decoder, matrix, clip, state.getClipPath(), null);
            if (renderer != null && add) {
                renderer.renderAnnotation(image, callback);
            }
            image.setAlpha(gstate.getFillAlpha());
            image.setBlendMode(gstate.getRenderMode());
            if (gstate.getFillPaint().marksNothing()) {
                image.addFlag((char) 4);
            }
            if (add) {
                addElement(image);
            }
        }
        return image;
    }

    /** Draw an image with a separate mask, combining both into one bitmap when small enough. */
    @Override
    final ImageLayer drawImagePair(Callback6 progress, GraphicsState gstate, Object img, PdfObject data, int width, int height, ImageParams cs, PdfObject mask, int maskWidth, int maskHeight, ImageParams maskCs, boolean add) {
        int[] matrix = gstate.getScaledMatrix();
        ImageGeometry geo = transformToBounds(matrix);
        ImageLayer removebackground;

        if (geo == null) {
            super.drawImage(gstate, img, data, width, height, cs, null, false, add);
            removebackground = null;
        } else {
            Rect3 af = intersectClip(geo.bounds);

            ImageDecoder colorDecoder = new ImageDecoder(data, width, height, cs, null, false, false, geo.mode, null, 0, 0);
            ImageDecoder maskDecoder = new ImageDecoder(mask, maskWidth, maskHeight, maskCs, null, false, false, geo.mode, null, 0, 0);
            int iw = colorDecoder.width;
            int ih = colorDecoder.height;

            if (iw * ih < 100000 && colorDecoder.width == maskDecoder.width && colorDecoder.height == maskDecoder.height) {
                EncodedImage colorImage = colorDecoder.decode(progress, geo.bounds.width, geo.bounds.height, 1, 1, 0, 0);
                EncodedImage maskImage;

                if (colorImage != null && (maskImage = maskDecoder.decode(progress, geo.bounds.width, geo.bounds.height, 1, 1, 0, 0)) != null) {
                    Bitmap colorBm = colorImage.bitmap;
                    Bitmap maskBm = maskImage.bitmap;

                    int[] colorRow = new int[iw];
                    int[] maskRow = new int[iw];
                    Bitmap finalImage = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888);

                    for (int y = 0; y < ih; y++) {
                        maskBm.getPixels(maskRow, 0, iw, 0, y, iw, 1);
                        colorBm.getPixels(colorRow, 0, iw, 0, y, iw, 1);

                        for (int x = 0; x < iw; x++) {
                            // The mask's green channel becomes the alpha
                            int a = maskRow[x] & 0xff00;
                            if (a != 0xFF00) {
                                colorRow[x] = a << 16 | colorRow[x] & 0x00FFFFFF;
                            }
                        }
                        finalImage.setPixels(colorRow, 0, iw, 0, y, iw, 1);
                    }

                    colorDecoder.setCached(new EncodedImage(finalImage, Bitmap.CompressFormat.PNG, 100, iw, ih, 1, 1, true));
                    removebackground = new ImageLayer(geo.bounds, geo.originX, geo.originY, colorDecoder, matrix, af, state.getClipPath(), null);

                    maskDecoder.recycleCache();
                } else {
                    removebackground = null;
                }
            } else {
                ImageLayer imagefrag = new ImageLayer(geo.bounds, geo.originX, geo.originY, maskDecoder, matrix, null, null, null);

                if (renderer != null && add) {
                    renderer.renderAnnotation(imagefrag, progress);
                }

                Vector subele = new Vector();
                subele.add(imagefrag);

                removebackground = new ImageLayer(geo.bounds, geo.originX, geo.originY, colorDecoder, matrix, af, state.getClipPath(), subele);

                if (renderer != null && add) {
                    renderer.renderAnnotation(removebackground, progress);
                }
            }

            if (removebackground == null) {
                removebackground = new ImageLayer(geo.bounds, geo.originX, geo.originY, null, matrix, null, null, null);
                if (renderer != null && add) {
                    renderer.renderAnnotation(removebackground, progress);
                }
                super.drawImage(gstate, img, data, width, height, cs, null, false, add);
            }

            removebackground.setAlpha(gstate.getFillAlpha());
            removebackground.setBlendMode(gstate.getRenderMode());
            if (add) {
                addElement(removebackground);
            }
        }
        return removebackground;
    }

    /** Clip a rectangle against the current clip bounds; null when no clipping is needed. */
    final Rect3 intersectClip(Rect3 baseline) {
        Rect3 result = null;
        if (state.clipBounds != null && !state.clipBounds.containsRect(baseline)) {
            result = new Rect3(baseline);
            result.intersect(state.clipBounds);
        }
        return result;
    }

    /** Initialise page-level state and command elements. */
    @Override
    final void beginDraw(int page, GraphicsState st) {
        super.beginDraw(page, st);
        elements = new Vector(250, 250);
        setTarget(elements);
        deferred = new Vector();
        currentText = null;
        lastAdvance = 0;
        lastBaseline = 0;
        canvasWidth = st.getOffsetX();
        canvasHeight = st.getOffsetY();
        unitWidth = canvasWidth / 100;
        unitHeight = canvasHeight / 100;
        state = new StateFrame();
        state.clipBounds = new Rect3(0, 0, unitWidth, unitHeight);
        countCursor = 0;
        drawnCount = 0;
        sizeTotal = 0;
    }

    /** Set the current clip path. */
    final void setClipPath(PathState gen) {
        state.path = gen;
    }

    /** Append a glyph to the current text run, starting a new run when needed. */
    @Override
    final void drawGlyph(GraphicsState st, float x, float y, float dx, float dy, char code, char unicode, float[] trm) {
        if (st.getTextRenderMode() != 3) {
            Point5 p = st.toDevicePoint(x, y);
            Point5 sp = st.transformPoint(dx, dy);

            if (currentText == null) {
                int col;
                if ((st.getTextRenderMode() & 3) == 1) {
                    col = toRgb(st.createStrokeContext());
                } else {
                    col = toRgb(st.createFillContext());
                }

                CountedResource cp = st.getPattern();
                float rawH = cp.fontBBox[3] - cp.fontBBox[1];
                if (rawH == 0.0f && cp.fontMatrix[3] > 0.0f) {
                    rawH = 1.0f / cp.fontMatrix[3];
                }

                int size;
                int m0;
                int m1;
                int m2;
                int m3;
                if (Math.abs(trm[3]) > Math.abs(trm[2])) {
                    size = (int) Math.abs(rawH * trm[3]);
                    m0 = 100;
                    m1 = 0;
                    m2 = 0;
                    m3 = trm[3] < 0.0f ? 100 : -100;
                } else {
                    size = (int) Math.abs(rawH * trm[2]);
                    m0 = 0;
                    m1 = trm[2] > 0.0f ? 100 : -100;
                    m2 = trm[2] < 0.0f ? 100 : -100;
                    m3 = 0;
                }

                int ang = directionAngle(m0, m1, m2, m3);

                int dir;
                if (sp.x > 0) {
                    if (sp.y == 0) {
                        dir = 0;
                    } else if (sp.y > 0) {
                        dir = 315;
                    } else {
                        dir = 45;
                    }
                } else if (sp.x == 0) {
                    if (sp.y > 0) {
                        dir = 90;
                    } else if (sp.y < 0) {
                        dir = 270;
                    } else {
                        dir = 0;
                    }
                } else {
                    if (sp.y == 0) {
                        dir = 180;
                    } else if (sp.y > 0) {
                        dir = 225;
                    } else {
                        dir = 135;
                    }
                }

                DrawCommand last = pendingText;

                if (last != null && cp.owner().equals(lastPaint)
                    && size == last.style.pixelSize
                    && col == last.color
                    && p.x > lastAdvance
                    && p.y == lastBaseline) {
                    currentText = last;
                    lastAdvance = p.x;
                }

                if (currentText == null) {
                    Rect3 glyphRect = new Rect3(p.x - size, p.y - size, size * 2, size * 2);
                    currentText = new DrawCommand(
                        glyphRect, col, true, false, 0, 0.0f,
                        size, m0, m1, m2, m3, ang, (char) dir, cp, renderer);
                    addElement(currentText);
                    lastPaint = cp.owner();
                    lastOffsetX = m0;
                    lastOffsetY = m1;
                    lastStrokeY = m2;
                    lastFlags = m3;
                    lastBaseline = p.y;
                    lastAdvance = p.x;
                }
            }
            currentText.appendGlyph(unicode, code, p.x, p.y);
        }
    }

    /** Append a glyph to the current text run, extending the previous run when it continues it. */
    @Override
    final void drawGlyphRun(GraphicsState st, float x, float y, float dx, float dy, float ox, float oy, char code, char unicode) {
        int mode = st.getTextRenderMode();
        float tx = x - ox;
        float ty = y - oy;

        float[] mtx = st.getMatrix();
        int xp = (int) (mtx[0] * tx + mtx[2] * ty + mtx[4]);
        int yp = (int) (mtx[1] * tx + mtx[3] * ty + mtx[5]);
        int sxp = (int) (mtx[0] * dx + mtx[2] * dy);
        int syp = (int) (mtx[1] * dx + mtx[3] * dy);

        if (currentText == null) {
            int col = toRgb(st.createFillContext());
            CountedResource pa = st.getPattern();
            float scale = st.getPatternScale();

            int rawW = st.getDeviceLineWidth();
            if (rawW <= 0) {
                rawW = 1;
            }

            int[] matrix = st.getScaledDeviceMatrix();
            int m0 = matrix[0] * 100 / rawW;
            int m1 = matrix[1] * 100 / rawW;
            int m2 = -matrix[2] * 100 / rawW;
            int m3 = -matrix[3] * 100 / rawW;
            int txtAngle = directionAngle(m0, m1, m2, m3);

            int dir;
            if (sxp > 0) {
                if (syp == 0) {
                    dir = 0;
                } else if (syp > 0) {
                    dir = 315;
                } else {
                    dir = 45;
                }
            } else if (sxp == 0) {
                if (syp > 0) {
                    dir = 90;
                } else if (syp < 0) {
                    dir = 270;
                } else {
                    dir = 0;
                }
            } else {
                if (syp == 0) {
                    dir = 180;
                } else if (syp > 0) {
                    dir = 225;
                } else {
                    dir = 135;
                }
            }

            DrawCommand last = pendingText;

            if (last != null && pa.owner().equals(lastPaint)
                && rawW == last.style.pixelSize
                && txtAngle == last.style.weight
                && dir == last.alignment
                && m0 == lastOffsetX
                && m1 == lastOffsetY
                && m2 == lastStrokeY
                && m3 == lastFlags
                && mode == lastWidth
                && col == last.color
                && last.clipRect == null) {
                // Continue the previous run when the pen moved on along its direction
                if (dir >= 90 && dir <= 270) {
                    if (dir == 90) {
                        if (yp > lastAdvance && xp == lastBaseline && (state.clipBounds == null || state.clipBounds.containsRect(last.bounds))) {
                            currentText = last;
                            lastAdvance = yp;
                        }
                    } else if (dir == 270) {
                        if (yp < lastAdvance && xp == lastBaseline && (state.clipBounds == null || state.clipBounds.containsRect(last.bounds))) {
                            currentText = last;
                            lastAdvance = yp;
                        }
                    } else if (xp < lastAdvance && yp == lastBaseline && (state.clipBounds == null || state.clipBounds.containsRect(last.bounds))) {
                        currentText = last;
                        lastAdvance = xp;
                    }
                } else if (xp > lastAdvance && yp == lastBaseline && (state.clipBounds == null || state.clipBounds.containsRect(last.bounds))) {
                    currentText = last;
                    lastAdvance = xp;
                }
            } else if (dir == 90 && last != null && last.spaceChar == '\u0001' && unicode == '\u00a0') {
                // No-break space after a run of kind 1 is dropped
                return;
            }

            if (currentText == null) {
                int glyphOffsetX = (int) Math.max(pa.getAscent(), pa.fontBBox[3]);
                int glyphOffsetY = (int) Math.min(pa.getDescent(), pa.fontBBox[1]);

                if (glyphOffsetX < 500 && pa.fontScale < 500.0f && pa.fontScale > 100.0f) {
                    glyphOffsetX = (int) (glyphOffsetX * 1000 / pa.fontScale);
                    glyphOffsetY = (int) (glyphOffsetY * 1000 / pa.fontScale);
                }

                float[] tm = st.getTextMatrix();
                float ascent = glyphOffsetX * scale / 1000.0f;
                float ascentX = tm[2] * ascent;
                float ascentY = ascent * tm[3];
                float descent = glyphOffsetY * scale / 1000.0f;
                float descentX = tm[2] * descent;
                float descentY = descent * tm[3];
                int x0 = (int) (mtx[0] * (tx + ascentX) + mtx[2] * (ty + ascentY) + mtx[4]);
                float t0 = (ascentX + tx) * mtx[1];
                int y0 = (int) ((ascentY + ty) * mtx[3] + t0 + mtx[5]);
                int x1 = (int) (mtx[0] * (tx + descentX) + mtx[2] * (ty + descentY) + mtx[4]);
                float t1 = mtx[1] * (tx + descentX);
                int y1 = (int) ((descentY + ty) * mtx[3] + t1 + mtx[5]);

                Rect3 sr = new Rect3(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x0 - x1), Math.abs(y0 - y1));

                if (mode == 0) { // Fill
                    currentText = new DrawCommand(sr, col, true, false, 0, 0.0f, rawW, m0, m1, m2, m3, txtAngle, (char) dir, pa, renderer);
                    if (st.getFillPaint().marksNothing()) {
                        currentText.addFlag((char) 4);
                    }
                    if (st.getFillAlpha() < 1.0) {
                        currentText.setAlpha(st.getFillAlpha());
                    }
                } else {
                    int fillStroke = mode & 3;
                    boolean localFilling = fillStroke == 0 || fillStroke == 2;
                    boolean localStroking = fillStroke == 1 || fillStroke == 2;
                    int mode2Color = toRgb(st.createStrokeContext());
                    if ((mode & 4) != 0) {
                        localFilling = true;
                        col = 0x7f7f7f;
                        mode2Color = 0x7f7f7f;
                    }
                    currentText = new DrawCommand(sr, col, localFilling, localStroking, mode2Color, st.getScaledLineWidth(), rawW, m0, m1, m2, m3, txtAngle, (char) dir, pa, renderer);

                    if ((mode & 4) != 0) {
                        currentText.addFlag((char) 2);
                    }
                    if (st.getFillPaint().marksNothing()) {
                        currentText.addFlag((char) 4);
                    }
                    if (st.getStrokePaint().marksNothing()) {
                        currentText.addFlag((char) 8);
                    }
                    if (st.getFillAlpha() < 1.0) {
                        currentText.setAlpha(st.getFillAlpha());
                    }
                }
                addElement(currentText);
                lastPaint = pa.owner();
                lastOffsetX = m0;
                lastOffsetY = m1;
                lastStrokeY = m2;
                lastFlags = m3;
                lastWidth = mode;
                if (txtAngle == 0 || txtAngle == 180) {
                    lastBaseline = yp;
                    lastAdvance = xp;
                } else {
                    lastBaseline = xp;
                    lastAdvance = yp;
                }
            }
        }
        currentText.appendGlyph(unicode, code, xp, yp);
    }

    /** Add a run of positioned characters as one new text element. */
    @Override
    final void drawText(GraphicsState graphics, char[] codes, char[] text, float[] xs, float y, int n) {
        Point5 origin = graphics.toDevicePoint(xs[0], y);
        int col = (graphics.getTextRenderMode() & 3) == 1 ? toRgb(graphics.createStrokeContext()) : toRgb(graphics.createFillContext());
        CountedResource font = graphics.getPattern();
        float scale = graphics.getPatternScale();
        int size = graphics.getDeviceLineWidth();
        if (size <= 0) {
            size = 1;
        }
        int[] matrix = graphics.getScaledDeviceMatrix();
        int m0 = matrix[0] * 100 / size;
        int m1 = matrix[1] * 100 / size;
        int m2 = -matrix[2] * 100 / size;
        int m3 = -matrix[3] * 100 / size;
        int angle = directionAngle(m0, m1, m2, m3);

        float ascent = font.getAscent();
        float descent = font.getDescent();
        if (ascent < 500.0f && font.fontScale < 500.0f && font.fontScale > 100.0f) {
            ascent = ascent * 1000.0f / font.fontScale;
            descent = descent * 1000.0f / font.fontScale;
        }
        float ascentOffset = graphics.scaleY(ascent * scale / 1000.0f);
        float descentOffset = graphics.scaleY(descent * scale / 1000.0f);

        Point5 corner1;
        Point5 corner2;
        if (angle == 0) {
            corner1 = graphics.toDevicePoint(xs[0], ascentOffset + y);
            corner2 = graphics.toDevicePoint(xs[n], descentOffset + y);
        } else {
            corner1 = graphics.toDevicePoint(xs[n], descentOffset + y);
            corner2 = graphics.toDevicePoint(xs[0], ascentOffset + y);
        }
        if (corner1.x >= corner2.x) {
            // Fall back to the horizontal extent of all positions
            float minX = xs[0];
            float maxX = xs[0];
            for (int k = 1; k <= n; k++) {
                if (xs[k] < minX) {
                    minX = xs[k];
                }
                if (xs[k] > maxX) {
                    maxX = xs[k];
                }
            }
            corner1.x = graphics.toDevicePoint(minX, y).x;
            corner2.x = graphics.toDevicePoint(size + maxX, y).x;
        }

        Rect3 bounds = new Rect3(corner1.x, corner1.y, corner2.x - corner1.x + 1, corner2.y - corner1.y + 1);
        this.currentText = new DrawCommand(bounds, col, true, false, 0, 0.0f, size, m0, m1, m2, m3, angle, '\0', font, renderer);
        addElement(this.currentText);

        int[] positions = new int[n * 2];
        int deviceY = graphics.toDeviceY(y);
        int p = 0;
        for (int k = 0; k < n; k++) {
            positions[p++] = graphics.toDeviceX(xs[k]);
            positions[p++] = deviceY;
        }

        DrawCommand run = this.currentText;
        int positionOffset = run.charCount * 2;
        if (run.glyphCount + n > run.capacity || run.charCount + n > run.capacity) {
            if (run.glyphCount >= run.charCount) {
                run.capacity = run.glyphCount + n;
            } else {
                run.capacity = run.charCount + n;
            }
            char[] glyphs = new char[run.capacity];
            System.arraycopy(run.glyphs, 0, glyphs, 0, run.glyphCount);
            run.glyphs = glyphs;
            char[] chars = new char[run.capacity];
            System.arraycopy(run.chars, 0, chars, 0, run.charCount);
            run.chars = chars;
            int[] grown = new int[run.capacity * 2];
            System.arraycopy(run.positions, 0, grown, 0, positionOffset);
            run.positions = grown;
        }
        System.arraycopy(codes, 0, run.glyphs, run.glyphCount, n);
        run.glyphCount += n;
        System.arraycopy(text, 0, run.chars, run.charCount, n);
        System.arraycopy(positions, 0, run.positions, positionOffset, n * 2);
        run.charCount += n;

        lastPaint = font.owner();
        lastOffsetX = m0;
        lastOffsetY = m1;
        lastStrokeY = m2;
        lastFlags = m3;
        lastBaseline = origin.y;
        lastAdvance = corner2.x;
    }

    /** Fill the current path using the non-zero winding rule. */
    @Override
    final void fillPathWinding(GraphicsState gstate, boolean plain) {
        float[] m = gstate.getMatrix();
        PathState p = gstate.getCurrentPath();
        Path plist = p.toPath(m);
        if (plist == null) {
            return;
        }
        plist.setFillType(Path.FillType.WINDING);

        Rect3 dr = p.computeBounds(m, 0);
        Rect3 af = intersectClip(dr);

        if (af == null || af.width > 0 && af.height > 0) {
            PdfPathObject e = new PdfPathObject(
                dr, toRgb(gstate.createFillContext()), 1, plist,
                1, p.getType(), af, state.getClipPath(), state.pendingClips
            );
            e.setAlpha(gstate.getFillAlpha());
            e.setBlendMode(gstate.getRenderMode());

            if (!plain) {
                e.addFlag((char) 1);
            }
            if (gstate.getFillPaint().marksNothing()) {
                e.addFlag((char) 4);
            }
            addElement(e);
        }
    }

    /** Stroke the current path with the given colour. */
    @Override
    final void strokePath(GraphicsState gstate, RgbColor color) {
        float[] m = gstate.getMatrix();
        PathState p = gstate.getCurrentPath();
        Path plist = p.toPath(m);
        if (plist == null) {
            return;
        }

        float sw = gstate.getScaledLineWidth();
        Rect3 dr = p.computeBounds(m, sw);
        Rect3 af = intersectClip(dr);

        if (af == null || af.width > 0 && af.height > 0) {
            PdfPathObject outwire = new PdfPathObject(
                dr, toRgb(color), sw, plist,
                2, p.getType(), af, state.getClipPath(), null
            );

            outwire.setAlpha(gstate.getFillAlpha());
            outwire.setBlendMode(gstate.getRenderMode());

            if (gstate.getDashArray() != null) {
                float[] ref = gstate.getDashArray();
                float[] dashValues = new float[ref.length];
                for (int i = 0; i < ref.length; i++) {
                    dashValues[i] = gstate.scaleDistance(ref[i]);
                }
                outwire.setDash(dashValues, gstate.scaleDistance(gstate.getDashPhase()));
            }

            if (gstate.getFillRule() != 0) {
                outwire.setFillRule(gstate.getFillRule());
            }
            if (gstate.getStrokePaint().marksNothing()) {
                outwire.addFlag((char) 8);
            }
            addElement(outwire);
        }
    }

    /** Fill the current path using the even-odd rule. */
    @Override
    final void fillPathEvenOdd(GraphicsState st) {
        float[] m = st.getMatrix();
        PathState p = st.getCurrentPath();
        Path plist = p.toPath(m);

        if (plist == null) {
            return;
        }

        plist.setFillType(Path.FillType.EVEN_ODD);

        Rect3 dr = p.computeBounds(m, 0);
        Rect3 af = intersectClip(dr);
        if (af == null || af.width > 0 && af.height > 0) {
            PdfPathObject e = new PdfPathObject(
                dr, toRgb(st.createFillContext()), 1, plist,
                5, p.getType(), af, state.getClipPath(), state.pendingClips
            );
            e.setAlpha(st.getFillAlpha());
            e.setBlendMode(st.getRenderMode());
            if (st.getFillPaint().marksNothing()) {
                e.addFlag((char) 4);
            }
            addElement(e);
        }
    }

    /** Fill and stroke the current path using the non-zero winding rule. */
    @Override
    final void fillStrokePathWinding(GraphicsState gstate) {
        float[] m = gstate.getMatrix();
        PathState p = gstate.getCurrentPath();
        Path plist = p.toPath(m);
        if (plist == null) {
            return;
        }

        plist.setFillType(Path.FillType.WINDING);

        float sw = gstate.getScaledLineWidth();
        Rect3 dr = p.computeBounds(m, sw);
        Rect3 af = intersectClip(dr);

        if (af == null || af.width > 0 && af.height > 0) {
            PdfPathObject outwire = new PdfPathObject(dr, toRgb(gstate.createFillContext()), sw, plist,
                3, p.getType(), af, state.getClipPath(), state.pendingClips
            );

            outwire.setAlpha(gstate.getFillAlpha());
            outwire.setBlendMode(gstate.getRenderMode());

            if (gstate.getDashArray() != null) {
                float[] ref = gstate.getDashArray();

                float[] dashValues = new float[ref.length];
                for (int i = 0; i < ref.length; i++) {
                    dashValues[i] = gstate.scaleDistance(ref[i]);
                }
                outwire.setDash(dashValues, gstate.scaleDistance(gstate.getDashPhase()));
            }

            if (gstate.getFillRule() != 0) {
                outwire.setFillRule(gstate.getFillRule());
            }

            if (gstate.getFillPaint().marksNothing()) {
                outwire.addFlag((char) 4);
            }
            if (gstate.getStrokePaint().marksNothing()) {
                outwire.addFlag((char) 8);
            }
            addElement(outwire);
        }
    }

    /** Fill and stroke the current path using the even-odd rule. */
    @Override
    final void fillStrokePathEvenOdd(GraphicsState gstate) {
        float[] m = gstate.getMatrix();
        PathState p = gstate.getCurrentPath();
        Path plist = p.toPath(m);
        if (plist == null) {
            return;
        }

        plist.setFillType(Path.FillType.EVEN_ODD);
        float sw = gstate.getScaledLineWidth();

        Rect3 dr = p.computeBounds(m, sw);
        Rect3 af = intersectClip(dr);

        if (af == null || af.width > 0 && af.height > 0) {
            PdfPathObject e = new PdfPathObject(dr, toRgb(gstate.createFillContext()), sw, plist,
                7, p.getType(), af, state.getClipPath(), state.pendingClips
            );

            e.setAlpha(gstate.getFillAlpha());
            e.setBlendMode(gstate.getRenderMode());

            if (gstate.getDashArray() != null) {
                float[] ref = gstate.getDashArray();
                float[] dashValues = new float[ref.length];

                for (int i = 0; i < ref.length; i++) {
                    dashValues[i] = gstate.scaleDistance(ref[i]);
                }
                e.setDash(dashValues, gstate.scaleDistance(gstate.getDashPhase()));
            }

            if (gstate.getFillRule() != 0) {
                e.setFillRule(gstate.getFillRule());
            }
            addElement(e);
        }
    }

    /** Clip to the current path as type 1; rectangles only narrow the clip bounds. */
    @Override
    final void addClipPath(GraphicsState gstate) {
        PathState p = gstate.getCurrentPath();
        p.applyMatrix(gstate.getMatrix());
        PathState e = (PathState) p.clone();
        e.setType(1);

        if (e.isRectangle()) {
            state.clipBounds.intersect(e.computeBounds(gstate.getMatrix(), 0));
        } else if (e.isClosed()) {
            PathState oldpath = this.state.path;
            if (oldpath != null && oldpath.getType() > e.getType()) {
                Rect3 od = oldpath.computeBounds(gstate.getMatrix(), 0);
                Rect3 nd = e.computeBounds(gstate.getMatrix(), 0);
                if (!(od.x < nd.x || od.y < nd.y || od.width > nd.width || od.height >= nd.height)) {
                    e = oldpath;
                }
            }
            this.state.path = e;
        }
    }

    /** Clip to the current path as type 5; rectangles only narrow the clip bounds. */
    @Override
    final void intersectClipPath(GraphicsState gstate) {
        PathState p = gstate.getCurrentPath();
        p.applyMatrix(gstate.getMatrix());
        PathState e = (PathState) p.clone();
        e.setType(5);
        if (e.isRectangle()) {
            state.clipBounds.intersect(e.computeBounds(gstate.getMatrix(), 0));
        } else {
            PathState oldpath = state.path;
            if (oldpath != null && oldpath.getType() > e.getType()) {
                Rect3 od = oldpath.computeBounds(gstate.getMatrix(), 0);
                Rect3 nd = e.computeBounds(gstate.getMatrix(), 0);
                if (!(od.x < nd.x || od.y < nd.y || od.width > nd.width || od.height >= nd.height)) {
                    e = oldpath;
                } else if (e.getType() <= 4) {
                    int type = oldpath.getType();
                    if ((type >= 191 && type <= 196 || type >= 1180 && type <= 1190) && e.getType() != 0) {
                        e = oldpath;
                    }
                }
            }
            state.path = e;
        }
    }

    /** Use the current path as clip path of type 2. */
    @Override
    final void setPathPaint(GraphicsState gstate) {
        PathState p = gstate.getCurrentPath();
        p.applyMatrix(gstate.getMatrix());
        state.path = (PathState) p.clone();
        state.path.setType(2);
    }

    /**
     * Finish the current text run at the current text position.
     */
    @Override
    final void endGlyphRun(GraphicsState gstate) {
        if (currentText != null) {
            float[] m = gstate.getMatrix();
            float dx = gstate.getCurrentX();
            float dy = gstate.getCurrentY();
            int xp = (int) (m[0] * dx + m[2] * dy + m[4]);
            int yp = (int) (m[1] * dx + m[3] * dy + m[5]);
            currentText.extendBounds(xp, yp);

            Rect3 temp1 = intersectClip(currentText.bounds);
            if (temp1 != null) {
                if (temp1.width == 0 || temp1.height == 0) {
                    pendingText = null;
                } else {
                    Rect3 tfs = currentClip();
                    currentText.clipRect = tfs;
                }
            }
            currentText = null;
        }
    }

    /** Close the current group layer, adding its group element when it has content. */
    @Override
    final void endLayerFrame(GraphicsState gstate) {
        LayerState current = layer;
        if (current.groupElements.size() > 0) {
            GroupElement g = current.groupElement;
            g.setClipList(state.pendingClips);
            g.setAlpha(gstate.getFillAlpha());
            g.setBlendMode(gstate.getRenderMode());
            if (g.needsIsolation() && g.getBlendMode() != 0 && AnnotationCache.isEnabled()) {
                g.setBlendMode(0);
            }
            g.children = current.groupElements;
            addElement(g);
        }
        layer = layer.parent;
    }

    /**
     * Initialise state for drawing with clip bounds covering the whole canvas.
     */
    final void initCanvas(GraphicsState gstate) {
        elements = new Vector(5, 5);
        setTarget(elements);
        currentText = null;
        canvasWidth = gstate.getOffsetX();
        canvasHeight = gstate.getOffsetY();
        unitWidth = canvasWidth / 100;
        unitHeight = canvasHeight / 100;
        state = new StateFrame();
        state.clipBounds = new Rect3(0, 0, canvasWidth, canvasHeight);
    }

    /** Add a drawable element to the output, holding back text runs so they can be extended. */
    public final void addElement(BorderStyle2 element) {
        Vector targetVector = output;

        if (deferMode == 1 && AnnotationCache.isEnabled()) {
            element.setPriority(deferPriority);

            if (layer == null || !layer.active) {
                // Outside a group layer elements go to the deferred list
                targetVector = deferred;
            }
        }

        // Release the held-back text run
        if (pendingText != null) {
            targetVector.addElement(pendingText);
        }

        // Flush image layers that were held back for merging
        if (pendingImages != null) {
            flushPendingImages();
        }

        if (element instanceof DrawCommand) {
            pendingText = (DrawCommand) element;
        } else {
            pendingText = null;
            targetVector.addElement(element);
        }
    }

    /** Override frame clip bounds with the given rectangle. */
    final void setClip(Rect3 newRect) {
        state.clipBounds = newRect;
    }

    /** Begin a group layer that collects its elements separately. */
    @Override
    final void pushGroup(boolean isolated, boolean knockout, boolean noElement) {
        flushPending();
        LayerState newlayer = new LayerState();
        newlayer.savedOutput = output;

        newlayer.groupElements = new Vector(5);
        setTarget(newlayer.groupElements);

        newlayer.parent = layer;
        layer = newlayer;

        newlayer.active = true;
        Rect3 r = currentClip();
        GroupElement g;

        if (!noElement) {
            g = new GroupElement(r, isolated, knockout, r, state.getClipPath());
            newlayer.groupElement = g;
        }
    }

    /** Always true for this device. */
    @Override
    final boolean isDirect() {
        return true;
    }

    /** Sum of the sizes of all elements, counted incrementally. */
    public final int getTotalSize() {
        if (elements == null) {
            sizeTotal = 0;
        } else if (countCursor != elements.size()) {
            int previousSize = sizeTotal;
            int startIndex = countCursor;
            int endIndex = elements.size() - 1;
            int chunkSize = 0;
            while (startIndex <= endIndex) {
                BorderStyle2 element = (BorderStyle2) elements.elementAt(startIndex);
                chunkSize += element.memoryUsage();
                startIndex++;
            }
            sizeTotal = previousSize + chunkSize;
            countCursor = elements.size();
        }
        return sizeTotal;
    }

    /** Get the deferred element vector. */
    public final Vector getDeferredList() {
        return deferred;
    }

    /** Flush pending text and images. */
    @Override
    final void flush() {
        flushPending();
    }

    /** Route following elements to the deferred list with the given priority. */
    final void beginDeferred(int priority) {
        if (AnnotationCache.isEnabled()) {
            flushPending();
            deferMode = 1;
            deferPriority = priority;
        }
    }

    /** Set the vector that receives new elements. */
    public final void setTarget(Vector target) {
        pendingText = null;
        pendingImages = null;
        output = target;
    }

    /** Track whether the matrix is rotated or skewed. */
    @Override
    final void updateClipFlag(GraphicsState gstate) {
        int[] m = gstate.getScaledMatrix();
        if (m[1] != 0 || m[2] != 0 || gstate.getRotation() != 0) {
            state.flags |= 0x01;
        } else {
            state.flags &= ~0x01;
        }
    }

    /** Always true for this device. */
    @Override
    final boolean supportsClip() {
        return true;
    }

    final int getCanvasWidth() {
        return canvasWidth;
    }

    /** Get the vector currently receiving elements. */
    public final Vector getElements() {
        return output;
    }

    /** No-op. */
    @Override
    final void onNoop() {
    }

    /** Track the fill paint flag. */
    @Override
    final void updateShadowFlag(GraphicsState gstate) {
        if (gstate.getFillPaint().marksNothing()) {
            state.flags |= 0x0100;
        } else {
            state.flags &= ~0x0100;
        }
    }

    final int getCanvasHeight() {
        return canvasHeight;
    }

    /** Draw the elements added since the last call onto the visible page. */
    @Override
    final void renderPending() {
        if (renderer == null || elements == null) {
            return;
        }
        int currentPage = renderer.visiblePage;
        renderer.touchPage(currentPage);
        if (!renderer.isCurrentPage(currentPage) || renderer.renderInvalidated || !renderer.continuousMode) {
            return;
        }

        int currentCount = elements.size();
        RenderState state = renderer.pageBitmap;
        Vector els = elements;
        int startElement = drawnCount;
        int end = currentCount - 1;

        try {
            Rect3 clip = new Rect3(0, 0, state.context.bitmap.getWidth(), state.context.bitmap.getHeight());
            state.context.render(clip.width, clip.width * 300 / state.dpi, 0, 0, clip, state.background);

            for (int i = startElement; i <= end; i++) {
                BorderStyle2 el = (BorderStyle2) els.elementAt(i);

                // Images are drawn only once their bitmap is available
                if (!(el instanceof ImageLayer)) {
                    el.draw(state.context);
                } else {
                    ImageLayer image = (ImageLayer) el;
                    if (image.source != null) {
                        image.source.getCachedBitmap();
                        if (image.source.getCachedBitmap() != null) {
                            el.draw(state.context);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Rendering errors are ignored
        }
        drawnCount = currentCount;
    }

    /** Track the stroke paint flag. */
    @Override
    final void updateAntialiasFlag(GraphicsState gstate) {
        if (gstate.getStrokePaint().marksNothing()) {
            state.flags |= 0x0200;
        } else {
            state.flags &= ~0x0200;
        }
    }

    /** Push a new rendering state frame, copying clip bounds, clip path and flags. */
    @Override
    final void pushFrame() {
        StateFrame f = new StateFrame();
        f.clipBounds = new Rect3(state.clipBounds);
        f.path = state.path;
        f.flags = state.flags;
        f.parent = state;
        state = f;
    }

    /** Track whether the font is not an embedded font of a kind other than 3. */
    @Override
    final void updateCompositeFlag(GraphicsState gstate) {
        CountedResource dr = gstate.getPattern();
        if (dr instanceof EmbeddedFont2 && dr.fontType != 3) {
            state.flags &= ~0x02;
        } else {
            state.flags |= 0x02;
        }
    }

    /** Check if rendering is still active. */
    @Override
    final boolean isVisible() {
        return renderer == null || !renderer.renderInvalidated;
    }

    /** Track whether the text matrix is rotated or mirrored. */
    @Override
    final void updateMatrixFlag(GraphicsState gstate) {
        float[] m = gstate.getTextMatrix();
        if (m[1] != 0 || m[2] != 0 || m[0] < 0 || m[3] < 0) {
            state.flags |= 0x08;
        } else {
            state.flags &= ~0x08;
        }
    }

    /** Pop the top rendering state frame, clearing its references. */
    @Override
    final void popFrame() {
        StateFrame f = state;
        state = state.parent;
        f.parent = null;
        f.clipBounds = null;
        f.path = null;
        f.pendingClips = null;
    }

    /** Track non-zero character spacing. */
    @Override
    final void updateOpacityFlag(GraphicsState gstate) {
        if (gstate.getCharSpacing() != 0) {
            state.flags |= 0x04;
        } else {
            state.flags &= ~0x04;
        }
    }

    /** Check if flags are clear. */
    @Override
    final boolean isStateClear() {
        return state.flags == 0;
    }

    /** Track a non-zero text render mode. */
    @Override
    final void updateSpacingFlag(GraphicsState gstate) {
        if (gstate.getTextRenderMode() != 0) {
            state.flags |= 0x10;
        } else {
            state.flags &= ~0x10;
        }
    }

    /** Track non-zero word spacing. */
    @Override
    final void updateStrokeFlag(GraphicsState gstate) {
        if (gstate.getWordSpacing() != 0) {
            state.flags |= 0x20;
        } else {
            state.flags &= ~0x20;
        }
    }

    /** Track non-zero leading. */
    @Override
    final void updateDashFlag(GraphicsState gstate) {
        if (gstate.getLeading() != 0) {
            state.flags |= 0x40;
        } else {
            state.flags &= ~0x40;
        }
    }

    /** Track horizontal scaling other than 1. */
    @Override
    final void updateScaleFlag(GraphicsState gstate) {
        if (gstate.getHorizontalScale() != 1.0) {
            state.flags |= 0x80;
        } else {
            state.flags &= ~0x80;
        }
    }

    /** Stroke the current path with the stroke colour. */
    @Override
    final void drawText2(GraphicsState graphics) {
        strokePath(graphics, graphics.createStrokeContext());
    }

    /** Drop the text run in progress. */
    @Override
    final void clearCurrentText() {
        currentText = null;
    }
}
