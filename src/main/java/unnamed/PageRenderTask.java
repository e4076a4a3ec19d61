/*
 * A Runnable that fetches the stream for one page from the document's annotWriter and hands it to
 * the view. The page index is fixed when the task is constructed.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderView;

public final class PageRenderTask implements Runnable
{
  private RenderView mainView;
  private int        ownPage;

  public PageRenderTask(RenderView view, int ownPage)
  {
    this.mainView = view;
    this.ownPage = ownPage;
  }

  @Override
  public void run()
  {
    RenderView context = mainView;
    PDFDocument document = RenderView.getDocument(context);
    InterPDFObjectStream buffer = document.annotWriter.getPageStream(ownPage, true);
    mainView.applyPageStream(buffer);
  }
}
