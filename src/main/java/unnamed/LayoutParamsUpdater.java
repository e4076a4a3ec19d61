/*
 * Holds a width, height and position captured when built, and applies them to the inline editor's
 * container as absolute-layout params when run. InlineEditor posts it to the UI thread instead of
 * setting the params directly.
 */
package unnamed;

import android.widget.AbsoluteLayout;

/**
 * Runnable to set layout parameters for cell editor host container.
 */
final class LayoutParamsUpdater implements Runnable {
    
    private int x;
    
    private int y;
    
    private int width;
    
    private int height;
    
    private InlineEditor editor;
    
    
    LayoutParamsUpdater(final InlineEditor editor, final int w, final int h, final int x, final int y) {
        
        this.editor = editor;
        this.width = w;
        this.height = h;
        this.x = x;
        this.y = y;
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        
        // These params only place the container when its parent is an AbsoluteLayout.
        this.editor.inlineLayout.setLayoutParams(
                new AbsoluteLayout.LayoutParams(
                        this.width,
                        this.height,
                        this.x,
                        this.y));
    }
}
