/*
 * A selection handler with no interaction: findHandle always returns null, so no handle can be
 * grabbed, and drawing and handle moves do nothing. The constructor only passes its arguments to
 * the base class and stores the owner.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Point;

import com.qo.android.am.pdflib.app.RenderView;

final class EmptyCellRangeTool extends SelectionHandler
{
  private RenderViewPageHandler owner3;

  EmptyCellRangeTool(RenderViewPageHandler owner, RenderView v, Annotation annot)
  {
    super(owner, v, annot);
    owner3 = owner;
  }

  @Override
  protected final ResizeHandle findHandle(int x, int y)
  {
    return null;
  }

  @Override
  protected final void drawSelection(Canvas canvas)
  {
  }

  @Override
  protected final void moveActiveHandle(Point newCenter)
  {
  }

  @Override
  protected final void drawSelectionAndHandles(Canvas canvas)
  {
  }

}
