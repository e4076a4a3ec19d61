/*
 * Builds, once at class initialisation, a lookup table from each RectAlignment constant's ordinal
 * to a fixed case number from 1 to 9. Because ordinals are read at runtime, a switch over these
 * numbers stays correct even if the enum's constants are reordered.
 */
package unnamed;

import com.qo.android.quickpoint.painter.pptx.PPTXPainterUtil.RectAlignment;

public final class RectAlignmentSwitchMap {
    /**
     * Indexed by ordinal; any constant not assigned below reads as 0.
     */
    public static final int[] $SwitchMap$com$qo$android$quickpoint$painter$pptx$PPTXPainterUtil$RectAlignment;

    static {
        // Sized from the enum at runtime, so every present ordinal is a valid index.
        $SwitchMap$com$qo$android$quickpoint$painter$pptx$PPTXPainterUtil$RectAlignment = new int[RectAlignment.values().length];
        try {
            // Each assignment is guarded on its own: if a constant is absent at runtime, its
            // NoSuchFieldError is swallowed and the remaining entries are still filled.
            $SwitchMap$com$qo$android$quickpoint$painter$pptx$PPTXPainterUtil$RectAlignment[RectAlignment.BOTTOM_RIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qo$android$quickpoint$painter$pptx$PPTXPainterUtil$RectAlignment[RectAlignment.BOTTOM_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qo$android$quickpoint$painter$pptx$PPTXPainterUtil$RectAlignment[RectAlignment.BOTTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qo$android$quickpoint$painter$pptx$PPTXPainterUtil$RectAlignment[RectAlignment.CENTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qo$android$quickpoint$painter$pptx$PPTXPainterUtil$RectAlignment[RectAlignment.LEFT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qo$android$quickpoint$painter$pptx$PPTXPainterUtil$RectAlignment[RectAlignment.RIGHT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qo$android$quickpoint$painter$pptx$PPTXPainterUtil$RectAlignment[RectAlignment.TOP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qo$android$quickpoint$painter$pptx$PPTXPainterUtil$RectAlignment[RectAlignment.TOP_LEFT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qo$android$quickpoint$painter$pptx$PPTXPainterUtil$RectAlignment[RectAlignment.TOP_RIGHT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
