/*
 * Base for slide-like parts. It parses common slide data, timing, transition, the extension list
 * and alternate content, and resolves images, charts, placeholders, background and theme for its
 * shapes. Relationship ids map to package file names in two tables filled by putImage and
 * putChart. loadImages and unloadImages walk the shape tree and background, telling the document
 * to add or release each image file found. Transition rendering state lives in one lazily created
 * holder: each setter creates it on first use, and each getter falls back to a default while it is
 * absent.
 */
package org.apache.poi.xslf.usermodel;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.qo.android.quickpoint.painter.XBlipFill;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.commonxml.container.XPOIRelationship;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.FillReference;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.model.XSLFRootObject;
import org.apache.poi.xslf.usermodel.animation.Timing;
import org.apache.poi.xslf.usermodel.transition.Transition;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DocumentOutput;
import unnamed.ImageRef;
import unnamed.ImageSource;
import unnamed.PackageUtil;
import unnamed.PresentationDocument2;
import unnamed.QualifiedName;
import unnamed.TransitionInfo;
import unnamed.Worksheet;
import unnamed.ColorContext;

public abstract class AbstractSlide extends XSLFRootObject implements ColorContext {

	private boolean dirty;
	PresentationDocument2 document;
	DocumentOutput relationshipManager;
	protected AlternateContent alternateContent;
	protected CommonSlideData cSld;
	protected ExtLst extLst;
	protected Boolean showMasterPhAnim;
	protected Boolean showMasterSp;
	protected Timing timing;
	protected Transition transition;
	private String humanReadableName;
	/**
	 * Placeholders are indexed twice, by idx and by type; a later addPlaceholder with the same key
	 * replaces the earlier shape.
	 */
	private Map placeholdersByIdx = new HashMap();
	private HashMap placeholdersByType = new HashMap();
	private TransitionInfo transitionInfo;
	/**
	 * Maps a relationship id to a package file name, used to turn a shape's blip embed into a
	 * document image.
	 */
	private final HashMap imagesRelToFile = new HashMap();
	private final HashMap chartsRelToFile = new HashMap();

	public AbstractSlide(QualifiedName qualifiedname) {
		super(qualifiedname);
	}

	public AbstractSlide(XmlPullParser xmlpullparser) {
		super(xmlpullparser);
	}

	private void updateImage(String s, boolean flag) {
		// An id with no recorded file is skipped. Otherwise, true adds the image with a reference
		// resolved through the relationship manager, and false releases it.
		String s1 = (String) imagesRelToFile.get(s);
		if (s1 != null)
			if (flag)
				document.addImage(s1,
						new ImageRef(relationshipManager.findById(s)));
			else
				document.releaseImage(s1);
	}

	private void updateFills(List list) {
		// Only blip fills refer to images; other fill kinds are skipped.
		for (Fill fill : (List<Fill>) list) {
			if (fill instanceof XBlipFill)
				updateImage(((XBlipFill) fill).getBlip().getEmbed(), true);
		}
	}

	/**
	 * The transition getters fall back to defaults when nothing is set: 0.5 for the two anchors,
	 * 0 for rotation, 1 for the two scales.
	 */
	public final float getTransitionAnchorX() {
		float f = 0.5F;
		if (transitionInfo != null && transitionInfo.anchorX != null)
			f = transitionInfo.anchorX.floatValue();
		return f;
	}

	public final int getWidth() {
		// Requires setDocument to have been called; the size comes from the presentation, not from
		// this slide.
		return document.getPresentation().getSlideWidth();
	}

	public final Shader getTransitionShader() {
		Shader shader = null;
		if (transitionInfo != null && transitionInfo.shader != null) {
			// The stored matrix is reapplied on every read, so the returned shader carries the
			// last matrix passed to setTransitionShader.
			transitionInfo.shader.setLocalMatrix(transitionInfo.localMatrix);
			shader = transitionInfo.shader;
		}
		return shader;
	}

	public final Drawable getDrawable(String s, int i, int j) {
		return document.getImageDrawable(s, i, j);
	}

	public final ImageSource getImage(String s) {
		// An unknown id gives null without asking the document.
		String s1 = (String) imagesRelToFile.get(s);
		return s1 != null ? document.getImage(s1) : null;
	}

	public final DocumentOutput getRelationshipManager() {
		return relationshipManager;
	}

	public final Worksheet getChart(String s) {
		String s1 = (String) chartsRelToFile.get(s);
		return s1 != null ? document.getChart(s1) : null;
	}

	public final PresentationDocument2 getDocument() {
		return document;
	}

	public final String getHumanReadableName() {
		return humanReadableName;
	}

	@Override
	public Hashtable getAttributes() {
		Hashtable hashtable = new Hashtable();
		// Only flags that were read or set are written, as "true" or "false".
		if (showMasterPhAnim != null)
			hashtable.put("showMasterPhAnim", showMasterPhAnim.toString());
		if (showMasterSp != null)
			hashtable.put("showMasterSp", showMasterSp.toString());
		return hashtable;
	}

	public final LinkedHashMap getTransitionMap() {
		// With no transition state, a fresh empty map is returned, so entries put into it are not
		// kept; addClipPath stores entries instead.
		return transitionInfo != null ? transitionInfo.transitionMap
				: new LinkedHashMap();
	}

	@Override
	public List getChildren() {
		ArrayList arraylist = new ArrayList();
		if (cSld != null)
			arraylist.add(cSld);
		if (alternateContent != null)
			arraylist.add(alternateContent);
		if (timing != null)
			arraylist.add(timing);
		if (transition != null)
			arraylist.add(transition);
		if (extLst != null)
			arraylist.add(extLst);
		return arraylist;
	}

	public final Fill getBackgroundFill() {
		// Lookup order is a fill reference resolved against the theme, then the background
		// properties' own fill, then the master's background. The last step recurses up the master
		// chain until a fill is found or getMaster returns null. Requires cSld to be set.
		FillReference fillreference = cSld.getBackgroundFill();
		Fill fill = null;
		if (fillreference != null) {
			fill = fillreference.resolveFill(getTheme(), this);
		}
		if (fill == null) {
			BackgroundProperties backgroundproperties = cSld
					.getBackgroundProperties();
			fill = backgroundproperties != null
					&& backgroundproperties.getFill() != null ? backgroundproperties
					.getFill()
					: null;
		}
		if (fill == null && getMaster() != null) {
			fill = getMaster().getBackgroundFill();
		}
		return fill;
	}

	/**
	 * The index, where the shape has one, wins over the type here. findPlaceholder checks the
	 * type first instead.
	 */
	public final AbstractShape getPlaceholder(String s, String s1) {
		// For example, ("title", "2") returns the shape stored under idx "2" if there is one, and
		// otherwise the shape stored under type "title".
		return s1 != null && placeholdersByIdx.containsKey(s1) ? (AbstractShape) placeholdersByIdx
				.get(s1) : (AbstractShape) placeholdersByType.get(s);
	}

	public AbstractSlide getMaster() {
		// With null here, the theme and background inherit nothing unless a subclass overrides
		// this.
		return null;
	}

	public final AlternateContent getAlternateContent() {
		return alternateContent;
	}

	public final ShapeTree getShapeTree() {
		return cSld.getShapeTree();
	}

	public abstract HashMap getShapeMap();

	public Theme getTheme() {
		Theme theme = null;
		// The theme comes only from the master; with no master the result is null.
		if (getMaster() != null) {
			theme = getMaster().getTheme();
		}
		return theme;
	}

	public final Timing getTiming() {
		return timing;
	}

	public final void setTransitionRotation(float rotation) {
		if (transitionInfo == null) {
			transitionInfo = new TransitionInfo();
		}
		transitionInfo.rotation = Float.valueOf(rotation);
	}

	public final void addClipPath(Path path, Region.Op op) {
		if (transitionInfo == null) {
			transitionInfo = new TransitionInfo();
		}
		transitionInfo.transitionMap.put(path, op);
	}

	public final void setTransitionShader(Shader shader, Matrix matrix) {
		if (transitionInfo == null) {
			transitionInfo = new TransitionInfo();
		}
		transitionInfo.shader = shader;
		transitionInfo.localMatrix = matrix;
		// The draw item gets a copy, so any changes it makes to the matrix leave the stored
		// localMatrix untouched.
		Matrix matrix1 = new Matrix(matrix);
		cSld.getShapeTree()
				.getDrawItem()
				.applyShader(shader, matrix1, cSld.getShapeTree(), 0.0F, 0.0F,
						true);
	}

	public final void setRelationshipManager(DocumentOutput documentoutput) {
		relationshipManager = documentoutput;
	}

	public final void setDocument(PresentationDocument2 presentationdocument2) {
		document = presentationdocument2;
	}

	public final void setTransitionAnchorX(Float anchorX) {
		if (transitionInfo == null) {
			transitionInfo = new TransitionInfo();
		}
		transitionInfo.anchorX = anchorX;
	}

	@Override
	protected void applyAttribute(String s, String s1, String s2) {
		if ("showMasterPhAnim".equals(s))
			showMasterPhAnim = Boolean.valueOf("1".equals(s1)
					|| "true".equals(s1));
		else if ("showMasterSp".equals(s))
			showMasterSp = Boolean.valueOf("1".equals(s1)
					|| "true".equals(s1));
		else
			super.applyAttribute(s, s1, s2);
	}

	public final void addPlaceholder(String s, String s1, AbstractShape abstractshape) {
		// Both keys are stored even when null, since HashMap accepts a null key.
		placeholdersByIdx.put(s1, abstractshape);
		placeholdersByType.put(s, abstractshape);
	}

	public final void removeRelationships(Set set) throws IOException {
		boolean flag = false;
		// Each suffix removes at most one relationship, the first whose target ends with it.
		// Breaking straight after the removal also stops iterating the list that was just changed.
		for (String s : (Set<String>) set) {
			for (XPOIStubObject xpoistubobject : (List<XPOIStubObject>) relationshipManager
					.getRelationships()) {
				if (xpoistubobject instanceof XPOIRelationship
						&& ((XPOIRelationship) xpoistubobject).getTarget()
								.endsWith(s)) {
					relationshipManager
							.removeRelationship(((XPOIRelationship) xpoistubobject)
									.getId());
					flag = true;
					break;
				}
			}
		}

		// Relationships are saved only when at least one was removed.
		if (flag) {
			PackageUtil.getInstance();
			PackageUtil.saveRelationships(relationshipManager);
		}
	}

	public final void releaseFrame(Frame frame, boolean flag) {
		// Flag true registers images with the document and false releases them. Groups recurse
		// into their frames, so only leaf shapes are inspected.
		if (frame instanceof AbstractShape) {
			AbstractShape abstractshape = (AbstractShape) frame;
			if (abstractshape instanceof AbstractShapeGroup) {
				for (Frame frame1 : (List<Frame>) ((AbstractShapeGroup) abstractshape)
						.getFrames())
					releaseFrame(frame1, flag);

			} else {
				// An overlay picture's blip and a blip fill on the shape's properties can both
				// refer to images, so both are updated.
				if (abstractshape.isOverlay())
					updateImage(abstractshape.getPictureBlipFill().getBlip()
							.getEmbed(), flag);
				Fill fill = abstractshape.getProperties().getFill();
				if (fill instanceof XBlipFill)
					updateImage(
							((XBlipFill) fill).getBlip().getEmbed(), flag);
			}
		}
	}

	protected final void setShapeTree(ShapeTree shapetree) {
		if (cSld == null) {
			cSld = new CommonSlideData();
		}
		cSld.setShapeTree(shapetree);
	}

	public final void setTiming(Timing timing1) {
		timing = timing1;
	}

	public final void setDirty(boolean flag) {
		dirty = flag;
	}

	public final boolean isDirty() {
		return dirty;
	}

	@Override
	protected void onChildAdded(XPOIStubObject xpoistubobject) {
		// Children are sorted by type. A second child of the same type replaces the first, and
		// unrecognised children are dropped.
		if (xpoistubobject instanceof CommonSlideData)
			cSld = (CommonSlideData) xpoistubobject;
		else if (xpoistubobject instanceof Timing)
			timing = (Timing) xpoistubobject;
		else if (xpoistubobject instanceof Transition)
			transition = (Transition) xpoistubobject;
		else if (xpoistubobject instanceof ExtLst)
			extLst = (ExtLst) xpoistubobject;
		else if (xpoistubobject instanceof AlternateContent)
			alternateContent = (AlternateContent) xpoistubobject;
	}

	public final float getTransitionAnchorY() {
		float f = 0.5F;
		if (transitionInfo != null && transitionInfo.anchorY != null)
			f = transitionInfo.anchorY.floatValue();
		return f;
	}

	public final int getHeight() {
		return document.getPresentation().getSlideHeight();
	}

	public final AbstractShape findPlaceholder(String s, String s1) {
		// Here an idx is consulted only when no shape is registered for the type.
		if (placeholdersByType.containsKey(s)) {
			return (AbstractShape) placeholdersByType.get(s);
		} else {
			return (AbstractShape) placeholdersByIdx.get(s1);
		}
	}

	public final void setTransitionScaleX(float scaleX) {
		if (transitionInfo == null) {
			transitionInfo = new TransitionInfo();
		}
		transitionInfo.scaleX = Float.valueOf(scaleX);
	}

	public final void setTransitionAnchorY(Float anchorY) {
		if (transitionInfo == null) {
			transitionInfo = new TransitionInfo();
		}
		transitionInfo.anchorY = anchorY;
	}

	public final void setHumanReadableName(String s) {
		humanReadableName = s;
	}

	public final void putChart(String s, String s1) {
		chartsRelToFile.put(s, s1);
	}

	public boolean isShowMasterSp() {
		// An absent attribute counts as true.
		return showMasterSp == null || showMasterSp.booleanValue();
	}

	public final float getTransitionRotation() {
		float f = 0.0F;
		if (transitionInfo != null && transitionInfo.rotation != null) {
			f = transitionInfo.rotation.floatValue();
		}
		return f;
	}

	public final void setTransitionScaleY(float scaleY) {
		if (transitionInfo == null) {
			transitionInfo = new TransitionInfo();
		}
		transitionInfo.scaleY = Float.valueOf(scaleY);
	}

	public final void putImage(String s, String s1) {
		imagesRelToFile.put(s, s1);
	}

	@Override
	public Object clone() {
		AbstractSlide abstractslide = (AbstractSlide) super.clone();
		// The cloned timing is given the id map built from the clone's own shape tree. Requires
		// cSld to be set.
		Map map = abstractslide.cSld.getShapeTree().buildIdMap();
		if (abstractslide.timing != null) {
			abstractslide.timing.setShapeIds(map);
		}
		return abstractslide;
	}

	public final float getTransitionScaleX() {
		float f = 1.0F;
		if (transitionInfo != null && transitionInfo.scaleX != null) {
			f = transitionInfo.scaleX.floatValue();
		}
		return f;
	}

	public final float getTransitionScaleY() {
		float f = 1.0F;
		if (transitionInfo != null && transitionInfo.scaleY != null) {
			f = transitionInfo.scaleY.floatValue();
		}
		return f;
	}

	public final void loadImages() {
		// Registers every image used by the shape tree. Theme fills are checked only when the
		// slide has background properties.
		releaseFrame(cSld.getShapeTree(), true);
		if (cSld.getBackgroundProperties() != null) {
			Fill fill = cSld.getBackgroundProperties().getFill();
			if (fill instanceof XBlipFill) {
				updateImage(
						((XBlipFill) fill).getBlip().getEmbed(), true);
			}
			if (getTheme() != null) {
				updateFills(getTheme().getBackgroundFillStyles());
				updateFills(getTheme().getFillStyles());
			}
		}
	}

	public final void unloadImages() {
		HashSet hashset = new HashSet();
		// setStyles on the shape tree and collectColors on the background fill add strings to the
		// same set. Each string is then treated as a relationship id, and ids missing from
		// imagesRelToFile are skipped.
		cSld.getShapeTree().setStyles(hashset);
		Fill fill = getBackgroundFill();
		if (fill != null) {
			fill.collectColors(hashset);
		}
		for (String s : (Set<String>) hashset)
			updateImage(s, false);

	}

	public final void clearTransition() {
		// Drops every transition setting, so all getters return their defaults again.
		transitionInfo = null;
	}

	public final void clearTransitionMap() {
		// Unlike clearTransition, this keeps the anchors, scales, rotation and shader, and empties
		// only the clip paths.
		if (transitionInfo == null) {
			transitionInfo = new TransitionInfo();
		}
		transitionInfo.transitionMap.clear();
	}

	public final void setDefaultBackground() {
		// Replaces any existing background properties of the common slide data with a new solid
		// fill.
		SolidFill solidfill = new SolidFill(0xff000000);
		BackgroundProperties backgroundproperties = new BackgroundProperties();
		backgroundproperties.setFill(solidfill);
		cSld.setBackgroundProperties(backgroundproperties);
	}
}
