package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Keeps the OK button enabled only while the page input holds text.
 */
public final class GotoPageTextWatcher implements TextWatcher
{
    
    private GotoPageDialog dlg;
    private Button button;
    
    public GotoPageTextWatcher(GotoPageDialog d, Button okButton)
    {
        dlg = d;
        button = okButton;
    }
    
    @Override
    public final void afterTextChanged(Editable s)
    {
        // If the length is zero, then disable the button
        if (s.length() == 0)
        {
            // onTextChanged runs before this method and has already enabled the button. So
            // deleting the last character first enables it and then disables it here, and it ends
            // up disabled.
            button.setEnabled(false);
        }
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Enable the button
        button.setEnabled(true);
        
    }
    
}
