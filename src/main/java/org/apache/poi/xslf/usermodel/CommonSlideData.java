/*
 * Represents common slide data: a slide's name, background, shape tree, custom data, controls and
 * extension list. Parsing routes each child into its own field by type and reads only the name
 * attribute. Writing rebuilds the child list from the non-null fields. The background accessors
 * delegate to the BackGround child and yield null when there is none.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.FillReference;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.model.nonvisual.CustDataLst;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class CommonSlideData extends XSLFFullRoundtripContainer {

	private BackGround bg;
	private ControlList controls;
	private CustDataLst custDataLst;
	private ExtLst extLst;
	private String name;
	private ShapeTree shapeTree;
	
	public CommonSlideData() 
	{
		super(PresentationElements.cSld);
	}

	public CommonSlideData(XmlPullParser xppInit) 
	{
		super(xppInit);
	}
	
	public final String getName() 
	{
		return name;
	}
	
	public final void setName(String name) 
	{
		this.name = name;
	}

	@Override
	public final Hashtable getAttributes() 
	{
		// An empty table, not null, is returned when no name is set.
		Hashtable h = new Hashtable();
		if (name != null) 
		{
			h.put("name", name);
		}
		return h;
	}


	@Override
	public final List getChildren() 
	{
		// This fixed order (background, shape tree, custom data, controls, extensions) decides the
		// written order, whatever order the children were parsed in.
		ArrayList<XPOIStubObject> children = new ArrayList<XPOIStubObject>();
		if (bg != null) 
		{
			children.add(bg);
		}
		if (shapeTree != null) 
		{
			children.add(shapeTree);
		}
		if (custDataLst != null) 
		{
			children.add(custDataLst);
		}
		if (controls != null) 
		{
			children.add(controls);
		}
		if (extLst != null) 
		{
			children.add(extLst);
		}
		return children;
	}

	public final FillReference getBackgroundFill() 
	{
		return (bg == null) ? null : bg.getBackgroundRef();
	}
	
	public final BackgroundProperties getBackgroundProperties() 
	{
		return (bg == null) ? null : bg.getBackgroundProperties();
	}
	
	public final ShapeTree getShapeTree() 
	{
		return shapeTree;
	}

	@Override
	protected final void applyAttribute(String localName, String value, String namespace) 
	{
		if ("name".equals(localName))
		{
			name = value;
		}
	}

	/**
	 * Sets the background properties, creating the background element if needed.
	 */
	public final void setBackgroundProperties(BackgroundProperties backgroundProperties) 
	{
		// The background element is created on demand, so properties can be set on a slide that
		// was parsed without one.
		if(bg == null){
			bg = new BackGround();
		}
		bg.setBackgroundProperties(backgroundProperties);
	}
	
	public final void setShapeTree(ShapeTree shapeTree) 
	{
		this.shapeTree = shapeTree;
	}

	@Override
	protected final void onChildAdded(XPOIStubObject childObj) 
	{
		// A later child of the same type replaces the earlier one, so only the last is written
		// back. Children of any other type are not stored and do not appear in getChildren.
		if (childObj instanceof BackGround) 
		{
			bg = (BackGround) childObj;
		} 
		else if (childObj instanceof ControlList) 
		{
			controls = (ControlList) childObj;
		} 
		else if (childObj instanceof CustDataLst) 
		{
			custDataLst = (CustDataLst) childObj;
		} 
		else if (childObj instanceof ExtLst) 
		{
			extLst = (ExtLst) childObj;
		} 
		else if (childObj instanceof ShapeTree) 
		{
			shapeTree = (ShapeTree) childObj;
		}
	}
}
