package unnamed;

import com.qo.android.am.pdflib.app.RenderView;

/** ********************************************************************
 * Implementation of onRectangleAction() event
 ******************************************************************** */
public final class RectangleActionListener

implements Action

{
  private RenderView view;

  public RectangleActionListener(RenderView view) {
    this.view = view;
  }

  @Override
  public final void onRectangleAction() {
    RenderView renderview =  view;
    String s = view.getResources().getString(ResourceIds.stringId("cer_misc_rectangle"));
    DialogFactory.bulletCounters(view.getContext());
    // Annotation type 12 is passed straight through; bulletCounters runs first with the view
    // context.
    RenderView.addAnnotationOfType(renderview, 12, s, null);
  }
}
