/*
 * Lets listeners see text from the input method before the target view applies it. Non-empty
 * commits and every composing update go to each registered TextInputListener first. The base
 * connection then handles the text and supplies the return value.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class CommitAwareInputConnection
        extends BaseInputConnection {
    
    
    /** text input listeners */
    private Set commitListeners = new HashSet();
    
    
    public CommitAwareInputConnection(final View target) {
        // The true flag makes the base connection treat the target as a full editor.
        super(target, true);
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean commitText(final CharSequence text, final int newCursorPosition) {
        
        boolean result = false;
        
        // Null or empty commits skip the listeners, so they only hear about commits with
        // characters.
        if (text == null || text.length() == 0) {
            
            result = super.commitText(text, newCursorPosition);
            
        } else {
            
            // dispatch to listeners
            final Iterator it = this.commitListeners.iterator();
            
            while (it.hasNext()) {
                final TextInputListener next = (TextInputListener) it.next();
                next.onTextCommitted(text);
            }
            
            result = super.commitText(text, newCursorPosition);
        }
        
        return result;
    }
    

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean setComposingText(final CharSequence text, final int newCursorPosition) {
        
        // dispatch to listeners
        final Iterator it = this.commitListeners.iterator();
        
        while (it.hasNext()) {
            final TextInputListener next = (TextInputListener) it.next();
            // Unlike commits, composing text reaches listeners even when it is null or empty.
            next.onComposingText(text);
        }
        
        return super.setComposingText(text, newCursorPosition);
    }
}
