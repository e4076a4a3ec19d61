/*
 * Picture fill node of the drawing model: the parser path routes attributes into dpi, rotWithShape
 * and cstate and child nodes into blip, source rectangle, stretch and tile, while the third
 * constructor builds one directly from an image source. Getters flatten the optional tile and
 * stretch data into defaults for painting, and getChildren with getAttributes hand the same state
 * back out. getDrawable resolves the image once from the blip's slide and caches it until
 * clearImageProvider.
 */
package com.qo.android.quickpoint.painter;

import android.graphics.drawable.Drawable;

import com.qo.android.quickpoint.PointImageUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Blip;
import org.apache.poi.xslf.model.Color;
import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.SourceRectangle;
import org.apache.poi.xslf.usermodel.Stretch;
import org.apache.poi.xslf.usermodel.Tile;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;
import unnamed.ImageSource;
import unnamed.QualifiedName;
import unnamed.ColorContext;

/**
 * Picture fill with optional source rectangle, stretch and tile settings.
 */
public class XBlipFill extends Fill {

	/**
	 * These stay null until set, and getAttributes writes out only the non-null ones.
	 */
	private Integer dpi;
	private Boolean rotWithShape;
	private String cstate;

	private Blip blip;
	private SourceRectangle sourceRect;
	private Stretch stretch;
	private Tile tile;
	/**
	 * Cached image; given to the constructor or resolved lazily by getDrawable.
	 */
	private ImageSource imageProvider;

	public XBlipFill(XmlPullParser parser) {
		super(parser);
	}

	public XBlipFill(QualifiedName name) {
		super(name);
	}

	public XBlipFill(ImageSource imageProvider, boolean isTextBox, float treeScaleFactor) {
		super(DrawingMlNames.blipFillName);
		this.imageProvider = imageProvider;
		this.blip = new Blip();
		// Truncates to a whole percent before multiplying by 1000: a factor of 0.456 becomes 45,
		// then 45000, stored as the blip's alpha.
		int alphaValue = (int) (treeScaleFactor * 100) * 1000;
		this.blip.setAlpha(Integer.valueOf(alphaValue));
		// Text boxes get an empty tile, so hasTile reports true for them.
		if (isTextBox) {
			this.tile = new Tile();
		}
	}

	public final Drawable getDrawable(int pixelWidth, int pixelHeight) {
		// force load the image
		if (imageProvider == null && blip.getAbstractSlide() != null) {
			AbstractSlide slide = blip.getAbstractSlide();
			if (slide != null) {
				imageProvider = slide.getImage(blip.getEmbed());
			}
		}
		return imageProvider == null ? null : PointImageUtil.getDrawable(imageProvider, pixelWidth, pixelHeight);
	}

	public final boolean hasTile() {
		return this.tile != null;
	}

	public final int getTileOffsetX() {
		return tile != null && tile.getTx() != null ? tile.getTx() : 0;
	}

	public final int getTileOffsetY() {
		return tile != null && tile.getTy() != null ? tile.getTy() : 0;
	}

	public final int getTileAlignX() {
		int ret = 0;
		// "ctr" is excluded first because it contains both "t" and "r" and would otherwise read as
		// right here and top below; "l" wins over "r". "tl" gives 1, "br" gives 2, and no tile or
		// alignment gives 0.
		if (tile != null && tile.getAlgn() != null && !tile.getAlgn().equals("ctr")) {
			if (tile.getAlgn().contains("l")) {
				ret = 1;
			} else if (tile.getAlgn().contains("r")) {
				ret = 2;
			}
		}
		return ret;
	}

	public final int getTileAlignY() {
		int ret = 0;
		if (tile != null && tile.getAlgn() != null && !tile.getAlgn().equals("ctr")) {
			// Same scheme vertically: "t" gives 1, "b" gives 2, so "bl" gives 2.
			if (tile.getAlgn().contains("t")) {
				ret = 1;
			} else if (tile.getAlgn().contains("b")) {
				ret = 2;
			}
		}
		return ret;
	}

	public final boolean isTileFlippedX() {
		// A flip value of "xy" flips along both axes.
		return tile != null && tile.getFlip() != null ? tile.getFlip().contains("x") : false;
	}

	public final boolean isTileFlippedY() {
		return tile != null && tile.getFlip() != null ? tile.getFlip().contains("y") : false;
	}

	public final int getTileScaleX() {
		// 100000 is used when there is no tile or no scale value.
		return tile != null && tile.getSx() != null ? tile.getSx() : 100000;
	}

	public final int getTileScaleY() {
		return tile != null && tile.getSy() != null ? tile.getSy() : 100000;
	}

	public final int getStretchLeft() {
		// Each stretch offset falls back to 0 when the stretch, its fill rectangle or the offset
		// is missing.
		return stretch != null && stretch.getFillRect() != null && stretch.getFillRect().getLeftOffset() != null ? stretch.getFillRect().getLeftOffset() : 0;
	}

	public final int getStretchRight() {
		return stretch != null && stretch.getFillRect() != null && stretch.getFillRect().getRightOffset() != null ? stretch.getFillRect().getRightOffset() : 0;
	}

	public final int getStretchTop() {
		return stretch != null && stretch.getFillRect() != null && stretch.getFillRect().getTopOffset() != null ? stretch.getFillRect().getTopOffset() : 0;
	}

	public final int getStretchBottom() {
		return stretch != null && stretch.getFillRect() != null && stretch.getFillRect().getBottomOffset() != null ? stretch.getFillRect().getBottomOffset() : 0;
	}

	public final Integer getSourceRectTop() {
		// Unlike the stretch offsets, these return null when there is no source rectangle, so
		// callers must check for it.
		return sourceRect == null ? null : sourceRect.getTopOffset();
	}

	public final Integer getSourceRectRight() {
		return sourceRect == null ? null : sourceRect.getRightOffset();
	}

	public final Integer getSourceRectBottom() {
		return sourceRect == null ? null : sourceRect.getBottomOffset();
	}

	public final Integer getSourceRectLeft() {
		return sourceRect == null ? null : sourceRect.getLeftOffset();
	}

	public final Integer getLuminance() {
		return blip == null ? null : blip.getLuminance();
	}

	public final boolean getRotWithShape() {
		// Returns false if rotWithShape was never parsed or set.
		return rotWithShape != null && rotWithShape;
	}

	@Override
	public final Fill applyColor(Color color, ColorContext theme) {
		// Returns null instead of a recoloured fill.
		return null;
	}

	public final int getAlpha() {
		// 0 when there is no blip.
		return blip != null ? blip.getAlpha() : 0;
	}

	public final ImageSource getImageProvider() {
		return imageProvider;
	}

	public final void clearImageProvider() {
		imageProvider = null;
	}

	@Override
	public final List getChildren() {
		// Children come in the fixed order blip, source rectangle, stretch, tile, skipping absent
		// ones.
		List<XPOIStubObject> children = new ArrayList<XPOIStubObject>();

		if (blip != null) {
			children.add(blip);
		}
		if (sourceRect != null) {
			children.add(sourceRect);
		}
		if (stretch != null) {
			children.add(stretch);
		}
		if (tile != null) {
			children.add(tile);
		}
		return children;
	}

	@Override
	public final Hashtable getAttributes() {
		Hashtable<String, String> attributes = new Hashtable<String, String>();
		if (dpi != null) {
			attributes.put("dpi", dpi.toString());
		}
		if (rotWithShape != null) {
			attributes.put("rotWithShape", rotWithShape.toString());
		}
		if (cstate != null) {
			attributes.put("cstate", cstate);
		}
		return attributes;
	}

	public final void setBlip(Blip b) {
		blip = b;
	}

	public final void setSourceRect(SourceRectangle srcRect) {
		sourceRect = srcRect;
	}

	public final void setStretch(Stretch s) {
		stretch = s;
	}

	public final void setRotWithShape(boolean rws) {
		rotWithShape = rws;
	}

	@Override
	protected final void applyAttribute(String name, String value, String typeStr) {
		if (name.equals("dpi")) {
			// parseInt throws NumberFormatException on a value that is not an integer.
			dpi = Integer.parseInt(value);
		} else if (name.equals("rotWithShape")) {
			// Only "true" and "1" give true; any other value stores false rather than leaving the
			// field null.
			rotWithShape = value.equals("true") || value.equals("1");
		} else if (name.equals("cstate")) {
			cstate = value;
		}
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		// A later child of the same type replaces the earlier one; children of other types are
		// ignored.
		if (child instanceof Blip) {
			blip = (Blip) child;
		} else if (child instanceof SourceRectangle) {
			sourceRect = (SourceRectangle) child;
		} else if (child instanceof Stretch) {
			stretch = (Stretch) child;
		} else if (child instanceof Tile) {
			tile = (Tile) child;
		}
	}

	@Override
	public final void collectColors(Set colors) {
		// Adds the blip's embed id rather than a colour, and needs a blip to be set.
		colors.add(blip.getEmbed());
	}

	public final Blip getBlip() {
		return blip;
	}

	public final SourceRectangle getSourceRect() {
		return sourceRect;
	}
}
