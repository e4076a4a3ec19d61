/*
 * Exposes a text string together with a raw list of rich-text runs.
 */
package unnamed;

import java.util.List;

import org.apache.poi.xssf.usermodel.XPOIRichTextRun;

public interface RichTextContainer
{
    String getText();
    List getRuns();
    void addRun( XPOIRichTextRun run );
}
