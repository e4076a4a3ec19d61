/*
 * Describes a cell that holds a formula, a cached value and a style. FormulaUtil uses it to read
 * the formula text and style, reach the workbook through getWorkbook, and store a style index
 * through setIntValue. There are setters for each kind of value (number, string, boolean, error
 * byte) alongside the formula.
 */
package unnamed;

import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFDataFormatter;

public interface FormulaCell {

    int getRowIndex();
    CellStyle getStyle();
    Hyperlink getEvaluationContext();
    SheetData getWorkbook();
    Date getDateValue();
    HSSFDataFormatter getDataFormatter();
    short getFormatIndex();
    void resetValue();
    void setByteValue(byte errByte);
    void setNumberValue(double value);
    /**
     * FormulaUtil.applyFormat passes a workbook style index here.
     */
    void setIntValue(int style);
    void copyFrom(FormulaCell source, boolean keepFmt);
    void setStringValue(String value);
    void replaceInFormula(String curValue, String newValue);
    byte getByteValue();
    double getDoubleValue();
    int getIntValue();
    String getFormula();
    void setCellType(int type);
    void setFormula(String fValue);
    void replaceSheetRef(String curValue, String newValue);
    void setBooleanValue(boolean value);
    boolean isBooleanValue();
    int getErrorCode();
    String getText();
    void setText(String strValue);
    boolean isBlank();
    int getColumnIndex();
    String getFormattedText();
    int getLastRow();
    int getSheetIndex();
    int getCachedType();
}
