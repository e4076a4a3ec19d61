package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.Vector;

public final class ImageLayer extends BorderStyle2 {
    public byte flags;
    public ImageDecoder source;
    public float[] affine = new float[6];
    public float offsetX, offsetY;
    private ImageSize targetSize;

    public ImageLayer(Rect3 rect, float rx, float ry, ImageDecoder source, int[] matrix, Rect3 rect2, Path path, Vector effects) {
        super(rect, -65536, rect2, path, effects);
        this.offsetX = rx;
        this.offsetY = ry;
        this.source = source;
        affine[0] = (float) matrix[0];
        affine[1] = (float) matrix[1];
        affine[2] = (float) -matrix[2];
        affine[3] = (float) -matrix[3];
        affine[4] = (float) matrix[4];
        affine[5] = (float) matrix[5];
    }

    private static void applyColorMatrix(Paint paint, float[] colorMatrix) {
        if (colorMatrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        } else {
            paint.setColorFilter(null);
        }
    }

    private void computeMatrix(ImageDecoder imageDecoder, RectF rectF, float[] fArr, ContentPainter p, Matrix outMatrix) {

        float scale = ((float) p.scaleNum) / ((float) p.scaleDen);
        Matrix localMatrix = new Matrix();
        float[] values;
        RectF rect;
        if (imageDecoder.duration == 5) {
            values = new float[9];
            values[0] = ((fArr[0] / 100.0f) / ((float) imageDecoder.getCachedWidth())) * scale;
            values[3] = ((fArr[1] / 100.0f) / ((float) imageDecoder.getCachedWidth())) * scale;
            values[1] = ((fArr[2] / 100.0f) / ((float) imageDecoder.getCachedHeight())) * scale;
            values[4] = ((fArr[3] / 100.0f) / ((float) imageDecoder.getCachedHeight())) * scale;
            values[2] = (offsetX * scale) + p.offsetX;
            values[5] = (offsetY * scale) + p.offsetY;
            values[8] = 1.0f;
            outMatrix.setValues(values);
        } else {
            if (imageDecoder.duration == 1) {
                localMatrix.setRotate(90.0f);
            } else if (imageDecoder.duration == 2) {
                localMatrix.setRotate(270.0f);
            } else if (imageDecoder.duration == 3) {
                localMatrix.setScale(1.0f, -1.0f);
            } else if (imageDecoder.duration == 4) {
                localMatrix.setScale(-1.0f, 1.0f);
            }
            rect = new RectF(0.0f, 0.0f, (float) imageDecoder.getCachedWidth(), (float) imageDecoder.getCachedHeight());
            localMatrix.mapRect(rect);
            ImageSize dims = getTargetSize();
            if (dims != null) {
                ImageSize pageDimension = dims;
                outMatrix.setRectToRect(rect, new RectF(0.0f, 0.0f, pageDimension.width * scale, scale * pageDimension.height), Matrix.ScaleToFit.FILL);
            } else {
                outMatrix.setRectToRect(rect, rectF, Matrix.ScaleToFit.FILL);
            }
            outMatrix.preConcat(localMatrix);
        }
    }

    private void drawMasked(ContentPainter painter, RectF rectF, RectF argRect,
            Path clipPath, ImageLayer maskwrapper) {
        ImageDecoder maskImage = maskwrapper.source;
        Matrix maskidentityMatrix = new Matrix();
        computeMatrix(source, rectF, affine, painter, maskidentityMatrix);
        Matrix identityMatrix = new Matrix();
        computeMatrix(maskImage, rectF, affine, painter, identityMatrix);
        RectF rect = new RectF(rectF);
        rect.intersect(painter.clip.toRectF());
        if (clipPath != null) {
            painter.canvas.clipPath(clipPath);
        }
        if (argRect != null) {
            rect.intersect(argRect);
        }
        Rect maskRect = new Rect();
        rect.roundOut(maskRect);
        if (maskRect.right > maskRect.left) {
            if (maskRect.bottom > maskRect.top) {
                int iw = maskRect.right - maskRect.left;
                int ih = maskRect.bottom - maskRect.top;
                // the area is processed in horizontal strips of at most 8 rows
                int count = Math.min(8, ih);
                Bitmap tempmask = Bitmap.createBitmap(iw, count, Bitmap.Config.ARGB_8888);
                android.graphics.Canvas tempCanvas = new android.graphics.Canvas(
                        tempmask);
                tempCanvas.translate((float) (-maskRect.left), (float) (-maskRect.top));
                Paint tempPaint = new Paint();
                if (maskwrapper.source.colorMatrix != null) {
                    applyColorMatrix(tempPaint,
                            maskwrapper.source.colorMatrix);
                }
                Bitmap btemp = Bitmap.createBitmap(iw, count, Bitmap.Config.ARGB_8888);
                android.graphics.Canvas canvas = new android.graphics.Canvas(btemp);
                canvas.translate((float) (-maskRect.left),
                        (float) (-maskRect.top));
                Paint paint = new Paint();
                if (source.colorMatrix != null) {
                    applyColorMatrix(paint, source
                            .colorMatrix);
                }
                Rect rectBlock = new Rect(maskRect);
                int[] iArr = new int[iw];
                int[] dstLine = new int[iw];
                int lastCount = count;
                for (int startY = 0; startY < ih; startY += count) {
                    count = Math.min(count, ih - startY);
                    rectBlock.top = maskRect.top + startY;
                    rectBlock.bottom = rectBlock.top + count;
                    if (lastCount != count) {
                        tempmask.recycle();
                        tempmask = Bitmap.createBitmap(iw, count, Bitmap.Config.ARGB_8888);
                        tempCanvas.setBitmap(tempmask);
                        btemp.recycle();
                        btemp = Bitmap.createBitmap(iw, count, Bitmap.Config.ARGB_8888);
                        canvas.setBitmap(btemp);
                        lastCount = count;
                    }
                    tempmask.eraseColor(0);
                    tempCanvas.drawBitmap(maskImage
                            .getCachedBitmap(), identityMatrix, tempPaint);
                    canvas
                            .drawBitmap(source.getCachedBitmap(),
                                    maskidentityMatrix, paint);
                    for (int y = 0; y < count; y++) {
                        tempmask.getPixels(iArr, 0, iw, 0, y, iw, 1);
                        btemp.getPixels(dstLine, 0, iw, 0, y, iw, 1);
                        for (int x = 0; x < iw; x++) {
                            // the mask's green channel becomes the alpha of the image pixel
                            int px1 = iArr[x] & 65280;
                            int px2 = dstLine[x] & 16777215;
                            if (px1 != 65280) {
                                dstLine[x] = (px1 << 16) | px2;
                            }
                        }
                        btemp.setPixels(dstLine, 0, iw, 0, y, iw, 1);
                    }
                    painter.canvas.drawBitmap(btemp, null, rectBlock, painter.paint);
                    canvas.translate(0.0f, (float) (-count));
                    tempCanvas.translate(0.0f, (float) (-count));
                }
                tempmask.recycle();
                btemp.recycle();
            }
        }
    }

    @Override
    public final int memoryUsage() {
        int key = super.memoryUsage() + 89 + 5000;
        if (source != null) {
            key += source.getCachedSize();
        }
        return key;
    }

    @Override
    public final void draw(ContentPainter painter) {
        RectF dst;
        RectF rectF;
        Path path;
        if (Rect3.overlaps(bounds, painter.clip)) {
            dst = deviceRect(bounds, painter);
            Canvas canvas = painter.canvas;
            Paint paint = painter.paint;
            paint.setXfermode(null);
            paint.setPathEffect(null);
            paint.setAlpha(255);
            paint.setAntiAlias(true);
            if (viewAttrs != null) {
                setupPaint(paint, painter);
                if (hasFlag('\u0004')) {
                    return;
                }
            }
            canvas.save();
            try {
                if (source == null || source.getCachedBitmap() == null) {
                    if ((flags & 1) == 0) {
                        paint.setColor(-3355444);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(dst, paint);
                    } else {
                        paint.setColor(-1);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(dst, paint);
                        paint.setColor(-7829368);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(1.0f);
                        canvas.drawRect(dst, paint);
                        paint.setColor(-65536);
                        canvas.drawLine(dst.left + 1.0f, dst.top + 1.0f, dst.right - 1.0f, dst.bottom - 1.0f, paint);
                        canvas.drawLine(dst.left + 1.0f, dst.bottom - 1.0f, dst.right - 1.0f, dst.top + 1.0f, paint);
                    }
                } else {
                    RectF rectF2;
                    float scale = ((float) painter.scaleNum) / ((float) painter.scaleDen);
                    if (clipRect != null) {
                        rectF2 = clipRect.toRectF();
                        rectF2.left = (rectF2.left * scale) + painter.offsetX;
                        rectF2.top = (rectF2.top * scale) + painter.offsetY;
                        rectF2.right = (rectF2.right * scale) + painter.offsetX;
                        rectF2.bottom = (rectF2.bottom * scale) + painter.offsetY;
                    } else {
                        rectF2 = null;
                    }
                    if (clipPath != null) {
                        Path clip = new Path();
                        Matrix mm = new Matrix();
                        Matrix matrix = mm;
                        matrix.setScale(scale, scale);
                        mm.postTranslate(painter.offsetX, painter.offsetY);
                        clipPath.transform(mm, clip);
                        path = clip;
                        rectF = rectF2;
                    } else {
                        RectF rectF3 = rectF2;
                        path = null;
                        rectF = rectF3;
                    }
                    ImageLayer mask = getMaskLayer();
                    if (mask != null && mask.source != null && mask.source != null && mask.source.getCachedBitmap() != null) {
                        drawMasked(painter, dst, rectF, path, mask);
                    } else {
                        Matrix matrix2 = new Matrix();
                        computeMatrix(source, dst, affine, painter, matrix2);
                        if (path != null) {
                            canvas.clipPath(path);
                        }
                        if (rectF != null) {
                            canvas.clipRect(rectF);
                        }
                        if ((flags & 2) == 2) {
                            Bitmap bi = Bitmap.createBitmap(source.getCachedBitmap(), 0, 0,
                                    source.getCachedWidth(),
                                    source.getCachedHeight(), matrix2, true);
                            BitmapShader tiling = new BitmapShader(bi, Shader.TileMode.REPEAT,
                                    Shader.TileMode.REPEAT);
                            paint.setStyle(Paint.Style.FILL);
                            paint.setShader(tiling);
                            canvas.drawRect(dst, paint);
                            paint.setShader(null);
                            bi.recycle();
                        } else if (source.colorMatrix != null) {
                            applyColorMatrix(paint, source.colorMatrix);
                            canvas.drawBitmap(source.getCachedBitmap(), matrix2, paint);
                            applyColorMatrix(paint, null);
                        } else {
                            canvas.drawBitmap(source.getCachedBitmap(), matrix2, paint);
                        }
                    }
                }
            } catch (Exception e) {
            }
            canvas.restore();
        }
    }

    /** The pixel size the source is drawn at, once masks have been merged into it. */
    final ImageSize getTargetSize() {
        return targetSize;
    }

    final void setTargetSize(int width, int height) {
        targetSize = new ImageSize(width, height);
    }

    /** The soft mask drawn with this image, when it could not be merged into its bitmap. */
    private ImageLayer getMaskLayer() {
        return clips != null && !clips.isEmpty() && clips.elementAt(0) instanceof ImageLayer ? (ImageLayer) clips.elementAt(0) : null;
    }

    @Override
    public final void release() {
        super.release();
        if (source != null) {
            source.recycleCache();
            source.setCached(null);
        }
    }
}
