/*
 * Paragraph alignment span that maps a stored integer code to a layout alignment, and externalizes
 * that code after a version number.
 */
package com.qo.android.spans;

import android.text.Layout;
import android.text.style.AlignmentSpan;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import unnamed.EscherShapeUtils;

/**
 * Provide an effect of text align
 * 
 */
public class QOAlignmentSpan extends QOAbstractPlainSpan implements AlignmentSpan {

    private static final long serialVersionUID = 213214551L;
    /**
     * Raw alignment code. Only 1 and 2 have a special meaning in getAlignment; every other value,
     * including the default 0, means normal alignment.
     */
    private int               qoAlignment;

    public QOAlignmentSpan() {
        super();
    }

    public QOAlignmentSpan(int qoAlignment) {
        this.qoAlignment = qoAlignment;
    }

    public final int getQoAlignment() {
        return qoAlignment;
    }

    public final void setQoAlignment(int qoAlignment) {
        this.qoAlignment = qoAlignment;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.text.style.AlignmentSpan#getAlignment()
     */
    @Override
    public Layout.Alignment getAlignment() {

        // Example: code 1 gives ALIGN_OPPOSITE and 2 gives ALIGN_CENTER, while 0, 3 or -1 all fall
        // through to ALIGN_NORMAL.
        switch (qoAlignment) {

        case 1:
            return Layout.Alignment.ALIGN_OPPOSITE;

        case 2:
            return Layout.Alignment.ALIGN_CENTER;

        default:
            return Layout.Alignment.ALIGN_NORMAL;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qo.android.spans.QOAbstractPlainSpan#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException {
        super.readExternal(input);

        // Reading must mirror writeExternal: the version long is handed to the check first, and
        // only then is the alignment int read.
        EscherShapeUtils.checkSerialVersion(serialVersionUID, this, input);

        qoAlignment = input.readInt();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qo.android.spans.QOAbstractPlainSpan#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);

        output.writeLong(serialVersionUID);

        output.writeInt(qoAlignment);
    }
}
