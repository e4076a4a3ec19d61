/*
 * Draws one presentation slide onto a canvas. drawSlide clears the target in pixels and scales the
 * canvas from points to pixels. It then paints the background through drawFill and the shape trees
 * of the master's master, the master and the slide, in that order, so later layers cover earlier
 * ones. drawFrame walks a tree recursively, applying group transforms for children and passing
 * shapes, tables, OLE objects and charts to their painters. Gradient shaders and paths sit in
 * static fields shared by all calls.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.qo.android.quickpoint.painter.XBlipFill;
import com.qo.android.quickpoint.painter.pptx.PPTXShapePainter;

import java.util.List;
import java.util.Vector;

import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.GradientFill;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.AbstractShapeGroup;
import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.GraphicFrame;
import org.apache.poi.xslf.usermodel.ShapeGroup;
import org.apache.poi.xslf.usermodel.Slide;
import org.apache.poi.xssf.usermodel.chart.XPOISpPr;

/**
 * this component is responsible to render a single slide
 */
public final class SlideRenderer {

  /**
   * These are built and replaced together with lastGradientFill; the path count decides how many
   * shader entries are read.
   */
  private static Vector cachedShaders = null;
  private static Vector cachedPaths = null;
  private static GradientFill lastGradientFill = null;
  private static Rect tempRect = new Rect();
  private final Path path = new Path();
  private static final Paint highlightPaint = new Paint();
  private static final Paint outlinePaint;
  static {
    highlightPaint.setARGB(70, 244, 210, 22);

    outlinePaint = new Paint();
    outlinePaint.setARGB(100, 247, 88, 2);
    outlinePaint.setStyle(Paint.Style.STROKE);
    outlinePaint.setAntiAlias(true);
    outlinePaint.setStrokeWidth(4.00f);
    outlinePaint.setStrokeJoin(Paint.Join.ROUND);

    // warm up shared painter resources
    PainterResources.loadShapes();
    PainterResources.loadPaths();
    PainterResources.loadPaints();
    PainterResources.loadTextures();
    PainterResources.loadPatterns();
    XPOISpPr.clearDefaultColor();
  }

  /**
   * Calling this static method forces class initialisation, which runs the static block and its
   * resource loading.
   */
  public static void preload() {
  }

  /**
   * renders a given fill without additional state changes to the canvas
   */
  public static void drawFill(Fill fill, int w, int h, Canvas canvas, Rect absRect, float scale,
      Shader clipShader) {
    // Draws in the canvas's current units from 0,0 to w,h; a non-null clipShader masks by alpha
    // through SRC_IN, and a null fill draws nothing.
    if (fill == null) {
      return;
    }

    Paint paint = new Paint();

    if (fill instanceof SolidFill) {
      SolidFill f = (SolidFill) fill;
      int color = f.getValue();

      if (clipShader == null) {
        paint.setColor(color);
      } else {
        // use the solid fill color and apply the alpha mask on top of it
        LinearGradient gradient = new LinearGradient(0, 0, w, 0, color, color, Shader.TileMode.CLAMP);
        // A gradient with equal end colours is a uniform colour shader, which lets the solid
        // colour be composed with the mask.
        ComposeShader cs = new ComposeShader(clipShader, gradient, PorterDuff.Mode.SRC_IN);
        paint.setShader(cs);
      }
      canvas.drawRect(0, 0, w, h, paint);

    } else if (fill instanceof XBlipFill) {
      XBlipFill f = (XBlipFill) fill;
      int count = canvas.save();
      // The drawable is fetched only to test that it exists; drawTiledBlipFill fetches its own,
      // and clipShader is not applied to blip fills.
      Drawable blip = f.getDrawable(absRect.width(), absRect.height());
      if (blip != null) {
        Rect r2 = new Rect(0, 0, w, h);
        BlipFillRenderer.drawTiledBlipFill(f, canvas, r2, scale);
      }
      canvas.restoreToCount(count);
    } else if (fill instanceof GradientFill) {
      final int	c = 0xFFFFFFFF;
      final GradientFill	g = (GradientFill)fill;

      // A white base goes under the gradient, so gradient transparency shows white rather than
      // earlier drawing.
      paint.setColor(c);
      canvas.drawRect(0, 0, w, h, paint);

      // The cache is checked by equals only; w and h come from the call that built it.
      if(!g.equals(lastGradientFill)) {
        tempRect.set(0, 0, w, h);
        cachedShaders = PathOps.createGradientShaders(g, tempRect, true);
        cachedPaths = PathOps.createGradientPaths(g, w, h, 0, 0, true);       
        lastGradientFill = g;
      }

      // With no paths, one shader fills the whole rect; otherwise each path uses the shader at the
      // same index, so cachedShaders needs at least as many entries as cachedPaths.
      final int	shaders = cachedPaths.size();

      if (shaders == 0) {
        if (clipShader == null) {
          paint.setShader((Shader) cachedShaders.get(0));
        } else {
          ComposeShader cs = new ComposeShader(clipShader, (Shader) cachedShaders.get(0), PorterDuff.Mode.SRC_IN);
          paint.setShader(cs);
        }
        canvas.drawRect(0, 0, w, h, paint);
      } else {
        for (int idx = 0; idx < shaders; idx++) {
          if (clipShader == null) {
            paint.setShader((Shader) cachedShaders.get(idx));
          } else {
            ComposeShader cs = new ComposeShader(clipShader, (Shader) cachedShaders.get(idx), PorterDuff.Mode.SRC_IN);
            paint.setShader(cs);
          }
          canvas.drawPath((Path) cachedPaths.get(idx), paint);
        }
      }
    }

    paint.setShader(null);
  }

  /**
   * renders the pptx frame
   */
  public static void drawFrame(Frame frame, Canvas canvas, float scale, Frame hilightFrame,
      ShapeTextEditor mShapeTextEditor, boolean hasTransition, boolean expensiveShapes) {

    // A hidden group returns here, so none of its children are drawn either.
    if (frame.isHidden()) return;

    if (frame instanceof AbstractShapeGroup && frame.getDrawItem().isVisible()) {
      AbstractShapeGroup g = (AbstractShapeGroup) frame;
      int count = canvas.save();
      ShapeDrawItem drawItem = g.getShapeDrawItem();
      if (drawItem.isVisible()) {
        if (g instanceof ShapeGroup) { // transform canvas for the group's children
          drawItem = g.getShapeDrawItem();
          RectF bounds = drawItem.getBounds();
          RectF rect = g.getVisibleRect();
          final float cx = bounds.left + bounds.width() / 2;
          final float cy = bounds.top + bounds.height() / 2;
          final float rotation = drawItem.getRotation();
          // The value read from getCombinedOpacity is used as a rotation in degrees about the
          // visible rect's centre, applied before the bounds-centred steps.
          final float rotation2 = drawItem.getCombinedOpacity();
          final ShapeTransform st = drawItem.projection;

          if (rotation2 != 0) canvas.rotate(rotation2, rect.centerX(), rect.centerY());

          // Translate to the bounds centre, rotate, flip, then translate back, so rotation and
          // flips pivot on the group's centre and the flips act in the rotated frame.
          canvas.translate(cx, cy);
          if (rotation != 0) canvas.rotate(drawItem.getRotation());

          if (drawItem.flipVertical) {
            canvas.scale(1, -1);
          }

          if (drawItem.flipHorizontal) {
            canvas.scale(-1, 1);
          }
          canvas.translate(-cx, -cy);
          canvas.scale(drawItem.getScaleX(), drawItem.getScaleHeight(), cx, cy);
        }

        List<Frame> raw = g.getFrames();
        for (int n = 0; n < raw.size(); n++) {
          // Children inherit the group's transform, and restoreToCount below pops it.
          drawFrame(raw.get(n), canvas, scale, hilightFrame, mShapeTextEditor, hasTransition, expensiveShapes);
        }

        canvas.restoreToCount(count);
      }
    } else if (frame instanceof AbstractShape) {
      AbstractShape s = (AbstractShape) frame;
      PPTXShapePainter.drawShape(s, canvas, scale, hilightFrame, mShapeTextEditor, expensiveShapes);
    } else if (frame instanceof GraphicFrame && frame.getDrawItem().isVisible()) {
      GraphicFrame gf = (GraphicFrame) frame;
      // drawSlide sets hasTransition when slide.getTransitionShader() returns a shader; graphic frames are then
      // skipped.
      if (hasTransition) return;

      if (gf.getTable() != null) { // draw table
        if (expensiveShapes) {
          // Shadow reflection, reflection and outer shadow are drawn before the table so they lie
          // beneath it; the inner shadow follows on top.
          ShapeEffectPainter.drawTableShadowReflection(canvas, gf, new Paint());
          ShapeEffectPainter.drawTableReflection(canvas, gf, new Paint(), scale);
          ShapeEffectPainter.drawTableShadow(canvas, gf, new Paint());
        }
        PPTXShapePainter.drawTable(gf, canvas, true);

        if (expensiveShapes) {
          ShapeEffectPainter.drawInnerShadow(canvas, gf, new Paint(), scale);
        }
      } else if (gf.isOleObject()) {
        int count = canvas.save();
        PPTXShapePainter.drawOleObject(gf, canvas, scale);
        canvas.restoreToCount(count);
      } else if (gf.isChart()) {
        PPTXShapePainter.drawChart(gf, canvas);
      }
    }
  }

  private static void drawFrameSimple(Frame frame, Canvas canvas, float scale, boolean expensiveShapes) {
    drawFrame(frame, canvas, scale, null, null, false, expensiveShapes);
  }

  /**
   * draws the current slide
   */
  public static void drawSlide(Slide slide, Canvas canvas, Rect rect, Frame hilightFrame, boolean preloadRendering,
      ShapeTextEditor editor, boolean expensiveShapes) {

    // Slide sizes are in EMUs, and dividing by 12700 gives points; scale is pixels per point, so a
    // 9144000 EMU slide is 720 points and a 1440 px rect gives 2.
    final int w = slide.getWidth() / 12700;
    final int h = slide.getHeight() / 12700;
    final float scale = (float) rect.width() / (float) w;
    final int saveCount = canvas.save();

    // erases the screen
    Paint paint = new Paint();
    paint.setColor(0xFFFFFFFF);
    // When slide.getTransitionShader() returns a shader it replaces the white colour; this rect is drawn before
    // the canvas is scaled.
    paint.setShader(slide.getTransitionShader());
    // This is drawn before canvas.scale, so its sizes are multiplied by scale by hand.
    canvas.drawRect(0, 0, w * scale, h * scale, paint);

    canvas.scale(scale, scale);

    // The transition shader also serves as drawFill's alpha mask for the background.
    drawFill(slide.getBackgroundFill(), slide.getWidth() / 12700, slide.getHeight() / 12700, canvas, rect,
        scale, slide.getTransitionShader());

    AbstractSlide master = null;
    // The master's master is drawn first, and only when the master also shows its master shapes.
    if (slide.isShowMasterSp()) {
      master = slide.getMaster();
      if (master != null) {
        if (master.isShowMasterSp()) {
          drawFrameSimple(master.getMaster().getShapeTree(), canvas, scale, expensiveShapes);
        }

        drawFrameSimple(master.getShapeTree(), canvas, scale, expensiveShapes);
      }
    }

    // Placeholders are drawn before the slide tree so the slide's shapes cover them.
    if (preloadRendering) {
      PPTXShapePainter.drawPlaceholders(slide.getShapeTree(), canvas, scale);
    }

    // Graphic frames are skipped only on the slide tree when a transition shader exists; master
    // trees always pass false.
    drawFrame(slide.getShapeTree(), canvas, scale, hilightFrame, editor, slide.getTransitionShader() != null,
        expensiveShapes);

    canvas.restoreToCount(saveCount);

  }
}
