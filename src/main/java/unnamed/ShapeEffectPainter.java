/*
 * Draws slide effects for shapes and tables on an Android Canvas: outer shadows, inner shadows,
 * reflections, and reflections of outer shadows. Each reflection method first renders its source
 * into an offscreen ARGB bitmap, then fades it with applyReflection, then stores it in the
 * PointImageUtil cache and finally draws the cached bitmap. The cache key is the frame name plus a
 * postfix, matched against a bounds rect. A dirty flag on the shape or frame forces a re-render,
 * and that flag is cleared only after a faded bitmap is stored. Outer shadows bend the canvas by
 * the shadow's direction, anchor, scale and skew before drawing the shape's paths in the shadow
 * color. Inner shadows clip to the shape's path minus a shifted copy of it. The Paint passed in is
 * reset and reused inside these methods, so callers cannot rely on its settings afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.qo.android.quickpoint.PointImageUtil;
import com.qo.android.quickpoint.painter.pptx.PPTXPainterUtil.RectAlignment;
import com.qo.android.quickpoint.painter.pptx.PPTXShapePainter;
import com.qo.android.quickpoint.resizer.ViewPoint;

import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.Line;
import org.apache.poi.xslf.model.NoFill;
import org.apache.poi.xslf.model.effect.InnerShdw;
import org.apache.poi.xslf.model.effect.OuterShdw;
import org.apache.poi.xslf.model.effect.Reflection;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.GraphicFrame;
import org.apache.poi.xslf.usermodel.Table;
import org.apache.poi.xslf.usermodel.TableCell;

/**
 * Shape Effects渲染器
 */
public final class ShapeEffectPainter {
    /**
     * ARGB_8888 keeps a full alpha channel, which the DST_IN and SRC_IN masks below depend on to
     * fade or cut out pixels.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * 添加Reflection
     * @param source 原始Bitmap
     * @param reflection Reflection
     * @return 新Bitmap
     */
    private static Bitmap applyReflection(Bitmap source, Reflection reflection, int bmpWidth, int bmpHeight){
        // Builds a new bitmap of bmpWidth x bmpHeight in which only the top refHeight rows hold
        // the faded source; the rows below stay transparent. The source bitmap is only read
        // through a shader, so the result is a separate bitmap. Returns null when
        // PointImageUtil.createBitmap yields null.
        Bitmap reflectionImage = null;
        Canvas bmpCanvas = null;
        // The visible height is the reflection end position times the bitmap height, truncated to
        // int; for example, an end position of 0.5 on a 200-pixel bitmap gives 100 rows.
        int refHeight = (int)(bmpHeight * reflection.getEndPos());
        Paint paint = new Paint();

        // Only the alpha of the two gradient colors matters under DST_IN. The white and black RGB
        // parts do not reach the result, since DST_IN keeps the bitmap's color scaled by the
        // gradient's alpha.
        int colorFirst = Color.argb(reflection.getStartAlpha(), 0xff, 0xff, 0xff);
        int colorEnd = Color.argb(reflection.getEndAlpha(), 0, 0, 0);

        Shader shaderGradient = new LinearGradient(0, 0, 0, refHeight, colorFirst, colorEnd, Shader.TileMode.CLAMP);
        Shader shaderDefault = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // With DST_IN the bitmap shader is the destination and the gradient is the source, so each
        // bitmap pixel keeps its color and its alpha is multiplied by the gradient alpha at that
        // row.
        Shader shaderCompose = new ComposeShader(shaderDefault, shaderGradient, PorterDuff.Mode.DST_IN);
        paint.setShader(shaderCompose);

        // 新建Reflection Bitmap
        reflectionImage = PointImageUtil.createBitmap(bmpWidth, bmpHeight, bitmapConfig);
        if (null != reflectionImage){
            // 填充
            // 绘制
            bmpCanvas = new Canvas(reflectionImage);
            // The rect covers only rows 0 to refHeight, and the shader is in bitmap coordinates,
            // so row y of the output shows row y of the source.
            bmpCanvas.drawRect(0, 0, bmpWidth, refHeight, paint);
        }

        return reflectionImage;
    }

    /**
     * 调做外阴影绘图矩阵。
     */
    public static Matrix outerShadowMatrix(Matrix matrix, AbstractShape shape) {
        // 获取投影偏移距离
        Matrix shadowMatrix = new Matrix(matrix);
        // Returns a copy of the given shader matrix, moved and scaled so that a fill shader lines
        // up with a shadow drawn by drawOuterShadow. The input matrix is left unchanged. The outer
        // shadow is read without a null check, so callers reach this only from a path where one
        // exists.
        OuterShdw shadow = shape.getOuterShadow();
            float dist = shadow.getDistance();
            // 获取投影方向
            float dir = shadow.getDirection();
            // 获取投影比例
            float scaleX = shadow.getScaleX();
            float scaleY = shadow.getScaleY();
            ViewPoint point = new ViewPoint(0, 0);
            // The shadow offset starts as the vector (dist, 0) and is passed to ViewPoint.rotate
            // with the shadow direction and the origin point.
            ViewPoint pointOld = new ViewPoint(dist, 0);
            pointOld.rotate(dir, point);

            RectF rectF = shape.getShapeDrawItem().getBounds();
            // The scaled shadow size is compared with the shape size; half the difference is how
            // far the anchor pulls the shadow toward one side.
            float targetWidth = rectF.width() * scaleX;
            float targetHeight = rectF.height() * scaleY;
            RectAlignment rectAlignment = PathOps.toRectAlignment(shadow.getAlgn());
            // For an anchored shadow, the offset is moved by half the size lost to scaling, toward
            // the anchored edge. For example, with a height of 100 and scaleY 0.5, targetHeight is
            // 50 and TOP subtracts 25 from y. Alignments not listed leave the offset unchanged.
            switch (rectAlignment) {
                case TOP:
                    pointOld.y -= (rectF.height() / 2) - (targetHeight / 2);
                    break;
                case TOP_RIGHT:
                    pointOld.y -= (rectF.height() / 2) - (targetHeight / 2);
                    pointOld.x += (rectF.width() / 2) - (targetWidth / 2);
                    break;
                case RIGHT:
                    pointOld.x += (rectF.width() / 2) - (targetWidth / 2);
                    break;
                case BOTTOM_RIGHT:
                    pointOld.y += (rectF.height() / 2) - (targetHeight / 2);
                    pointOld.x += (rectF.width() / 2) - (targetWidth / 2);
                    break;
                case BOTTOM:
                    pointOld.y += (rectF.height() / 2) - (targetHeight / 2);
                    break;
                case BOTTOM_LEFT:
                    pointOld.y += (rectF.height() / 2) - (targetHeight / 2);
                    pointOld.x -= (rectF.width() / 2) - (targetWidth / 2);
                    break;
                case LEFT:
                    pointOld.x -= (rectF.width() / 2) - (targetWidth / 2);
                    break;
                case TOP_LEFT:
                    pointOld.y -= (rectF.height() / 2) - (targetHeight / 2);
                    pointOld.x -= (rectF.width() / 2) - (targetWidth / 2);
                    break;
            }

            // 反向旋转
            pointOld.rotate(-shape.getShapeDrawItem().getRotation(), point);

            // The translate is applied before the 1/scale step, so the offset itself is also
            // divided by the shadow scale. For example, scaleX 0.5 doubles both the shader's x
            // scale and the x offset.
            shadowMatrix.postTranslate(-pointOld.x, -pointOld.y);
            shadowMatrix.postScale(1 / scaleX, 1 / scaleY);

        return shadowMatrix;
    }

    /**
     * Moves the canvas by half the shadow rect toward the anchor and returns the opposite offset.
     * Callers apply that offset after scale and skew, so the scale pivots on the anchored edge or
     * corner. For example, BOTTOM with a height of 80 shifts down 40 and returns (0, -40). After
     * scale s the return shift is only 40*s, so the bottom edge stays fixed. Any alignment not
     * listed, such as a centered one, neither translates nor offsets, which scales about the
     * center.
     */
    private static PointF translateToAlignment(Canvas canvas, RectAlignment rectAlignment, RectF shadowRectF) {
        PointF translatedPoint;

        switch (rectAlignment) {
            case TOP:
                canvas.translate(0, -shadowRectF.height() / 2);
                translatedPoint = new PointF(0f, shadowRectF.height() / 2);
                break;
            case TOP_RIGHT:
                canvas.translate(shadowRectF.width() / 2, -shadowRectF.height() / 2);
                translatedPoint = new PointF(-shadowRectF.width() / 2, shadowRectF.height() / 2);
                break;
            case RIGHT:
                canvas.translate(shadowRectF.width() / 2, 0);
                translatedPoint = new PointF(-shadowRectF.width() / 2, 0);
                break;
            case BOTTOM_RIGHT:
                canvas.translate(shadowRectF.width() / 2, shadowRectF.height() / 2);
                translatedPoint = new PointF(-shadowRectF.width() / 2, -shadowRectF.height() / 2);
                break;
            case BOTTOM:
                canvas.translate(0, shadowRectF.height() / 2);
                translatedPoint = new PointF(0, -shadowRectF.height() / 2);
                break;
            case BOTTOM_LEFT:
                canvas.translate(-shadowRectF.width() / 2, shadowRectF.height() / 2);
                translatedPoint = new PointF(shadowRectF.width() / 2, -shadowRectF.height() / 2);
                break;
            case LEFT:
                canvas.translate(-shadowRectF.width() / 2, 0);
                translatedPoint = new PointF(shadowRectF.width() / 2, 0);
                break;
            case TOP_LEFT:
                canvas.translate(-shadowRectF.width() / 2, -shadowRectF.height() / 2);
                translatedPoint = new PointF(shadowRectF.width() / 2, shadowRectF.height() / 2);
                break;
            default:
                translatedPoint = new PointF(0f, 0f);
        }

        return translatedPoint;
    }

    /**
     * Draws a cell border line only when the Line exists and its fill is not NoFill. The paint's
     * color and style come from the caller.
     */
    private static void drawBorderLine(Canvas canvas, float startX, float startY, float stopX, float stopY, Paint paint, Line line) {
        if (line != null && !(line.getFill() instanceof NoFill)) {
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    /**
     * 绘制Shape阴影的Reflection
     */
    public static void drawShapeShadow(Canvas canvas, AbstractShape shape, Paint paint, float alpha) {
        // Draws the reflection of the shape's outer shadow, and needs both a reflection and an
        // outer shadow to be set. It returns early for shapes that are turned away from the
        // viewer, and for overlay shapes whose fill is not an opaque bitmap.
        OuterShdw shadow = shape.getOuterShadow();
        Reflection reflection = shape.getReflection();
        if (reflection == null || null == shadow) {
            return;
        }

        if (!isUpright(shape)) {
            return;
        }

        if (shape.isOverlay() && !hasOpaqueFill(shape, alpha)) {
            return;
        }

        if (!isUpright(shape)) {
            return;
        }

        //Bitmap cacheKey
        String reflectionCacheKey = shape.getFrameName() + PointImageUtil.CacheKeyPostfix.SHAPE_SHADOW_REFLECTION.name();
        // Cache matching is done against the reflection bounds, and the rendered bitmap is drawn
        // at their top-left.
        RectF shapeBounds = shape.getReflectionBounds();

        //Check the cache key
        boolean hasKey = PointImageUtil.hasMatchingBitmap(reflectionCacheKey, shapeBounds);
        // RENDER THE BITMAP IF DIRTY


        if (!hasKey || shape.isModifyReflection()) {

            String reuseKey;
            // A cached bitmap is reused only when its key matched. With a null key,
            // getCachedBitmap is given null, and a fresh bitmap is created when it returns null.
            if (hasKey) {
                //The key is in the cache
                reuseKey = reflectionCacheKey;
            } else {
                //The key is not in the cache
                reuseKey = null;
            }

            //Ensure that the bitmap size is at least 1 pixel.
            int bmpWidth = Math.max(1, (int) shape.getReflectionBounds().width());
            int bmpHeight = Math.max(1, (int) shape.getReflectionBounds().height());

            //Try to reuse an old bitmap
            Bitmap shapeBmp = PointImageUtil.getCachedBitmap(reuseKey);
            if (shapeBmp == null) {
                //Creating a new bitmap
                shapeBmp = PointImageUtil.createBitmap(bmpWidth, bmpHeight, bitmapConfig);
            }

            //Generating the bitmap
            Canvas bmpCanvas = null;
            Bitmap reflectionBmp = null;

            if (shapeBmp != null) {
                bmpCanvas = new Canvas(shapeBmp);
                
                RectF reflectBounds = shape.getRenderRect();
                RectF frameBounds = shape.getReflectionBounds();
                // Shifts the drawing so that the frame's horizontal center lands at half the
                // bitmap width. The vertical offset is the render rect's top minus the gap between
                // the reflection bounds and the render rect.
                bmpCanvas.translate(
                        frameBounds.width() / 2 - frameBounds.centerX(), 
                        reflectBounds.top - (frameBounds.top - reflectBounds.top)
                );
                ShapeDrawItem drawitem = shape.getShapeDrawItem();
                boolean flipHorizontal = drawitem.flipHorizontal;
                boolean flipVertical = drawitem.flipVertical;
                float rotation = drawitem.getRotation();
                if (flipHorizontal) {
                    bmpCanvas.scale(-1, 1);
                }
                // The y mirror is applied only when the shape is not already flipped vertically,
                // so the shadow ends up upside down in the bitmap in both cases.
                if (!flipVertical) {
                    bmpCanvas.scale(1, -1);
                }
                if (rotation != 0) {
                    // A single mirror reverses the direction of rotation, so with exactly one flip
                    // the rotation is applied as 360 minus the angle. With zero or two flips the
                    // angle is used as is.
                    if (flipHorizontal ^ flipVertical) {
                        bmpCanvas.rotate(360 - rotation);
                    } else {
                        bmpCanvas.rotate(rotation);
                    }
                }

                // The last argument lets drawOuterShadow draw text into the shadow only when the
                // shape has a fill that is not NoFill.
                drawOuterShadow(bmpCanvas, shape, paint, alpha,
                        !(shape.getShapeDrawItem().getFill() instanceof NoFill) && shape.getShapeDrawItem().getFill() != null);

                if (!shape.isOverlay()) {
                    if (flipHorizontal ^ flipVertical) {
                        bmpCanvas.scale(-1, 1);
                    }
                }
                // The shadow drawn into shapeBmp is turned into a faded reflection bitmap of the
                // same size.
                reflectionBmp = applyReflection(shapeBmp, shape.getReflection(), bmpWidth, bmpHeight);
            }

            //The image was rendered now cache it
            if (reflectionBmp != null) {
                // The stored entry is keyed on the reflection bounds, and clearing the flag stops
                // later calls from re-rendering until the shape marks the reflection as changed
                // again.
                PointImageUtil.putBitmap(reflectionCacheKey, reflectionBmp, shapeBounds);
                shape.setModifyReflection(false);
            }
        }

        // RENDERING THE CACHED BITMAP
        hasKey = PointImageUtil.hasMatchingBitmap(reflectionCacheKey, shapeBounds);
        if (hasKey) {
            //reflectionCacheKey is in the cache
            Canvas g = canvas;
            int saveCounts = g.save();
            ShapeDrawItem drawitem = shape.getShapeDrawItem();
            boolean flipHorizontal = drawitem.flipHorizontal;
            boolean flipVertical = drawitem.flipVertical;
            // The outer canvas gets the shape's flips and then the negated rotation before the
            // bitmap is drawn at the bounds' top-left. restoreToCount undoes these changes.
            if (flipHorizontal) {
                g.scale(-1, 1);
            }
            if (flipVertical) {
                g.scale(1, -1);
            }
            float rotation = drawitem.getRotation();
            if (rotation != 0) {
                g.rotate(-rotation);
            }

            g.drawBitmap(PointImageUtil.getCachedBitmap(reflectionCacheKey), shapeBounds.left, shapeBounds.top, paint);
            g.restoreToCount(saveCounts);
        }


    }

    /**
     * Renders the shape itself, including fills, stroke, inner shadow and text, into a bitmap. It
     * scales that bitmap by the reflection scale, mirrors it, fades it, and draws it through the
     * cache. The dirty flag read and cleared here is the shape's modify-shadow flag, not the
     * reflection flag.
     */
    public static void drawShapeReflection(Canvas canvas, AbstractShape shape, Paint paint, float alpha, Frame frame,
                                           ShapeTextEditor shapeTextEditor) {
        Reflection reflection = shape.getReflection();
        if (reflection == null) {
            return;
        }
        // Shapes whose 3D projection turns them away from the viewer get no reflection at all.
        if (!isUpright(shape)) {
            return;
        }
        //Bitmap cacheKey
        String reflectionCacheKey = shape.getFrameName() + PointImageUtil.CacheKeyPostfix.SHAPE_REFLECTION.name();
        // The cache is keyed on the reflection bounds, while the bitmap is sized from a different
        // rect (getVisibleRect). When the cached bitmap is drawn through the shader, it is stretched to fit
        // these bounds.
        RectF shapeBounds = shape.getRenderRect();

        //Check the cache key
        boolean hasKey = PointImageUtil.hasMatchingBitmap(reflectionCacheKey, shapeBounds);
        // RENDER THE BITMAP IF DIRTY

        if (!hasKey || shape.isModifyShadow()) {

            String reuseKey;
            if (hasKey) {
                //The key is in the cache
                reuseKey = reflectionCacheKey;
            } else {
                //The key is not in the cache
                reuseKey = null;
            }

            // The bitmap takes its size from the visible rect, with each side raised to at least 1
            // pixel. For example, a visible rect of 0.6 x 40 gives a 1 x 40 bitmap.
            RectF shapeRect = shape.getVisibleRect();
            int bmpWidth = Math.max(1, (int) shapeRect.width());
            int bmpHeight = Math.max(1, (int) shapeRect.height());

            //Try to reuse an old bitmap and fetch a new one if necessary.
            Bitmap shapeBmp = PointImageUtil.getCachedBitmap(reuseKey);
            if (shapeBmp == null) {
                //Creating a new bitmap
                shapeBmp = PointImageUtil.createBitmap(bmpWidth, bmpHeight, bitmapConfig);
            }
            
            //Generating the bitmap
            Canvas bmpCanvas = null;
            Bitmap reflectionBmp = null;
            
            if (null != shapeBmp){
                bmpCanvas = new Canvas(shapeBmp);
                // A reused bitmap still holds the previous frame's pixels, so it is cleared to
                // transparent before drawing.
                bmpCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                RectF shapeMetrics = shape.getBoundingBox();
                float transX = shapeMetrics.width() / 2 - shapeMetrics.centerX();
                // transX moves the box center to half its width. transY adds the center y instead
                // of subtracting it; this places the box relative to the y-axis flip that the
                // reflection drawing depends on.
                float transY = shapeMetrics.height() / 2 + shapeMetrics.centerY();
                bmpCanvas.translate(transX, transY);
                ShapeDrawItem drawitem = shape.getShapeDrawItem();
                boolean flipHorizontal = drawitem.flipHorizontal;
                boolean flipVertical = drawitem.flipVertical;
                float rotation = drawitem.getRotation();

                // The reflection scale is applied first, so the flips and rotation that follow act
                // inside the scaled space.
                bmpCanvas.scale(reflection.getScaleX(), reflection.getScaleY());
                if (flipHorizontal) {
                    bmpCanvas.scale(-1, 1);
                }
                if (flipVertical) {
                    bmpCanvas.scale(1, -1);
                }
                if (rotation != 0) {
                    float xSwapRotate = flipHorizontal ^ flipVertical ? (360 - rotation) : rotation;
                    bmpCanvas.rotate(xSwapRotate);
                }

                if (shape.isOverlay()) {
                    // For overlay shapes, both the blip fill and the picture fill must report
                    // success before the inner shadow is drawn and the bitmap is faded.
                    if (PPTXShapePainter.drawBlipFill(bmpCanvas, shape, alpha)
                            && PPTXShapePainter.drawPictureFill(shape, bmpCanvas, alpha, null)) {
                        drawInnerShadow(bmpCanvas, shape, paint, alpha);
                        reflectionBmp = applyReflection(shapeBmp, reflection, bmpWidth, bmpHeight);
                    } else {
                        // On failure the old cache entry is removed and the bitmap is recycled, so
                        // the hasKey check below fails and nothing is drawn this call. The shape's
                        // flag stays set, so the next call tries again.
                        PointImageUtil.removeFromCache(reuseKey);
                        shapeBmp.recycle();
                        reflectionBmp = null;
                    }
                } else {
                    if (PPTXShapePainter.drawBlipFill(bmpCanvas, shape, alpha)) {
                        PPTXShapePainter.drawFillPaths(bmpCanvas, shape, paint, null);
                        PPTXShapePainter.drawStroke(shape, bmpCanvas, paint, null);
                        drawInnerShadow(bmpCanvas, shape, paint, alpha);
                        // With exactly one flip, the x-axis is mirrored again before text is
                        // drawn, so that the text in the reflection is not drawn mirrored.
                        if (flipHorizontal ^ flipVertical) {
                            bmpCanvas.scale(-1, 1);
                        }
                        // Draw Text.
                        ShapeTextEditor shapeTextEditor1 = frame == shape ? shapeTextEditor : null;
                        PPTXShapePainter.DrawingElement de = PPTXShapePainter.DrawingElement.OUTER_SHAPE_EFFECT;
                        Rect bounds = shape.getShapeDrawItem().getTextArea();
                        PPTXShapePainter.drawText(shape, bmpCanvas, shapeTextEditor1, de, bounds, null);
                        reflectionBmp = applyReflection(shapeBmp, reflection, bmpWidth, bmpHeight);
                    } else {
                        PointImageUtil.removeFromCache(reuseKey);
                        shapeBmp.recycle();
                        reflectionBmp = null;
                    }
                }
            }
            //The image was rendered now cache it
            if (reflectionBmp != null) {
                // The entry is keyed on the render rect while the bitmap has the visible-rect
                // size, so the draw step below stretches it to fit.
                PointImageUtil.putBitmap(reflectionCacheKey, reflectionBmp, shapeBounds);
                shape.setModifyShadow(false);
            }
        }

        // RENDERING THE CACHED BITMAP

        hasKey = PointImageUtil.hasMatchingBitmap(reflectionCacheKey, shapeBounds);

        if (hasKey) {
            //reflectionCacheKey is in the cache
            Canvas g = canvas;
            int saveCounts = g.save();

            ShapeDrawItem drawitem = shape.getShapeDrawItem();
            float rotation = drawitem.getRotation();
            boolean flipHorizontal = drawitem.flipHorizontal;
            boolean flipVertical = drawitem.flipVertical;
            // As in drawShapeShadow, the outer canvas takes the flips and the negated rotation,
            // and restoreToCount undoes them.
            if (flipHorizontal) {
                g.scale(-1, 1);
            }
            if (flipVertical) {
                g.scale(1, -1);
            }
            if (rotation != 0) {
                g.rotate(-rotation);
            }

            Bitmap bmp = PointImageUtil.getCachedBitmap(reflectionCacheKey);
            // With a fill shader, the reflection is drawn through the shader as a mask, so its
            // pixels show only where the fill has alpha. Without one, the bitmap is drawn unscaled
            // at the bounds' top-left.
            Shader fillShader = drawitem.getShader();
            if (fillShader != null) {
                Matrix localshaderMatrix = new Matrix();
                // The draw item's own shader gets its current local matrix, with the shape
                // rotation and flips appended, written back to it. That change persists on the
                // shader after this method returns.
                fillShader.getLocalMatrix(localshaderMatrix);
                localshaderMatrix.postRotate(rotation);
                if (flipHorizontal) {
                    localshaderMatrix.postScale(-1, 1);
                }
                if (flipVertical) {
                    localshaderMatrix.postScale(1, -1);
                }
                fillShader.setLocalMatrix(localshaderMatrix);
                
                BitmapShader bmpShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix2 = new Matrix();
                // The bitmap shader is stretched to the render rect. For example, 200 x 100 bounds
                // over a 100 x 50 bitmap give a scale of (2, 2) before the shift to the bounds'
                // top-left.
                float scaleX = shapeBounds.width() / bmp.getWidth();
                float scaleY = shapeBounds.height() / bmp.getHeight();
                matrix2.setScale(scaleX, scaleY);
                matrix2.postTranslate(shapeBounds.left, shapeBounds.top);

                bmpShader.setLocalMatrix(matrix2);
                // Under SRC_IN the bitmap shader is the source and the fill shader the
                // destination, so each output pixel has the bitmap's color and is kept only as far
                // as the fill's alpha.
                ComposeShader cs = new ComposeShader(fillShader, bmpShader, PorterDuff.Mode.SRC_IN);
                // The shared paint is reset here, so any earlier color or style is dropped. The
                // shader is cleared after the draw so it does not leak into later uses of the
                // paint.
                paint.reset();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(cs);

                canvas.drawRect(shapeBounds, paint);
                paint.setShader(null);
            } else {
                g.drawBitmap(bmp, shapeBounds.left, shapeBounds.top, paint);
            }
            g.restoreToCount(saveCounts);
        }
    }


    /**
     * 绘制外层阴影
     */
    public static void drawOuterShadow(Canvas canvas, AbstractShape shape, Paint paint, float alpha, boolean drawText) {
        // Draws the shape's outer shadow onto the given canvas. It returns early when the shape
        // has no outer shadow, when an overlay shape lacks an opaque bitmap fill, or when the
        // shape is turned away from the viewer. Canvas state is saved and restored around all
        // transforms.
        OuterShdw shadow = shape.getOuterShadow();
        if (shadow == null) {
            return;
        }
        
        if (shape.isOverlay() && !hasOpaqueFill(shape, alpha)) {
            return;
        }

        if (!isUpright(shape)){
            return;
        }
        
        // 获取Shape Drawitem
        int shadowColor = shadow.getColor().getValue();
        ShapeDrawItem drawitem = shape.getShapeDrawItem();
        ShapeGeometry path = drawitem.geometry;
        boolean flipHorizontal = drawitem.flipHorizontal;
        boolean flipVertical = drawitem.flipVertical;
        float rotation = drawitem.getRotation();
        // 获取投影方向
        float dir = shadow.getDirection();
        // 获取投影锚点
        RectAlignment rectAlignment = PathOps.toRectAlignment(shadow.getAlgn());
        // 获取投影比例
        float scaleX = shadow.getScaleX();
        float scaleY = shadow.getScaleY();
        // 获取倾斜
        float skewX = shadow.getSkewX() / scaleX / 55.0f;
        float skewY = shadow.getSkewY() / scaleY / 55.0f;
        // 获取Shape区域
        RectF shapeRectF = shape.getBoundingBox();
        // 获取阴影区域
        RectF shadowRectF = shape.getShadowBounds();

        // Drawitem Canvas Pre
        int saveCounts = canvas.save();
        if (flipHorizontal) {
            canvas.scale(-1, 1);
        }
        if (flipVertical) {
            canvas.scale(1, -1);
        }
        if (rotation != 0) {
            canvas.rotate(-rotation);
        }
        if (dir != 0) {
            canvas.rotate(dir);
        }

        // 调整阴影区域的中心点，与Shape区域的中心点大致相同
        // Drawitem
        canvas.translate(shadowRectF.centerX() - shapeRectF.centerX(), 0);
        if (dir != 0) {
            canvas.rotate(-dir);
        }
        // The anchor pivot wraps the scale and skew, so both act about the anchored edge or corner
        // of the shadow rect.
        PointF translatedPoint = translateToAlignment(canvas, rectAlignment, shadowRectF);
        canvas.scale(scaleX, scaleY);
        canvas.skew(skewX, skewY);
        canvas.translate(translatedPoint.x, translatedPoint.y);
        if (rotation != 0) {
            canvas.rotate(rotation);
        }
        if (flipHorizontal) {
            canvas.scale(-1, 1);
        }
        if (flipVertical) {
            canvas.scale(1, -1);
        }

        paint.reset();
        paint.setAntiAlias(true);
        // With a fill shader, the shadow color comes from a single-color gradient and its shape
        // comes from the fill shader's alpha. The fill shader's local matrix is replaced with the
        // result of outerShadowMatrix so that the shader lines up with the moved shadow.
        if (shape.getShapeDrawItem().getShader() != null) {
            Shader sg = new LinearGradient(0, 0, path.getWidth(), 0, shadowColor, shadowColor, Shader.TileMode.CLAMP);
            Shader fillShader = shape.getShapeDrawItem().getShader();
            Matrix localshaderMatrix = new Matrix();
            fillShader.getLocalMatrix(localshaderMatrix);
            // Update the Shader localMatrix, cause the new matrix to be applied
            Matrix transformedLocalshaderMatrix = outerShadowMatrix(localshaderMatrix, shape);
            fillShader.setLocalMatrix(transformedLocalshaderMatrix);
            ComposeShader cs = new ComposeShader(fillShader, sg, PorterDuff.Mode.SRC_IN);
            paint.setShader(cs);
        } else {
            paint.setColor(shadowColor);
        }
        paint.setStyle(Paint.Style.FILL);
        // A shape that is not an overlay and has no fill, or a NoFill, is drawn as a stroked
        // outline in the shadow color, using the shape's line width.
        boolean shapeNoLineFill = (shape.getShapeDrawItem().getFill() instanceof NoFill || shape.getShapeDrawItem().getFill() == null) && !shape.isOverlay();
        if (shapeNoLineFill) {
            paint.setStyle(Paint.Style.STROKE);
            int lineCap = shape.getShapeDrawItem().lineDash;
            float lineWidth = shape.getShapeDrawItem().lineWidth;
            float[] dashPattern = PathOps.createDashIntervals(lineCap, lineWidth);
            paint.setStrokeWidth(lineWidth);
            // 设置线条的属性
            if (lineCap != 0) {
                paint.setPathEffect(new DashPathEffect(dashPattern, 0));
                paint.setStrokeCap(Paint.Cap.BUTT);
                paint.setStrokeJoin(Paint.Join.MITER);
                paint.setStrokeMiter(10);
            }
        }
        
        // Paths are drawn unless the shape is outline-only and is also a text box or a visible
        // placeholder set.
        if (!(shape.isPlaceholder2()
                || shape.getShapeDrawItem().showPlaceholder)
                || !shapeNoLineFill) {
            Path p = new Path();

            // All sub-paths whose path mode is not -1 are merged into one Path and drawn with a
            // single drawPath call.
            for (int i = 0; i < path.getPathCount(); i++) {
                final int type = path.getPathMode(i);
                if (type == -1) {
                    continue;
                }
                final Path psPath = path.getPathAt(i);
                p.addPath(psPath);
            }
            canvas.drawPath(p, paint);
        }
        
        if (flipHorizontal) {
            canvas.scale(-1, 1);
        }
        if (flipVertical) {
            canvas.scale(1, -1);
        }
        if (flipVertical) {
            canvas.scale(-1, -1);
        }
        // Text is drawn into the shadow, in the shadow color, only when the shadow is not scaled
        // on either axis and the caller asked for text.
        if (scaleX == 1 && scaleY == 1 && drawText) {
            Rect bounds = shape.getShapeDrawItem().getTextArea();

            PPTXShapePainter.drawText(shape, canvas, null, PPTXShapePainter.DrawingElement.OUTER_SHAPE_EFFECT, bounds, shadowColor);
        }
        paint.setShader(null);
        canvas.restoreToCount(saveCounts);
    }

    /**
     * Draws an inner shadow as a band inside the frame's outline, on the side away from the
     * shadow's offset. It uses the shape's geometry paths for shapes, and the four corners of the
     * draw item's bounds for any other frame.
     */
    public static void drawInnerShadow(Canvas canvas, Frame frame, Paint paint, float alpha) {
        InnerShdw innerShadow = frame.getInnerShadow();
        // The cast to AbstractShape here runs only when isOverlay() is true, which assumes that every
        // frame reporting isOverlay() is an AbstractShape.
        if (innerShadow == null || (frame.isOverlay() && !hasOpaqueFill((AbstractShape) frame, alpha))) {
            return;
        }

        if (frame instanceof AbstractShape) {
            AbstractShape shape = (AbstractShape) frame;
            // A shape that is not an overlay and has no fill, or a NoFill, gets no inner shadow.
            if ((shape.getShapeDrawItem().getFill() instanceof NoFill
                    || shape.getShapeDrawItem().getFill() == null)
                    && !shape.isOverlay()) {
                return;
            }
        }


        int shadowColor = innerShadow.getColor().getValue();
        float dir = innerShadow.getDirection();
        float dist = innerShadow.getDistance();

        ViewRect shapeRect = new ViewRect(frame.getDrawItem().getBounds());

        // The offset center is the frame center moved by (dist, 0) and passed to ViewPoint.rotate
        // with the shadow direction about the center. endX and endY are the negated offset.
        ViewPoint newCenter = new ViewPoint(shapeRect.center.x + dist, shapeRect.center.y);
        newCenter.rotate(dir, shapeRect.center);

        float endX = shapeRect.center.x - newCenter.x;
        float endY = shapeRect.center.y - newCenter.y;

        //Creating the inner shadow frame path
        Path p = new Path();

        if (frame instanceof AbstractShape) {
            ShapeGeometry shapePath = ((AbstractShape)frame).getShapeDrawItem().geometry;

            for (int i = 0; i < shapePath.getPathCount(); i++) {
                final int type = shapePath.getPathMode(i);
                if (type == -1) {
                    continue;
                }
                final Path psPath = shapePath.getPathAt(i);
                p.addPath(psPath);
            }
        } else {
            p.moveTo(shapeRect.a.x, shapeRect.a.y);
            p.lineTo(shapeRect.b.x, shapeRect.b.y);
            p.lineTo(shapeRect.c.x, shapeRect.c.y);
            p.lineTo(shapeRect.d.x, shapeRect.d.y);
            p.close();
        }

        //Clipping area
        int saveCounts = canvas.save();
        // The drawing is clipped to the outline, and then a copy of the outline moved by (endX,
        // endY) is clipped out. For example, with dir 0 and dist 10 the copy moves 10 units left,
        // leaving the rightmost 10-unit strip inside the shape.
        canvas.clipPath(p);
        //the innershadow area
        Matrix transMatrix = new Matrix();
        transMatrix.preTranslate(endX, endY);
        Path p2 = new Path(p);
        p2.transform(transMatrix);
        canvas.clipPath(p2, Region.Op.DIFFERENCE);

        Shader fillShader = frame.getDrawItem().getShader();
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        if (fillShader == null) {
            paint.setColor(shadowColor);
        } else {
            // When the frame has a fill shader, a one-pixel single-color gradient supplies the
            // shadow color, and SRC_IN keeps it only where the fill shader has alpha.
            LinearGradient sg = new LinearGradient(0, 0, 1, 0, shadowColor, shadowColor, Shader.TileMode.CLAMP);
            ComposeShader cs = new ComposeShader(fillShader, sg, PorterDuff.Mode.SRC_IN);
            paint.setShader(cs);
        }
        // The full outline is filled, but only the clipped band receives paint. The canvas is
        // restored before the shader is cleared from the paint.
        canvas.drawPath(p, paint);
        canvas.restoreToCount(saveCounts);
        paint.setShader(null);
    }


    /**
     * 绘制Table投影
     */
    public static void drawTableShadow(Canvas canvas, GraphicFrame frame, Paint paint) {
        // Draws a table's outer shadow in the shadow color, cell by cell. Filled cells become
        // solid rects and unfilled cells become their border lines. The transforms match
        // drawOuterShadow, except that the table is first centered at the origin of its bounds.
        OuterShdw shadow = frame.getOuterShadow();
        if (shadow == null) {
            return;
        }

        // 获取Shadow Color
        int shadowColor = shadow.getColor().getValue();

        // 获取投影方向
        float dir = shadow.getDirection();
        // 获取投影锚点
        RectAlignment rectAlignment = PathOps.toRectAlignment(shadow.getAlgn());
        // 获取投影比例
        float scaleX = shadow.getScaleX();
        float scaleY = shadow.getScaleY();

        // 获取倾斜
        float skewX = shadow.getSkewX() / scaleX / 55.0f;
        float skewY = shadow.getSkewY() / scaleY / 55.0f;

        // 获取Shape区域
        RectF shapeRectF = frame.getDrawItem().getBounds();
        // 获取阴影区域
        RectF shadowRectF = frame.getShadowBounds();

        // Drawitem Canvas Pre
        int saveCounts = canvas.save();

        // 调整阴影区域的中心点，与Shape区域的中心点大致相同
        // Drawitem
        canvas.translate(shapeRectF.centerX(), shapeRectF.centerY());
        if (dir != 0) {
            canvas.rotate(dir);
        }
        canvas.translate(shadowRectF.centerX() - shapeRectF.centerX(), 0);//it is assume that center of rect which is ready for drawing is in origin
        if (dir != 0) {
            canvas.rotate(-dir);
        }
        PointF translatedPoint = translateToAlignment(canvas, rectAlignment, shadowRectF);
        canvas.scale(scaleX, scaleY);
        canvas.skew(skewX, skewY);
        canvas.translate(translatedPoint.x, translatedPoint.y);
        float halfWidth = shadowRectF.width() / 2;
        float halfHeight = shadowRectF.height() / 2;
        // The cell grid is laid out in a rect the size of the shadow bounds, centered on the
        // origin.
        RectF newRectF = new RectF();
        newRectF.left = -halfWidth;
        newRectF.top = -halfHeight;
        newRectF.right = halfWidth;
        newRectF.bottom = halfHeight;

        // Table，获得表格阴影区域
        paint.reset();
        paint.setColor(shadowColor);

        Table table = frame.getTable();
        float cuttentY = newRectF.top;

        // The array length is the value of table.getRowCount(), and rows are iterated over the same length.
        // The array is indexed both by row and by r + c.getRowSpan() - 1, so an index that goes beyond the
        // length throws.
        float[] lastRowHeights = new float[table.getRowCount()];

        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The first pass records each row's bottom y. A non-merged cell in row r writes cuttentY
        // plus its measured height at its last spanned row. For example, with top -50, a row-0
        // cell 20 high writes -30 at index 0, and row 1 then starts at -30. If no cell writes
        // index r, that entry stays 0 and the next row starts at y = 0.
        for (int r = 0; r < lastRowHeights.length; r++) {
            for (final TableCell c : (Iterable<TableCell>) table.getRow(r).getCells()) {
                if(c.isMerged()){
                    continue;
                }

                // The index r + c.getRowSpan() - 1 places a cell spanning c.getRowSpan() rows at its last row, so a
                // merged cell's bottom is recorded there.
                final int col = r + c.getRowSpan() - 1;
                // The cell's height is measured from its text by
                // PPTXShapePainter.measureCellHeight. A later cell that writes the same index
                // replaces the earlier value.
                final float cellHeight = PPTXShapePainter.measureCellHeight(c, tp);
                float yStart = cuttentY;
                float h = cellHeight;
                lastRowHeights[col] = yStart + h;
            }
            cuttentY = lastRowHeights[r];
        }

        // The second pass draws each non-merged cell from the running x and y down to the bottom
        // recorded for its last spanned row.
        cuttentY = newRectF.top;
        float cuttentX = newRectF.left;
        for (int r = 0; r < lastRowHeights.length; r++) {
            for (final TableCell c : (Iterable<TableCell>) table.getRow(r).getCells()) {
                Fill cellFill = c.getFill();

                if (!c.isMerged()) {
                    final int col = r + c.getRowSpan() - 1;
                    float yEnd = lastRowHeights[col];
                    // Widths are divided by 12700 before use; for example, a spanned width of
                    // 1270000 gives 100 units.
                    float xEnd = cuttentX + (c.getSpannedWidth() / 12700.f);

                    // A cell with a real fill becomes a filled rect. Otherwise only its border
                    // lines are stroked, each one only if drawBorderLine finds a visible line.
                    if (cellFill != null && !(cellFill instanceof NoFill)) {
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(cuttentX, cuttentY, xEnd, yEnd, paint);
                    } else {
                        paint.setStyle(Paint.Style.STROKE);
                        Line line = c.getLine(Line.Side.right);
                        drawBorderLine(canvas, xEnd, cuttentY, xEnd, yEnd, paint, line);
                        line = c.getLine(Line.Side.bottom);
                        drawBorderLine(canvas, cuttentX, yEnd, xEnd, yEnd, paint, line);
                        // Left and top borders are drawn only for the first column and first row
                        // (getColumnIndex() == 0, getRowIndex() == 0), so shared edges are not drawn twice.
                        if (c.getColumnIndex() == 0) {
                            line = c.getLine(Line.Side.left);
                            drawBorderLine(canvas, cuttentX, cuttentY, cuttentX, yEnd, paint, line);
                        }

                        if (c.getRowIndex() == 0) {
                            line = c.getLine(Line.Side.top);
                            drawBorderLine(canvas, cuttentX, cuttentY, xEnd, cuttentY, paint, line);
                        }
                    }
                }
                // The x position advances by getColumnWidth() for every cell, including merged-away ones, while
                // the drawn width uses getSpannedWidth().
                cuttentX += (c.getColumnWidth() / 12700.f);
            }
            // The next row starts at this row's recorded bottom, and x returns to the left edge of
            // the rect.
            cuttentY = lastRowHeights[r];
            cuttentX = newRectF.left;
        }

        canvas.restoreToCount(saveCounts);
    }


    /**
     * Renders the table upside down into a bitmap of the render-rect size, adds its inner shadow,
     * fades it, and caches it under the frame's table-reflection key. It draws the cached bitmap
     * at the render rect's top-left.
     */
    public static void drawTableReflection(Canvas canvas, GraphicFrame frame, Paint paint, float alpha) {
        Reflection reflection = frame.getReflection();
        if (reflection == null) {
            return;
        }

        //Bitmap cacheKey
        String cacheKey = frame.getFrameName() + PointImageUtil.CacheKeyPostfix.TABLE_REFLECTION.name();
        RectF tableBounds = frame.getRenderRect();

        //Check the cache key
        boolean hasKey = PointImageUtil.hasMatchingBitmap(cacheKey, tableBounds);
        // RENDER THE BITMAP IF DIRTY

        if (!hasKey || frame.isModifyReflection()) {
            String reuseKey;
            if (hasKey) {
                //The key is in the cache
                reuseKey = cacheKey;
            } else {
                //The key is not in the cache
                reuseKey = null;
            }
            RectF tableRect = frame.getRenderRect();
            // The size is the render rect truncated to int, without a 1-pixel minimum. For
            // example, a width of 0.9 gives 0.
            int bmpWidth = (int)tableRect.width();
            int bmpHeight = (int)tableRect.height();

            //Try to reuse an old bitmap and fetch a new one if necessary.
            Bitmap tableImage = PointImageUtil.getCachedBitmap(reuseKey);
            if (tableImage == null) {
                //Creating a new bitmap
                tableImage = PointImageUtil.createBitmap(bmpWidth, bmpHeight, bitmapConfig);
            }

            //Generating the bitmap
            Canvas bmpCanvas = null;
            Bitmap reflectionBmp = null;

            if (tableImage != null) {
                bmpCanvas = new Canvas(tableImage);
                // The bitmap is cleared first, because a reused bitmap still holds the previous
                // frame's pixels.
                bmpCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                //Controlling the Bitmap translation
                RectF tableFrame = new RectF();
                // A fresh RectF is passed to setRenderRect, and its left and top then give the
                // shift into bitmap space.
                frame.setRenderRect(tableFrame);
                bmpCanvas.translate(-tableFrame.left, -tableFrame.top);
                // Scaling y by -1 about the rect center turns the table upside down in place,
                // which is the mirrored image the fade is applied to.
                bmpCanvas.scale(1, -1, tableFrame.centerX(), tableFrame.centerY());


                PPTXShapePainter.drawTable(frame, bmpCanvas, false);
                drawInnerShadow(bmpCanvas, frame, paint, alpha);
                reflectionBmp = applyReflection(tableImage, reflection, bmpWidth, bmpHeight);
            }
            //The image was rendered now cache it
            if (reflectionBmp != null) {
                PointImageUtil.putBitmap(cacheKey, reflectionBmp, tableBounds);
                // Only the table's modify-reflection flag is cleared, and only when a faded bitmap
                // was stored.
                frame.setModifyReflection(false);
            }
        }

        // RENDERING THE CACHED BITMAP

        if (hasKey) {
            //The key is in the cache
            Bitmap tableImage = PointImageUtil.getCachedBitmap(cacheKey);
            canvas.drawBitmap(tableImage, tableBounds.left, tableBounds.top, paint);
        }


    }

    /**
     * Checks if the shape transformation is upright
     */

    private static boolean isUpright(AbstractShape shape) {
        // Returns false when the draw item's projection has rotationX or rotationY between 90 and
        // 270 inclusive. It returns true when there is no projection or both angles lie outside
        // that range. For example, rotationY 180 gives false, while 45 or 300 gives true.
        if (shape.getShapeDrawItem().projection != null) {
            ShapeTransform transform = shape.getShapeDrawItem().projection;
            //We care only about rotation
            //Check if rotation lays between 90 and 270 degree
            if ((transform.rotationX >= 90 && transform.rotationX <= 270)
                    || (transform.rotationY >= 90 && transform.rotationY <= 270)){
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if the shape's fill drawable is opaque
     */
    private static boolean hasOpaqueFill(AbstractShape shape, float alpha){
        // Works out the pixel size of the blip fill with the stretch insets added back, scaled by
        // alpha capped at 1. It then asks the draw item for a drawable of that size and reports
        // whether that drawable is opaque. A null drawable counts as not opaque.
        RectF fillrect = new RectF();
        shape.getShapeDrawItem().geometry.getBounds(fillrect);
        //Test if the bitmap is opaque
        float fillWidth = fillrect.width();
        float fillHeight = fillrect.height();
        float stretchLeft = shape.getShapeDrawItem().stretchLeft;
        float stretchRight = shape.getShapeDrawItem().stretchRight;
        float stretchTop = shape.getShapeDrawItem().stretchTop;
        float stretchBottom = shape.getShapeDrawItem().stretchBottom;
        // fillPartX is the share of the width left after the left and right insets. For example,
        // insets of 0.1 and 0.1 give 0.8.
        float fillPartX = 1 - stretchLeft - stretchRight;
        float fillPartY = 1 - stretchTop - stretchBottom;
        float scale = Math.min(1.0f, alpha);

        // Each side's extension is its inset times the width divided by fillPartX, truncated to
        // int before subtracting. For example, a width of 100 with 0.1 insets gives 62 - (-62) =
        // 124 at alpha 1, and with no insets gives 50 - (-50) = 100.
        int bmpWidth = (int) (((int) (fillWidth * stretchRight / fillPartX + fillWidth / 2)
                - (int) (-fillWidth / 2 - stretchLeft * fillWidth / fillPartX)) * scale);
        int bmpHeight = (int) (((int) (fillHeight * stretchBottom / fillPartY + fillHeight / 2)
                - (int) (-fillHeight / 2 - stretchTop * fillHeight / fillPartY)) * scale);

        Drawable bitmapDrawable = shape.getShapeDrawItem().getBlipDrawable(bmpWidth, bmpHeight);

        // The result is true only for a drawable that reports PixelFormat.OPAQUE; any other
        // opacity value gives false.
        boolean opaque = bitmapDrawable != null
                && bitmapDrawable.getOpacity() == PixelFormat.OPAQUE;
        return opaque;

    }

    /**
     * 绘制Table，Combined投影和Reflection
     */
    public static void drawTableShadowReflection(Canvas canvas, GraphicFrame frame, Paint paint) {
        // Draws a faded reflection of a table's outer shadow. It needs both a reflection and an
        // outer shadow, and is dirtied and cleaned by the frame's modify-shadow flag.
        Reflection reflection = frame.getReflection();
        OuterShdw shadow = frame.getOuterShadow();
        if (null == reflection || null == shadow) {
            return;
        }

        //Bitmap cacheKey
        String cacheKey = frame.getFrameName() + PointImageUtil.CacheKeyPostfix.TABLE_SHADOW_REFLECTION.name();
        // The cache entry is matched against the reflection bounds, while the bitmap takes its
        // size from the render rect.
        RectF tableBounds = frame.getReflectionBounds();

        //Check the cache key
        boolean hasKey = PointImageUtil.hasMatchingBitmap(cacheKey, tableBounds);
        // RENDER THE BITMAP IF DIRTY

        if (!hasKey || frame.isModifyShadow()) {
            String reuseKey;
            if (hasKey) {
                //The key is in the cache
                reuseKey = cacheKey;
            } else {
                //The key is not in the cache
                reuseKey = null;
            }

            RectF tableRect = frame.getRenderRect();
            // These are the render rect's width and height truncated to int, with no 1-pixel
            // minimum.
            int bmpWidth = (int)tableRect.width();
            int bmpHeight = (int)tableRect.height();

            //Try to reuse an old bitmap and fetch a new one if necessary.
            Bitmap tableBmp = PointImageUtil.getCachedBitmap(reuseKey);
            if (tableBmp == null) {
                //Creating a new bitmap
                tableBmp = PointImageUtil.createBitmap(bmpWidth, bmpHeight, bitmapConfig);
            }

            //Generating the bitmap
            Canvas bmpCanvas = null;
            Bitmap reflectionBmp = null;

            if (tableBmp != null) {
                bmpCanvas = new Canvas(tableBmp);

                RectF shadowRect = frame.getShadowBounds();
                RectF tableShadowRect = frame.getReflectionBounds();

                // The x shift reduces to minus the reflection bounds' left, and the y shift is
                // minus the shadow bounds' top. This places the shadow drawn by drawTableShadow
                // inside the bitmap.
                bmpCanvas.translate(
                        - shadowRect.left - (tableShadowRect.left - shadowRect.left),
                        - shadowRect.top
                );

                // The shadow is drawn upright into the bitmap; applyReflection then keeps only its
                // top rows, up to the end position, with the fade.
                drawTableShadow(bmpCanvas, frame, paint);
                reflectionBmp = applyReflection(tableBmp, reflection, bmpWidth, bmpHeight);
            }
            //The image was rendered now cache it
            if (reflectionBmp != null) {
                PointImageUtil.putBitmap(cacheKey, reflectionBmp, tableBounds);
                frame.setModifyShadow(false);
            }
        }

        // RENDERING THE CACHED BITMAP
        if (hasKey) {
            //reflectionCacheKey is in the cache
            Canvas g = canvas;
            Bitmap tableBmp = PointImageUtil.getCachedBitmap(cacheKey);
            g.drawBitmap(tableBmp, tableBounds.left, tableBounds.top, paint);
        }
    }
}
