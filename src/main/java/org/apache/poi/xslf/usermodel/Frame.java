/*
 * Base for shapes placed on a slide. It ties a shape to its slide, its enclosing shape group and
 * its non-visual properties, and derives bounds from the transform that subclasses supply. After
 * parsing, parseBody walks up the parent chain to find the nearest shape group and the owning
 * slide, which getPresentation, getSlideMaster and getFrameName then rely on. Marking the frame
 * dirty drops the cached draw item, marks the slide dirty and flags shadow and reflection for
 * change.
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
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.model.effect.InnerShdw;
import org.apache.poi.xslf.model.effect.OuterShdw;
import org.apache.poi.xslf.model.nonvisual.NonVisualPropSpPic;
import org.apache.poi.xslf.model.xfrm.Transform;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PathOps;
import unnamed.QualifiedName;
import unnamed.ShapeFormat;
import unnamed.ViewRect;

public abstract class Frame extends XSLFFullRoundtripContainer
{
	/**
	 * Set by parseBody or setAbstractSlide. getPresentation and getFrameName dereference it
	 * without a null check.
	 */
	public AbstractSlide abstractSlide;
	/**
	 * Built on the first getDrawItem call and discarded by setDirty(true), so the next call
	 * rebuilds it.
	 */
	protected ShapeFormat drawItem;
	protected ExtLst extLst;
	protected NonVisualPropSpPic nvSpPr;
	boolean isFrame2003;
	boolean modifyReflection;
	boolean modifyShadow;
	/**
	 * Nearest enclosing shape group, found during parseBody; a clone has it cleared.
	 */
	AbstractShapeGroup shapeGroup;

	protected boolean isDirty;

	public Frame(final QualifiedName qname)
	{
		super(qname);
		this.isFrame2003 = false;
		this.modifyReflection = false;
		this.modifyShadow = false;
		this.isDirty = false;
	}

	public Frame(final XmlPullParser xppInit)
	{
		super(xppInit);
		this.isFrame2003 = false;
		this.modifyReflection = false;
		this.modifyShadow = false;
		this.isDirty = false;
	}

	public final NonVisualPropSpPic getNvSpPr()
	{
		return nvSpPr;
	}

	public final void setNvSpPr(final NonVisualPropSpPic nvSpPr)
	{
		this.nvSpPr = nvSpPr;
	}

	public abstract Transform getTransform();

	public final int getShapeId()
	{
		// Returns -1 when the non-visual properties or their cNvPr child are missing.
		return (nvSpPr != null && nvSpPr.getCNvPr() != null) ? nvSpPr.getCNvPr().getId() : -1;
	}

	public final Rect getBounds()
	{
		// The right and bottom edges are offset plus extent. For example, an offset of (10, 20)
		// with an extent of (100, 50) gives Rect(10, 20, 110, 70).
		final Transform t = getTransform();
		final int x = t.getOffX();
		final int y = t.getOffY();
		final int right = t.getOffX().intValue() + t.getExtCx().intValue();
		final int bottom = t.getOffY().intValue() + t.getExtCy().intValue();
		return new Rect(x, y, right, bottom);
	}

	/**
	 * Returns the draw item of this frame, creating it on first use.
	 */
	public ShapeFormat getDrawItem()
	{
		// Built lazily with this frame as its owner, then reused until setDirty(true) clears it.
		if (drawItem == null)
		{
			drawItem = new ShapeFormat(this);
		}
		return drawItem;
	}

	public final AbstractShapeGroup getShapeGroup()
	{
		return shapeGroup;
	}

	public final void setShapeGroup(final AbstractShapeGroup shapeGroup)
	{
		this.shapeGroup = shapeGroup;
	}

	public final AbstractSlide getAbstractSlide()
	{
		return abstractSlide;
	}

	public final void setAbstractSlide(final AbstractSlide abstractSlide)
	{
		this.abstractSlide = abstractSlide;
	}

	public Frame getParentFrame()
	{
		return null;
	}

	public final Presentation getPresentation()
	{
		// Requires abstractSlide to be set, either by parseBody or by setAbstractSlide.
		return abstractSlide.getDocument().getPresentation();
	}

	/**
	 * Follows the master chain of the owning slide up to the slide master, or returns null.
	 */
	public final SlideMaster getSlideMaster()
	{
		// Each step moves to the current slide's getMaster(). A null anywhere in the chain returns
		// null, and a frame that sits directly on a SlideMaster returns that master without taking
		// a step.
		XPOIStubObject predecessorContainer = abstractSlide;
		while (!(predecessorContainer instanceof SlideMaster))
		{
			if (predecessorContainer == null)
			{
				return null;
			}
			predecessorContainer = ((AbstractSlide) predecessorContainer).getMaster();
		}
		return (SlideMaster) predecessorContainer;
	}

	/**
	 * Looks up the nearest enclosing shape group and the owning slide.
	 */
	@Override
	public void parseBody()
	{
		// The parent walk runs only after the superclass has parsed the body. shapeGroup is
		// assigned only while null, so the nearest group wins. The walk stops at the first
		// AbstractSlide, so groups above the slide are never considered.
		super.parseBody();
		XPOIStubObject currentParent = getParent();
		while (currentParent != null)
		{
			if (currentParent instanceof AbstractShapeGroup)
			{
				if (shapeGroup == null)
				{
					shapeGroup = (AbstractShapeGroup) currentParent;
				}
			}
			else if (currentParent instanceof AbstractSlide)
			{
				this.abstractSlide = (AbstractSlide) currentParent;
				break;
			}
			currentParent = currentParent.getParent();
		}
	}

	@Override
	public Hashtable getAttributes()
	{
		return null;
	}

	@Override
	public List getChildren()
	{
		// The non-visual properties are written before the extension list; missing parts are
		// skipped.
		final ArrayList<XPOIStubObject> result = new ArrayList<XPOIStubObject>();
		if (nvSpPr != null)
		{
			result.add(nvSpPr);
		}
		if (extLst != null)
		{
			result.add(extLst);
		}
		return result;
	}

	@Override
	protected void applyAttribute(String localName, String value, String namespace)
	{
	}

	@Override
	protected void onChildAdded(XPOIStubObject childObj)
	{
		if (childObj instanceof NonVisualPropSpPic)
		{
			nvSpPr = (NonVisualPropSpPic) childObj;
		}
		else if (childObj instanceof ExtLst)
		{
			extLst = (ExtLst) childObj;
		}
	}

	public final Rect getVisibleBounds()
	{
		final Transform transform = getTransform();
		// Unlike getBounds, this uses the child offset and extent. For example, chOff (0, 0) with
		// chExt (200, 100) gives Rect(0, 0, 200, 100).
		final Rect bounds = new Rect(
				transform.getChOffX(),
				transform.getChOffY(),
				transform.getChOffX().intValue() + transform.getChExtX().intValue(),
				transform.getChOffY().intValue() + transform.getChExtY().intValue());
		return bounds;
	}

	public abstract RectF getRenderRect();

	public final void setShapeId(final int el)
	{
		// Unlike getShapeId, this makes no null checks, so nvSpPr and its cNvPr must exist.
		nvSpPr.getCNvPr().setId(el);
	}

	public abstract void setRotation(float rotation);

	public abstract void setTransform(Transform transform);

	public abstract void setBounds(RectF bounds);

	public abstract void setRenderRect(RectF renderRect);

	public boolean isPlaceholder()
	{
		return false;
	}

	public void setDirty(final boolean drawItem)
	{
		// Only a true value marks the owning slide dirty and drops the cached draw item. The
		// shadow and reflection modification flags are set to true either way.
		this.isDirty = drawItem;
		if (drawItem)
		{
			if (this.abstractSlide != null)
			{
				this.abstractSlide.setDirty(drawItem);
			}
			this.drawItem = null;
		}
		this.setModifyReflection(true);
		this.setModifyShadow(true);
	}

	public final String getFrameName()
	{
		// The name is the slide's human-readable name, then "_frame_", then the shape id. For a
		// slide named "S" and id 5 this gives "S_frame_5"; without non-visual properties the id
		// part is -1.
		return this.abstractSlide.getHumanReadableName().concat("_frame_").concat(String.valueOf(this.getShapeId()));
	}

	@Override
	public Object clone()
	{
		// Clone the Object.
		final Frame clonedFrame = (Frame) super.clone();

		// Do not keep a reference to the shape group.
		clonedFrame.shapeGroup = null;

		return clonedFrame;
	}

	public abstract RectF getVisibleRect();

	public abstract boolean isEditable();

	public abstract boolean isResizable();

	public abstract boolean isTextFrame();

	public abstract boolean isVisible();

	public abstract void setStyles(Set styles);

	public boolean isHidden()
	{
		// Returns false when the non-visual properties or their cNvPr child are missing.
		return nvSpPr != null && nvSpPr.getCNvPr() != null ? nvSpPr.getCNvPr().isHidden() : false;
	}

	/**
	 * Bounds of the render rectangle moved by the outer shadow distance and turned by its direction.
	 */
	public final RectF getReflectionBounds()
	{
		// With no outer shadow, an empty RectF is returned. Otherwise the render rect is offset
		// horizontally by the shadow distance and wrapped in a ViewRect. That ViewRect is rotated
		// by the negated shadow direction around the centre of a second getRenderRect() result,
		// then rotated by the direction itself.
		RectF result = null;
		final OuterShdw outerShadow = this.getOuterShadow();
		if (outerShadow == null)
		{
			result = new RectF();
		}
		else
		{
			final RectF rect = this.getRenderRect();
			rect.offset(outerShadow.getDistance(), 0);
			final ViewRect viewRect = new ViewRect(rect);
			final RectF rectF = this.getRenderRect();
			final ViewPoint rotationPoint = new ViewPoint(rectF.centerX(), rectF.centerY());
			final float direction = outerShadow.getDirection();
			viewRect.rotate(-direction, rotationPoint);
			viewRect.rotate(direction);
			result = viewRect.toRectF();
		}
		return result;
	}

	public abstract InnerShdw getInnerShadow();

	public abstract OuterShdw getOuterShadow();

	public final void updateLayout()
	{
		// The layout work is delegated to PathOps, which receives this frame.
		PathOps.refreshLayout(this);
	}

	public final void setModifyShadow(final boolean b)
	{
		modifyShadow = b;
	}

	public boolean isOverlay()
	{
		return false;
	}

	public final boolean isFrame2003()
	{
		// False from both constructors; only setFrame2003 changes it.
		return isFrame2003;
	}

	public final void setFrame2003(final boolean isFrame2003)
	{
		this.isFrame2003 = isFrame2003;
	}

	public final boolean isModifyShadow()
	{
		return modifyShadow;
	}

	public final void setModifyReflection(final boolean b)
	{
		modifyReflection = b;
	}

	public final boolean isModifyReflection()
	{
		return modifyReflection;
	}
}
