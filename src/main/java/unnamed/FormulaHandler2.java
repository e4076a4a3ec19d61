package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.xmlpull.v1.XmlPullParser;

/**
 * Formula element handler
 * Handles parsing of formula that it encounters.
 * Reads the formula attributes when finished.
 */
public final class FormulaHandler2 extends ElementHandler
{

  private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "f");
  private XPOISheet sheet = null;
  private ExcelWorkbook workbook = null;
  /**
   * The most recent formula of this handler, kept until the next f element
   * replaces it.
   */
  private XPOICellFormula currentFormula = null; 
  
  public FormulaHandler2(ExcelWorkbook aWorkbook) 
  {
	  workbook = aWorkbook;
  }

  @Override
  public final QualifiedName getTagName() 
  {
    return tagName;
  }

  @Override
  public final XPOIStubObject parseElement(XmlPullParser parser,
      XPOIStubObject parent) 
  {
    // Uses whatever sheet was last set, which may be null if setSheet has not been called.
    XPOIStubObject stub = super.parseElement(parser, parent);
    
    currentFormula = new XPOICellFormula(workbook, sheet);
    
    // The formula is attached only when a cell listener is registered.
    SheetCell theSheetCell = ListenerRegistry2.getCurrent();
    
    if (theSheetCell != null)
    {
    	theSheetCell.setFormula(currentFormula);
    }

    return stub;
  }


  public final void setSheet(XPOISheet sheet)
  {
    this.sheet = sheet;
  }

  @Override
  public final void finishElement(XmlPullParser parser, XPOIStubObject parent, XPOIStubObject newobj) 
  {
  	// Attributes are read at element end into the formula created in createObject.
  	if (currentFormula != null) currentFormula.readAttributes(newobj);
  }
}
