/*
 * Callbacks that set an underline style by int or clear it.
 */
package unnamed;

public interface SelectionListener3
{
    void setUnderlineStyle(int style);
    
    void clearUnderline();
}
