/*
 * Each load method forces static initialization of one painter class by calling Class.forName with
 * initialization on, so its static tables are built when the method runs rather than in the middle
 * of drawing. A second call costs nothing more, since a class is initialized only once.
 */
package unnamed;

import com.qo.android.quickpoint.painter.XBlipFill;
import com.qo.android.quickpoint.painter.pptx.PPTXShapePainter;

import org.apache.poi.xslf.usermodel.PatternFill;

/**
 * Warms up the static state the slide painters share (preset geometry table, shape paths, paints,
 * picture textures, pattern fills) by initializing their classes once, before the first slide is
 * drawn.
 */
public final class PainterResources {

    private PainterResources() {
    }

    public static void loadShapes() {
        initialize(PresetShapes.class);
    }

    public static void loadPaths() {
        initialize(ShapeDrawItem.class);
    }

    public static void loadPaints() {
        initialize(PPTXShapePainter.class);
    }

    public static void loadTextures() {
        initialize(XBlipFill.class);
    }

    public static void loadPatterns() {
        initialize(PatternFill.class);
    }

    private static void initialize(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            // The Class object is already at hand, so the name lookup is not expected to fail; if
            // it does, the error is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
