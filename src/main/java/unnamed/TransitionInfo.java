/*
 * Holds mutable per-slide transition state in public fields: an insertion-ordered map, a shader
 * with its local matrix, and boxed anchor, rotation and scale values that stay null until
 * something sets them.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Shader;

import java.util.LinkedHashMap;

/**
 * The state a slide transition leaves on a slide while it plays: the clip paths with their region
 * operations, a shader and its matrix, and the centre, start, offset, scale and speed values the
 * transition sets.
 */
public final class TransitionInfo {
    /**
     * LinkedHashMap iterates in insertion order; the field is final, but its entries can change.
     */
    public final LinkedHashMap transitionMap = new LinkedHashMap();
    public Shader shader;
    public Matrix localMatrix;
    public Float anchorX;
    public Float anchorY;
    public Float rotation;
    public Float scaleX;
    public Float scaleY;
}
