/*
 * Holds a group of frames and maps between the group's child coordinate space and its own extents
 * in the parent. Frames join through addFrame and leave through removeFrame. When a removal leaves
 * a single frame, that frame's geometry is rewritten into the parent's space, the frame moves up
 * to the parent group, and the emptied group is then removed from the parent. Whole-group calls
 * such as setStyles, setDirty and getVisibleRect walk the frames list. Removals report back to the
 * owning slide, so its image references and dirty flag keep up.
 */
package org.apache.poi.xslf.usermodel;

import android.graphics.Rect;
import android.graphics.RectF;

import com.qo.android.quickpoint.resizer.ViewPoint;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFRoundtripObject;
import org.apache.poi.xslf.model.xfrm.Transform;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PathOps;
import unnamed.PresentationElements;
import unnamed.QualifiedName;
import unnamed.ViewRect;

public abstract class AbstractShapeGroup extends AbstractShape {

	/**
	 * Set by onChildAdded when a contentPart element is parsed, and listed first by getChildren.
	 */
	private XSLFRoundtripObject contentPart;
	/**
	 * Marks a group whose child-to-parent scale removeFrame recomputes from normalized bounds
	 * instead of taking it from the transform.
	 */
	public boolean patriarch;
	/**
	 * Direct child frames in insertion order; addFrame rejects an entry that is already present.
	 */
	ArrayList frames = new ArrayList();

	public AbstractShapeGroup(XmlPullParser xmlpullparser) {
		super(xmlpullparser);
	}

	/**
	 * The group's child space: the rectangle its children's coordinates are given in (chOff,
	 * chExt), in EMU.
	 */
	public final Rect getRenderBounds() {
		Transform transform = getProperties().getTransform();
		int x = transform.getChOffX().intValue();
		int y = transform.getChOffY().intValue();
		return new Rect(x, y, x + transform.getChExtX().intValue(), y + transform.getChExtY().intValue());
	}

	/**
	 * Ratio of the group's extent to its child extent. For example, an ext cx of 200 over a chExt
	 * cx of 100 gives 2, so a child 10 units wide spans 20 parent units. A child extent of 0
	 * yields Infinity or NaN, because the division is done in float.
	 */
	public final float getScaleX() {
		float f = getProperties().getTransform().getChExtX().intValue();
		return getProperties().getTransform().getExtCx().intValue() / f;
	}

	public final float getScaleY() {
		float f = getProperties().getTransform().getChExtY().intValue();
		return getProperties().getTransform().getExtCy().intValue() / f;
	}

	@Override
	public final Hashtable getAttributes() {
		return null;
	}

	@Override
	public final List getChildren() {
		List list = new ArrayList();
		if (contentPart != null)
			list.add(contentPart);
		list.addAll(super.getChildren());
		list.addAll(frames);
		return list;
	}

	@Override
	public final void parseBody() {
		super.parseBody();
	}

	@Override
	protected final void applyAttribute(String s, String s1, String s2) {
	}

	public AbstractShapeGroup(QualifiedName qualifiedname) {
		super(qualifiedname);
	}

	@Override
	public final void setStyles(Set set) {
		// The group adds nothing of its own; each frame fills the set.
		for (Frame frame : (ArrayList<Frame>) frames) {
			frame.setStyles(set);
		}
	}

	public final void addFrame(Frame frame) {
		// contains uses equals, so an equal frame also counts as a duplicate.
		if (frames.contains(frame)) {
			throw new IllegalArgumentException(
					"Can't put a frame into the group twice.");
		} else {
			// The shape id is passed to Presentation.setMaxShapeId before the frame is listed.
			Presentation.setMaxShapeId(frame.getShapeId());
			frames.add(frame);
			frame.shapeGroup = this;
			frame.setShapeGroup(this);
			return;
		}
	}

	public void removeFrame(Frame frame, boolean flag) {
		frames.contains(frame);
		frames.remove(frame);
		// Without the flag, only the frame is taken out and the slide updated; no layout or
		// dissolve happens.
		if (flag) {
			// A group left with a single child is dissolved into its parent group.
			if (frames.size() == 1 && !(this instanceof ShapeTree)) {
				AbstractShapeGroup abstractshapegroup = this instanceof AbstractShapeGroup ? (AbstractShapeGroup) this
						: shapeGroup;
				Transform transform = abstractshapegroup.getProperties()
						.getTransform();
				for (Frame frame1 : (ArrayList<Frame>) abstractshapegroup.frames) {
					if (frame1 instanceof AbstractShape) {
						AbstractShape abstractshape = (AbstractShape) frame1;
						Rect rect = abstractshape.getBounds();
						AbstractShapeGroup parentgroup = abstractshape.shapeGroup;
						Rect groupbounds = parentgroup.getBounds();
						Rect childbounds = parentgroup.getRenderBounds();
						float scalex = parentgroup.getScaleX();
						float scaley = parentgroup.getScaleY();
						// For a patriarch, the bounds are normalized with PathOps.normalizeRect
						// and the scale is taken from those bounds over the child space.
						if (parentgroup.patriarch) {
							groupbounds.set(PathOps.normalizeRect(groupbounds));
							scalex = (float) groupbounds.width() / childbounds.width();
							scaley = (float) groupbounds.height() / childbounds.height();
						}
						// Maps child space to parent space. With a chOff left of 0, a scale of 2
						// and a group left of 1000, a child at left 50 lands at 1100 and a width
						// of 30 becomes 60.
						int left = (int) ((rect.left - childbounds.left) * scalex) + groupbounds.left;
						int top = (int) ((rect.top - childbounds.top) * scaley) + groupbounds.top;
						int width = (int) (scalex * rect.width());
						int height = (int) (scaley * rect.height());
						rect.set(new Rect(left, top, width + left, height + top));
						ViewRect viewrect = new ViewRect(rect);
						// rot is stored in 60000ths of a degree, so 5400000 becomes 90.
						float rotation = parentgroup.getProperties().getTransform()
								.getRot() / 60000F;
						Transform parenttransform = parentgroup.getProperties()
								.getTransform();
						ViewPoint center = new ViewPoint(groupbounds.centerX(),
								groupbounds.centerY());
						// The box is flipped about the group's centre and rotated by the group
						// angle around that centre. It is then turned back by the same angle
						// through the one-argument rotate, since the angle itself is carried into
						// the child's rot below.
						viewrect.flip(parenttransform.getFlipH().booleanValue(),
								parenttransform.getFlipV().booleanValue(), center);
						viewrect.rotate(rotation, center);
						viewrect.rotate(-rotation);
						if (parentgroup.patriarch)
							viewrect.scale(1587.5F, 1587.5F);
						Rect newbounds = viewrect.toRect();
						Transform childtransform = abstractshape.getProperties()
								.getTransform();
						childtransform.setBounds(newbounds);
						// When exactly one of the group's flips is set, the child's angle is
						// subtracted instead of added. Group rot 10 with flipH only and child rot
						// 3 gives 7; with no flips it gives 13.
						childtransform.setRot(transform.getFlipH().booleanValue()
								^ transform.getFlipV().booleanValue() ? transform
								.getRot() - childtransform.getRot() : transform
								.getRot() + childtransform.getRot());
						// Flips combine by XOR, so a child flipped the same way as the group ends
						// up unflipped.
						childtransform.setFlipH(childtransform.getFlipH()
								.booleanValue()
								^ transform.getFlipH().booleanValue());
						childtransform.setFlipV(childtransform.getFlipV()
								.booleanValue()
								^ transform.getFlipV().booleanValue());
						abstractshape.setDirty(true);
					}
				}

				// Remaining frames move up to the parent group; addFrame there throws if a frame
				// is already in it.
				AbstractShapeGroup abstractshapegroup1 = shapeGroup;
				for (Frame frame2 : (ArrayList<Frame>) frames) {
					abstractshapegroup1.addFrame(frame2);
					frame2.shapeGroup = abstractshapegroup1;
					frame2.setShapeGroup(abstractshapegroup1);
					// Only ShapeGroup frames landing directly in a ShapeTree, with isFrame2003
					// set, become patriarchs.
					if (isFrame2003 && abstractshapegroup1 instanceof ShapeTree
							&& (frame2 instanceof ShapeGroup))
						((ShapeGroup) frame2).patriarch = true;
				}

				// The list must be cleared before this group is removed. The recursive call
				// releases this group's images through updateSlide, which walks getFrames, so
				// clearing first lets the moved frames keep their images. That call may in turn
				// dissolve the parent if it is left with one frame.
				frames.clear();
				abstractshapegroup1.removeFrame(this, true);
			}
			frame.updateLayout();
		}
		// Runs whether or not the flag is set: it releases the removed frame's images on the slide
		// and marks the slide dirty.
		updateSlide(frame);
	}

	@Override
	protected final void onChildAdded(XPOIStubObject xpoistubobject) {
		super.onChildAdded(xpoistubobject);
		if (xpoistubobject.getQualifiedName().equals(PresentationElements.contentPart))
			contentPart = (XSLFRoundtripObject) xpoistubobject;
	}

	@Override
	protected final void onCloned() {
		// A clone starts with its own empty list rather than sharing the source's frames.
		frames = new ArrayList();
	}

	protected final void updateSlide(Frame frame) {
		// Does nothing while the group has no slide.
		if (abstractSlide != null) {
			abstractSlide.releaseFrame(frame, false);
			abstractSlide.setDirty(true);
		}
	}

	@Override
	public final void setDirty(boolean flag) {
		// The group itself is always marked dirty; only the frames receive the passed flag.
		super.setDirty(true);
		for (Frame frame : (ArrayList<Frame>) frames) {
			frame.setDirty(flag);
		}
	}

	@Override
	public Object clone() {
		AbstractShapeGroup abstractshapegroup = (AbstractShapeGroup) super
				.clone();
		abstractshapegroup.frames = new ArrayList();
		// Each frame is cloned, pointed at the new group through setShapeGroup, and re-parsed.
		for (Frame frame : (ArrayList<Frame>) frames) {
			Frame frame1 = (Frame) frame.clone();
			frame1.setShapeGroup(abstractshapegroup);
			frame1.parseBody();
		}

		return abstractshapegroup;
	}

	public final List getFrames() {
		// The live list is returned, so changes to it change the group.
		return frames;
	}

	@Override
	public final RectF getVisibleRect() {
		RectF rectf = super.getVisibleRect();
		for (Frame frame : (ArrayList<Frame>) frames) {
			RectF rectf1 = frame.getVisibleRect();
			RectF rectf2 = frame.getDrawItem().getBoundsCopy();
			// Each frame keeps its visible size but is moved to its draw item's top-left, and the
			// running rectangle is widened to cover it. For example, an own rect of 0,0,100,100
			// and a 20x20 frame at 90,90 give 0,0,110,110.
			rectf1.set(rectf2.left, rectf2.top, rectf2.left + rectf1.width(),
					rectf2.top + rectf1.height());
			if (rectf1.top < rectf.top)
				rectf.top = rectf1.top;
			if (rectf1.left < rectf.left)
				rectf.left = rectf1.left;
			if (rectf1.right > rectf.right)
				rectf.right = rectf1.right;
			if (rectf1.bottom > rectf.bottom)
				rectf.bottom = rectf1.bottom;
		}

		return rectf;
	}
}
