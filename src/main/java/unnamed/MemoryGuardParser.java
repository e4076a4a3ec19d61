/*
 * Puts a memory check in front of child parsing, using one static monitor shared by every
 * instance.
 */
package unnamed;

import java.io.IOException;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class MemoryGuardParser extends RoundtripXmlReader
{
	private static Flagged memoryMonitor;

	public MemoryGuardParser(RoundtripRegistry registry)
	{
		super(registry);
	}

	/**
	 * Must be called before any parsing, since parseChildren reads the monitor directly.
	 */
	public static void setMemoryMonitor(Flagged monitor)
	{
		memoryMonitor = monitor;
	}

	@Override
	public final int parseChildren(XPOIStubObject parent, XmlPullParser parser) throws IOException, XmlPullParserException
	{
		if (memoryMonitor.isSet())
		{
			// A set flag aborts parsing with OutOfMemoryError before any child is read.
			throw new OutOfMemoryError();
		}
		return super.parseChildren(parent, parser);
	}
}
