/*
 * Represents one table cell as an ordered list of block ids, each resolved to its block through
 * the shared cache, plus a TableCellProperties object holding width, merge, alignment, borders and
 * shading. Insert, replace and remove keep the previousBlock chain consistent: each block points
 * at the block just before it, and the first block points at null. parseBody fills the id list and
 * the properties from the parsed children. copyCell gives the copy its own id list and its own
 * properties.
 */
package org.apache.poi.xwpf.usermodel;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XBlockCollection;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.xmlpull.v1.XmlPullParser;

import unnamed.HexUtils;
import unnamed.PackageContext;
import unnamed.ParseContext2;

public class XTableCell extends XBlockCollection {


	/**
	 * Null when the cell is built by the parser constructor, until parseBody finds a
	 * TableCellProperties child. The guarded getters then fall back to defaults, while the border,
	 * shading and width accessors dereference it directly and so need it set.
	 */
	private TableCellProperties props;
	

	public BorderProperties[] extractedBorderProperties;
	public Shading extractedCellShading;

	public XCharacterProperties extractedCharacterProperties;

	public TypedWidth[] extractedMargins;
	
	
	public XTableCell(ParseContext2 context) {
		super(context);
		
		props = new TableCellProperties();
	}

	public XTableCell(ParseContext2 context, TableCellProperties props) {
		super(context);
		
		this.props = props;
	}

	public XTableCell(XmlPullParser reader, PackageContext packageContext, ParseContext2 context) {
		super(reader, packageContext, context);
	}

	/**
	 * Accepts 0 through size, where size appends. A block whose id is still -1 is given one first.
	 * For example, with ids [a, b] and idx 1 the list becomes [a, new, b]; new links back to a,
	 * and b now links back to new.
	 */
	public final int insertBlock(int idxInBlock, XPOIBlock block) {
        
		if((idxInBlock < 0) || (idxInBlock > this.blockIds.size()))
        {
            throw new IllegalArgumentException("idxInBlock is out of bounds. idxInBlock: " + idxInBlock + ", blockIds.size: " + this.blockIds.size());
        }

        if(block.getSharedId() == -1)
        {
            block.assignSharedId();
        }

        this.blockIds.add(idxInBlock, Integer.valueOf(block.getSharedId()));

        if(idxInBlock > 0)
        {
            block.previousBlock = getBlock(idxInBlock - 1);
        }
        else
        {
            block.previousBlock = null;
        }

        if(idxInBlock < (this.blockIds.size() - 1))
        {
            getBlock(idxInBlock + 1).previousBlock = block;
        }

        return block.getSharedId();
    }

	public final String getVerticalMerge() {
		return props != null ? props.getVmerge() : null;
	}

	public final BorderProperties getTopBorder() {
		return this.props.getTopBorder();
	}

	public final Shading getShading() {
		return this.props.getShading();
	}

	public final TableCellProperties getCellProperties() {
		return props;
	}

	/**
	 * super.clone shares every field, so the id list is rebuilt with the same ids and props is
	 * deep copied, which needs props to be non-null. Both cells then refer to the same blocks in
	 * the cache. Returns null if cloning is refused.
	 */
	public final XTableCell copyCell() {
		XTableCell header = null;
		try {
			header = (XTableCell)super.clone();
			header.blockIds = new ArrayList<>();
			for(int i = 0; i < blockIds.size(); i++) {
				header.blockIds.add(blockIds.get(i));
			}

			header.props = props.deepCopy();
		}
		catch(CloneNotSupportedException e) {
			e.printStackTrace();
			header = null;
		}
		return header;
	}

	@Override
	public final void parseBody() {
		super.parseBody();

	    if(this.children != null)
        {
            // Ids are appended in child order; if several TableCellProperties children appear, the
            // last one is kept.
            for(XPOIStubObject obj : (List<XPOIStubObject>)this.children)
            {
                if(obj instanceof XPOIBlock)
                {
                    this.blockIds.add(Integer.valueOf(((XPOIBlock)obj).getSharedId()));
                }
                else if(obj instanceof TableCellProperties)
                {
                	this.props = (TableCellProperties)obj;
                }
            }
        }

        this.finishParse();
	}

	public final void setVerticalMerge(String id) {
		if (this.props != null)
			this.props.setVmerge(id);
	}

	public final void setTopBorder(BorderProperties border) {
		this.props.setTopBorder(border);
	}

	public final void setCellProperties(TableCellProperties props) {
		this.props = props;
	}

	/**
	 * The index must already exist. The new block takes over that slot and is linked to both of
	 * its neighbours the same way insertBlock does it.
	 */
	public final int replaceBlock(int idxInBlock, XPOIBlock block) {
		if((idxInBlock < 0) || (idxInBlock >= this.blockIds.size()))
        {
            throw new IllegalArgumentException("idxInBlock is out of bounds. idxInBlock: " + idxInBlock + ", blockIds.size: " + this.blockIds.size());
        }

        if(block.getSharedId() == -1)
        {
            block.assignSharedId();
        }

        this.blockIds.set(idxInBlock, Integer.valueOf(block.getSharedId()));

        if(idxInBlock > 0)
        {
            block.previousBlock = getBlock(idxInBlock - 1);
        }
        else
        {
            block.previousBlock = null;
        }

        if(idxInBlock < (this.blockIds.size() - 1))
        {
            getBlock(idxInBlock + 1).previousBlock = block;
        }

        return block.getSharedId();
	}

	public final String getVerticalAlignment() {
		return props != null ? props.getValign() : TableCellProperties.VALIGN_TOP;
	}

	/**
	 * Looks the block up by its shared id, so an index outside the list throws from the list
	 * itself.
	 */
	public final XPOIBlock getBlock(int idxInBlock) {
		Integer id = (Integer) blockIds.get(idxInBlock);

        return (XPOIBlock)cache.getBlock(id);
	}

	public final BorderProperties getLeftBorder() {
		return this.props.getLeftBorder();
	}

	public final void setVerticalAlignment(String valign) {
		if (this.props != null)
			this.props.setValign(valign);
	}

	public final void setBottomBorder(BorderProperties bottom) {
		this.props.setBottomBorder(bottom);
	}

	public final int getWidth() {
		return props != null ? this.props.getWidth() : -1;
	}

	public final String getWidthType() {
		return props != null ? this.props.getWidthType() : null;
	}

	public final BorderProperties getRightBorder() {
		return this.props.getRightBorder();
	}

	/**
	 * Relies on the list's own bounds check. After removal, the block that slid into idx is
	 * relinked to its new predecessor; removing the last entry relinks nothing.
	 */
	public final void removeBlock(int idxInBlock) {
		this.blockIds.remove(idxInBlock);

        if(idxInBlock < blockIds.size())
        {
            XPOIBlock block = getBlock(idxInBlock);
            if(idxInBlock > 0)
            {
                block.previousBlock = getBlock(idxInBlock - 1);
            }
            else
            {
                block.previousBlock = null;
            }
        }
	}

	public final void setWidthType(String widthType) {
		if (this.props != null)
			this.props.setWidthType(widthType);
	}

	public final void setLeftBorder(BorderProperties left) {
		this.props.setLeftBorder(left);
	}

	/**
	 * Delegates to copyCell, so it can return null rather than throw.
	 */
	@Override
	public Object clone() {
		return copyCell();
	}



	public final int getGridSpan() {
		return props != null ? props.getGridspan() : 1;
	}

	public final BorderProperties getBottomBorder() {
		return this.props.getBottomBorder();
	}

	public final void setWidth(int width) {
		this.props.setWidth(width);
	}

	public final void setRightBorder(BorderProperties right) {
		this.props.setRightBorder(right);
	}


	/**
	 * Reuses the existing Shading when there is one, so its other settings are kept, and replaces
	 * only the fill with the colour string from HexUtils.toHexColor.
	 */
	public final void setShadingColor(int rgbColor) {
		Shading shading = this.props.getShading();
		
		if (shading == null)
			shading = new Shading();

		shading.setFill(HexUtils.toHexColor(rgbColor, false));

		this.props.setShading(shading);
	}
}
