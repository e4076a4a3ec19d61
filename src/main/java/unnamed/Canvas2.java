/*
 * Declares the drawing operations a target must provide, from shape, text and bitmap calls to
 * clipping, mapping and state calls. The create methods return LifecycleListener handles. Methods
 * such as selectObject, selectClipRegion, frameRegion, fillRegion, paintRegion and drawStateAlpha
 * take those handles back as arguments, so a handle is made first and used afterwards. NullCanvas
 * implements LifecycleListener with no members, so it can stand wherever a handle is needed but no
 * data is held. Shapes given as Span values carry a start and an end int each.
 */
package unnamed;

/**
 * Drawing target interface; state and image handles are passed as LifecycleListener values.
 */
public abstract interface Canvas2
{
  /**
   * Takes no arguments, so the returned handle carries nothing supplied by the caller; a
   * NullCanvas instance satisfies this return type.
   */
  public abstract LifecycleListener createPalette();

  public abstract LifecycleListener createBrush(int width, int height, int format);

  public abstract LifecycleListener createRectRegion(int left, int top, int right, int bottom);

  /**
   * Has exactly the same parameter list as createSizedImage, so a caller can only pick between the
   * two by name. The stride travels with the raw byte data so rows can be located inside it.
   */
  public abstract LifecycleListener createFont(int x, int y, int width, int height, int format, boolean opaque, boolean scaled, boolean tiled, int srcX, int srcY, int srcWidth, int srcHeight, int stride, byte[] data);

  /**
   * Colour comes as one int per pixel, while the separate byte array supplies the mask.
   */
  public abstract LifecycleListener createPixelImage(int x, int y, int width, int height, int stride, int[] pixels, byte[] mask);

  public abstract LifecycleListener createPen(int width, int height, int format, boolean opaque);

  public abstract LifecycleListener createFromBytes(byte[] data);

  public abstract void saveDC();

  public abstract void drawRect(float left, float top, float right, float bottom);

  public abstract void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY);

  public abstract void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, int style);

  public abstract void restoreDC(int color);

  /**
   * Overloads the five-int drawLine below; the two-int form passes no colour, and Java picks
   * between the two by argument count.
   */
  public abstract void drawLine(int width, int height);

  public abstract void setPixel(int x, int y, int color);

  public abstract void ellipse(int x, int y, int width, int height);

  public abstract void drawLine(int x1, int y1, int x2, int y2, int color);

  public abstract void roundRect(int x1, int y1, int x2, int y2, int x3, int y3);

  public abstract void chord(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4);

  public abstract void arc(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, boolean intersect);

  /**
   * The long argument is the only handle in this call; the bitmap itself arrives as the byte
   * array.
   */
  public abstract void stretchDib(int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, byte[] data, long handle);

  public abstract void setDibToDevice(int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, int start, int length, byte[] text);

  public abstract void patBlt(int x, int y, int width, int height, long time);

  public abstract void extTextOut(int x, int y, int count, int[] indices, int offset, byte[] data, int[] colors, int mode);

  public abstract void textOut(int type, int length, byte[] data);

  /**
   * Expects a handle produced by one of the create methods, since LifecycleListener is the only
   * type they return.
   */
  public abstract void frameRegion(LifecycleListener state);

  public abstract void drawStateAlpha(LifecycleListener state, int alpha);

  /**
   * Combines two handles in one call, so both must already have been created.
   */
  public abstract void fillRegion(LifecycleListener first, LifecycleListener second);

  public abstract void dibBitBlt(byte[] data, int x, int y, int width, int height, int offset, int stride);

  public abstract void dibStretchBlt(byte[] data, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight);

  public abstract void stretchBlt(byte[] data, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, long time);

  public abstract void bitBlt(byte[] data, int x, int y, int width, int height, int offset, int stride, long handle);

  public abstract void drawBytesMasked(byte[] data, int x, int y, int width, int height, int offset, int stride, byte[] mask);

  /**
   * Each Span holds a start and end pair, so one array describes a single shape as a run of such
   * pairs.
   */
  public abstract void polygon(Span[] spans);

  public abstract void drawSpritesIndexed(Span[] spans, int[] indices);

  /**
   * The count is passed separately from the two arrays, so it need not match either array's
   * length.
   */
  public abstract void drawLayers(ColorEntry[] colors, LifecycleListener[] states, int count);

  /**
   * Takes an array of Span arrays, one inner array per shape, where polygon takes only one.
   */
  public abstract void polyPolygon(Span[][] spans);

  public abstract LifecycleListener createPatternBrush();

  /**
   * Differs from createFont only in name; see the note there.
   */
  public abstract LifecycleListener createSizedImage(int x, int y, int width, int height, int format, boolean opaque, boolean scaled, boolean tiled, int srcX, int srcY, int srcWidth, int srcHeight, int stride, byte[] data);

  public abstract void clear2();

  public abstract void setBkColor(int alpha);

  public abstract void setPosition(int x, int y);

  public abstract void excludeClipRect(int x, int y, int width, int height);

  public abstract void pie(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4);

  public abstract void fillIndexed(int x, int y, int count, int[] indices, int offset, byte[] data, int[] colors, int mode);

  public abstract void paintRegion(LifecycleListener state);

  public abstract void restoreBytes(byte[] data, int x, int y, int width, int height, int offset, int stride);

  public abstract void polyline(Span[] spans);

  /**
   * Like polyPolygon, this takes nested Span arrays rather than a single one.
   */
  public abstract void restoreSpriteGrid(Span[][] spans);

  public abstract void reset();

  public abstract void setBkMode(int style);

  public abstract void offsetClip(int x, int y);

  public abstract void intersectClipRect(int x, int y, int width, int height);

  public abstract void selectClipRegion(LifecycleListener state);

  public abstract void copyBytes(byte[] data, int x, int y, int width, int height, int offset, int stride);

  public abstract void copySprites(Span[] spans);

  public abstract void finish();

  public abstract void setMapMode(int flags);

  public abstract void offsetViewportOrigin(int x, int y);

  public abstract void rectangle(int x, int y, int width, int height);

  /**
   * A NullCanvas handle can be passed here as well, because it is a LifecycleListener.
   */
  public abstract void selectObject(LifecycleListener state);

  public abstract void releaseSprites(Span[] spans);

  public abstract void begin();

  public abstract void setPolyFillMode(int mode);

  public abstract void offsetWindowOrigin(int x, int y);

  public abstract void scaleViewportExtent(int x, int y, int width, int height);

  public abstract void eraseSprites(Span[] spans);

  public abstract void end();

  public abstract void setRop2(int opacity);

  public abstract void setViewportExtent(int x, int y);

  public abstract void scaleWindowExtent(int x, int y, int width, int height);

  public abstract void save();

  public abstract void setTextAlign(int width);

  public abstract void setViewportOrigin(int index, int height);

  public abstract void restore();

  public abstract void setTextColor(int depth);

  public abstract void setExtent(int x, int y);

  public abstract void pushState();

  public abstract void setLayer(int layer);

  public abstract void setOrigin(int x, int y);

  public abstract void popState();

  public abstract void setPriority(int priority);

  public abstract void setTint(int tint);

  public abstract void setShade(int shade);
}
