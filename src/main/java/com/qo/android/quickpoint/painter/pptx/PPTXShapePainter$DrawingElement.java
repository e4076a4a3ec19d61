package com.qo.android.quickpoint.painter.pptx;

public enum PPTXShapePainter$DrawingElement {
        /**
         * Parts of a shape that are drawn separately.
         */
        BLIP_FILL,
        SHAPE,
        PICTURE,
        PLACEHOLDER,
        OUTER_SHAPE_EFFECT
    }
