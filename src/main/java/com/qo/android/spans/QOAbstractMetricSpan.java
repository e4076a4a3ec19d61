package com.qo.android.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import unnamed.AppLog;

/**
 * Base span that affects text metrics; drawing, measuring and serialization do nothing by default.
 */
public abstract class QOAbstractMetricSpan extends MetricAffectingSpan implements QOMeasurableSpanInterface,
        Externalizable {

    /*
     * (non-Javadoc)
     * 
     * @see android.text.style.MetricAffectingSpan#updateMeasureState(android.text.TextPaint)
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
    }

    /**
     * Leaves the paint untouched, so a subclass that only overrides measuring still draws with the
     * surrounding text's paint.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
    }

    @Override
    public Object clone() {
        {
            Object o = null;

            try {
                // The result is a shallow copy made by Object.clone, so fields that hold
                // references are shared with the original.
                o = super.clone();
            } catch (CloneNotSupportedException e) {
                AppLog.logException(e);
            }

            // Returns null when cloning is refused, so callers must check the result before using
            // it.
            return o;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput input) {
        // NO action by default
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput output) {
        // NO action by default
    }
}
