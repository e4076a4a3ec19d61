/*
 * Models the timing element of a slide. While parsing, onChildAdded keeps the time node list,
 * build list and extension list children, and getChildren hands them back in that order for
 * writing. Edits such as cloning paragraph animations, shifting text ranges and pruning targets
 * are passed on to the time node list, and they do nothing when none was parsed. buildRootNode
 * turns the time node list into an EffectGroup tree for a given shape tree. setShapeIds rewrites
 * shape ids across the whole subtree from a mapping.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.usermodel.ShapeTree;
import org.xmlpull.v1.XmlPullParser;

import unnamed.EffectGroup;
import unnamed.PresentationElements;

public class Timing extends AnimationNode
{
    private BuildList bldLst;
    private ExtLst  extLst;
    private TimeNodeList    tnLst;

    private int id = -1;

    public Timing()
    {
        super(PresentationElements.timing);
    }

    public Timing(XmlPullParser xpp)
    {
        super(xpp);
    }

    // Replaces the shape ids of targets and builds with the ids mapped to them, walking down the children.
    private void setShapeIds(Map m, XSLFFullRoundtripContainer parent)
    {
        // Targets and builds end the descent, so their own children are never visited.
        if (parent instanceof ShapeTarget)
        {
            ShapeTarget st  = (ShapeTarget) parent;
            // m maps old id strings to new id strings. A missing key gives null, and
            // Integer.parseInt then throws NumberFormatException.
            st.shiftTextRange(Integer.parseInt((String) m.get(st.getSpid().toString())));
        }
        else if (parent instanceof Build)
        {
            Build b =   (Build)parent;
            b.setSpid(Integer.parseInt((String) m.get(b.getSpid().toString())));
        }
        else
        {
            // A container with a null child list is treated as having no children.
            int childrenCount = (parent.getChildren() != null) ? parent.getChildren().size() : 0;
            for (int i = 0; i < childrenCount; i++)
            {
                XPOIStubObject child = (XPOIStubObject) parent.getChildren().get(i);
                if (child instanceof XSLFFullRoundtripContainer)
                {
                    setShapeIds(m, (XSLFFullRoundtripContainer) child);
                }
            }
        }
    }

    /**
     * Returns null when there is no time node list or it holds no nodes. Otherwise the list fills
     * a fresh EffectGroup with id 0 named root.
     */
    public final unnamed.AnimationNode buildRootNode(ShapeTree slide)
    {
        unnamed.EffectGroup root = null;
        if ((tnLst != null) && (tnLst.getNodeCount() != 0))
        {
            root = new unnamed.EffectGroup(Integer.valueOf(0), "root");
            tnLst.applyTo(slide, root);
        }
        return root;
    }

    @Override
    public final Hashtable  getAttributes() { return null; }

    @Override
    public final List       getChildren()
    {
        List    children    =   new ArrayList();
        if (tnLst != null)
            children.add(tnLst);
        // An empty build list is left out of the children.
        if ((bldLst != null) && (bldLst.getChildren().size() != 0))
            children.add(bldLst);
        if (extLst != null)
            children.add(extLst);
        return children;
    }

    public final void cloneParagraphAnimations(int spid, int groupId, int count)
    {
        if (tnLst != null)
            tnLst.cloneParagraphAnimations(spid, groupId, count);
    }

    public final void shiftTextRanges( int spid, int start, int end, int diff)
    {
        if (tnLst != null)
            tnLst.shiftTextRanges( spid, start, end, diff);
    }

    /**
     * The build list is passed along so the time node list can prune it together with the
     * animations. When allowedTargets is null, build entries whose spid equals moment are also
     * removed.
     */
    public final void setBuildTargets( int moment, ArrayList allowedTargets)
    {
        if (tnLst != null)
            tnLst.removeShapeAnimations( moment, allowedTargets, bldLst);
        if ( bldLst != null && allowedTargets == null)
            bldLst.removeBySpid( moment);
    }

    @Override
    protected final void    applyAttribute(String name, String val, String nsName) { }

    public final void setShapeIds(Map m) { setShapeIds(m, this); }

    public final boolean hasNodes()
    {
        // True when either the time node list or the build list has any children.
        boolean res   =   (tnLst != null) && (tnLst.getChildren().size() != 0);
        return ((bldLst != null) && (bldLst.getChildren().size()!= 0)) ? true : res;
    }

    @Override
    protected final void    onChildAdded(XPOIStubObject child)
    {
        if (child instanceof TimeNodeList)
            tnLst = (TimeNodeList)child;
        else if (child.getQualifiedName().equals( PresentationElements.bldLst))
            bldLst  =   (BuildList)child;
        else if (child.getQualifiedName().equals( PresentationElements.extLst))
            extLst  =   (ExtLst)child;
    }

    /**
     * Does nothing before a time node list has been parsed.
     */
    public final void initialize() { if (tnLst != null) tnLst.setNodeTypes( true, false); }
}
