/*
 * Edits an annotation's selection in one of two modes chosen by flatMode. Flat mode offers one
 * handle without a bitmap and draws a translucent icon fitted to the selection. The other mode
 * offers two bitmap handles over the normalized rectangle and draws through the superclass. In
 * either mode, dragging the handle with index 2 moves the whole selection within the sheet and
 * writes the new bounds back to the annotation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.qo.android.am.pdflib.app.RenderView;

import java.util.ArrayList;

final class PolygonPointHandle extends SelectionHandler {
  private RenderViewPageHandler owner4;
  /**
   * Unscaled icon outline; each flat draw transforms a copy, so this path itself never changes.
   */
  private Path basePath = NoteAnnotation.buildIconPath();

  PolygonPointHandle(RenderViewPageHandler owner, RenderView view, Annotation annotation) {
    super(owner, view, annotation);
    this.owner4 = owner;
  }

  @Override
  protected final ArrayList createHandles() {
    ArrayList list = new ArrayList();
    Annotation annotation;
    Rect3 rect3;
    Bitmap bitmap;
    if (this.flatMode) {
      list.add(new ResizeHandle(this.owner4, this.view, 0, 2, this.selection, (Bitmap)null));
    } else {
      annotation = this.sheet;
      rect3 = Annotation.normalizeRect(this.selection);
      bitmap = BitmapFactory.decodeResource(this.view.getResources(), ResourceIds.drawableId("delete_point"));
      list.add(new ResizeHandle(this.owner4, this.view, 3, 3, rect3, bitmap));
      Bitmap bitmap1 = BitmapFactory.decodeResource(this.view.getResources(), ResourceIds.drawableId("move_point"));
      list.add(new ResizeHandle(this.owner4, this.view, 6, 2, rect3, bitmap1));
    }

    return list;
  }

  @Override
  protected final void drawSelection(Canvas canvas) {
    if (this.flatMode) {
      Path path = new Path(this.basePath);
      DocumentState documentState = this.view.getDocumentState();
      Rect rect = this.view.mapRectToView(documentState.currentPage, this.selection);
      Matrix matrix = new Matrix();
      // The scale is the zoom over the reference size, enlarged 1.8 times: zoomX 200 over
      // referenceWidth 100 scales x by 3.6.
      matrix.postScale((float)documentState.layout.zoomX / (float)documentState.layout.referenceWidth * 1.8F, (float)documentState.layout.zoomY / (float)documentState.layout.referenceHeight * 1.8F);
      matrix.postRotate((float)documentState.rotation);
      float xOffset = rect.exactCenterX();
      float yOffset = rect.exactCenterY();
      float scaledWidth = (float)rect.width() * 1.8F;
      float scaledHeight = (float)rect.height() * 1.8F;
      // Each right-angle rotation gets its own offset from the rectangle center; any other
      // rotation value gets no translation at all.
      if (documentState.rotation == 0) {
        matrix.postTranslate(xOffset - scaledWidth * 0.5F, yOffset - scaledHeight * 0.4444F);
      } else if (documentState.rotation == 90) {
        matrix.postTranslate(xOffset + scaledWidth * 0.4444F, yOffset - scaledHeight * 0.5F);
      } else if (documentState.rotation == 180) {
        matrix.postTranslate(xOffset + scaledWidth * 0.5F, yOffset + scaledHeight * 0.4444F);
      } else if (documentState.rotation == 270) {
        matrix.postTranslate(xOffset - scaledWidth * 0.4444F, yOffset + scaledHeight * 0.5F);
      }

      path.transform(matrix);
      Paint paint = new Paint();
      paint.setStyle(Paint.Style.FILL);
      // Opaque black, then alpha 96 of 255, giving a translucent fill.
      paint.setColor(-16777216);
      paint.setAntiAlias(true);
      paint.setAlpha(96);
      canvas.drawPath(path, paint);
    } else {
      super.drawSelection(canvas);
    }

  }

  @Override
  protected final void moveActiveHandle(Point point) {
    if (this.activeHandle.handleIndex == 2) {
      int minX = this.selection.width < 0 ? this.selection.x + this.selection.width + 1 : this.selection.x;
      int minY = this.selection.height < 0 ? this.selection.y + this.selection.height + 1 : this.selection.y;
      // These are the offsets of the last touch from the left and top edges, and what remains of
      // the size past it; clamping to these keeps the selection inside sheetSize. Example: x 10,
      // width 20, last x 15 and sheet width 100 allow 5 to 85, so a touch at 2 becomes 5 and moves
      // x from 10 to 0.
      int rightCap = this.lastPoint.x - minX;
      int bottomCap = this.lastPoint.y - minY;
      int leftCap = this.selection.width - rightCap;
      int topCap = this.selection.height - bottomCap;
      int newX = Math.min(Math.max(point.x, rightCap), this.sheetSize.x - leftCap);
      int newY = Math.min(Math.max(point.y, bottomCap), this.sheetSize.y - topCap);
      int dx = newX - this.lastPoint.x;
      int dy = newY - this.lastPoint.y;
      this.lastPoint.x = newX;
      this.lastPoint.y = newY;
      if (dx != 0 || dy != 0) {
        this.selection.x += dx;
        this.selection.y += dy;
        this.sheet.setBounds(this.selection);
      }
    }

    // Handles are rebuilt on every move call, even when nothing moved.
    this.updateHandles();
  }
}
