package com.qo.android.spans;

/**
 * Marks the suite's own spans that change the measured size of the text they cover.
 */
public interface QOMeasurableSpanInterface {
}
