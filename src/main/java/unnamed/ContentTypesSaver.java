/*
 * Serialises a ContentTypes object as [Content_Types].xml: an XML declaration, a Types root, and
 * one Default or Override element per entry, with every attribute passed through
 * PathOps.escapeXml. save opens the object's own output stream, writes through the shared instance
 * and closes the stream whether or not writing succeeds.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.commonxml.container.XPOIDefaultContentType;
import org.apache.poi.commonxml.container.XPOIOverrideContentType;

/**
 * Writes the package's [Content_Types].xml.
 */
public final class ContentTypesSaver extends XmlPartWriter
{
	private static ContentTypesSaver instance;

	public static ContentTypesSaver getInstance()
	{
		// The instance is created on first use and then shared by all callers.
		if (instance == null)
			instance = new ContentTypesSaver();
		return instance;
	}

	@Override
	public void write(Object object, OutputStream out) throws IOException
	{
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>".getBytes());
		out.write("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">".getBytes());
		// Entries of any other class are skipped without output.
		for (Object entry : ((ContentTypes) object).getEntries())
		{
			if (entry instanceof XPOIDefaultContentType)
			{
				XPOIDefaultContentType type = (XPOIDefaultContentType) entry;
				// A Default element maps a file extension to a content type.
				out.write(("<Default Extension=\"" + PathOps.escapeXml(type.getExtension()) + "\" ContentType=\""
						+ PathOps.escapeXml(type.getContentType()) + "\"/>").getBytes());
			}
			else if (entry instanceof XPOIOverrideContentType)
			{
				XPOIOverrideContentType type = (XPOIOverrideContentType) entry;
				// An Override element gives one part, named by its path, its own content type.
				out.write(("<Override PartName=\"" + PathOps.escapeXml(type.getPartName()) + "\" ContentType=\""
						+ PathOps.escapeXml(type.getContentType()) + "\"/>").getBytes());
			}
		}
		out.write("</Types>".getBytes());
	}

	/**
	 * Writes the content types back to the package's file.
	 */
	public static void save(ContentTypes contentTypes) throws IOException
	{
		OutputStream out = contentTypes.getOutputStream();
		try
		{
			getInstance().write(contentTypes, out);
		}
		finally
		{
			// The close sits in finally, so the stream is released even when writing throws.
			out.close();
		}
	}
}
