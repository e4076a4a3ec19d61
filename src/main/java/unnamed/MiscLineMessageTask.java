/*
 * Runnable that looks up the cer_misc_line string resource and adds an annotation of type 11, with
 * that string as its title, to the given RenderView.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderView;

public final class MiscLineMessageTask implements Runnable {
  
  private RenderView rv = null;
  
  public MiscLineMessageTask(RenderView rv) {
    this.rv = rv;
  }
  
  
  @Override
  public final void run() {
    RenderView tmpView = rv;
    String tmpTitle = rv.getResources().getString(ResourceIds.stringId("cer_misc_line"));
    
    RenderView.addAnnotationOfType(tmpView, 11, tmpTitle, null);

  }

}
