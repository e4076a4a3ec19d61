package unnamed;

/**
 * Keeps the grid text and the inline editor text in sync.
 */
public final class TextChangeWatcher2
implements EditListener {
    
    
    /** most recent text delegate */
    private String lastText;
    
    /** ui grid control */
    private EditorHost grid = null;
    
    /** inline text editor */
    private InlineEditor editor = null;
    
    
    /**
     * Public constructor
     * 
     * @param grid
     * @param editor
     */
    public TextChangeWatcher2(final EditorHost grid, final InlineEditor editor) {
        
        this.grid = grid;
        this.editor = editor;
    }
    
    
    /**
     * Determines if text has changed
     * 
     * @return true if the text differs from the most recent text
     */
    private boolean isChanged(final String text) {
        // lastText is null until the first onTextChanged, which assigns it before calling this.
        return !this.lastText.equals(text);
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        
        // Both targets see the raw change before the texts are reconciled.
        this.grid.onTextChanged(text, start, before, after);
        this.editor.onTextChanged(text, start, before, after);
        
        // keep up to date state
        this.lastText = text.toString();
        
        // check grid text
        if (this.isChanged(this.grid.getText())) {
            // Writes only when the texts differ, so a side that already matches is not written
            // again.
            this.grid.setText(this.lastText);
        }
        
        // check editor text
        if (this.isChanged(this.editor.getEditorText())) {
            this.editor.appendText(this.lastText);
        }
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onBackPressed() {
        
        this.grid.onBackPressed();
        this.editor.onBackPressed();
    }
}
