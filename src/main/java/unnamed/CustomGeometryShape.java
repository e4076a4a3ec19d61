/*
 * Turns a parsed custom geometry into drawable Android paths. The constructor evaluates the
 * geometry's guide formulas once, in list order, and writes each result back onto its guide so
 * that later guides can refer to earlier ones by name. computePaths then scales each path from its
 * own coordinate space to the current rect. It replays the path's commands on a PathBuilder
 * through reflection, shifts the result to the rect's corner, and records the stroke flag and fill
 * mode under the same index. The path count is fixed at construction and passed to the superclass.
 */
package unnamed;

import reflection.ReflectionCompat;

import com.qo.android.drawingml.shapes.PathBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.poi.xslf.model.geom.CustGeom;
import org.apache.poi.xslf.model.geom.Gd;
import org.apache.poi.xslf.model.geom.GdLst;
import org.apache.poi.xslf.model.geom.Path;
import org.apache.poi.xslf.model.geom.PathMethod;
import org.apache.poi.xslf.model.geom.Pt;

/**
 * Shape for custom user path
 */
public final class CustomGeometryShape extends TrigShapeGeometry {
    /**
     * Source geometry, read again by evaluateFormula and on every computePaths call, so it must be
     * set before any guide is evaluated.
     */
    private CustGeom customGeom;

    public CustomGeometryShape(CustGeom g) {
        // The superclass receives the number of paths, and computePaths later fills that many
        // slots index by index.
        super(g.getPathLst().getPaths().size());
        // Assigned before the guide loop because evaluateFormula reads the first path's width and
        // height through this field.
        this.customGeom = g;
        
        GdLst gdLst = g.getGdLst();
        
        // Without a guide list, no guide values are computed at all.
        if (gdLst != null && gdLst.getItems() != null) {
            // map guide names onto guides for quick access
            HashMap guideMap = new HashMap();
            
            // Guides enter the map in list order, so a formula can only refer by name to guides
            // that come before it; a later guide's name falls through to number parsing.
            int size = gdLst.getItems().size();
            for (int i = 0; i < size; i++){
                Gd gd = (Gd) gdLst.getItems().get(i);
                // only calculate those with a name and formula
                if(gd.getName() != null && gd.getFormula() != null){
                    // calculate value
                    float value = evaluateFormula(gd.getFormula(), guideMap);
                    // Stored on the guide itself so that following formulas read it back through
                    // the map with getValue.
                    gd.setValue(Float.valueOf(value));
                
                    // A duplicate name replaces the earlier map entry, so following formulas see
                    // the newest value.
                    guideMap.put(gd.getName(), gd);
                }
            }
        }
    }
    
    @Override
    public int getAdjustmentCount() {
        // No adjustment handles: the shape is defined only by its path list and guides.
        return 0;
    }

    @Override
    protected int getDefaultAdjust(int i) {
        // Every index is rejected, consistent with the zero adjustment count reported above.
        throw new IllegalArgumentException(String.valueOf(i));
    }

    private float evaluateFormula(String formula, HashMap guideMap){
        String[] params = formula.split("\\s+");
        String op = params[0];
        float[] arg = new float[params.length-1];
        // Width and height always come from the first path, even when the geometry holds several
        // paths with different coordinate spaces.
        Path path = (Path) customGeom.getPathLst().getPaths().get(0);
        
        for (int i = 1; i < params.length; i++){
            String s = params[i];
            if ("w".equals(s)) { // special case for width
                arg[i - 1] = path.getWidth();
            }
            else if ("h".equals(s)) { // special case for height
                arg[i - 1] = path.getHeight();
            }
            else {
                Gd g = (Gd) guideMap.get(s);
                if (g != null) { // take value of other guide
                    arg[i - 1] = g.getValue();
                }
                else { // parse number
                    // A name that matches no earlier guide reaches this point and is parsed as a
                    // literal number.
                    arg[i - 1] = Float.valueOf(s);
                }
            }
        }
        
        if (op.equals("*/")) { // x * y / z
            return arg[0] * arg[1] / arg[2];
        }
        else if (op.equals("+-")) { // x + y - z
            return arg[0] + arg[1] - arg[2];
        }
        else if (op.equals("+/")) { // (x + y) / z
            return (arg[0] + arg[1]) / arg[2];
        }
        else if (op.equals("?:")) { // x > 0 ? y : z
            return arg[0] > 0 ? arg[1] : arg[2];
        }
        else if (op.equals("abs")) { // |x|
            return arg[0] >= 0 ? arg[0] : - arg[0];
        }
        else if (op.equals("at2")) {
            return arcTangent(arg[0], arg[1]);
        }
        else if (op.equals("cat2")) {
            return cosOfRatio(arg[0], arg[1], arg[2]);
        }
        else if (op.equals("cos")) {
            return scaledCos(arg[0], arg[1]);
        }
        else if (op.equals("max")) { // max(x, y)
            return Math.max(arg[0], arg[1]);
        }
        else if (op.equals("min")) { // min(x, y)
            return Math.min(arg[0], arg[1]);
        }
        else if (op.equals("mod")) {
            return distance3(arg[0], arg[1], arg[2]);
        }
        else if (op.equals("pin")) {
            return clamp(arg[0], arg[1], arg[2]);
        }
        else if (op.equals("sat2")) {
            return sinOfRatio(arg[0], arg[1], arg[2]);
        }
        else if (op.equals("sin")) {
            return scaledSin(arg[0], arg[1]);
        }
        else if (op.equals("sqrt")) { // sqrt(x), truncated to a whole number
            // Example: an argument of 10 gives 3.16..., returned as 3.
            return (int) Math.sqrt(arg[0]);
        }
        else if (op.equals("tan")) {
            return tanScale(arg[0], arg[1]);
        }
        else if (op.equals("val")) { // x
            return arg[0];
        }
        else {
            // An unrecognised operator yields 0 instead of throwing, so the guide still receives a
            // value.
            return 0;
        }
    }

    /**
     * Replays each command of one custom path on the builder. For each command it looks up a
     * builder method with the same name and invokes it through reflection with scaled arguments.
     * If a command has no matching method, it logs and returns null without building. Invocation
     * failures are only logged, and the remaining commands still run.
     */
    private static android.graphics.Path buildPath(PathBuilder pathBuilder, Path p, float xScale, float yScale) {
        ArrayList<PathMethod> methods = (ArrayList<PathMethod>) p.getMethods();
        // apply custom path commands to its builder
        for (PathMethod m : methods) {
            Method method = null;
            
            // iterate over builder methods until one matches the name of the current command
            for (Method iMethod : pathBuilder.getClass().getMethods()) {
                
                if (iMethod.getName().equals(m.getCommand())) {
                    method = iMethod;
                    break;
                }
                
            }
            
            if (method == null) {
                AppLog.errorMessage("Path method name [" + m.getCommand() + "] is missing in path builder");
                return null;
            }
            
            try {
                // invoke close method without arguments
                if ("close".equals(m.getCommand())) {
                    ReflectionCompat.invoke(method, pathBuilder, new Object[0]);
                }
                
                if ("arcTo".equals(m.getCommand())) {
                    Float[] params = new Float[4];
                    // radii are scaled, angles are passed as they are
                    params[0] = m.getWidthRadius() * xScale;
                    params[1] = m.getHeightRadius() * yScale;
                    params[2] = m.getStartAngle();
                    params[3] = m.getSwingAngle();

                    // invoke method with params
                    ReflectionCompat.invoke(method, pathBuilder, params);
                }
                else {
                    // Two floats per point in x, y order, so a command with three points receives
                    // six arguments.
                    Float[] params = new Float[m.getPoints().size() * 2];
                    
                    for (int i = 0, j = 0; i < m.getPoints().size(); i++, j+=2) {
                        int x = ((Pt) m.getPoints().get(i)).getX();
                        int y = ((Pt) m.getPoints().get(i)).getY();
                        // get scaled values to set them into the params
                        params[j + 0] = x * xScale;
                        params[j + 1] = y * yScale;
                    }

                    // invoke method with params
                    ReflectionCompat.invoke(method, pathBuilder, params);
                }
            }
            catch (IllegalAccessException e) {
                AppLog.logError("Shape custom geometry parse path error.", e);
            }
            catch (InvocationTargetException e) {
                AppLog.logError("Shape custom geometry parse path error.", e);
            }
            
        }
        
        return pathBuilder.build();
    }

    @Override
    protected void computePaths() {
        // The rect's top-left corner becomes the offset, and its size becomes the target each
        // path's coordinate space is scaled onto.
        float xShift = rect.left;
        float yShift = rect.top;
        float xScale = rect.width();
        float yScale = rect.height();
        // Text is laid out over the whole shape rect.
        textRect.set(rect);
        
        PathBuilder builder = new PathBuilder();

        int i = 0;
        for (Path path : (ArrayList<Path>) customGeom.getPathLst().getPaths()) {
            // Per-path scale maps path units onto the rect: a rect width of 200 and a path width
            // of 100 give a scaleX of 2.
            float scaleX = xScale / path.getWidth();
            float scaleY = yScale / path.getHeight();
            
            // The same builder instance is passed for every path in the list.
            android.graphics.Path gp = buildPath(builder, path, scaleX, scaleY);
            // Applied after building, so the coordinates are scaled about the origin and the shift
            // itself is not scaled.
            gp.offset(xShift, yShift);
            paths[i] = gp;
            stroked[i] = path.isStroked();
            
            // map the fill mode name onto its path mode
            String fillMode = path.getFillMode();
            // A missing fill mode, and any name not listed below, keeps mode 0; for example "none"
            // gives -1 and "darken" gives 3.
            int pathMode = 0;
            if (fillMode != null) {
                if (fillMode.equals("none")) {
                    pathMode = -1;
                } else if (fillMode.equals("darken")) {
                    pathMode = 3;
                } else if (fillMode.equals("darkenLess")) {
                    pathMode = 4;
                } else if (fillMode.equals("lighten")) {
                    pathMode = 1;
                } else if (fillMode.equals("lightenLess")) {
                    pathMode = 2;
                }
            }
            pathModes[i] = pathMode;
            // One index keeps paths, stroked and pathModes aligned with the order of the
            // geometry's path list.
            i++;
        }
    }

    @Override
    protected boolean usesAnchor() {
        // The anchor is not consulted; placement comes from rect in computePaths.
        return false;
    }

    @Override
    public int getPathCount() {
        // Read live from the geometry, so it matches the count given to the superclass only while
        // the path list stays unchanged.
        return customGeom.getPathLst().getPaths().size();
    }
}
