package com.qo.android.quickpoint.spans;

import com.qo.android.spans.QOAbstractPlainSpan;

import org.apache.poi.xslf.usermodel.TextBreak;

/**
 * This span represents special symbol that used as text break.
 */
public class QPTextbreakSpan extends QOAbstractPlainSpan {
    
    /**
     * The break object is kept unchanged and is only exposed to callers.
     */
    private final TextBreak textBreak;
    
    public QPTextbreakSpan(TextBreak textBreak) {
        this.textBreak = textBreak;
    }
    
    public final TextBreak getTextbreak() {
        return this.textBreak;
    }

}
