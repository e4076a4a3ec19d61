/*
 * Holds one font's rendering settings: pixel size, image size, padding, ratio and a four-value
 * matrix in bounds[0..3]. It also holds per-character caches of glyph objects and their rendered
 * bitmaps. The constructor packs the font's style into styleFlags and sets needsRedraw when the
 * font type or the matrix cannot be drawn directly. computeHash condenses the same parameters into
 * a CRC32 key. renderText fills bitmapCache for image-based glyphs and clearCache empties it; both
 * lock bitmapCache, so they never run at once.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.zip.CRC32;

public final class FontSource
{

	public CountedResource font;
	public int pixelSize;
	public int imageSize;
	public boolean needsRedraw;
	public BorderStyle2 glyphs[];
	public int glyphTypes[];
	public Glyph bitmapCache[] = new Glyph[256];
	public int bounds[] = new int[6];
	/**
	 * Bit 1 bold, 2 italic, 4 underline, 8 strikeout, 0x10 and 0x20 from the two boolean
	 * arguments.
	 */
	public int styleFlags;
	public int weight;
	public int glyphCount;
	public int padding;
	public float ratio;
	public int spacing;

	public FontSource(int pixelSize, int imageSize, boolean styleFlag10, boolean styleFlag20, int padding, float ratio, 
			int m0, int m1, int m2, int m3, int weight, 
			CountedResource font, int glyphCount)
	{
		this.pixelSize = pixelSize;
		this.imageSize = imageSize;
		this.padding = padding;
		this.ratio = ratio;
		bounds[0] = m0;
		bounds[1] = m1;
		bounds[2] = m2;
		bounds[3] = m3;
		this.weight = weight;
		this.font = font;
		this.glyphCount = glyphCount;
		if(this.font.isBold())
			styleFlags |= 1;
		if(this.font.isItalic())
			styleFlags |= 2;
		if(this.font.isUnderlined())
			styleFlags |= 4;
		if(this.font.isStruckOut())
			styleFlags |= 8;
		if(styleFlag10)
			styleFlags |= 0x10;
		if(styleFlag20)
			styleFlags |= 0x20;
		// Font type 4 is always redrawn, and the matrix is not examined.
		if(this.font.getFontType() == 4)
		{
			needsRedraw = true;
			return;
		}
		// Skewed or non-uniformly scaled text needs redrawing
		if(this.font.getFontType() == 2 && !this.font.supportsTransforms() && (bounds[1] != 0 || bounds[2] != 0))
		{
			needsRedraw = true;
			return;
		}
		// Unequal diagonal values are tolerated within 5%. For example, 1000 and 1020 give 0.98
		// and pass, but 1000 and 1100 give about 0.91 and set needsRedraw.
		if(this.font.getFontType() == 2 && !this.font.supportsTransforms() && bounds[0] != bounds[3])
		{
			if(bounds[0] == 0 || bounds[3] == 0)
			{
				needsRedraw = true;
				return;
			}
			float aspect = Math.abs((float)bounds[0] / (float)bounds[3]);
			if(aspect < 0.95F || aspect > 1.05F)
				needsRedraw = true;
		}
	}

	/**
	 * Writes the inputs little-endian into 32 bytes and returns their CRC32. pixelSize and m0..m3
	 * contribute only their low 16 bits, while imageSize, font.hashCode(), padding and ratio
	 * contribute all 32. The ratio is truncated to hundredths, so 1.234 is hashed as 123. weight
	 * and glyphCount are not part of the hash.
	 */
	public static int computeHash(int pixelSize, int imageSize, boolean styleFlag10, boolean styleFlag20, 
			int padding, float ratio, int m0, int m1, int m2, int m3, 
			CountedResource font)
	{
		CRC32 crc32 = new CRC32();
		byte bytes[] = new byte[32];
		if(font.isBold())
			bytes[0] = 1;
		if(font.isItalic())
			bytes[1] = 1;
		if(font.isUnderlined())
			bytes[2] = 1;
		if(font.isStruckOut())
			bytes[3] = 1;
		bytes[4] = (byte)pixelSize;
		bytes[5] = (byte)(pixelSize >> 8);
		bytes[6] = (byte)m0;
		bytes[7] = (byte)(m0 >> 8);
		bytes[8] = (byte)m1;
		bytes[9] = (byte)(m1 >> 8);
		bytes[10] = (byte)m2;
		bytes[11] = (byte)(m2 >> 8);
		bytes[12] = (byte)m3;
		bytes[13] = (byte)(m3 >> 8);
		bytes[14] = (byte)imageSize;
		bytes[15] = (byte)(imageSize >> 8);
		bytes[16] = (byte)(imageSize >> 16);
		bytes[17] = (byte)(imageSize >> 24);
		bytes[18] = (byte)font.hashCode();
		bytes[19] = (byte)(font.hashCode() >> 8);
		bytes[20] = (byte)(font.hashCode() >> 16);
		bytes[21] = (byte)(font.hashCode() >> 24);
		if(styleFlag10)
			bytes[22] = 1;
		if(styleFlag20)
			bytes[23] = 1;
		bytes[24] = (byte)padding;
		bytes[25] = (byte)(padding >> 8);
		bytes[26] = (byte)(padding >> 16);
		bytes[27] = (byte)(padding >> 24);
		int ratioBits = (int)(100F * ratio);
		bytes[28] = (byte)ratioBits;
		bytes[29] = (byte)(ratioBits >> 8);
		bytes[30] = (byte)(ratioBits >> 16);
		bytes[31] = (byte)(ratioBits >> 24);
		crc32.update(bytes);
		return (int)crc32.getValue();
	}

	public final void clearCache()
	{
		// Each cached bitmap is recycled before its slot is cleared, so all 256 character slots
		// end empty.
		synchronized(bitmapCache)
		{
			for(int i = 0; i < 256; i++)
			{
				if(bitmapCache[i] != null && bitmapCache[i].bitmap != null)
				{
					bitmapCache[i].bitmap.recycle();
					bitmapCache[i].bitmap = null;
				}
				bitmapCache[i] = null;
			}

		}
	}

	/**
	 * For each character without a cached bitmap, the glyph is classified once into glyphTypes: 2
	 * for an image layer, 3 for a path, 1 otherwise. Only type 2 glyphs get a bitmap here; types 1
	 * and 3 stay uncached but are not classified again.
	 */
	public final void renderText(char text[], int count, int transform[], int colorOffset)
	{
		synchronized(bitmapCache)
		{
			if(glyphs == null)
				glyphs = new BorderStyle2[256];
			if(glyphTypes == null)
				glyphTypes = new int[256];
			int pixels[] = null;
			int rowBuffer[] = null;
			float bbox[] = font.getFontBBox();
			// Converts font units to pixels using the bbox height and transform[3] in
			// ten-thousandths. For example, pixelSize 12, a bbox height of 1000 and transform[3]
			// of 10000 give 0.012.
			float scale = Math.abs(((float)pixelSize / (bbox[3] - bbox[1])) * (float)transform[3] / 10000F);
			for(int k = 0; k < count; k++)
			{
				char c = text[k];
				if(bitmapCache[c] != null)
					continue;
				if(glyphTypes[c] == 0)
				{
					Object charProc = ((EmbeddedFont2)font).getCharProc(c);
					glyphs[c] = ((EmbeddedFont2)font).renderCharProc(charProc);
					if(glyphs[c] instanceof ImageLayer)
						glyphTypes[c] = 2;
					else if(glyphs[c] instanceof PdfPathObject)
						glyphTypes[c] = 3;
					else
						glyphTypes[c] = 1;
				}
				if(glyphTypes[c] == 2)
				{
					ImageLayer imgLayer = (ImageLayer)glyphs[c];
					EncodedImage encImg = imgLayer.source.cached;
					// The decoded image is stored back on its source, so later glyphs sharing that
					// source skip the decode.
					if(encImg == null)
					{
						encImg = imgLayer.source.decode(null, imgLayer.bounds.width, imgLayer.bounds.height, 1, 1, 0, 0);
						imgLayer.source.setCached(encImg);
					}
					if(encImg != null)
					{
						// The pixel and row buffers are allocated once per call and reused for
						// every glyph; rowBuffer grows when a glyph row is wider.
						if(pixels == null || rowBuffer == null)
						{
							pixels = new int[0xbdc8];
							rowBuffer = new int[270];
						}
						Bitmap source = encImg.bitmap;
						if(source != null)
						{
							// Flip vertically when the text matrix and the glyph matrix point the same way
							byte flip = 0;
							// Flips when bounds[3] and the glyph's affine[3] have the same sign.
							if(bounds[3] * imgLayer.affine[3] > 0.0F)
								flip = 1;
							// Scales the decoded image so its height follows the glyph's affine[3]
							// in hundredths times the font scale. Both sides are clamped to at
							// least 1 pixel.
							float glyphScale = (Math.abs(imgLayer.affine[3] / 100F) * scale) / (float)imgLayer.source.getCachedHeight();
							int scaledWidth = (int)((float)encImg.decodedWidth * glyphScale);
							if(scaledWidth <= 0)
								scaledWidth = 1;
							int scaledHeight = (int)((float)encImg.decodedHeight * glyphScale);
							if(scaledHeight <= 0)
								scaledHeight = 1;
							// An image larger than the pixel buffer is edited in place on the
							// scaled bitmap, one row at a time. A smaller one is copied whole into
							// the buffer instead.
							if(scaledWidth * scaledHeight > pixels.length)
							{
								// Too large for the pixel buffer: work row by row on the scaled bitmap
								Bitmap scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
								int width = scaled.getWidth();
								int height = scaled.getHeight();
								if(flip != 0)
								{
									int half = height / 2;
									if(rowBuffer.length < width)
										rowBuffer = new int[width];
									// Swaps row r with row height-1-r for the top half, so an odd
									// middle row stays where it is.
									for(int row = 0; row < half; row++)
									{
										scaled.getPixels(pixels, 0, width, 0, row, width, 1);
										scaled.getPixels(rowBuffer, 0, width, 0, (height - row) - 1, width, 1);
										scaled.setPixels(rowBuffer, 0, width, 0, row, width, 1);
										scaled.setPixels(pixels, 0, width, 0, (height - row) - 1, width, 1);
									}

								}
								// colorOffset is added to the packed ARGB int, so it can carry
								// from one channel into the next.
								if(colorOffset != 0)
								{
									for(int row = 0; row < height; row++)
									{
										scaled.getPixels(pixels, 0, width, 0, row, width, 1);
										for(int x = 0; x < width; x++)
											pixels[x] += colorOffset;

										scaled.setPixels(pixels, 0, width, 0, row, width, 1);
									}

								}
								int yOffset;
								// The vertical offset comes from the layer's bounds when flipping
								// matches the sign of affine[3]. It comes from height plus y when
								// affine[3] is positive and flipped, and from offsetY otherwise.
								if(imgLayer.affine[3] > 0.0F && flip == 0 || imgLayer.affine[3] < 0.0F && flip != 0)
									yOffset = (int)(-imgLayer.bounds.y * scale);
								else
								if(imgLayer.affine[3] > 0.0F && flip != 0)
									yOffset = (int)((imgLayer.bounds.height + imgLayer.bounds.y) * scale);
								else
									yOffset = (int)(imgLayer.offsetY * scale);
								// On this path the horizontal offset is bounds.x scaled by the
								// bitmap height over bounds.height, not by the font scale.
								int xOffset = (imgLayer.bounds.x * height) / imgLayer.bounds.height;
								bitmapCache[c] = new Glyph(scaled, width, height, yOffset, xOffset);
							} else
							{
								Bitmap scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
								int width = scaled.getWidth();
								int height = scaled.getHeight();
								if(width > 0 && height > 0)
								{
									scaled.getPixels(pixels, 0, width, 0, 0, width, height);
									if(colorOffset != 0)
									{
										int pos = 0;
										for(int row = 0; row < height; row++)
										{
											for(int x = 0; x < width; x++)
												pixels[pos++] += colorOffset;

										}

									}
									if(flip != 0)
									{
										if(rowBuffer.length < width)
											rowBuffer = new int[width];
										// top and bottom walk toward each other one row at a time,
										// exchanging rows through rowBuffer.
										int top = 0;
										int bottom = (height - 1) * width;
										for(int n = (height / 2) - 1; n >= 0; n--)
										{
											System.arraycopy(pixels, bottom, rowBuffer, 0, width);
											System.arraycopy(pixels, top, pixels, bottom, width);
											System.arraycopy(rowBuffer, 0, pixels, top, width);
											top += width;
											bottom -= width;
										}

									}
									// The finished pixels are copied into a new ARGB_4444 bitmap,
									// which is what gets cached.
									Bitmap glyphBitmap = Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_4444);
									glyphBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
									int yOffset;
									if(imgLayer.affine[3] > 0.0F && flip == 0 || imgLayer.affine[3] < 0.0F && flip != 0)
										yOffset = (int)(-imgLayer.bounds.y * scale);
									else
									if(imgLayer.affine[3] > 0.0F && flip != 0)
										yOffset = (int)((imgLayer.bounds.height + imgLayer.bounds.y) * scale);
									else
										yOffset = (int)(imgLayer.offsetY * scale);
									int xOffset = (int)((float)imgLayer.offsetX * scale);
									bitmapCache[c] = new Glyph(glyphBitmap, width, height, yOffset, xOffset);
								}
							}
						}
					}
				}
			}

		}
	}
}
