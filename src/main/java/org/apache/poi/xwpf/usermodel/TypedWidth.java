/*
 * Pairs a width number with a type string and converts to and from Measure, whose byte type codes
 * 0 to 3 map to nil, auto, pct and dxa.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.Serializable;

import unnamed.Measure;

public class TypedWidth implements Serializable, Cloneable
{
	public TypedWidth()
	{
	}

	public TypedWidth(Measure val)
	{
		// A null Measure gives width 0 and type nil, and a type code outside 0 to 3 leaves
		// widthType null.
		this.width = val != null ? (int) val.width : 0;
		byte type = val != null ? val.type : 0;
		switch (type)
		{
			case 0:
				widthType = "nil";
				break;
			case 1:
				widthType = "auto";
				break;
			case 2:
				widthType = "pct";
				break;
			case 3:
				widthType = "dxa";
				break;
		}
	}

	public TypedWidth(String actualValue)
	{
		width = 0;
		widthType = actualValue;
	}

	public final Measure toSchemaWidth()
	{
		Measure sw = new Measure();
		// Needs a non-null width and widthType. The width is narrowed to short, and an unknown
		// type string leaves sw.type at whatever Measure holds by default.
		sw.width = width.shortValue();
		if (widthType.equals("nil"))
			sw.type = 0;
		else if (widthType.equals("auto"))
			sw.type = 1;
		else if (widthType.equals("pct"))
			sw.type = 2;
		else if (widthType.equals("dxa"))
			sw.type = 3;

		return sw;
	}

	private Integer width;

	public final Integer getWidth()
	{
		return width;
	}

	private String widthType;

	public final String getWidthType()
	{
		return widthType;
	}

	public final void setWidth(Integer width)
	{
		this.width = width;
	}

	public final void setWidthType(String widthType)
	{
		this.widthType = widthType;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
