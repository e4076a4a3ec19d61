package com.qo.android.spans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import unnamed.AppLog;

/**
 * Base character style span; drawing and serialization do nothing by default.
 */

public abstract class QOAbstractPlainSpan extends CharacterStyle implements QOCommonSpanInterface,
        Externalizable {

    @Override
    public void updateDrawState(TextPaint paint) {
    }

    @Override
    public Object clone() {
        Object o = null;

        try {
            // This is a shallow copy, so subclasses share any referenced objects with the original
            // span.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            AppLog.logException(e);
        }

        // Returns null if the clone is refused, and the exception is only logged, not rethrown.
        return o;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException {
        // nothing by default
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        // nothing by default
    }
}
