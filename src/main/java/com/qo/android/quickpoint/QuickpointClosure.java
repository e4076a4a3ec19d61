/*
 * Fills a map from font name to a float ratio at construction; unlisted fonts look up as null.
 */
package com.qo.android.quickpoint;

import java.util.HashMap;

/** Font-specific ratios, keyed by font name. */
public final class QuickpointClosure extends HashMap<String, Float> {
    QuickpointClosure() {
        put("Times New Roman", 0.81f);
        put("Arial", 0.94f);
        put("\uad74\ub9bc", 0.8f);
        put("Calibri", 0.88f);
        put("Tw Cen MT", 0.87f);
    }
}
