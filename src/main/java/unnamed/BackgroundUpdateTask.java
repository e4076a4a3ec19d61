package unnamed;

import android.graphics.drawable.PaintDrawable;
import android.os.AsyncTask;

/**
 * This class is used to respond to a change in the cell selection.
 */
final class BackgroundUpdateTask extends AsyncTask {
    
    
    /** x coordinate passed to the editor positioning */
    private int offsetX;
    
    /** y coordinate passed to the editor positioning */
    private int offsetY;
    
    /** new background */
    private PaintDrawable background;
    
    /** class instance */
    private InlineEditor host;
    
    
    /**
     * Public constructor
     * @param x - coordinate
     * @param y - coordinate
     */
    public BackgroundUpdateTask(final InlineEditor host, final int x, final int y, final PaintDrawable paint) {
        
        // The coordinates are fixed at creation; the cell text and background are applied around
        // the positioning.
        super();
        
        this.host = host;
        
        this.offsetX = x;
        this.offsetY = y;
        
        this.background = paint;
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    protected final Object doInBackground(final Object[] params) {
        
        // Runs on the AsyncTask worker thread; positionEditor only queues the layout change on the
        // host.
        this.host.positionEditor(this.offsetX, this.offsetY);
        return null;
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPostExecute(final Object result) {
        
        this.host.backgroundLayout.setBackgroundDrawable(this.background);
        this.host.moveCursorToEnd();
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before positioning, so the editor already holds the new cell's
        // text.
        this.host.loadCellText();
    }
}
