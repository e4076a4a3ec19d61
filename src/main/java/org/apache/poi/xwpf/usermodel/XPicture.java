/*
 * Models a picture: the image itself is a file on disk named by m_fileName, a BlipFill holds its
 * relationship id and crop edges, and a ShapeProperties holds size, rotation and outline. A
 * picture comes either from the parser, where parseBody takes the fill and shape from the children
 * and resolves the file through the document's package relationships, or from raw bytes, where the
 * constructor writes the image under a media folder and assigns the next relationship id.
 * Positioning setters fill a HyperlinkInfo built on demand, whose start and end targets carry the
 * horizontal and vertical settings. setRotation derives the effect extents from the current size.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.ShapeProperties;
import org.apache.poi.xwpf.model.ShapeProperties.Line;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AppLog;
import unnamed.PackageItem;
import unnamed.ParseContext2;
import unnamed.InternalObjectData;
import unnamed.HyperlinkInfo;
import unnamed.LinkTarget;
import unnamed.StyleRecord;

public class XPicture extends XPOIStubObject implements InternalObjectData {
	private static final long serialVersionUID = 8340533270460788609L;
	// ======================================================
	// Properties
	// ======================================================

	private ParseContext2 m_document;
	/**
	 * Null until a positioning, wrap or flag setter builds it; horizontal settings go to startRef
	 * and vertical settings to endRef.
	 */
	private HyperlinkInfo m_anchor;
	private StyleRecord chartObject;

	
	private int m_cNvPr_id;
	private boolean m_cNvPr_hidden;
	
	private int m_docPr_id;
	private boolean m_docPr_hidden;
	
	private float m_aspectRatioX;
	private float m_aspectRatioY;

	private int m_distL, m_distT, m_distR, m_distB;
	private int m_effectExtent_L, m_effectExtent_T, m_effectExtent_R, m_effectExtent_B;
	private String m_prstGeom_prst;

	private ShapeProperties shapeProperties;
	private BlipFill blipFill;
	
	private String m_fileName;
	/** The id of the .doc drawing shape the picture was read from, or written as. */
	private String m_shapeId;

	/**
	 * Static, so relationship ids and image file names count up across all byte-built pictures in
	 * the process.
	 */
	private static int nextImageIndex = 0;

	public XPicture() {
		initDefaults();
	}

	public XPicture(XmlPullParser parser, ParseContext2 doc) {
		super(parser);
		initDefaults();
		m_document = doc;
	}

	/**
	 * initDefaults must run first so that blipFill and shapeProperties exist. For example, the
	 * third picture built this way with type "jpg" gets "rId2" and
	 * .../tmpooxml/word/media/image2.jpeg, while "png" stays ".png".
	 */
	public XPicture(byte[] imageByte, int _w, int _h, String _type, String _baseDirPath) {
		initDefaults();
		int idx = nextImageIndex++;
		blipFill.setBlipEmbed("rId" + idx);
		String _t = "." + (_type.equalsIgnoreCase("jpg") ? "jpeg" : _type);
		m_fileName = _baseDirPath + "/tmpooxml" + "/word/media";
		File fd = new File(m_fileName);
		// Creates the media folder and any missing parents before the file is written.
		if (!fd.exists())
			fd.mkdirs();
		m_fileName = m_fileName + "/image" + idx + _t;

		shapeProperties.setWidth(_w);
		shapeProperties.setHeight(_h);
		// With null bytes no file is written, but m_fileName still names the path.
		if (imageByte != null) {
			try {
				FileOutputStream fos = new FileOutputStream(m_fileName);
				fos.write(imageByte);
				fos.flush();
				fos.close();
			} catch (IOException ex) {
				// A write failure is only logged, so the picture object is still made and its file
				// may be missing or partial.
				AppLog.logError("create new XPicture: ", ex);
			}
		}
	}

	/**
	 * Gives every instance a BlipFill and ShapeProperties, so the size, blip and rotation setters
	 * never see null unless parseBody later replaces them.
	 */
	private void initDefaults() {
		m_aspectRatioX = 1000;
		m_aspectRatioY = 1000;
		m_prstGeom_prst = "rect";
		blipFill = new BlipFill();
		shapeProperties = new ShapeProperties();
	}

	public final void setRotation(int val) {
		
		shapeProperties.setRotation(val);
		
		// Width and height are read after the rotation is stored; setting the rotation does not
		// change them.
		int _W = shapeProperties.getWidth();
		int _H = shapeProperties.getHeight();
		
		// bounding box of the rotated shape
		int _W1 = (int)(_W * Math.abs(Math.cos(Math.toRadians(val))) + _H * Math.abs(Math.sin(Math.toRadians(val))));
		int _H1 = (int)(_W * Math.abs(Math.sin(Math.toRadians(val))) + _H * Math.abs(Math.cos(Math.toRadians(val))));
		
		// Half the growth of the bounding box goes on each side, and integer division truncates.
		// For example, W=100, H=50 at 90 degrees gives W1=50 and H1=100, so left and right are -25
		// and top and bottom are 25.
		m_effectExtent_L = (_W1 - _W) / 2;		
		m_effectExtent_R = m_effectExtent_L;
		m_effectExtent_T = (_H1 - _H) / 2;
		m_effectExtent_B = m_effectExtent_T;
	}
	
	/**
	 * Returns the rotation stored by setRotation.
	 */
	public final int getShapeMargin() {
		return shapeProperties.getRotation();
	}
	
	public final String getBlipRelId() {
		return blipFill.getBlipEmbed();
	}
	
	public final void setBlipRelId(String val) {
		blipFill.setBlipEmbed(val);
	}

	public final HyperlinkInfo getAnchor() {
		return m_anchor;
	}

	public final void clearAnchor() {
		m_anchor = null;
	}
	
	/**
	 * Builds the anchor if needed, so setting the flag alone creates an otherwise empty
	 * HyperlinkInfo.
	 */
	public final void setAnchorFlag(boolean val) {
		if (m_anchor == null)
			m_anchor = new HyperlinkInfo();
		m_anchor.dirty = val;		
	}

	/**
	 * The vertical position is stored as the end target's id, with that target created on first
	 * use.
	 */
	public final void setVerticalPosition(int val) {
		if (m_anchor == null)	m_anchor = new HyperlinkInfo();
		if (m_anchor.endRef == null) {
			m_anchor.endRef = new LinkTarget();			
		}
		m_anchor.endRef.id = val;
	}

	/**
	 * The horizontal position is stored as the start target's id; the start and end targets are
	 * built independently.
	 */
	public final void setHorizontalPosition(int val) {
		if (m_anchor == null)	m_anchor = new HyperlinkInfo();
		if (m_anchor.startRef == null) {
			m_anchor.startRef = new LinkTarget();
		}
		m_anchor.startRef.id = val;
	}

	/**
	 * The vertical relative-from is stored as the end target's value.
	 */
	public final void setVerticalRelativeFrom(String val) {
		if (m_anchor == null)	m_anchor = new HyperlinkInfo();
		if (m_anchor.endRef == null) {
			m_anchor.endRef = new LinkTarget();
		}
		m_anchor.endRef.value = val;
	}

	public final void setHorizontalRelativeFrom(String val) {
		if (m_anchor == null)	m_anchor = new HyperlinkInfo();
		if (m_anchor.startRef == null) {
			m_anchor.startRef = new LinkTarget();
		}
		m_anchor.startRef.value = val;
	}

	/**
	 * The vertical offset string is stored as the end target's name, next to the position id.
	 */
	public final void setVerticalPosOffset(String val) {
		if (m_anchor == null)	m_anchor = new HyperlinkInfo();
		if (m_anchor.endRef == null) {
			m_anchor.endRef = new LinkTarget();
		}
		m_anchor.endRef.name = val;
	}

	public final void setHorizontalPosOffset(String val) {
		if (m_anchor == null)	m_anchor = new HyperlinkInfo();
		if (m_anchor.startRef == null) {
			m_anchor.startRef = new LinkTarget();
		}
		m_anchor.startRef.name = val;
	}

	/**
	 * The wrap setting is kept as the anchor's instruction.
	 */
	public final void setWrapText(String val) {
		if (m_anchor == null)	
			m_anchor = new HyperlinkInfo();
		m_anchor.instruction = val;
	}

	public final void setAspectRatioX(float val) {
		m_aspectRatioX = val;
	}

	public final void setAspectRatioY(float val) {
		m_aspectRatioY = val;
	}
	
	public final void setWidth(int val) {
		shapeProperties.setWidth(val);
	}
	
	public final int getWidth() {
		return shapeProperties.getWidth();
	}
	
	public final void setHeight(int val) {
		shapeProperties.setHeight(val);
	}
	
	public final int getHeight() {
		return shapeProperties.getHeight();
	}

	public final void setBlipLeft(int val) {
		blipFill.setLeft(val);
	}

	public final void setBlipTop(int val) {
		blipFill.setTop(val);
	}

	public final void setBlipRight(int val) {
		blipFill.setRight(val);
	}

	public final void setBlipBottom(int val) {
		blipFill.setBottom(val);
	}
	
	public final int getEffectExtentLeft() {
		return m_effectExtent_L;
	}
	
	public final int getEffectExtentTop() {
		return m_effectExtent_T;
	}
	
	public final int getEffectExtentRight() {
		return m_effectExtent_R;
	}
	
	public final int getEffectExtentBottom() {
		return m_effectExtent_B;
	}

	public final int getBlipLeft() {
		return blipFill.getLeft();
	}
	
	public final int getBlipTop() {
		return blipFill.getTop();
	}
	
	public final int getBlipRight() {
		return blipFill.getRight();
	}
	
	public final int getBlipBottom() {
		return blipFill.getBottom();
	}
	
	public final StyleRecord getChartObject() {
		return chartObject;
	}

	public final void setChartObject(StyleRecord val) {
		chartObject = val;
	}

	public final boolean hasChartObject() {
		return chartObject != null;
	}

	/** A chart is drawn from the chart's data, not edited as a picture: it is not turned. */
	public final boolean isReadOnly() {
		return hasChartObject();
	}
	
	public final String getShapeId() {
		return m_shapeId;
	}

	public final void setShapeId(String val) {
		m_shapeId = val;
	}

	public final String getFileName() {
		return m_fileName;
	}
	
	public final void setFileName(String val) {
		m_fileName = val;
	}

	/**
	 * Builds ShapeProperties and its Line on demand before setting the width, so this works even
	 * after parseBody found no shape child.
	 */
	public final void setLineWidth(int val) {
		if (shapeProperties == null)
			shapeProperties = new ShapeProperties();
		if (shapeProperties.getLine() == null)
			shapeProperties.setLine(new Line());
		shapeProperties.getLine().setWidth(val);
	}

	public final void setLineStyle(int val) {
		if (shapeProperties == null)
			shapeProperties = new ShapeProperties();
		if (shapeProperties.getLine() == null)
			shapeProperties.setLine(new Line());
		// The int is stored as the line colour (b).
		shapeProperties.getLine().setColor(val);
	}
	
	public final void setLineColor(String val) {
		if (shapeProperties == null)
			shapeProperties = new ShapeProperties();
		if (shapeProperties.getLine() == null)
			shapeProperties.setLine(new Line());
		// The string is stored as the compound style (a).
		shapeProperties.getLine().setCompoundStyle(val);
	}
	
	/**
	 * Takes the blip fill and the shape properties read from the picture's children; the image is
	 * the package part the blip's relationship names.
	 */
	@Override
	public void parseBody() {
		// Walks the picture's children; if several fills or shapes are present, the last one of
		// each kind wins.
		for (XPOIStubObject child : this) {
			if (child instanceof BlipFill)
				blipFill = (BlipFill) child;
			else if (child instanceof ShapeProperties)
				shapeProperties = (ShapeProperties) child;
		}
		// The file name is resolved only when the parse context, the embed id and the package part
		// are all present and the relationship is found; otherwise m_fileName keeps its value.
		if (m_document != null && blipFill.getBlipEmbed() != null && m_document.getPackagePart() != null) {
			PackageItem image = m_document.getPackagePart().findRelationshipById(blipFill.getBlipEmbed());
			if (image != null)
				m_fileName = image.getFile().getPath();
		}
	}

	public final ShapeProperties getShapeProperties() {
		return shapeProperties;
	}

	/**
	 * Starts from super.clone() and replaces only the shape properties and chart object with
	 * copies; blipFill and m_anchor are kept as super.clone() leaves them.
	 */
	public final XPicture copy() {
		XPicture result = null;
		try {
			result = (XPicture) super.clone();
			if (shapeProperties != null)
				result.shapeProperties = shapeProperties.copy();
			if (chartObject != null)
				result.chartObject = chartObject.copy();
		} catch (CloneNotSupportedException ex) {
			// The failure is only printed, so the result is null and callers must check it.
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Opens a new stream on each call that the caller must close; it throws FileNotFoundException
	 * when the file is absent and fails if m_fileName is null.
	 */
	@Override
	public final InputStream openImageStream() throws FileNotFoundException {
		return new FileInputStream(m_fileName);
	}
	
	@Override
	public final String getImagePath() {
		return m_fileName;
	}
}
