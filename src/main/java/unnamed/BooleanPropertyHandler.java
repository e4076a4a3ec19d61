/*
 * Adds nothing to the reflection-based fill processor except fixing val as the attribute name
 * passed along with the tag and method.
 */
package unnamed;

import org.apache.poi.xwpf.filter.processors.XPOIFillReflectProcessor;

/**
 * An on/off property element (w:b, w:keepNext, ...): switched on when it stands without w:val, off
 * when w:val is 0, false or off.
 */
public final class BooleanPropertyHandler extends XPOIFillReflectProcessor {

    public BooleanPropertyHandler(QualifiedName tagName, Methods method) {
        super(tagName, method, "val");
    }
}
