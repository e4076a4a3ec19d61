package unnamed;

/**
 * Drawing target interface; state and image handles are passed as AdjustmentWatcher values.
 */
public abstract interface Canvas2
{
  public abstract AdjustmentWatcher getState();

  /**
   * Returns a handle to a new bitmap of the given size and format.
   */
  public abstract AdjustmentWatcher createBitmap(int width, int height, int format);

  public abstract AdjustmentWatcher createBitmapRegion(int left, int top, int right, int bottom);

  /**
   * Creates an image handle from raw bytes; srcX to srcHeight select the part of the data used and
   * stride is the row length in data.
   */
  public abstract AdjustmentWatcher createImage(int x, int y, int width, int height, int format, boolean opaque, boolean scaled, boolean tiled, int srcX, int srcY, int srcWidth, int srcHeight, int stride, byte[] data);

  /**
   * Creates an image handle from int pixels with an optional byte mask.
   */
  public abstract AdjustmentWatcher createPixelImage(int x, int y, int width, int height, int stride, int[] pixels, byte[] mask);

  public abstract AdjustmentWatcher createSurface(int width, int height, int format, boolean opaque);

  public abstract AdjustmentWatcher createFromBytes(byte[] data);

  public abstract void flush();

  public abstract void drawRect(float left, float top, float right, float bottom);

  public abstract void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY);

  /**
   * Angles are in floats; style selects the arc variant.
   */
  public abstract void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, int style);

  public abstract void setColor(int color);

  public abstract void setSize(int width, int height);

  public abstract void setPixel(int x, int y, int color);

  public abstract void fillRect(int x, int y, int width, int height);

  public abstract void drawLine(int x1, int y1, int x2, int y2, int color);

  public abstract void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3);

  public abstract void drawPolygon(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4);

  /**
   * Clip is set by four corner points; intersect selects combining with the current clip.
   */
  public abstract void setClip(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, boolean intersect);

  public abstract void drawGlyph(int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, byte[] data, long handle);

  /**
   * Draws length bytes of text starting at start.
   */
  public abstract void drawText(int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, int start, int length, byte[] text);

  public abstract void setTimestamp(int x, int y, int width, int height, long time);

  /**
   * Draws count indexed entries from data, read from offset, using the colors table.
   */
  public abstract void drawIndexed(int x, int y, int count, int[] indices, int offset, byte[] data, int[] colors, int mode);

  public abstract void setData(int type, int length, byte[] data);

  public abstract void drawState(AdjustmentWatcher state);

  public abstract void drawStateAlpha(AdjustmentWatcher state, int alpha);

  public abstract void drawStatePair(AdjustmentWatcher first, AdjustmentWatcher second);

  /**
   * offset and stride give the start and row length inside data.
   */
  public abstract void drawBytes(byte[] data, int x, int y, int width, int height, int offset, int stride);

  public abstract void drawBytesScaled(byte[] data, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight);

  public abstract void drawBytesTimed(byte[] data, int x, int y, int width, int height, int srcX, int srcY, int srcWidth, int srcHeight, long time);

  public abstract void drawBytesLong(byte[] data, int x, int y, int width, int height, int offset, int stride, long handle);

  public abstract void drawBytesMasked(byte[] data, int x, int y, int width, int height, int offset, int stride, byte[] mask);

  public abstract void drawSprites(Span[] spans);

  public abstract void drawSpritesIndexed(Span[] spans, int[] indices);

  /**
   * Draws count layers, pairing colors and states by position.
   */
  public abstract void drawLayers(ColorEntry[] colors, AdjustmentWatcher[] states, int count);

  public abstract void drawSpriteGrid(Span[][] spans);

  public abstract AdjustmentWatcher getBuffer();

  public abstract AdjustmentWatcher createSizedImage(int x, int y, int width, int height, int format, boolean opaque, boolean scaled, boolean tiled, int srcX, int srcY, int srcWidth, int srcHeight, int stride, byte[] data);

  public abstract void clearAll();

  public abstract void setAlpha(int alpha);

  public abstract void setOffset(int x, int y);

  public abstract void setViewport(int x, int y, int width, int height);

  public abstract void fillPolygon(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4);

  public abstract void fillIndexed(int x, int y, int count, int[] indices, int offset, byte[] data, int[] colors, int mode);

  public abstract void restoreState(AdjustmentWatcher state);

  public abstract void restoreBytes(byte[] data, int x, int y, int width, int height, int offset, int stride);

  public abstract void restoreSprites(Span[] spans);

  public abstract void restoreSpriteGrid(Span[][] spans);

  public abstract void reset();

  public abstract void setStyle(int style);

  public abstract void setMatrix(int x, int y);

  public abstract void clipRect(int x, int y, int width, int height);

  public abstract void copyState(AdjustmentWatcher state);

  public abstract void copyBytes(byte[] data, int x, int y, int width, int height, int offset, int stride);

  public abstract void copySprites(Span[] spans);

  public abstract void finish();

  public abstract void setFlags(int flags);

  public abstract void setScale(int x, int y);

  public abstract void setBounds(int x, int y, int width, int height);

  public abstract void releaseState(AdjustmentWatcher state);

  public abstract void releaseSprites(Span[] spans);

  public abstract void begin();

  public abstract void setMode(int mode);

  public abstract void setTranslate(int x, int y);

  public abstract void setRegion(int x, int y, int width, int height);

  public abstract void eraseSprites(Span[] spans);

  public abstract void end();

  public abstract void setOpacity(int opacity);

  public abstract void setRotate(int x, int y);

  public abstract void setCrop(int x, int y, int width, int height);

  public abstract void save();

  public abstract void setWidth(int width);

  /**
   * Takes an index as well as a height.
   */
  public abstract void setHeight(int index, int height);

  public abstract void restore();

  public abstract void setDepth(int depth);

  public abstract void setPosition(int x, int y);

  public abstract void pushState();

  public abstract void setLayer(int layer);

  public abstract void setAnchor(int x, int y);

  public abstract void popState();

  public abstract void setPriority(int priority);

  public abstract void setTint(int tint);

  public abstract void setShade(int shade);
}
