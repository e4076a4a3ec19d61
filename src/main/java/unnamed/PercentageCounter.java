/*
 * Counts parsed elements while a document loads and turns the count into progress messages for the
 * reader's handler. Each XPOIBlock seen while enabled raises the count. A percentage is estimated
 * from the summary's paragraph count and sent as message 4. Unless the reader is modified, the
 * method then sends message 2, or throws ForceCloseException if the reader is running.
 */
package unnamed;

import android.os.Message;

import com.qo.android.utils.ForceCloseException;

import java.io.Serializable;

import org.apache.poi.xwpf.model.XPOIBlock;

public final class PercentageCounter extends PackageContext {
    private DocumentReader progressReporter;
    private boolean enabled;
    private int count;
    private int reported;

    public PercentageCounter(DocumentReader dr, String extractPath) {
        super(extractPath);
        enabled = false;
        count = 0;
        reported = 0;
        progressReporter = dr;
        enabled = true;
    }

    @Override
    public final void disable() {
        enabled = false;
    }

    @Override
    public final void updatePercent(int count, int TotalSteps) {
        DocumentReader progressReporter = this.progressReporter;

        // Nothing is sent once the reader is modified, or when both counts are zero.
        if (progressReporter.modified || (TotalSteps == 0 && count == 0))
            return;
        // 101 marks a count beyond the total. Otherwise integer division floors, so 3 of 7 gives
        // 42. A total of 0 with a nonzero count lands in the 101 case and never divides.
        int percent = 101;
        if (TotalSteps >= count)
            percent = (100 * count) / TotalSteps;
        Message message = Message.obtain();
        message.what = 4;
        message.arg1 = percent;
        progressReporter.handler.sendMessage(message);
    }

    @Override
    public final void countNext(Serializable iTextElement, Integer serial) {
        super.countNext(iTextElement, serial);

        if (!enabled ||
            !(iTextElement instanceof XPOIBlock))
            return;
        // Counted before the summary lookup, so a failure further down still advances the count.
        reported++;

        try {
            SummaryInfo si = null;
            DocumentReader pr = progressReporter;
            if (pr.document != null)
                si = pr.document.getSummaryInfo();
            // The total is the count so far plus the summary's paragraph count. No percent is sent
            // without a summary or when the reader's index is 2.
            if (si != null && progressReporter.index != 2)
                updatePercent(reported, reported + si.getParagraphs());
            DocumentReader pr2 = progressReporter;
            if (!pr2.modified) {
                if (pr2.running)
                    throw new ForceCloseException();
                if (pr2.handler != null) {
                    Message msg = new Message();
                    msg.arg1 = 0;
                    msg.arg2 = 0;
                    msg.what = 2;
                    pr2.handler.sendMessage(msg);
                }
            }
        } catch (ForceCloseException e) {
            // Rethrown so it reaches the caller, while any other failure is only logged.
            throw e;
        } catch (Throwable e) {
            AppLog.logError("PercentageCounter.getCountNext: ", e);
        }
    }
}
