/*
 * Base for simple animation behaviors that keep their timing and target data in one
 * CommonBehavior, which subclasses store in cBhvr from onChildAdded. Most accessors here delegate
 * to cBhvr and fall back to 0, null or false, or do nothing, when none has been parsed.
 * shiftTextRanges and hasBackgroundTarget instead read cBhvr directly, so they need it set.
 */
package org.apache.poi.xslf.usermodel.animation;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;
import unnamed.RenderTarget;

/**
 * Base class for (simple) animations.
 */
public abstract class AnimationBehavior extends AnimationNode implements RenderTarget {
    /**
     * Common behavior data.
     */
    protected CommonBehavior cBhvr;

    /**
     * Initializes the animation node with its tag name.
     * @param name The qualified name.
     */
    public AnimationBehavior(final QualifiedName name) {
        super(name);
    }

    /**
     * Initializes the animation node with an XML parser.
     * @param parser The XML parser.
     */
    public AnimationBehavior(final XmlPullParser parser) {
        super(parser);
    }

    public final int getDuration() {
        // The common behavior's time node duration, or 0 when it has none.
        return (cBhvr != null) ? cBhvr.getDuration() : 0;
    }

    public final CommonBehavior getCommonBehavior() {
        return cBhvr;
    }

    /**
     * Target text range as read from the common behavior; getTags expands it into single indices.
     */
    public final Integer[] getRange() {
        return (cBhvr != null) ? cBhvr.getTargetRange() : null;
    }

    @Override
    public final int getStartDelay() {
        return (cBhvr != null) ? cBhvr.getStartDelay() : 0;
    }

    @Override
    public final void setStartDelay(final int value) {
        if (cBhvr != null) {
            cBhvr.setStartDelay(value);
        }
    }

    public final Integer getSpd() {
        return (cBhvr != null) ? cBhvr.getSpd() : null;
    }

    @Override
    public final void shiftTextRanges(final int index, final int start, final int end, final int diff) {
        // Shifts only when this behavior targets shape index and its range ends at or after start.
        // Example: start 5, end 9 gives shift 5; diff 0 moves the range by -5, any other diff by
        // +5.
        if (index == cBhvr.getTargetSpid()) {
            final Integer[] srcRange = cBhvr.getTargetRange();

            if ((srcRange != null) && (srcRange[1] >= start)) {
                final int shift = end - start + 1;

                cBhvr.shiftTextRange((diff == 0) ? -shift : shift);
            }
        }
    }

    public final boolean hasBackgroundTarget() {
        return cBhvr.hasBackgroundTarget();
    }

    /**
     * Maps the target shape id (0 without cBhvr) to every index from range[0] to range[1]
     * inclusive. Range [2, 4] gives {id: [2, 3, 4]}, and no range gives the id an empty list.
     */
    @Override
    public final HashMap getTags() {
        final HashMap map = new HashMap();
        final int id = getTargetSpid();
        final ArrayList objs = new ArrayList();
        final Integer[] range = getRange();

        if (range != null) {
            for (int c = range[0]; c <= range[1]; c++) {
                objs.add(c);
            }
        }

        map.put(id, objs);

        return map;
    }

    public final boolean isAutoRev() {
        return (cBhvr != null) ? cBhvr.isAutoRev() : false;
    }

    public final int getTargetSpid() {
        return (cBhvr != null) ? cBhvr.getTargetSpid() : 0;
    }
}
