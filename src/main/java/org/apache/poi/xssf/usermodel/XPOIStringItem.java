/*
 * Represents one shared-string entry, named si in the SpreadsheetML main namespace, that holds
 * plain text or a list of rich text runs. Parsing reads the text, assigns a shared id and
 * registers that id with the owning workbook. getPlainText builds text from the runs and caches it
 * when none was read.
 */
package org.apache.poi.xssf.usermodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOICachedObject;

import unnamed.ExcelWorkbook;
import unnamed.PackageContext;
import unnamed.QualifiedName;
import unnamed.RichTextContainer;

public class XPOIStringItem extends XPOICachedObject
    implements RichTextContainer
{
    private String text = null;
    
    private ArrayList richTextRuns;

    /**
     * Transient, so it is not serialized and is null in a deserialized copy.
     */
    private transient ExcelWorkbook workbook;
    
    public XPOIStringItem(ExcelWorkbook workbook, PackageContext ctx)
    {
        super(ctx);
        this.workbook = workbook;
        setName(QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "si"));
        richTextRuns = new ArrayList();
    }

    @Override
    public final String getText()
    {
        return text;
    }
    
    @Override
    public final List getRuns()
    {
        return richTextRuns;
    }

    @Override
    public final void parseBody()
    {
        super.parseBody();

        String v = getAttribute("text");
        if(v != null)
            text = v;

        finishParse();
        // The id must exist before the workbook is told about it, so assignSharedId runs before
        // addSheetIndex.
        assignSharedId();
        workbook.addSheetIndex(m_sharedID);
    }

    @Override
    public final void addRun(XPOIRichTextRun xcs)
    {
        richTextRuns.add(xcs);
    }

    public final String getPlainText()
    {
        // Text is built once from the runs' toString values and stored, so runs added after the
        // first call do not appear. getText returns null until parsing or this method sets it.
        if(text == null)
        {
            StringBuilder sb = new StringBuilder();
            for(Iterator iter = richTextRuns.iterator(); iter.hasNext();)
            {
                XPOIRichTextRun xcs = (XPOIRichTextRun)iter.next();
                sb.append(xcs.toString());
            }

            text = sb.toString();
        }
        return text;
    }
}
