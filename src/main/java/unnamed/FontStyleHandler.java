/*
 * Two callbacks, one clearing bold and one clearing italic styling.
 */
package unnamed;

public interface FontStyleHandler
{
    void clearBold();
    
    void clearItalic();
}
