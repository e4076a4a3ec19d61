package org.apache.poi.xwpf.model;

import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.apache.poi.xwpf.usermodel.TableRowProperties;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XTableProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * The formatting a table style gives one part of a table (w:tblStylePr): its type names the part
 * ("wholeTable", "firstRow", "lastCol", "nwCell", "band1Horz", ...), and it holds paragraph,
 * character, table, row and cell properties, each null where the part sets none.
 */
public class TableStyleProperties extends XPOIStubObject
{
	private static final long serialVersionUID = 1L;

	private String type;
	private XParagraphProperties paragraphProperties;
	private XCharacterProperties characterProperties;
	private XTableProperties tableProperties;
	private TableRowProperties rowProperties;
	private TableCellProperties cellProperties;

	public TableStyleProperties()
	{
	}

	public TableStyleProperties(XmlPullParser parser)
	{
		super(parser);
		type = getAttribute("type");
	}

	/** The table part the properties are for. */
	public final String a()
	{
		return type;
	}

	public final XParagraphProperties a_7()
	{
		return paragraphProperties;
	}

	public final void a(XParagraphProperties paragraphProperties)
	{
		this.paragraphProperties = paragraphProperties;
	}

	public final XCharacterProperties a_5()
	{
		return characterProperties;
	}

	public final void a(XCharacterProperties characterProperties)
	{
		this.characterProperties = characterProperties;
	}

	public final XTableProperties a_9()
	{
		return tableProperties;
	}

	public final void a(XTableProperties tableProperties)
	{
		this.tableProperties = tableProperties;
	}

	public final TableRowProperties a_4()
	{
		return rowProperties;
	}

	public final void a(TableRowProperties rowProperties)
	{
		this.rowProperties = rowProperties;
	}

	public final TableCellProperties a_3()
	{
		return cellProperties;
	}

	public final void a(TableCellProperties cellProperties)
	{
		this.cellProperties = cellProperties;
	}

	/**
	 * Takes the properties from the child elements read.
	 */
	@Override
	public void parseBody()
	{
		for (Iterator<XPOIStubObject> it = iterator(); it.hasNext();)
		{
			XPOIStubObject child = it.next();
			if (child instanceof XParagraphProperties)
				paragraphProperties = (XParagraphProperties) child;
			else if (child instanceof XCharacterProperties)
				characterProperties = (XCharacterProperties) child;
			else if (child instanceof XTableProperties)
				tableProperties = (XTableProperties) child;
			else if (child instanceof TableRowProperties)
				rowProperties = (TableRowProperties) child;
			else if (child instanceof TableCellProperties)
				cellProperties = (TableCellProperties) child;
		}
	}
}
