package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * A draw-command holds a run of characters that share one font style and draws them
 * as bitmap glyphs, glyph paths or system text.
 */
public final class DrawCommand extends BorderStyle2
{
    public char[] chars;       //original characters
    public char[] glyphs;      //original or substitute glyphs
    public char spaceChar;

    public int[] positions;    //position of each char: (x0, y0) (x1, y1) (x2, y2) ...
    public int charCount, glyphCount, capacity;
    public FontSource style;     //shared text style
    public char alignment;    //direction used by extendBounds: 0 | 'Z' | '\u00b4' | '\u010e' | other

    public DrawCommand(Rect3 bound, int imgW, boolean shadow, boolean outline, int offset, float ratio, int spacing, int indent, int align, int renderMode,
        int fontsize, int style, char alignment, CountedResource font, DocumentRenderer br)
    {
        super(bound, imgW, null, null, null);
        chars = new char[16];
        glyphs = new char[16];
        positions = new int[16 * 2];
        charCount = 0;
        glyphCount = 0;
        capacity = 16;
        this.alignment = alignment;
        spaceChar = (char) font.getSpaceChar();
        int oid = FontSource.computeHash(spacing, imgW, shadow, outline, offset, ratio, indent, align, renderMode, fontsize, font);
        this.style = br.getCachedPage(oid);
        if (this.style == null)
        {
            this.style = new FontSource(spacing, imgW, shadow, outline, offset, ratio, indent, align, renderMode,
                fontsize, style, font, oid);
            br.cachePageRef(oid, this.style);
        }
    }

    public DrawCommand(Rect3 b, FontSource p)
    {
        super(b, p.imageSize, null, null, null);
        chars = new char[16];
        glyphs = new char[16];
        positions = new int[16 * 2];
        charCount = 0;
        glyphCount = 0;
        capacity = 16;
        style = p;
    }

    //draw glyphs prepared in the style's cache, as bitmaps or as paths
    private void drawCachedGlyphs(Paint paint, Canvas canvas, ContentPainter dc,
        int[] options, int customColor)
    {
        synchronized (style.bitmapCache)
        {
            int d, drawCharX, drawCharY;
            int thick;
            Glyph ch;
            Rect rc = new Rect();
            if (options[3] != 0)
                d = (style.pixelSize * options[3] + 5000) / 10000;
            else
                d = (style.pixelSize * options[1] + 5000) / 10000;
            if (d <= 0)
            {
                if (d < 0)
                    thick = -d;
                else
                    thick = 1;
            }
            else
                thick = d;
            if (style.spacing != thick)
            {
                style.clearCache();
                style.spacing = thick;
            }
            style.renderText(glyphs, glyphCount, options, customColor);
            int positionIndex = 0;
            Matrix matrix = null; //only for path glyphs
            paint.setAntiAlias(true);
            paint.setColor(0xff000000 | customColor); //custom-color
            if (hasAlpha())
                paint.setAlpha(viewAttrs.alpha); //0--Transparent, 255--Opaque
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < glyphCount; i++)
            {
                char gid = glyphs[i];
                drawCharX = positions[positionIndex++] * dc.scaleNum / dc.scaleDen + dc.offsetX;
                drawCharY = positions[positionIndex++] * dc.scaleNum / dc.scaleDen + dc.offsetY;
                if (gid >= 256)
                    continue; //not supported
                if (style.glyphTypes[gid] == 2) //use bitmap
                {
                    ch = style.bitmapCache[gid];
                    if (ch == null || ch.bitmap == null)
                        continue;
                    rc.left = drawCharX + ch.offsetY;
                    rc.top = drawCharY - ch.offsetX;
                    rc.right = rc.left + ch.width;
                    rc.bottom = rc.top + ch.height;
                    canvas.drawBitmap(ch.bitmap, null, rc, paint);
                }
                else if (style.glyphTypes[gid] == 3) //use path
                {
                    PdfPathObject pathObj = (PdfPathObject) style.glyphs[gid];
                    if (pathObj != null && pathObj.path != null)
                    {
                        int[] bounds = style.bounds;
                        if (matrix == null)
                        {
                            matrix = new Matrix();
                            float[] ff = new float[9];
                            float scale = thick / style.font.fontScale;
                            ff[Matrix.MSCALE_X] = scale * bounds[0] / 100;
                            ff[Matrix.MSKEW_X] = -scale * bounds[2] / 100;
                            ff[Matrix.MSKEW_Y] = scale * bounds[1] / 100;
                            ff[Matrix.MTRANS_X] = 0;
                            ff[Matrix.MTRANS_Y] = 0;
                            ff[Matrix.MSCALE_Y] = -scale * bounds[3] / 100;
                            ff[Matrix.MPERSP_0] = 0;
                            ff[Matrix.MPERSP_1] = 0;
                            ff[Matrix.MPERSP_2] = 1;
                            matrix.setValues(ff);
                        }

                        Path path = new Path();
                        pathObj.path.transform(matrix, path);
                        path.offset(drawCharX, drawCharY);
                        canvas.drawPath(path, paint);
                    }
                }
            }
        }
    }

    //draw bitmap glyphs, caching the ones that are small enough
    private void drawBitmapGlyphs(Paint paint, Canvas canvas, ContentPainter dc,
        int[] options, boolean stroke, boolean fill, int customColor)
    {
        synchronized (style.bitmapCache)
        {
            if (!fill && !stroke)
                return;
            int d, drawCharX, drawCharY;
            int thick;
            Glyph ch;
            if (options[3] != 0)
                d = (style.pixelSize * options[3] + 5000) / 10000;
            else
                d = (style.pixelSize * options[1] + 5000) / 10000;
            if (d <= 0)
            {
                if (d < 0)
                    thick = -d;
                else
                    thick = 1;
            }
            else
                thick = d;
            int cleft = dc.clip.x, cright = cleft + dc.clip.width;
            int maxW = thick * 3; //max char width
            Rect rc = new Rect();
            if (style.spacing != thick)
            {
                style.clearCache();
                style.spacing = thick;
            }
            int positionIndex = 0;
            for (int i = 0; i < glyphCount; i++)
            {
                char gid = glyphs[i];
                drawCharX = positions[positionIndex++] * dc.scaleNum / dc.scaleDen + dc.offsetX;
                drawCharY = positions[positionIndex++] * dc.scaleNum / dc.scaleDen + dc.offsetY;
                if (drawCharX + maxW <= cleft || drawCharX - thick >= cright)
                    continue;
                if (gid >= 256 || style.bitmapCache[gid] == null)
                {
                    if (thick >= 75) //large glyphs are not cached
                    {
                        ch = new Glyph(style, gid, thick, customColor);
                        if (ch.bitmap != null)
                        {
                            rc.left = drawCharX + ch.offsetY;
                            rc.top = drawCharY - ch.offsetX;
                            rc.right = rc.left + ch.width;
                            rc.bottom = rc.top + ch.height;
                            canvas.drawBitmap(ch.bitmap, null, rc, paint);
                        }
                    }
                    else
                    {
                        ch = new Glyph(style, gid, thick, customColor);
                        if (gid < 256)
                            style.bitmapCache[gid] = ch;
                        if (ch.bitmap != null)
                        {
                            rc.left = drawCharX + ch.offsetY;
                            rc.top = drawCharY - ch.offsetX;
                            rc.right = rc.left + ch.width;
                            rc.bottom = rc.top + ch.height;
                            canvas.drawBitmap(ch.bitmap, null, rc, paint);
                        }
                    }
                }
                else
                {
                    ch = style.bitmapCache[gid];
                    if (ch.bitmap == null)
                        continue;
                    rc.left = drawCharX + ch.offsetY;
                    rc.top = drawCharY - ch.offsetX;
                    rc.right = rc.left + ch.width;
                    rc.bottom = rc.top + ch.height;
                    canvas.drawBitmap(ch.bitmap, null, rc, paint);
                }
            }
        }
    }

    //draw the font's glyph paths directly
    private void drawPathGlyphs(Paint paint, Canvas canvas, ContentPainter dc,
        int[] options, boolean stroke, boolean fill, int fillColor, int strokeColor, //no alpha
        float strokeWidth)
    {
        int d, drawCharX, drawCharY;
        int thick;
        if (options[3] != 0)
            d = (this.style.pixelSize * options[3] + 5000) / 10000;
        else
            d = (this.style.pixelSize * options[1] + 5000) / 10000;
        if (d <= 0)
        {
            if (d < 0)
                thick = -d;
            else
                thick = 1;
        }
        else
            thick = d;
        int cleft = dc.clip.x, cright = cleft + dc.clip.width;
        int maxW = thick * 3; //max char width
        int positionIndex = 0;
        boolean useAlpha = false;
        Matrix matrix = null; //only for path glyphs
        Path path = null; //only for path glyphs
        paint.setColor(0xff000000 | fillColor); //custom-color
        if (hasAlpha())
        {
            useAlpha = true;
            paint.setAlpha(viewAttrs.alpha);
        }
        CountedResource font = this.style.font;
        Path[] paths = font.glyphPaths;
        int[] index = font.encoding;
        for (int i = 0; i < glyphCount; i++)
            if (glyphs[i] >= index.length) //font does not have this char
            {
                this.style.font.setFallbackLevel(4);
                drawTextRun(paint, canvas, dc, options, stroke, fill, fillColor,
                    strokeColor, strokeWidth);
                return;
            }
        for (int i = 0; i < glyphCount; i++)
        {
            char gid = glyphs[i];
            drawCharX = positions[positionIndex++] * dc.scaleNum / dc.scaleDen + dc.offsetX;
            drawCharY = positions[positionIndex++] * dc.scaleNum / dc.scaleDen + dc.offsetY;
            if (drawCharX + maxW <= cleft || drawCharX - thick >= cright)
                continue;
            int pathIndex = index[gid];
            synchronized (font.loaded)
            {
                if (!font.loaded[pathIndex])
                    font.loadGlyph(pathIndex);
            }
            Path pathObj = paths[pathIndex];
            if (pathObj != null)
            {
                int[] bounds = this.style.bounds;
                if (matrix == null)
                {
                    matrix = new Matrix();
                    float[] ff = new float[9];
                    float scale = thick / font.fontScale;
                    ff[Matrix.MSCALE_X] = scale * bounds[0] / 100;
                    ff[Matrix.MSKEW_X] = -scale * bounds[2] / 100;
                    ff[Matrix.MSKEW_Y] = scale * bounds[1] / 100;
                    ff[Matrix.MTRANS_X] = 0;
                    ff[Matrix.MTRANS_Y] = 0;
                    ff[Matrix.MSCALE_Y] = -scale * bounds[3] / 100;
                    ff[Matrix.MPERSP_0] = 0;
                    ff[Matrix.MPERSP_1] = 0;
                    ff[Matrix.MPERSP_2] = 1;
                    matrix.setValues(ff);
                }
                if (path == null)
                    path = new Path();
                pathObj.transform(matrix, path);
                path.offset(drawCharX, drawCharY);
                if (fill)
                    canvas.drawPath(path, paint);
                if (stroke)
                {
                    paint.setStrokeWidth(strokeWidth);
                    paint.setColor(0xff000000 | strokeColor);
                    if (useAlpha)
                        paint.setAlpha(viewAttrs.alpha);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(path, paint);
                    //restore state 
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xff000000 | fillColor);
                    if (useAlpha)
                        paint.setAlpha(viewAttrs.alpha);
                }
            }
        }
    }

    //draw the characters as text with the paint's typeface
    private void drawTextRun(Paint paint, Canvas canvas, ContentPainter dc,
        int[] options, boolean stroke, boolean fill, int fillColor, int strokeColor, /*no alpha*/
        float strokeWidth)
    {
        int d;
        int thick;
        int rotate = this.style.weight;
        if (options[3] != 0)
            d = (this.style.pixelSize * options[3] + 5000) / 10000;
        else
            d = (this.style.pixelSize * options[1] + 5000) / 10000;
        if (d <= 0)
        {
            if (d < 0)
                thick = -d;
            else
                thick = 1;
        }
        else
            thick = d;
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(thick);
        boolean italic = (style.styleFlags & 2) != 0;
        if (italic) paint.setTextSkewX(-0.25F);
        float[] realWd = null; //char width from the font
        float[] paintWd = null; //char width from the paint
        char mini = 0xFFFF, maxi = 0;
        for (int i = 0; i < charCount; i++)
        {
            if (chars[i] < mini && chars[i] > ' ')
                mini = chars[i];
            if (chars[i] > maxi)
                maxi = chars[i];
        }
        if (mini <= 255)
        {
            paintWd = new float[charCount];
            realWd = new float[charCount];
            paint.getTextWidths(chars, 0, charCount, paintWd);
            this.style.font.getCharWidths(glyphs, charCount, thick, realWd);
        }
        if ((this.style.font instanceof EmbeddedFont2) || maxi < 0x100)
            if (!this.style.font.isSymbolic() && this.style.font.needsSerifFallback())
                paint.setTypeface(Typeface.SERIF);

        char[] arrCh = null;
        Path pathCh = null; //only for rotate
        if (rotate != 0)
        {
            pathCh = new Path();
            arrCh = new char[1];
        }
        if (fill)
        {
            paint.setColor(0xff000000 | fillColor);
            if (hasAlpha())
                paint.setAlpha(viewAttrs.alpha); //0--Transparent, 255--Opaque=default
            if (stroke && fillColor == strokeColor) //draw only once, not twice
            {
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
            else
                paint.setStyle(Paint.Style.FILL);
            int positionIndex = 0;
            for (int i = 0; i < charCount; i++)
            {
                int drawCharX = positions[positionIndex++] * dc.scaleNum / dc.scaleDen + dc.offsetX;
                int drawCharY = positions[positionIndex++] * dc.scaleNum / dc.scaleDen + dc.offsetY;
                float scaleX = 1.0F;
                if (chars[i] <= ' ')
                    continue;
                if (chars[i] <= 255)
                {
                    float offset = realWd[i] - paintWd[i];
                    if (offset < -0.5)
                        scaleX = realWd[i] / paintWd[i];
                    else if (offset >= 2)
                    {
                        int off = (int) (offset / 2);
                        if (rotate == 0)
                            drawCharX += off;
                        else if (rotate == 90)
                            drawCharY += off;
                        else if (rotate == 180)
                            drawCharX -= off;
                        else if (rotate == 270)
                            drawCharY -= off;
                    }
                }
                paint.setTextScaleX(scaleX);
                if (rotate == 0)
                    canvas.drawText(chars, i, 1, drawCharX, drawCharY, paint);
                else
                {
                    pathCh.rewind();
                    pathCh.moveTo(drawCharX, drawCharY);
                    pathCh.lineTo(drawCharX + 100 * style.bounds[0], drawCharY + 100 * style.bounds[1]);
                    arrCh[0] = chars[i];
                    canvas.drawTextOnPath(arrCh, 0, 1, pathCh, 0, 0, paint);
                }
            }
        }
        if (stroke && fillColor != strokeColor) //draw twice
        {
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(0xff000000 | strokeColor);
            if (hasAlpha())
                paint.setAlpha(viewAttrs.alpha); //0--Transparent, 255--Opaque=default
            paint.setStyle(Paint.Style.STROKE);
            int positionIndex = 0;
            for (int i = 0; i < charCount; i++)
            {
                int drawCharX = positions[positionIndex++] * dc.scaleNum / dc.scaleDen + dc.offsetX;
                int drawCharY = positions[positionIndex++] * dc.scaleNum / dc.scaleDen + dc.offsetY;
                float scaleX = 1.0F;
                if (chars[i] <= 255 && chars[i] > ' ')
                {
                    float offset = realWd[i] - paintWd[i];
                    if (offset < -0.5)
                        scaleX = realWd[i] / paintWd[i];
                    else if (offset >= 2)
                    {
                        int off = (int) (offset / 2);
                        if (rotate == 0)
                            drawCharX += off;
                        else if (rotate == 90)
                            drawCharY += off;
                        else if (rotate == 180)
                            drawCharX -= off;
                        else if (rotate == 270)
                            drawCharY -= off;
                    }
                }
                paint.setTextScaleX(scaleX);
                if (rotate == 0)
                    canvas.drawText(chars, i, 1, drawCharX, drawCharY, paint);
                else
                {
                    pathCh.rewind();
                    pathCh.moveTo(drawCharX, drawCharY);
                    pathCh.lineTo(drawCharX + 100 * style.bounds[0], drawCharY + 100 * style.bounds[1]);
                    arrCh[0] = chars[i];
                    canvas.drawTextOnPath(arrCh, 0, 1, pathCh, 0, 0, paint);
                }
            }
        }
        //restore state 
        paint.setStyle(Paint.Style.FILL);
        paint.setTextScaleX(1.0F);
        if (italic) paint.setTextSkewX(0);
    }

    @Override
    public final int memoryUsage()
    {
        int size = super.memoryUsage() + 36;
        size += (chars.length * 2 + 16);
        size += (glyphs.length * 2 + 16);
        size += (positions.length * 4 + 16);
        return size;
    }

    public final void append(char ch, char gid, int drawX, int drawY) //char,glyphCode,x,y
    {
        int insertIndex = glyphCount * 2;
        if (charCount == capacity || glyphCount == capacity)
        {
            capacity *= 2;
            char[] buf = new char[capacity];
            System.arraycopy(chars, 0, buf, 0, charCount);
            chars = buf;
            buf = new char[capacity];
            System.arraycopy(glyphs, 0, buf, 0, glyphCount);
            glyphs = buf;
            int[] xy = new int[capacity * 2];
            System.arraycopy(positions, 0, xy, 0, insertIndex);
            positions = xy;
        }
        chars[charCount++] = ch;
        glyphs[glyphCount] = gid;
        positions[insertIndex] = drawX;
        positions[insertIndex + 1] = drawY;
        glyphCount++;
    }

    @Override
    public final void draw(ContentPainter dc)
    {
        if (Rect3.overlaps(bounds, dc.clip))
        {
            Canvas canvas = dc.canvas;
            int[] options = new int[6];
            options[0] = options[3] = dc.scaleNum * 10000 / dc.scaleDen;
            int renderMode = style.font.getRenderMode();
            if ((style.styleFlags & 0x20) != 0 && renderMode == 2)
                renderMode = 4;
            else if (style.font.isCjk)
                for (int i = 0; i < charCount; i++)
                    if (chars[i] >= 0x3040)
                    {
                        renderMode = 4;
                        break;
                    }
            boolean fill = (style.styleFlags & 0x10) != 0, stroke = (style.styleFlags & 0x20) != 0;
            Paint paint = dc.paint;
            paint.setAntiAlias(true);
            paint.setXfermode(null);
            paint.setPathEffect(null);
            paint.setAlpha(255);
            if (viewAttrs != null)
            {
                setupPaint(paint, dc);
                if (hasFlag('\u0002') ||
                    (!fill || hasFlag('\u0004'))
                    && (!stroke || hasFlag('\b')))
                    return;
            }
            paint.setStyle(Paint.Style.FILL);
            canvas.save();
            int fillColor, strokeColor;
            if (dc.fillSpec.index == -1) //use colors from the style
            {
                if (renderMode == 3)
                {
                    strokeColor = style.imageSize;
                    fillColor = strokeColor;
                }
                else
                {
                    fillColor = color;
                    strokeColor = style.padding;
                }
            }
            else
            {
                fillColor = dc.fillSpec.argb & 0xFFFFFF; //same color
                strokeColor = fillColor;
            }
            float scale = dc.scaleNum / (float) dc.scaleDen;
            float strokeWidth = scale * style.ratio;
            if (!fill && strokeWidth < 1F)
                strokeWidth = 1F;
            if (clipRect != null || clipPath != null)
            {
                Matrix ma = new Matrix();
                ma.setScale(scale, scale);
                ma.postTranslate(dc.offsetX, dc.offsetY);
                if (clipRect != null)
                {
                    RectF rc = clipRect.toRectF();
                    rc.left = rc.left * scale + dc.offsetX;
                    rc.top = rc.top * scale + dc.offsetY;
                    rc.right = rc.right * scale + dc.offsetX;
                    rc.bottom = scale * rc.bottom + dc.offsetY;
                    canvas.clipRect(rc);
                }
                if (clipPath != null)
                {
                    Path path = new Path();
                    this.clipPath.transform(ma, path);
                    canvas.clipPath(path);
                }
            }
            //1=paths, 2=bitmaps, 3=cached glyphs, 4=system text
            if (renderMode == 4 || style.needsRedraw)
                drawTextRun(paint, canvas, dc, options, stroke, fill, fillColor, strokeColor, strokeWidth);
            else
            {
                if (renderMode == 1)
                    drawPathGlyphs(paint, canvas, dc, options, stroke, fill, fillColor, strokeColor, strokeWidth);
                else if (renderMode == 2)
                    drawBitmapGlyphs(paint, canvas, dc, options, stroke, fill, fillColor);
                else if (renderMode == 3)
                    drawCachedGlyphs(paint, canvas, dc, options, fillColor);
            }
            canvas.restore();
        }
    }

    /** Adds a glyph: its text, its code in the font, and its device position. */
    public final void appendGlyph(char text, char code, int x, int y)
    {
        if (charCount >= capacity)
        {
            capacity *= 2;
            char[] c = new char[capacity];
            System.arraycopy(chars, 0, c, 0, charCount);
            chars = c;
            char[] g = new char[capacity];
            System.arraycopy(glyphs, 0, g, 0, glyphCount);
            glyphs = g;
            int[] p = new int[capacity * 2];
            System.arraycopy(positions, 0, p, 0, glyphCount * 2);
            positions = p;
        }
        chars[charCount++] = text;
        positions[glyphCount * 2] = x;
        positions[glyphCount * 2 + 1] = y;
        glyphs[glyphCount++] = code;
        extendBounds(x, y);
    }

    public final char[] getText()
    {
        char[] text = new char[charCount];
        System.arraycopy(chars, 0, text, 0, charCount);
        return text;
    }

    public final int[] getPositions()
    {
        int[] pos = new int[glyphCount * 2];
        System.arraycopy(positions, 0, pos, 0, glyphCount * 2);
        return pos;
    }

    public final void extendBounds(int x, int y)
    {
        if (alignment == 0)
        {
            if (x <= bounds.x + bounds.width)
                bounds.width += style.pixelSize;
            else
                bounds.width = x - bounds.x + 1;
            if (bounds.height == 0)
                bounds.height = style.pixelSize;
        }
        else if (alignment == 'Z')
        {
            bounds.height = y - bounds.y + 1;
            if (bounds.width == 0)
                bounds.width = style.pixelSize;
        }
        else if (alignment == '\u00b4')
        {
            bounds.width = bounds.x + bounds.width - x + 1;
            bounds.x = x;
        }
        else if (alignment == '\u010e')
        {
            bounds.height = bounds.y + bounds.height - y + 1;
            bounds.y = y;
        }
        else
        {
            if (x > bounds.x)
                bounds.width = x - bounds.x + 10;
            else
            {
                int oldLeft = bounds.x;
                bounds.x = x - bounds.width - 10;
                bounds.width = oldLeft + bounds.width - (x - bounds.width) + 20;
            }
            if (y > bounds.y + bounds.height)
                bounds.height = y - bounds.y + 10;
            else
            {
                int oldTop = bounds.y;
                bounds.y = y - bounds.height - 10;
                bounds.height = oldTop + bounds.height - (y - bounds.height) + 20;
            }
        }
    }

    @Override
    public final String toString()
    {
        return new String(chars, 0, charCount);
    }
}
