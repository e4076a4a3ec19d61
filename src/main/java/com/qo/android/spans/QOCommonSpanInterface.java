package com.qo.android.spans;

/**
 * Marks the suite's own character spans, which are written out with the text they style.
 */
public interface QOCommonSpanInterface {
}
