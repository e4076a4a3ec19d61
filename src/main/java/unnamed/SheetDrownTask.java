package unnamed;

import android.os.Message;

import com.qo.android.quicksheet.Quicksheet;

/**
 * A task for sending "SHEET_IS_DROWN" message.
 * 
 */
public final class SheetDrownTask implements Runnable {
    
    /**
     * A Quicksheet instance.
     */
    private Quicksheet sheet;
    
    /**
     * Index of sheet to be changed.
     */
    private int sheetIndex;
    
    /**
     * Creates new "send drown message" task.
     * 
     * @param sheet The Quicksheet instance.
     * @param sheetIndex Index of sheet to be changed.
     */
    public SheetDrownTask(Quicksheet sheet, int sheetIndex) {
        this.sheet = sheet;
        this.sheetIndex = sheetIndex;
    }

    /**
     * Sends "SHEET_IS_DROWN" message to "main handler".
     */
    @Override
    public final void run() {
        // Progress is shown right away; message 18 with the sheet index in arg1 is sent to the
        // handler 200 ms later.
        sheet.showProgress();
        Message message = new Message();
        message.arg1 = sheetIndex;
        message.what = 18;
        Quicksheet.getHandlerOf(sheet).sendMessageDelayed(message, 200L);
        
        // Reading the sheet name throws if there is no session or workbook.
        AppLog.verbose("TESTPOINT: SHEET_IS_DROWN [sheet_name:" +
                Quicksheet.getSessionOf(sheet).getWorkbook().getSheetName(sheetIndex) + "]");
    }
}
