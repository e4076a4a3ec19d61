/*
 * Exercises the package layer on the blank presentation template, which each test unpacks into a
 * fresh temporary folder with BufferSizes.saveStream. PackageItem follows relationships from the
 * package root to its parts, and DocumentOutput edits and saves one part's relationships.
 * ContentTypes and ContentTypesSaver change and store the content types, and BufferSizes.write
 * packs the folder again. Entries whose names lead out of the folder are refused, and OpcPackage
 * opened from a file or from a stream must reach the same parts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.poi.commonxml.container.XPOIRelationship;
import org.apache.poi.util.exceptions.StorageException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;

/**
 * The package layer a .pptx (and .docx, .xlsx) is opened and saved through: unpacking the archive,
 * following relationships, changing relationships and content types, packing the archive again.
 * The input is the new-presentation template DocumentHelper copies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocumentPackageTest
{
	/**
	 * Common prefix of the relationship types; the tests append the last name, such as
	 * officeDocument or slide.
	 */
	private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

	/**
	 * JUnit makes a new folder before each test and deletes it afterwards, so unpacked packages
	 * never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String unpackTemplate() throws Exception
	{
		InputStream in = RuntimeEnvironment.getApplication().getResources()
				.openRawResource(ResourceIds.rawId("blank2007_pptx"));
		// Returns the path the package was unpacked to, the base for every lookup and re-read that
		// follows.
		return new BufferSizes(folder.getRoot().getPath()).saveStream(in);
	}

	@Test
	public void relationshipsLeadFromThePackageToItsPartsAndChangesAreSaved() throws Exception
	{
		String base = unpackTemplate();
		PackageItem root = new PackageItem(base);

		PackageItem presentation = root.findRelationshipByType(REL + "officeDocument");
		assertEquals("presentation.xml", presentation.getFileName());
		assertTrue(presentation.getFile().isFile());
		List slideIds = presentation.findRelationships(REL + "slide");
		assertEquals(1, slideIds.size());
		PackageItem slide = presentation.findRelationshipById((String) slideIds.get(0));
		// getName gives the part's absolute path normalised by PathUtil, so the expected path goes
		// through the same normalisation.
		assertEquals(PathUtil.normalizePath(new File(base, "ppt/slides/slide1.xml").getAbsolutePath()), slide.getName());
		// An id the relationships do not hold yields null rather than an exception.
		assertNull(presentation.findRelationshipById("rId99"));

		DocumentOutput rels = presentation.getRelationships();
		int before = rels.getRelationships().size();
		XPOIRelationship added = rels.createRelationship(REL + "slide", "slides/slide2.xml", false);
		// The new id is "rId" followed by the count before it plus one: with three relationships,
		// the new one is rId4.
		assertEquals("rId" + (before + 1), added.getId());
		rels.save();

		// A fresh PackageItem reads the relationships from disk, which shows that save wrote them.
		DocumentOutput reread = new PackageItem(presentation.getName()).getRelationships();
		assertEquals(before + 1, reread.getRelationships().size());
		assertEquals("slides/slide2.xml", reread.getTargetById(added.getId()));
		reread.removeRelationship(added.getId());
		assertNull(reread.getTargetById(added.getId()));
	}

	@Test
	public void contentTypesTakeNewPartsAndRefuseAnExtensionBoundTwice() throws Exception
	{
		String base = unpackTemplate();
		ContentTypes types = new ContentTypes(base, new File(base, "[Content_Types].xml"));

		types.addOverride("/ppt/slides/slide2.xml", "application/vnd.openxmlformats-officedocument.presentationml.slide+xml");
		assertTrue(types.addDefault("gif", "image/gif"));
		// Binding the same extension to the same type again is no error; it returns false and adds
		// nothing.
		assertFalse(types.addDefault("gif", "image/gif"));
		try
		{
			types.addDefault("gif", "image/jpeg");
			fail("an extension bound to two types");
		}
		catch (IllegalStateException expected)
		{
		}
		ContentTypesSaver.save(types);

		ContentTypes reread = new ContentTypes(base, new File(base, "[Content_Types].xml"));
		// The saved file already binds gif, so the re-read set refuses it as a duplicate.
		assertFalse(reread.addDefault("gif", "image/gif"));
		reread.removeOverride("/ppt/slides/slide2.xml");
		// The re-read entries held the saved override, so removing it leaves one fewer than types
		// has.
		assertEquals(types.getEntries().size() - 1, reread.getEntries().size());
	}

	@Test
	public void packingPutsTheContentTypesFirstAndKeepsEveryPart() throws Exception
	{
		String base = unpackTemplate();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A new BufferSizes over the same root packs the folder unpacked above.
		new BufferSizes(folder.getRoot().getPath()).write(out);

		List names = new ArrayList();
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(out.toByteArray()));
		for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
			names.add(entry.getName());
		assertEquals("[Content_Types].xml", names.get(0));
		assertTrue(names.contains("ppt/slides/slide1.xml"));
		assertTrue(names.contains("ppt/slides/_rels/slide1.xml.rels"));
		// Packing leaves the unpacked folder readable: its root still leads to the presentation.
		assertNotNull(new PackageItem(base).findRelationshipByType(REL + "officeDocument"));
	}

	@Test
	public void anEntryReachingOutsideThePackageIsRefused() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		// The name climbs one level above the folder the archive is unpacked into.
		zip.putNextEntry(new ZipEntry("../escaped.xml"));
		zip.write("<x/>".getBytes("UTF-8"));
		zip.closeEntry();
		zip.close();
		try
		{
			new BufferSizes(folder.getRoot().getPath()).saveStream(new ByteArrayInputStream(bytes.toByteArray()));
			fail("an entry outside the package folder");
		}
		catch (StorageException expected)
		{
		}
		// Nothing is written where the climbing name would have led.
		assertFalse(new File(folder.getRoot(), "escaped.xml").exists());
	}

	@Test
	public void aPackageOpenedFromItsFileOrFromAStreamLeadsToTheSameParts() throws Exception
	{
		File file = folder.newFile("blank.pptx");
		InputStream in = RuntimeEnvironment.getApplication().getResources()
				.openRawResource(ResourceIds.rawId("blank2007_pptx"));
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		for (int b; (b = in.read()) != -1;)
			out.write(b);
		out.close();

		// Each opening gets its own context folder, a and b, so the two unpackings share no files.
		OpcPackage fromFile = new OpcPackage(file, new PackageContext(folder.newFolder("a").getPath()));
		OpcPackage fromStream = new OpcPackage(new java.io.FileInputStream(file),
				new PackageContext(folder.newFolder("b").getPath()));
		for (OpcPackage opened : new OpcPackage[] {fromFile, fromStream})
		{
			PackageItem presentation = opened.getOfficeDocument();
			assertEquals("presentation.xml", presentation.getFileName());
			List slides = presentation.findRelationships(REL + "slide");
			assertEquals(1, slides.size());
			InputStream slide = presentation.findRelationshipById((String) slides.get(0)).open();
			// Reading one byte shows the part opens as a stream; its text starts with an XML tag.
			assertEquals('<', slide.read());
			slide.close();
			assertNotNull(opened.getContentTypes());
			assertNotNull(opened.getSummaryInfo());
			opened.close();
		}
	}
}
