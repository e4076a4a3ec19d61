package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import java.util.ArrayList;

/**
 * Static helpers that the shapes, editors, file manager and viewers call under one name: path building
 * for the preset shapes, and the small shared operations of the other parts, each part's in its own section.
 */
public final class PathOps {

    private PathOps() {
    }

    // ---- common ----

    /**
     * The document a result or request intent carries: its data Uri as a string, or null.
     */
    public static String getPath(Intent intent) {
        return intent == null ? null : intent.getDataString();
    }

    /**
     * The first index at which pattern occurs in data, or -1.
     */
    public static int indexOfBytes(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Starts the file browser (the tablet file manager on a large screen) for request 1, showing
     * the files of the given extensions (all files when null). pick returns the chosen file as the
     * result instead of opening it; resetStack opens a chosen document on a cleared stack.
     */
    public static void openFileBrowser(Activity activity, boolean pick, ArrayList extensions, boolean resetStack) {
        Intent intent = new Intent();
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (EditMode.isLargeScreen(activity.getResources())) {
            intent.setClassName(activity, "com.lormelio.mx.tablet.FileManagerActivity");
        } else {
            intent.setClassName(activity, "com.lormelio.mx.FileSystemListActivity");
        }
        intent.setAction(pick ? Intent.ACTION_PICK : "com.lormelio.action.QOFM");
        if (extensions != null) {
            intent.putExtra("filter", (String[]) extensions.toArray(new String[extensions.size()]));
        }
        intent.putExtra("com.lormelio.mx.reset_stack", resetStack);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Keeps the soft keyboard hidden when the window comes back to the front.
     */
    public static void applyWindowSettings(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    // ---- files ----


    // ---- model-core ----

    /**
     * Escapes text for XML content or a double-quoted attribute value: &amp;, &lt;, &gt; and
     * &quot;. Null gives null.
     */
    public static String escapeXml(String text) {
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    // ---- shapes ----

    // The path commands of the preset shapes drawn on the 21600 grid. Each reads its values from
    // the start of c (n of them where it takes a count) and keeps the path's current point in last.

    /** Starts a new contour at (c[0], c[1]). */
    public static void moveTo(Path path, PointF last, float[] c) {
        path.moveTo(c[0], c[1]);
        last.set(c[0], c[1]);
    }

    /** Straight lines through the n / 2 points of c. */
    public static void lineTo(Path path, PointF last, float[] c, int n) {
        for (int i = 0; i + 1 < n; i += 2) {
            path.lineTo(c[i], c[i + 1]);
            last.set(c[i], c[i + 1]);
        }
    }

    /** Cubic curves, six values each: two control points and the end point. */
    public static void cubicTo(Path path, PointF last, float[] c, int n) {
        for (int i = 0; i + 5 < n; i += 6) {
            path.cubicTo(c[i], c[i + 1], c[i + 2], c[i + 3], c[i + 4], c[i + 5]);
            last.set(c[i + 4], c[i + 5]);
        }
    }

    /** A line by (c[0], c[1]) from the current point. */
    public static void relativeLineTo(Path path, PointF last, float[] c) {
        path.lineTo(last.x + c[0], last.y + c[1]);
        last.offset(c[0], c[1]);
    }

    /** A cubic curve whose two control points and end point are offsets from the current point. */
    public static void relativeCubicTo(Path path, PointF last, float[] c) {
        path.cubicTo(last.x + c[0], last.y + c[1], last.x + c[2], last.y + c[3], last.x + c[4], last.y + c[5]);
        last.offset(c[4], c[5]);
    }

    /**
     * Quarter ellipses to each point of c. The first leaves the current point horizontally, the
     * next vertically, and so on by turns.
     */
    public static void quadrantX(Path path, PointF last, float[] c, int n) {
        quadrants(path, last, c, n, true);
    }

    /** As quadrantX, but the first quarter leaves the current point vertically. */
    public static void quadrantY(Path path, PointF last, float[] c, int n) {
        quadrants(path, last, c, n, false);
    }

    private static void quadrants(Path path, PointF last, float[] c, int n, boolean horizontal) {
        for (int i = 0; i + 1 < n; i += 2, horizontal = !horizontal) {
            float x = c[i];
            float y = c[i + 1];
            if (x == last.x || y == last.y) {
                path.lineTo(x, y);
            } else {
                // A horizontal start puts the centre straight below or above the current point,
                // level with the end point; a vertical start puts it level with the current point.
                float cx = horizontal ? last.x : x;
                float cy = horizontal ? y : last.y;
                float rx = Math.abs(x - last.x);
                float ry = Math.abs(y - last.y);
                float start = angleOf(last.x - cx, last.y - cy);
                float sweep = angleOf(x - cx, y - cy) - start;
                if (sweep > 180f) {
                    sweep -= 360f;
                } else if (sweep < -180f) {
                    sweep += 360f;
                }
                path.arcTo(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), start, sweep, false);
            }
            last.set(x, y);
        }
    }

    /**
     * Arcs, eight values each: the bounds of the ellipse (left, top, right, bottom), then two
     * points whose rays from the centre give where the arc starts and ends. The arc runs
     * counter-clockwise on screen and joins the current point with a line.
     */
    public static void arcTo(Path path, PointF last, float[] c, int n) {
        arcs(path, last, c, n, false, false);
    }

    /** As arcTo, but the first arc begins a new contour. */
    public static void arc(Path path, PointF last, float[] c, int n) {
        arcs(path, last, c, n, false, true);
    }

    /** As arcTo, but clockwise on screen. */
    public static void clockwiseArcTo(Path path, PointF last, float[] c, int n) {
        arcs(path, last, c, n, true, false);
    }

    /** As arc, but clockwise on screen. */
    public static void clockwiseArc(Path path, PointF last, float[] c, int n) {
        arcs(path, last, c, n, true, true);
    }

    private static void arcs(Path path, PointF last, float[] c, int n, boolean clockwise, boolean move) {
        for (int i = 0; i + 7 < n; i += 8) {
            RectF oval = new RectF(c[i], c[i + 1], c[i + 2], c[i + 3]);
            float cx = oval.centerX();
            float cy = oval.centerY();
            float rx = oval.width() / 2f;
            float ry = oval.height() / 2f;
            // On the ellipse, a ray's angle is taken in the circle the ellipse is stretched from.
            float start = angleOf((c[i + 4] - cx) * ry, (c[i + 5] - cy) * rx);
            float end = angleOf((c[i + 6] - cx) * ry, (c[i + 7] - cy) * rx);
            float sweep = end - start;
            if (clockwise) {
                sweep = sweep <= 0f ? sweep + 360f : sweep;
            } else {
                sweep = sweep >= 0f ? sweep - 360f : sweep;
            }
            addArc(path, last, oval, start, sweep, move && i == 0);
        }
    }

    /**
     * Arcs of ellipses, six values each: centre, radii, start angle and sweep in degrees,
     * counter-clockwise on screen. The first begins a new contour, the next join with a line.
     */
    public static void angleEllipse(Path path, PointF last, float[] c, int n) {
        for (int i = 0; i + 5 < n; i += 6) {
            RectF oval = new RectF(c[i] - c[i + 2], c[i + 1] - c[i + 3], c[i] + c[i + 2], c[i + 1] + c[i + 3]);
            addArc(path, last, oval, -c[i + 4], -c[i + 5], i == 0);
        }
    }

    private static void addArc(Path path, PointF last, RectF oval, float start, float sweep, boolean move) {
        // Path.arcTo takes the sweep modulo 360, so a whole turn is drawn as nearly one.
        if (sweep >= 360f) {
            sweep = 359.9f;
        } else if (sweep <= -360f) {
            sweep = -359.9f;
        }
        path.arcTo(oval, start, sweep, move);
        double end = Math.toRadians(start + sweep);
        last.set(oval.centerX() + oval.width() / 2f * (float) Math.cos(end),
                oval.centerY() + oval.height() / 2f * (float) Math.sin(end));
    }

    private static float angleOf(float dx, float dy) {
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }


    // ---- word-model ----


    // ---- word-ui ----


    // ---- sheet-model ----

    /**
     * Writes parsed formula tokens back as formula text (without '='); the IF jumps write
     * nothing, and sheets are named from the table.
     */
    public static String toFormulaString(ConditionTable table, FormulaToken[] tokens) {
        java.util.Stack stack = new java.util.Stack();
        for (int i = 0; i < tokens.length; i++) {
            FormulaToken token = tokens[i];
            if (token == null || token instanceof JumpPtg) {
                continue;
            }
            String[] operands = new String[token.getOperandCount()];
            for (int k = operands.length - 1; k >= 0; k--) {
                operands[k] = (String) stack.pop();
            }
            stack.push(token.toFormulaString(table, operands));
        }
        return stack.isEmpty() ? "" : (String) stack.pop();
    }

    // ---- sheet-ui ----


    // ---- slides-model ----


    // ---- slides-ui ----


    // ---- pdf ----

}
