/*
 * Handles the c element. parseElement creates a SheetCell for the current object, sets the
 * workbook on SheetCell and stores the cell in a static field that getCurrent exposes.
 * finishElement then has that stored cell read the finished element through readFromXml. Because
 * the field is static, only the latest cell is kept, across all instances.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public final class ListenerRegistry2 extends ElementHandler
{
	private static final QualifiedName tag = QualifiedName.intern(
         "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "c");
	private transient ExcelWorkbook workbook;
	private static SheetCell current;
	
	public ListenerRegistry2(final ExcelWorkbook workbook)
	{
		this.workbook = workbook;
	}
	
	public static SheetCell getCurrent()
	{
		return ListenerRegistry2.current;
	}

	@Override
	public final QualifiedName getTagName()
	{
		return tag;
	}

	@Override
	public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject current)
	{
		final XPOIStubObject element = super.parseElement(parser, current);
		final SheetCell cell = new SheetCell(current);
		
		SheetCell.setWorkbook(this.workbook);
		ListenerRegistry2.current = cell;
		
		return element;
	}
    
	@Override
	public final void finishElement(
        final XmlPullParser parser, final XPOIStubObject elementStart, final XPOIStubObject element) {
			
			// Until the first c element is parsed the field is null, and finishing does nothing.
			if (ListenerRegistry2.current != null) {
				ListenerRegistry2.current.readFromXml(element);
			}
    }
}
