/*
 * Supplies the rectangle that the floating toolbar anchors to, spanning the selection's two handle
 * anchors with vertical padding. While layout is changing or no selection is active, it returns
 * the last computed rectangle, which starts empty. Otherwise it recomputes and stores the
 * rectangle and also sets the toolbar's offsets.
 */
package unnamed;

import android.graphics.Rect;

final class SelectionAnchorRect implements AnchorRectProvider {
  private TextSelectionController editor;
  private Rect bounds;

  SelectionAnchorRect(TextSelectionController controller) {
    editor = controller;
    bounds = new Rect();
  }

  @Override
  public final Rect getAnchorRect() {
    Rect rect;
    if (editor.pageControl.isLayoutChanging()) {
      rect = bounds;
    } else if (editor.selectionActive) {
      float[] startCoords = editor.getHandlePosition(editor.startPosition, true);
      float[] start = editor.getHandleAnchor(startCoords, true);
      float[] endCoords = editor.getHandlePosition(editor.endPosition, false);
      float[] end = editor.getHandleAnchor(endCoords, false);
      int errorHalfWidth = editor.handleHalfWidth;
      // The sides run between the two anchors' x values. The top is the start anchor's y minus
      // twice handleHalfWidth, and the bottom is the end anchor's y plus twice that; a half width
      // of 10 pads 20 each way.
      rect = new Rect((int) Math.min(start[0], end[0]), (int) (start[1] - editor.handleHalfWidth - errorHalfWidth),
          (int) Math.max(start[0], end[0]), (int) (end[1] + editor.handleHalfWidth + errorHalfWidth));
      // When the selection spans two lines of one paragraph, or more than one block, the anchors'
      // x values no longer bound the text, so the rectangle widens to the full view width.
      if (editor.startPosition.getLastItemIdx() == editor.endPosition.getLastItemIdx()) {
        ParagraphLayout layout = editor.pageControl.getParagraphLayout(editor.startPosition);
        TextLayout lineLayout = layout.getTextLayout(layout.getLayoutWidth(), editor.pageControl.getZoom());
        if (lineLayout.getLineForOffset(editor.startPosition.getCursorPos())
            != lineLayout.getLineForOffset(editor.endPosition.getCursorPos())) {
          rect.left = 0;
          rect.right = editor.pageControl.getWidth();
        }
      } else {
        rect.left = 0;
        rect.right = editor.pageControl.getWidth();
      }
      // Oversized handle heights are capped at half the view height
      editor.pageControl.getFloatingToolbar().setVerticalOffset(
          (startCoords[2] > editor.pageControl.getHeight() ? editor.pageControl.getHeight() / 2 : (int) startCoords[2])
              + editor.handleHalfWidth * 2 + editor.handleHeight + errorHalfWidth);
      // Each offset adds handleHalfWidth three times plus handleHeight to a handle height. The
      // vertical offset uses the start handle's height and the horizontal offset the end handle's.
      editor.pageControl.getFloatingToolbar().setHorizontalOffset(
          (endCoords[2] > editor.pageControl.getHeight() ? editor.pageControl.getHeight() / 2 : (int) endCoords[2])
              + editor.handleHalfWidth * 2 + editor.handleHeight + errorHalfWidth);
      // This rectangle is stored and reused while layout changes or while no selection is active.
      bounds = rect;
    } else {
      rect = bounds;
    }
    return rect;
  }
}
