/*
 * Base for composite animation time nodes whose timing, ids and child tree live in one
 * CommonTimeNodeProperties, captured into cTn by onChildAdded. The getters and mutators here
 * delegate to cTn and return 0, null, false or an empty map, or do nothing, when no such child has
 * been added. getChildren, getAttributes, applyAttribute and onChildAdded are not final, so
 * subclasses can add their own attributes and children around cTn.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.ShapeTree;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;
import unnamed.RenderTarget;

/**
 * Base class for (composite) animations.
 */
public abstract class AnimationSequence extends AnimationNode implements RenderTarget {
    /**
     * Common time node properties of a sequence.
     */
    protected CommonTimeNodeProperties cTn;

    /**
     * Initializes the animation node with its tag name.
     * @param name The qualified name.
     */
    public AnimationSequence(final QualifiedName name) {
        super(name);
    }

    /**
     * Initializes the animation node with an XML parser.
     * @param parser The XML parser.
     */
    public AnimationSequence(final XmlPullParser parser) {
        super(parser);
    }

    /**
     * Uses cTn's child duration rather than a duration held by this node itself.
     */
    public final int getDuration() {
        return (cTn != null) ? cTn.getChildDuration() : 0;
    }

    public final Integer getRepeatCount() {
        return (cTn != null) ? cTn.getRepeatCount() : null;
    }

    public final String getPresetClass() {
        return (cTn != null) ? cTn.getPresetClass() : null;
    }

    /**
     * Returns null rather than an empty table; subclasses with attributes can override this.
     */
    @Override
    public Hashtable getAttributes() {
        return null;
    }

    /**
     * Emits only cTn, so a node parsed without one writes no children.
     */
    @Override
    public List getChildren() {
        final List ch = new ArrayList();

        if (cTn != null) {
            ch.add(cTn);
        }

        return ch;
    }

    @Override
    public final int getStartDelay() {
        return (cTn != null) ? cTn.getStartDelay() : 0;
    }

    public final ConditionsList getConditions() {
        return (cTn != null) ? cTn.getStCondLst() : null;
    }

    public final Iteration getIteration() {
        return (cTn != null) ? cTn.getIterate() : null;
    }

    @Override
    public final void setStartDelay(final int value) {
        if (cTn != null) {
            cTn.setStartDelay(value);
        }
    }

    /**
     * Passes spid, groupId and count unchanged to cTn; a node without cTn ignores the call.
     */
    public final void cloneParagraphAnimations(final int spid, final int groupId, final int count) {
        if (cTn != null) {
            cTn.cloneParagraphAnimations(spid, groupId, count);
        }
    }

    public final Integer getId() {
        return (cTn != null) ? cTn.getId() : null;
    }

    @Override
    public final void shiftTextRanges(final int index, final int start, final int end, final int diff) {
        if (cTn != null) {
            cTn.shiftTextRanges(index, start, end, diff);
        }
    }

    public final String getNodeType() {
        return (cTn != null) ? cTn.getNodeType() : null;
    }

    /**
     * Falls back to a new empty map rather than null when cTn is missing.
     */
    @Override
    public final HashMap getTags() {
        return (cTn != null) ? cTn.getChildMap() : new HashMap();
    }

    public final void removeShapeAnimations(final int spid, final ArrayList groups, final BuildList buildList) {
        if (cTn != null) {
            cTn.removeShapeAnimations(spid, groups, buildList);
        }
    }

    @Override
    protected void applyAttribute(final String name, final String value, final String uri) {
    }

    /**
     * A later CommonTimeNodeProperties child replaces an earlier one; other child types are
     * ignored here.
     */
    @Override
    protected void onChildAdded(final XPOIStubObject child) {
        if (child instanceof CommonTimeNodeProperties) {
            cTn = (CommonTimeNodeProperties) child;
        }
    }

    /**
     * Hands the source shape tree and the target node tree to cTn; does nothing without cTn.
     */
    public final void applyTo(final ShapeTree source, final unnamed.AnimationNode tree) {
        if (cTn != null) {
            cTn.applyChildTree(source, tree);
        }
    }

    public final void setId(final int nid) {
        if (cTn != null) {
            cTn.setId(nid);
        }
    }

    /**
     * Both flags go to cTn unchanged; with no cTn nothing changes.
     */
    public final void setNodeTypes(final boolean singleSlide, final boolean clickAll) {
        if (cTn != null) {
            cTn.setNodeTypes(singleSlide, clickAll);
        }
    }

    public final boolean hasChildren() {
        return (cTn != null) ? cTn.hasChildren() : false;
    }

    public final boolean isAutoRev() {
        return (cTn != null) ? cTn.isAutoRev() : false;
    }

    public final Integer getPresetId() {
        return (cTn != null) ? cTn.getPresetID() : null;
    }

    public final Integer getGroupId() {
        return (cTn != null) ? cTn.getGroupId() : null;
    }
}
