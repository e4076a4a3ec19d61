/*
 * Declares a single callback that receives an XPOIColor value.
 */
package unnamed;

import org.apache.poi.xssf.usermodel.XPOIColor;

public interface ColorSetter
{
    void setColor( XPOIColor color );
}
