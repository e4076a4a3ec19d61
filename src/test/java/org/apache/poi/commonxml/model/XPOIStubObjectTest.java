/*
 * Exercises XPOIStubObject as an element node. ElementHandler builds a node from a namespace-aware
 * pull parser, and parseStart fills in its qualified name and attribute table. setProperty
 * collects text, addChild links parent and child, and clone copies a whole subtree.
 * XPOIRelationship and SummaryInformation are checked for turning attributes or children into
 * typed fields, and XPOICachedObject for the shared ids a PackageContext hands out and maps back
 * to objects.
 */
package org.apache.poi.commonxml.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.Calendar;
import java.util.TimeZone;

import org.apache.poi.commonxml.container.XPOIRelationship;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import android.app.Application;
import android.util.Xml;
import unnamed.ElementHandler;
import unnamed.ObjectSlots;
import unnamed.PackageContext;
import unnamed.QualifiedName;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XPOIStubObjectTest
{
	/**
	 * Namespace under which the drawing elements here are interned; QualifiedName comparisons in
	 * these tests depend on using this same string.
	 */
	private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";

	/**
	 * Namespace processing is turned on so that names arrive split from their prefixes. nextTag
	 * leaves the parser on the first start tag, which is where the callers begin reading.
	 */
	private static XmlPullParser startOf(String xml) throws Exception
	{
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new StringReader(xml));
		parser.nextTag();
		return parser;
	}

	@Test
	public void startTagGivesNameAndAttributesAndReadingItAgainChangesNothing() throws Exception
	{
		XmlPullParser parser = startOf("<a:off xmlns:a=\"" + A + "\" x=\"10\" y=\"&amp;20\"/>");
		XPOIStubObject off = new ElementHandler().parseElement(parser, null);
		// parseStart runs a second time on the same start tag, and the assertions show the table
		// still holds two attributes, not four.
		off.parseStart(parser);

		assertEquals(QualifiedName.intern(A, "off"), off.getQualifiedName());
		assertEquals("10", off.getAttribute("x"));
		assertEquals("&20", off.getAttribute("y"));
		assertEquals(2, off.getAttributes().size());
		assertFalse(off.hasAttribute("z"));
	}

	@Test
	public void textIsKeptForLeavesAndLayoutWhiteSpaceIsNot()
	{
		XPOIStubObject run = new XPOIStubObject(QualifiedName.intern(A, "t"));
		run.setProperty("text", " ");
		assertEquals("a single space is content", " ", run.getAttribute("text"));
		run.setProperty("text", "a & b");
		// The second setProperty appends to the text already held, so the value is the first space
		// followed by the new text.
		assertEquals(" a & b", run.getAttribute("text"));

		XPOIStubObject paragraph = new XPOIStubObject(QualifiedName.intern(A, "p"));
		paragraph.setProperty("text", "\n  ");
		paragraph.setProperty("text", "  ");
		paragraph.addChild(run);
		paragraph.setProperty("text", "\n");
		// Whitespace set on the paragraph, both before and after it has a child, leaves it with no
		// text attribute.
		assertNull(paragraph.getAttribute("text"));
		assertSame(paragraph, run.getParent());
		assertSame(run, paragraph.getChild("t"));
		assertSame(run, paragraph.getChild(QualifiedName.intern(A, "t")));
		assertNull(paragraph.getChild("r"));
		assertFalse(run.iterator().hasNext());
	}

	@Test
	public void cloneCopiesTheSubtreeWithItsOwnTables() throws Exception
	{
		XPOIStubObject list = new XPOIStubObject(QualifiedName.intern(A, "gsLst"));
		list.addAttribute("n", "1");
		XPOIStubObject stop = new XPOIStubObject(QualifiedName.intern(A, "gs"));
		stop.addAttribute("pos", "0");
		list.addChild(stop);

		// The copy has its own attribute table and child nodes. Setting n on the copy therefore
		// leaves the original at 1, and the copied child's parent is the copy.
		XPOIStubObject copy = (XPOIStubObject) list.clone();
		copy.addAttribute("n", "2");
		XPOIStubObject stopCopy = copy.getChild("gs");

		assertEquals("1", list.getAttribute("n"));
		assertNotSame(stop, stopCopy);
		assertSame(copy, stopCopy.getParent());
		assertEquals("0", stopCopy.getAttribute("pos"));
		assertEquals(1, list.getChildCount());
		assertEquals(1, copy.getChildCount());
	}

	@Test
	public void relationshipIsReadAtItsEndTagAndWrittenBackEscaped() throws Exception
	{
		XmlPullParser parser = startOf("<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
				+ "<Relationship Id=\"rId3\" Type=\"http://x/hyperlink\" Target=\"http://a?b=1&amp;c=2\" TargetMode=\"External\"/>"
				+ "</Relationships>");
		parser.nextTag();
		XPOIRelationship rel = new XPOIRelationship(parser);
		// The typed getters below are read only after finishElement, which is where the test
		// expects the attributes to become fields.
		new ElementHandler().finishElement(parser, null, rel);

		assertEquals("rId3", rel.getId());
		assertEquals("http://a?b=1&c=2", rel.getTarget());
		assertTrue(rel.isExternalTargetMode());
		assertNull("the attribute table is dropped once read", rel.getAttributes());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// writeTo writes the element alone, with its attributes in their original order and &
		// escaped again, giving back the input text exactly.
		rel.writeTo(out);
		assertEquals("<Relationship Id=\"rId3\" Type=\"http://x/hyperlink\" Target=\"http://a?b=1&amp;c=2\" TargetMode=\"External\"/>",
				out.toString("UTF-8"));
	}

	@Test
	public void summaryComesFromTheCorePropertiesChildren()
	{
		XPOIStubObject core = new XPOIStubObject(QualifiedName.intern("http://schemas.openxmlformats.org/package/2006/metadata/core-properties", "coreProperties"));
		XPOIStubObject title = new XPOIStubObject(QualifiedName.intern("http://purl.org/dc/elements/1.1/", "title"));
		title.setProperty("text", "Quarterly");
		XPOIStubObject created = new XPOIStubObject(QualifiedName.intern("http://purl.org/dc/terms/", "created"));
		created.setProperty("text", "2008-03-14T09:30:00Z");
		core.addChild(title);
		core.addChild(created);
		SummaryInformation summary = new SummaryInformation();
		summary.addChild(core);
		// parseBody runs after the children are added, because it reads title and created from the
		// coreProperties child's own children.
		summary.parseBody();

		assertEquals("Quarterly", summary.getTitle());
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// The text ends in Z, and reading the parsed date in GMT gives back the year and hour
		// written in it, so the text was read as UTC.
		c.setTime(summary.getCreated());
		assertEquals(2008, c.get(Calendar.YEAR));
		assertEquals(9, c.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void sharedIdsCountUpAndFindTheirObjects()
	{
		PackageContext context = new PackageContext("/tmp");
		XPOICachedObject first = new XPOICachedObject(context);
		XPOICachedObject second = new XPOICachedObject(context);
		first.assignSharedId();
		second.assignSharedId();

		// Each assignSharedId takes the next number from the context, so objects that call it one
		// after another get ids that differ by one.
		assertEquals(first.getSharedId() + 1, second.getSharedId());
		assertSame(first, context.getBlock(Integer.valueOf(first.getSharedId())));
		assertSame(second, context.getBlock(Integer.valueOf(second.getSharedId())));
		// The ids are keys of the shared store that the editors and the clipboard read; 0, the
		// share id of a sheet not read yet, finds nothing.
		assertSame(second, ObjectSlots.getSlot(Integer.valueOf(second.getSharedId())));
		assertNull(context.getBlock(Integer.valueOf(0)));
	}
}
