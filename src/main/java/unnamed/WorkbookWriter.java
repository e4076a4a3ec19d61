/*
 * Serializes a workbook as the workbook XML part and writes it to the stream piece by piece. The
 * order is the declaration and root tag, optional fileVersion and workbookPr, bookViews, the
 * sheets list, external references, then optional definedNames, calcPr, pivot caches,
 * customWorkbookViews and extLst, and finally the closing tag. Text is assembled in StringBuilders
 * that are flushed with os.write and then reset. Optional parts are copied through the inherited
 * writeParts and writeItems only when the matching getSheetFormats flag reports them.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.xssf.model.XPOISheetID;
import org.apache.poi.xssf.usermodel.XPOIWorkBookView;

public final class WorkbookWriter extends BaseXmlWriter {
	
	public WorkbookWriter(final ExcelWorkbook workbook) {
    	super(workbook);
    }
	
	@Override
	public final void write(final Object object, final OutputStream os) throws IOException{
		// The object must be a CellData2 that is also an ExcelWorkbook. The first ExcelWorkbook
		// casts have no instanceof guard, so any other type throws ClassCastException.
		final CellData2 workbook = (CellData2)object;
		StringBuilder buffer = new StringBuilder();
		StringBuilder externalReference = new StringBuilder();
		
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		buffer.append("<").append("workbook").append(" ").append("xmlns").append("=\"").append("http://schemas.openxmlformats.org/spreadsheetml/2006/main").append("\" ")
		.append("xmlns:r").append("=\"").append("http://schemas.openxmlformats.org/officeDocument/2006/relationships").append("\" ").append(">");
		// The header is written first so the buffer can be cleared and reused for bookViews.
		os.write(buffer.toString().getBytes());
		
		buffer.setLength(0);
		
		// fileVersion and workbookPr go out before bookViews, matching the element order inside
		// the workbook part.
		if(((ExcelWorkbook)workbook).getSheetFormats().hasFileVersion())
		{
			writeParts(os, SpreadsheetTags.fileVersion);
		}
		
		if(((ExcelWorkbook)workbook).getSheetFormats().hasWorkbookPr())
		{
			writeParts(os, SpreadsheetTags.workbookPr);
		}
		
		buffer.append("<").append("bookViews").append(">");
		// Each object from getListeners is cast to XPOIWorkBookView and becomes one workbookView
		// element. An attribute is written only when its value differs from the 0, true or
		// "visible" tested below.
		if( ((ExcelWorkbook)workbook).getListeners().size() > 0)
		{			
			for(Iterator iterator = ((ExcelWorkbook)workbook).getListeners().iterator(); iterator.hasNext();)
			{
				XPOIWorkBookView workbookView = (XPOIWorkBookView) iterator.next();
	
				buffer.append("<").append("workbookView").append(" ");
				
				// The same workbook-wide active index is written on every view, and it is omitted
				// when the active sheet is 0.
				if(workbook.getActiveSheetIndex() != 0)
				{
					buffer.append("activeTab").append("=\"").append(workbook.getActiveSheetIndex()).append("\" ");
				}
				
				if(!workbookView.isAutoFilterDateGrouping())
				{
					buffer.append("autoFilterDateGrouping").append("=").append("\"").append("false").append("\"").append(" ");
				}
				
				if(workbookView.getFirstSheet() != 0)
				{
					buffer.append("firstSheet").append("=").append("\"").append(workbookView.getFirstSheet()).append("\"").append(" ");
				}
				
				if(workbookView.isMinimized())
				{
					buffer.append("minimized").append("=").append("\"").append("true").append("\"").append(" ");
				}
				
				if(!workbookView.isShowHorizontalScroll())
				{
					buffer.append("showHorizontalScroll").append("=").append("\"").append("false").append("\"").append(" ");
				}
				
				if(!workbookView.isShowSheetTabs())
				{
					buffer.append("showSheetTabs").append("=").append("\"").append("false").append("\"").append(" ");
				}
				
				if(!workbookView.isShowVerticalScroll())
				{
					buffer.append("showVerticalScroll").append("=").append("\"").append("false").append("\"").append(" ");
				}
				
				if(workbookView.getTabRatio() != 0)
				{
					buffer.append("tabRatio").append("=").append("\"").append(workbookView.getTabRatio()).append("\"").append(" ");
				}
				
				if(! "visible".equals(workbookView.getVisibilty()))
				{
					buffer.append("visibility").append("=").append("\"").append(workbookView.getVisibilty()).append("\"").append(" ");
				}
				
				if(workbookView.getWindowHeight() != 0)
				{
					buffer.append("windowHeight").append("=").append("\"").append(workbookView.getWindowHeight()).append("\"").append(" ");
				}
				
				if(workbookView.getWindowWidth() != 0)
				{
					buffer.append("windowWidth").append("=").append("\"").append(workbookView.getWindowWidth()).append("\"").append(" ");
				}
				
				if(workbookView.getXWindow() != 0)
				{
					buffer.append("xWindow").append("=").append("\"").append(workbookView.getXWindow()).append("\" ");
				}
				
				if(workbookView.getYWindow() != 0)
				{
					buffer.append("yWindow").append("=").append("\"").append(workbookView.getYWindow()).append("\"").append(" ");
				}
				
				buffer.append("/>");
				
			}
							
		}else{
			// With no views recorded, a single view is written that always carries activeTab, even
			// when the index is 0.
			buffer.append("<").append("workbookView").append(" ").append("activeTab").append("=\"").append(workbook.getActiveSheetIndex()).append("\" />");
		}
	
		buffer.append("</").append("bookViews").append(">");
		
		buffer.append("<").append("sheets").append(">");
		os.write(buffer.toString().getBytes());
		
		// Each sheet element goes out in three pieces: the opening up to name=", the escaped name,
		// then the rest. That rest stays in this builder and is written together with the next
		// sheet's opening on the next pass. The last sheet's rest is flushed after the loop.
		StringBuilder sheet = new StringBuilder();
		for(Iterator iterator = workbook.getEntries().iterator(); iterator.hasNext();)
		{
			XPOISheetID sid = (XPOISheetID) iterator.next();
			
			sheet.append("<").append("sheet").append(" ").append("name").append("=").append("\"");
			os.write(sheet.toString().getBytes());
			sheet.delete(0, sheet.length());
			// & is replaced first so the entities added next are not escaped again, e.g. R&D <1>
			// becomes R&amp;D &lt;1&gt;.
			String sheetName = sid.getName().replaceAll("&", "&amp;");
			sheetName = sheetName.replaceAll("<", "&lt;");
			sheetName = sheetName.replaceAll(">", "&gt;");
			sheetName = sheetName.replaceAll("\"", "&quot;");
			// Only the sheet name is converted with an explicit UTF-8. The markup around it uses
			// String.getBytes() with the platform default charset.
			os.write(sheetName.getBytes("UTF-8"));
			
			sheet.append("\"").append(" ").append("sheetId").append("=").append("\"")
			.append(sid.getSheetId()).append("\"").append(" ");
			
			// state is written only when non-null, while sheetId and r:id are always written.
			if(sid.getState() != null)
			{
				sheet.append(" ").append("state").append("=").append("\"").append(sid.getState()).append("\"");
			}
			
			sheet.append(" ").append("r:").append("id").append("=").append("\"").append(sid.getId()).append("\"").append("/>");
		}
		
		os.write(sheet.toString().getBytes());
		
		// The closing sheets tag goes into a separate builder, so it and any external references
		// are written together in one call.
		externalReference.append("</").append("sheets").append(">");
		
		ArrayList externalReferences = workbook.getChildren();
    	// getChildren entries are cast to String relationship ids. A null or empty list writes no
    	// externalReferences element, and a list of two ids writes two externalReference elements
    	// inside one wrapper.
    	if(null !=  externalReferences && externalReferences.size()> 0)	
		{
	    	externalReference.append("<").append("externalReferences").append(">");
	    	for(Iterator iterator = externalReferences.iterator(); iterator.hasNext();)
	    	{
	    		String id = (String) iterator.next();
	    		externalReference.append("<").append("externalReference").append(" ").append("r:id").append(" = \"").append(id).append("\"").append("/>");
	    	}
	    	externalReference.append("</").append("externalReferences").append(">");
		}
    	
		os.write(externalReference.toString().getBytes());
		
		if(workbook instanceof ExcelWorkbook && ((ExcelWorkbook)workbook).getSheetFormats().hasDefinedNames())
		{
			writeParts(os, SpreadsheetTags.definedNames);
		}
		
		if(workbook instanceof ExcelWorkbook && ((ExcelWorkbook)workbook).getSheetFormats().hasCalcPr())
		{
			writeParts(os, SpreadsheetTags.calcPr);
		}
		
		if(workbook instanceof ExcelWorkbook && ((ExcelWorkbook)workbook).getSheetFormats().hasPivotCaches())
		{
			writeParts(os, SpreadsheetTags.pivotCaches);
			writeParts(os, SpreadsheetTags.pivotCache);
		}
		
		if(workbook instanceof ExcelWorkbook && ((ExcelWorkbook)workbook).getSheetFormats().hasCustomWorkbookViews())
		{
			writeParts(os, SpreadsheetTags.customWorkbookViews);
		}
		
		if(workbook instanceof ExcelWorkbook && ((ExcelWorkbook)workbook).getSheetFormats().hasExtLst())
		{
			writeItems(os, SpreadsheetTags.extLst, ((ExcelWorkbook)workbook).getWorkbookPart());
		}
		
		os.write("</".getBytes());
		os.write("workbook".getBytes());
		os.write(">".getBytes());
	}
}
