/*
 * Models a table as rows of cells laid over a shared grid of column widths. parseBody collects
 * rows and table properties from the parsed children, converts percentage cell widths to absolute
 * ones, and hands an outer table on to the document. The constructors and parseBody bracket the
 * parse context's table depth between them. recomputeGridColWidths builds the grid from every
 * row's cell widths and then writes back each row's gridBefore and each cell's span, which the
 * position helpers (getCellStart, getCellIndexAt and the vMerge checks) read to map cells onto
 * grid columns; an empty grid is rebuilt on demand.
 */
package org.apache.poi.xwpf.usermodel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PackageContext;
import unnamed.ParseContext2;

public class XTable extends XPOIBlock {
	private static final long serialVersionUID = -7647324543934136242L;

	public XTable(PackageContext packagecontext, ParseContext2 parsecontext) {
		super(packagecontext, parsecontext);
		// The parse context is one table level deeper until parseBody leaves it.
		parsecontext.changeDepth(true);
	}

    /**
     * Enters a table level just like the other constructor; only parseBody leaves it, so each
     * table built here has to be parsed to keep the depth balanced.
     */
    public XTable(XmlPullParser p, PackageContext packagecontext, ParseContext2 parsecontext) {
        super(p, packagecontext, parsecontext);
        parsecontext.changeDepth(true);
    }

    /**
     * Starting after grid index startIndex, adds column widths until they sum to exactly size and
     * returns the index of the last column added. Example: grid [1000, 2000, 1500], startIndex -1,
     * size 3000 gives 1; size 2500 passes 2500 at index 1 and throws. If the columns run out
     * first, arraylist.size() is returned.
     */
    private static int findGridIndex(ArrayList arraylist, int startIndex, int size) {
    	int index = startIndex + 1;
		int total = 0;
        while(index < arraylist.size() )
        {
            int i1 = ((Integer)arraylist.get(index)).intValue();
            total += i1;
            if(total == size)
                break;
            if(total > size)
            	throw new IllegalArgumentException("illegal table grid or cellWidth " +
            			"  startGridIdx:" + startIndex + 
            			"   cellWidth:" + size 
            			);
    		index++;
	    }
        return index;
    }    

    /**
     * Width of a cell whose first grid column is l. A cell without a positive width takes the sum
     * of its gridSpan columns from l; a "pct" width is in fiftieths of a percent of the whole
     * grid, e.g. 2500 on a 9000-wide grid gives 4500. The field is read directly, so an empty grid
     * is not rebuilt here and a pct or width-less cell then ends at 2000.
     */
    private int resolveCellWidth(XTableCell xtablecell, int l) {
        ArrayList arraylist = gridColWidths;
        boolean hasTableGrid = arraylist.size() > 0;
        int cellWidth = xtablecell.getWidth();
        if(cellWidth <= 0 && hasTableGrid) {
            int k = xtablecell.getGridSpan();
            for(int i = l; i < l + k; i++){
            	cellWidth += ((Integer)arraylist.get(i)).intValue();
            }
        }else{
            String s = xtablecell.getWidthType();
            if("pct".equals(s)) {
                int i1 = 0;
                for(int k1 = 0; k1 < arraylist.size(); k1++)
                    i1 += ((Integer)arraylist.get(k1)).intValue();
                cellWidth = cellWidth * i1 / 5000;
            }
        }
        // invalid or missing widths fall back to a default width
        if(cellWidth <= 0) {
            cellWidth = 2000;
        }
        return cellWidth;
    }

    /**
     * Copies the table through super.clone, then gives the copy its own grid list and new rows
     * from copyRow, and sets m_sharedID to -1 on the copy. Returns null if cloning is refused.
     */
    private XTable copyTable() {
        XTable xtable;
        try{
            xtable = (XTable)super.clone();
            xtable.gridColWidths = (ArrayList)getGridColWidths().clone();
            xtable.rows = new ArrayList();
            for(int i = 0; i < rows.size(); i++){
                XTableRow xtablerow = (XTableRow)rows.get(i);
                XTableRow xtablerow1 = xtablerow.copyRow();
                xtable.rows.add(xtablerow1);
            }
            xtable.m_sharedID = -1;
            return xtable;
        }catch(CloneNotSupportedException clonenotsupportedexception){
            clonenotsupportedexception.printStackTrace();
        }
        return null;
    }

    /**
     * Sums the grid through getGridColWidths, so an empty grid is rebuilt first; e.g. [2000, 1000,
     * 3000] gives 6000.
     */
    public final int getTotalWidth() {
        int total = 0;
        for(int i = 0; i < getGridColWidths().size(); i++)
            total += ((Integer)getGridColWidths().get(i)).intValue();

        return total;
    }

    public final int getRowHeight(int rownum){
		XTableRow xtablerow = (XTableRow)rows.get(rownum);
		return  xtablerow.getHeight();
    }

    /*
     * Return the grid column index at which this cell starts
     */
    public final int getCellStart(int rownum, int cellnum) {
        // Example: gridBefore 1 and earlier cells spanning 2 and 1 put cell 2 at column 4.
        XTableRow xtablerow = (XTableRow)rows.get(rownum);
        ArrayList xtablecells = xtablerow.getCells();
        int start = xtablerow.getRowProperties().getGridBefore();
        for(int j = 0; j < cellnum; j++) {
            XTableCell xtablecell = (XTableCell)xtablecells.get(j);
            start += xtablecell.getGridSpan();
        }
        return start;
    }

    public final ArrayList getRows(){
        return rows;
    }

    public final BorderProperties getTopBorder(){
        return tableProperties.getTopBorder();
    }

    public final TypedWidth getTableWidth(){
        return tableProperties.getTypedWidth();
    }

    /**
     * Returns null when row i has no cell j; a row index out of range throws from ArrayList.get.
     */
    public final XTableCell getCell(int i, int j){
        XTableRow xtablerow = (XTableRow)rows.get(i);
        ArrayList xtablecells = xtablerow.getCells();
        return j < xtablecells.size() ? (XTableCell)xtablecells.get(j) : null;
    }

    public final XTableProperties getTableProperties(){
        return tableProperties;
    }

    @Override
    public final void parseBody() {
        // Leaves the table level the constructor entered, after the children are parsed.
        super.parseBody();
        // The depth drops back before the isNested test below, so that test sees the level outside
        // this table.
        document.changeDepth(false); 
        if(children != null){
			for (XPOIStubObject iterator : (List<XPOIStubObject>) children) {
	            if(iterator instanceof XTableRow)
	                rows.add((XTableRow)iterator);
	            else
	            if(iterator instanceof XTableProperties)
	                tableProperties = (XTableProperties)iterator;
	        }
        }
        // Reads cell (0, 0), so at this point the table needs at least one row with a cell.
        convertPercentWidths();
		assignSharedId();
		
		// A table that is not inside another table joins the document as a block; a nested one is
		// kept by its cell. finishParse runs only for the outer table.
		if(!document.isNested()){
			registerBlock();
			finishParse();
		}
    }
    
    /** The last paragraph of the last cell, or null for a table without one. */
    @Override
    public final XParagraph getLastParagraph() {
        if (rows.isEmpty())
            return null;
        ArrayList cells = ((XTableRow) rows.get(rows.size() - 1)).getCells();
        if (cells.isEmpty())
            return null;
        XTableCell cell = (XTableCell) cells.get(cells.size() - 1);
        // A last cell with no blocks gives null; otherwise its last block is asked for its own
        // last paragraph.
        return cell.blockIds.isEmpty() ? null : cell.getBlock(cell.blockIds.size() - 1).getLastParagraph();
    }

    public final void addGridColumnWidth(int i) {
        gridColWidths.add(Integer.valueOf(i));
    }
    
    public final void setTopBorder(BorderProperties borderproperties) {
        tableProperties.setTopBorder(borderproperties);
    }

    public final void setTableWidth(TypedWidth typedwidth) {
        tableProperties.setTypedWidth(typedwidth);
    }
    
    /**
     * Null is refused because the border, width, layout and indent accessors all call into
     * tableProperties.
     */
    public final void setTableProperties(XTableProperties xtableproperties) {
    	if(xtableproperties == null)
    		throw new IllegalArgumentException(".tableProperties cannot be null");
        tableProperties = xtableproperties;
    }
    
    public final void addRow(XTableRow xtablerow) {
        rows.add(xtablerow);
    }
  
    public final void setFixedLayout(boolean flag) {
        tableProperties.setAutoFit(flag);
    }

    public final boolean isFixedLayout() {
        return tableProperties.isAutoFit();
    }

    public final boolean hasVMerge(int i, int j) {
        XTableCell xtablecell = getCell(i, j);
        // Any vMerge value at all counts as a vertical merge, including "restart".
        return xtablecell != null && xtablecell.getVerticalMerge() != null;
    }

    /*
     * Return the start and finish indices of the specified cell
     */
    public final int[] getCellColumnSpan(int rownum, int cellnum) {
        // The end index is inclusive: start 2 with gridSpan 3 gives {2, 4}.
        int cellstartnum = getCellStart(rownum, cellnum);
        XTableCell xtablecell = getCell(rownum, cellnum);
        int k = (cellstartnum + xtablecell.getGridSpan()) - 1;
        return (new int[] {
            cellstartnum, k
        });
    }

    /**
     * colnum is a cell index in the first row, not a grid column; the width is resolved from that
     * cell and the grid column it starts at.
     */
    public final int getColumnWidth(int colnum) {
        int i = getCellStart(0, colnum);
        XTableCell xtablecell = getCell(0, colnum);
        return resolveCellWidth(xtablecell, i);
    }

    /**
     * pointX is a grid column index. Returns the first cell whose columns reach past it: with
     * gridBefore 1 and spans 2 and 1, pointX 2 gives cell 0 and pointX 3 gives cell 1. A column
     * before the first cell gives 0, one past the end gives the last cell, and a row without cells
     * gives -1.
     */
    public final int getCellIndexAt(int pointX, int rownum) {
        XTableRow xtablerow = (XTableRow)rows.get(rownum);
        ArrayList xtablecells = xtablerow.getCells();
        int gridbefore = xtablerow.getRowProperties().getGridBefore();
        int j = gridbefore;
        for(int cellnum = 0; cellnum < xtablecells.size(); cellnum++) {
            XTableCell xtablecell = (XTableCell)xtablecells.get(cellnum);
            j += xtablecell.getGridSpan();
            if(j > pointX)
                return cellnum;
        }
        return xtablecells.size() - 1;
    }

    /**
     * Rebuilds the grid from the cells whenever it is empty, so clearGridColWidths makes the next
     * call recompute it.
     */
    public final ArrayList getGridColWidths(){
        if(gridColWidths == null || gridColWidths.size() == 0)
            recomputeGridColWidths();
        return gridColWidths;
    }

    public final BorderProperties getBottomBorder(){
        return tableProperties.getLeftBorder();
    }

    public final XTableProperties getProperties(){
        return tableProperties;
    }

    public final void setBottomBorder(BorderProperties borderproperties){
        tableProperties.setBottomBorder(borderproperties);
    }

    /**
     * Only cell (0, 0) decides whether the table uses percentages. When it does, every cell is
     * converted against the total grid width taken once before any change, e.g. 2500 of 9000
     * becomes 4500 dxa, and the grid is then rebuilt from the new widths. Returns whether a
     * conversion happened.
     */
    public final boolean convertPercentWidths() {
        boolean done = false;
        XTableCell xtablecell = getCell(0, 0);
        String widthType = xtablecell.getWidthType();
        if( "pct".equals(widthType) ){
        	done = true;
            int tableWidth = getTotalWidth();
            for(int rownum = 0; rownum < rows.size(); rownum++) {
            	ArrayList cells = ((XTableRow)rows.get(rownum)).getCells();
	            for(int cellnum = 0; cellnum < cells.size(); cellnum++) {
	            	XTableCell cell = (XTableCell)cells.get(cellnum);
	                int i = cell.getWidth() * tableWidth / 5000;
	                cell.setWidth(i);
	                cell.setWidthType("dxa");
	            }
            }
            recomputeGridColWidths();
        }
        return done;
    }

    /**
     * True only for a vMerge value of exactly "restart"; a continuing merge or no merge gives
     * false.
     */
    public final boolean isVMergeRestart(int rownum, int cellnum) {
        XTableCell xtablecell = getCell(rownum, cellnum);
        return xtablecell != null && xtablecell.getVerticalMerge() != null && xtablecell.getVerticalMerge().equals("restart");
    }

    public final int getRowCount() {
        return rows.size();
    }

    public final int getFirstParagraphIndex(int rownum, int cellnum) {
        XTableCell xtablecell = getCell(rownum, cellnum);
        for(int i = 0; i < xtablecell.getBlockCount(); i++)
            if((xtablecell.getBlock(i) instanceof XParagraph) )
                return i;
        return 0;
    }

    public final BorderProperties getLeftBorder(){
        return tableProperties.getLeftBorder();
    }

    public final void setLeftBorder(BorderProperties borderproperties){
        tableProperties.setLeftBorder(borderproperties);
    }

    /**
     * The last row is always a bottom edge, and so is a cell without vMerge. Otherwise the cell in
     * the next row that covers this cell's first grid column is found; if it continues the merge
     * (vMerge set but not "restart"), this cell is not the bottom edge.
     */
    public final boolean isVMergeBottomEdge(int rownum, int cellnum) {
        boolean bottomEdge = true;
        if(rownum != rows.size() - 1) {
            if(!hasVMerge(rownum, cellnum) && !isVMergeRestart(rownum, cellnum)) {
                bottomEdge = true;
            } else {
                // find the cell in the next row that starts under this cell
                int nextRow = rownum + 1;
                int nextCell = getCellIndexAt(getCellStart(rownum, cellnum), nextRow);
                if(getCell(nextRow, nextCell) != null && !isVMergeRestart(nextRow, nextCell) && hasVMerge(nextRow, nextCell))
                    bottomEdge = false;
            }
        }
        return bottomEdge;
    }

    @Override
    public Object clone(){
        return copyTable();
    }

    /**
     * Counts only the cells of the first row, ignoring grid spans and other rows; a table without
     * rows throws.
     */
    public final int getColumnCount(){
        return ((XTableRow)rows.get(0)).getCells().size();
    }

    public final BorderProperties getRightBorder(){
        return tableProperties.getBottomBorder();
    }

    public final void setRightBorder(BorderProperties borderproperties){
        tableProperties.setRightBorder(borderproperties);
    }

    /**
     * An unset indent counts as 0.
     */
    public final int getTableIndent(){
        return tableProperties.getIndent() == null ? 0 : tableProperties.getIndent().intValue();        
    }

    public final BorderProperties getInsideHBorder(){
        return tableProperties.getInsideHBorder();
    }

    public final void setInsideHBorder(BorderProperties borderproperties){
        tableProperties.setInsideVBorder(borderproperties);
    }

    public final BorderProperties getInsideVBorder(){
        return tableProperties.getInsideVBorder();
    }

    public final void setInsideVBorder(BorderProperties borderproperties){
        tableProperties.setInsideHBorder(borderproperties);
    }

    public final void clearGridColWidths(){
        gridColWidths.clear();
    }

    /**
     * The first pass collects every column boundary (0, each row's widthBefore, and the running
     * total of its cell widths) in a sorted set, so shared boundaries merge. The second pass
     * writes back gridBefore and each cell's span as the number of grid columns its width covers.
     * Example: rows with cells 3000, 3000 and 2000, 4000 give boundaries {0, 2000, 3000, 6000},
     * grid [2000, 1000, 3000], and spans 2, 1 and 1, 2.
     */
    public final void recomputeGridColWidths() {
        // Clearing first means resolveCellWidth sees an empty grid in the first pass, so cells are
        // measured from their own widths only.
        gridColWidths.clear();
        TreeSet widthset = new TreeSet();
        widthset.add(Integer.valueOf(0));
        for (int i = 0; i < rows.size(); i++) {
            XTableRow xtablerow = (XTableRow)rows.get(i);
            int gridbefwidth = xtablerow.getRowProperties().getWidthBefore();
            int j = 0 + gridbefwidth;
            widthset.add(Integer.valueOf(j));
            
            ArrayList cells = xtablerow.getCells();
            int gridstart = xtablerow.getRowProperties().getGridBefore();
            for(int cellnum = 0; cellnum < cells.size(); cellnum++){
                XTableCell xtablecell = (XTableCell)cells.get(cellnum);
                int cellwidth = resolveCellWidth(xtablecell, gridstart);
                j += cellwidth;
                widthset.add(Integer.valueOf(j));
            }
        }

        Object aobj[] = widthset.toArray();
        // The set always holds 0, so the array has at least one entry and a table without rows
        // gets an empty grid.
        ArrayList grid = new ArrayList(aobj.length - 1);
        for(int k1 = 1; k1 < aobj.length; k1++){
        	Integer j1 = (Integer)aobj[k1];
        	Integer l1 = (Integer)aobj[k1 - 1];
            int i2 = j1.intValue() - l1.intValue();
            Integer k2 = Integer.valueOf(i2);
            grid.add(k2);
        } 
        gridColWidths = grid;
        //beginning of tablegrid udpdates
        for (int i = 0; i < rows.size(); i++) {
        	XTableRow xtablerow = (XTableRow)rows.get(i);
            int k = xtablerow.getRowProperties().getWidthBefore();
            int j = -1;
            if( k > 0){
                // Passing -1 counts from the first column, so gridBefore becomes the number of
                // columns that add up to widthBefore.
                j = findGridIndex(gridColWidths, -1, k);
                xtablerow.getRowProperties().setGridBefore(j + 1);
            }else{
            	xtablerow.getRowProperties().setGridBefore(0);
            }
            //now j holds the last grid index covered by gridBefore, or -1
            ArrayList cells = xtablerow.getCells();
            int l1 = xtablerow.getRowProperties().getGridBefore();
            for(int l0 = 0; l0 < cells.size(); l0++) {
                XTableCell xtablecell = (XTableCell)cells.get(l0);
                TableCellProperties cellproperties = xtablecell.getCellProperties();
                int cellwidth = resolveCellWidth(xtablecell, l1);
                // Counts columns from just after the previous cell's last one, and the difference
                // is the span; findGridIndex throws if a width ends inside a grid column.
                int k2 = findGridIndex(gridColWidths, j, cellwidth);                
                int k3 = k2 - j;
                cellproperties.setGridspan(k3);
                l1 += xtablecell.getGridSpan();
                j = k2;
            }
        }                
    }
    
    //container objects to collect parsed content
    private ArrayList rows = new ArrayList();
    /**
     * Grid column widths in order; empty until filled by addGridColumnWidth or rebuilt by
     * getGridColWidths or recomputeGridColWidths.
     */
    private ArrayList gridColWidths = new ArrayList();
    /**
     * Starts as a new XTableProperties, so the property accessors work before a properties child
     * is parsed; parseBody replaces it when it finds one.
     */
    private XTableProperties tableProperties = new XTableProperties();
    
}
