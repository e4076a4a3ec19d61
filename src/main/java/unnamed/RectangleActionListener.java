/*
 * Runnable that, when run, looks up a localized label by its resource name and asks RenderView to
 * add an annotation of type 12 carrying that label.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderView;

/** ********************************************************************
 * Adds a rectangle comment to the render view
 ******************************************************************** */
public final class RectangleActionListener

implements Runnable

{
  private RenderView view;

  public RectangleActionListener(RenderView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    RenderView renderview =  view;
    String s = view.getResources().getString(ResourceIds.stringId("cer_misc_rectangle"));
    // The static call takes the view as an explicit argument and passes null as its last argument.
    RenderView.addAnnotationOfType(renderview, 12, s, null);
  }
}
