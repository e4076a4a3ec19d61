/*
 * Models the shared timing properties of an animation time node. Attributes arrive one at a time
 * through applyAttribute and child elements through onChildAdded, and both are emitted again
 * through getAttributes and getChildren. Numeric attributes are stored as Integer, while timing
 * values that may read "indefinite" stay as raw strings that the getters parse on demand, mapping
 * "indefinite" to -1. Work on the nested time nodes is forwarded to childTnLst and does nothing
 * when that list is absent; this covers cloning paragraph animations, shifting text ranges,
 * removing shape animations and applying to a shape tree. Start delays are read and written
 * through stCondLst.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.Presentation;
import org.apache.poi.xslf.usermodel.ShapeTree;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class CommonTimeNodeProperties extends AnimationNode {

    /**
     * Numeric attributes, filled by Integer.valueOf in applyAttribute; null means the attribute
     * was absent, and such fields are left out of getAttributes.
     */
    private Integer id;
    private Integer presetID;
    private Integer presetSubtype;
    private Integer spd;
    private Integer accel;
    private Integer decel;
    private Integer bldLvl;
    private Integer grpId;
    /**
     * String attributes kept as written, so getAttributes returns them unchanged; dur and
     * repeatCount are parsed only when getDuration or getRepeatCount is called.
     */
    private String dur;
    private String tmFilter;
    private String presetClass;
    private String repeatCount;
    private String repeatDur;
    private String restart;
    private String fill;
    private String syncBehavior;
    private String evtFilter;
    private String masterRel;
    private String nodeType;
    /**
     * Boolean wrappers rather than primitives, so an absent attribute (null) stays distinct from
     * false and is omitted on output.
     */
    private Boolean display;
    private Boolean autoRev;
    private Boolean nodePh;
    private Boolean afterEffect;
    /**
     * Set from any Condition child, whatever its element name.
     */
    private Condition endSync;
    private Iteration iterate;
    /**
     * Children matched by qualified name in onChildAdded; a later child with the same name
     * replaces the earlier one.
     */
    private TimeNodeList childTnLst;
    private ConditionsList stCondLst;
    private ConditionsList endCondLst;
    private TimeNodeList subTnLst;

    public CommonTimeNodeProperties(XmlPullParser xpp) {
        super(xpp);
    }

    public CommonTimeNodeProperties() {
        super(PresentationElements.cTn);
    }

    public final Integer getId() {
        return id;
    }

    public final Integer getGroupId() {
        // Uses the child list's group id only when hasChildren is true, meaning childTnLst exists
        // and starts with a sequence; otherwise returns the node's own grpId, which is null when
        // the attribute was absent.
        return this.hasChildren() ? childTnLst.getGroupId() : this.grpId;
    }

    public final String getNodeType() {
        return nodeType;
    }

    public final Integer getSpd() {
        if (spd == null) {
            return null;
        }
        return spd;
    }

    /**
     * Only sets the field; unlike parsing an id attribute, it does not pass the value to
     * Presentation.setMaxSlideId.
     */
    public final void setId(int id) {
        this.id = id;
    }

    public final int getDuration() {
        // "indefinite" yields -1 and anything else is parsed as a whole number, so "500" gives
        // 500; if dur was never set, Integer.parseInt receives null and throws
        // NumberFormatException.
        return "indefinite".equals(dur) ? -1 : Integer.parseInt(dur);
    }

    public final Integer getRepeatCount() {
        // Three outcomes: an absent attribute gives null, "indefinite" gives -1, and a number is
        // divided by 1000 with integer division, so "2500" gives 2 and "500" gives 0.
        if (repeatCount == null || "indefinite".equals(repeatCount)) {
            return ("indefinite".equals(repeatCount)) ? -1 : null;
        }

        // the stored count is scaled by 1000
        int rc = Integer.parseInt(repeatCount) / 1000;
        return rc;
    }

    public final String getTmFilter() {
        return tmFilter;
    }

    public final String getPresetClass() {
        return presetClass;
    }

    public final Integer getPresetID() {
        return presetID;
    }

    public final int getChildDuration() {
        // Returns the latest end reported by the child list, or 0 when there is none.
        return childTnLst != null ? childTnLst.getLatestEnd() : 0;
    }

    public final boolean hasChildren() {
        // False when there is no child list; otherwise the answer is whether that list starts with
        // a sequence, which also decides the source used by getGroupId.
        return childTnLst != null ? childTnLst.startsWithSequence() : false;
    }

    public final HashMap getChildMap() {
        // Without a child list a new empty HashMap is returned, so in that case callers can
        // iterate the result without a null check.
        return childTnLst != null ? childTnLst.getTags() : new HashMap();
    }

    public final int getStartDelay() {
        // Sum of the start-condition delays, -1 if any of them is indefinite, and 0 when the node
        // has no start-condition list.
        return stCondLst != null ? stCondLst.getTotalDelay() : 0;
    }

    public final ConditionsList getStCondLst() {
        return stCondLst;
    }

    public final Iteration getIterate() {
        return iterate;
    }

    public final void setStartDelay(int delay) {
        // Without a start-condition list the call is silently ignored; with one, every condition
        // whose delay is not indefinite is overwritten with the same value.
        if (stCondLst != null) {
            stCondLst.setDelay(delay);
        }
    }

    public final void cloneParagraphAnimations(int spid, int groupId, int count) {
        if (childTnLst != null) {
            childTnLst.cloneParagraphAnimations(spid, groupId, count);
        }
    }

    public final void shiftTextRanges(int spid, int start, int end, int diff) {
        if (childTnLst != null) {
            childTnLst.shiftTextRanges(spid, start, end, diff);
        }
    }

    public final void removeShapeAnimations(int spid, ArrayList groups, BuildList buildList) {
        if (childTnLst != null) {
            childTnLst.removeShapeAnimations(spid, groups, buildList);

        }
    }

    public final void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public final void applyChildTree(ShapeTree shapeTree, unnamed.AnimationNode buildChunk) {
        if (this.childTnLst != null) {
            childTnLst.applyTo(shapeTree, buildChunk);
        }
    }

    public final void setNodeTypes(boolean singleSlide, boolean clickAll) {
        if (this.childTnLst != null) {
            childTnLst.setNodeTypes(singleSlide, clickAll);
        }
    }

    public final boolean isAutoRev() {
        // An absent autoRev attribute reads as false.
        return autoRev != null ? autoRev.booleanValue() : false;
    }

    @Override
    public final Hashtable getAttributes() {
        // Hashtable rejects null values, so each entry is added only when its field is set;
        // Boolean fields are written with toString, so an autoRev parsed from "1" comes back as
        // "true".
        Hashtable h = new Hashtable();
        if (id != null) {
            h.put("id", id.toString());
        }
        if (presetID != null) {
            h.put("presetID", presetID.toString());
        }
        if (presetSubtype != null) {
            h.put("presetSubtype", presetSubtype.toString());
        }
        if (spd != null) {
            h.put("spd", spd.toString());
        }
        if (accel != null) {
            h.put("accel", accel.toString());
        }
        if (decel != null) {
            h.put("decel", decel.toString());
        }
        if (bldLvl != null) {
            h.put("bldLvl", bldLvl.toString());
        }
        if (grpId != null) {
            h.put("grpId", grpId.toString());
        }
        if (this.presetClass != null) {
            h.put("presetClass", presetClass);
        }
        if (this.dur != null) {
            h.put("dur", dur);
        }
        if (this.repeatCount != null) {
            h.put("repeatCount", repeatCount);
        }
        if (this.repeatDur != null) {
            h.put("repeatDur", repeatDur);
        }
        if (this.restart != null) {
            h.put("restart", restart);
        }
        if (this.fill != null) {
            h.put("fill", fill);
        }
        if (this.syncBehavior != null) {
            h.put("syncBehavior", syncBehavior);
        }
        if (this.tmFilter != null) {
            h.put("tmFilter", tmFilter);
        }
        if (this.evtFilter != null) {
            h.put("evtFilter", evtFilter);
        }
        if (this.masterRel != null) {
            h.put("masterRel", masterRel);
        }
        if (nodeType != null) {
            h.put("nodeType", nodeType);
        }
        if (autoRev != null) {
            h.put("autoRev", autoRev.toString());
        }
        if (nodePh != null) {
            h.put("nodePh", nodePh.toString());
        }
        if (display != null) {
            h.put("display", display.toString());
        }
        if (afterEffect != null) {
            h.put("afterEffect", afterEffect.toString());
        }
        return h;
    }

    @Override
    public final List getChildren() {
        // Children are listed in this fixed order: start conditions, end conditions, endSync,
        // iterate, child list, sub list. The order does not depend on when they were added, and
        // absent ones are skipped.
        List l = new ArrayList();
        if (stCondLst != null) {
            l.add(stCondLst);
        }
        if (endCondLst != null) {
            l.add(endCondLst);
        }
        if (endSync != null) {
            l.add(endSync);
        }
        if (iterate != null) {
            l.add(iterate);
        }
        if (childTnLst != null) {
            l.add(childTnLst);
        }
        if (subTnLst != null) {
            l.add(subTnLst);
        }
        return l;
    }

    @Override
    protected final void onChildAdded(final XPOIStubObject child) {
        // The Condition type test comes first, so a Condition child is stored as endSync and never
        // compared against the list names below; children matching none of the branches are not
        // kept in any field here.
        if (child instanceof Condition) {
            this.endSync = (Condition) child;
        } else if (child.getQualifiedName().equals(PresentationElements.childTnLst)) {
            childTnLst = (TimeNodeList) child;
        } else if (child.getQualifiedName().equals(PresentationElements.subTnLst)) {
            subTnLst = (TimeNodeList) child;
        } else if (child.getQualifiedName().equals(PresentationElements.endCondLst)) {
            endCondLst = (ConditionsList) child;
        } else if (child.getQualifiedName().equals(PresentationElements.stCondLst)) {
            stCondLst = (ConditionsList) child;
        } else if (child.getQualifiedName().equals(PresentationElements.iterate)) {
            iterate = (Iteration) child;
        }
    }

    @Override
    protected final void applyAttribute(String key, String value, String namespace) {
        if (key.equals("id")) {
            // A non-numeric value for any Integer attribute makes Integer.valueOf throw
            // NumberFormatException.
            id = Integer.valueOf(value);
            // Each parsed id is passed on to Presentation.setMaxSlideId as soon as it is read.
            Presentation.setMaxSlideId(id);
        } else if (key.equals("presetID")) {
            presetID = Integer.valueOf(value);
        } else if (key.equals("presetSubtype")) {
            presetSubtype = Integer.valueOf(value);
        } else if (key.equals("spd")) {
            spd = Integer.valueOf(value);
        } else if (key.equals("accel")) {
            accel = Integer.valueOf(value);
        } else if (key.equals("decel")) {
            decel = Integer.valueOf(value);
        } else if (key.equals("bldLvl")) {
            bldLvl = Integer.valueOf(value);
        } else if (key.equals("grpId")) {
            grpId = Integer.valueOf(value);
        } else if (key.equals("presetClass")) {
            this.presetClass = value;
        } else if (key.equals("dur")) {
            this.dur = value;
        } else if (key.equals("repeatCount")) {
            this.repeatCount = value;
        } else if (key.equals("repeatDur")) {
            this.repeatDur = value;
        } else if (key.equals("restart")) {
            this.restart = value;
        } else if (key.equals("fill")) {
            this.fill = value;
        } else if (key.equals("syncBehavior")) {
            this.syncBehavior = value;
        } else if (key.equals("tmFilter")) {
            this.tmFilter = value;
        } else if (key.equals("evtFilter")) {
            this.evtFilter = value;
        } else if (key.equals("masterRel")) {
            this.masterRel = value;
        } else if (key.equals("nodeType")) {
            this.nodeType = value;
        } else if (key.equals("autoRev")) {
            // Only "1" or "true" give true; any other value, including "0" and "false", stores
            // false rather than leaving the field null.
            this.autoRev = "1".equals(value) || "true".equals(value);
        } else if (key.equals("display")) {
            this.display = "1".equals(value) || "true".equals(value);
        } else if (key.equals("afterEffect")) {
            this.afterEffect = "1".equals(value) || "true".equals(value);
        } else if (key.equals("nodePh")) {
            this.nodePh = "1".equals(value) || "true".equals(value);
        }
    }

}
