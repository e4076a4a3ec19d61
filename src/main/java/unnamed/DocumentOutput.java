package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.commonxml.container.XPOIRelationship;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * The relationships part of one package part (its _rels/*.rels file): reads it, finds the related
 * parts by type or id, adds and removes relationships and writes the file back. Targets are
 * resolved against the folder of the part that owns the relationships.
 */
public class DocumentOutput extends XmlObjectReader
{
	private static final String NAMESPACE = "http://schemas.openxmlformats.org/package/2006/relationships";
	private static final Pattern HEADER_NUMBER = Pattern.compile("header(\\d+)\\.xml$");
	private static final Pattern FOOTER_NUMBER = Pattern.compile("footer(\\d+)\\.xml$");

	private final File file;
	private List relationships = new ArrayList();

	public DocumentOutput()
	{
		file = null;
	}

	/**
	 * Reads the relationships of the file when append is set; otherwise starts with none, and the
	 * file is made on save.
	 */
	public DocumentOutput(File file, boolean append) throws FileNotFoundException
	{
		this.file = file;
		if (append)
		{
			registerHandler(new StubFactory(new QualifiedName(NAMESPACE, "Relationship"))
			{
				@Override
				public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent)
				{
					return new XPOIRelationship(parser);
				}
			});
			FileInputStream in = new FileInputStream(file);
			try
			{
				// an empty relationships part has no children (null)
				List children = parse(in);
				if (children != null)
					for (Object child : children)
						if (child instanceof XPOIRelationship)
							relationships.add(child);
			}
			finally
			{
				EscherShapeUtils.closeInputStream(in);
			}
		}
	}

	public final File getFile()
	{
		return file;
	}

	/**
	 * The relationships in file order; changing the list changes what is saved.
	 */
	public final List getRelationships()
	{
		return relationships;
	}

	/**
	 * The part a target names; a subclass gives parts that share its storage.
	 */
	protected PackageItem createPart(String fileName)
	{
		return new PackageItem(fileName);
	}

	/**
	 * The folder of the part that owns these relationships: the parent of the _rels folder.
	 */
	private File baseFolder()
	{
		return file.getParentFile().getParentFile();
	}

	/**
	 * The file a relationship's target names. A target starting with "/" is taken from the
	 * package root, the nearest folder up that holds [Content_Types].xml.
	 */
	private String resolve(XPOIRelationship relationship)
	{
		String target = relationship.getTarget();
		File base = baseFolder();
		if (target.startsWith("/"))
		{
			File root = base;
			while (root != null && !new File(root, "[Content_Types].xml").exists())
				root = root.getParentFile();
			base = root != null ? root : base;
			target = target.substring(1);
		}
		return PathUtil.normalizePath(new File(base, target).getAbsolutePath());
	}

	private PackageItem partOf(XPOIRelationship relationship)
	{
		if (relationship == null || relationship.isExternalTargetMode())
			return null;
		return createPart(resolve(relationship));
	}

	public final XPOIRelationship getRelationship(String id)
	{
		for (Object o : relationships)
			if (id != null && id.equals(((XPOIRelationship) o).getId()))
				return (XPOIRelationship) o;
		return null;
	}

	private XPOIRelationship getRelationshipOfType(String type)
	{
		for (Object o : relationships)
			if (type.equals(((XPOIRelationship) o).getType()))
				return (XPOIRelationship) o;
		return null;
	}

	/**
	 * The part of the first relationship of the type, or null.
	 */
	public final PackageItem findByType(String type)
	{
		return partOf(getRelationshipOfType(type));
	}

	/**
	 * The part the relationship with this id points at; null for an unknown id or an external
	 * target.
	 */
	public final PackageItem findById(String id)
	{
		return partOf(getRelationship(id));
	}

	/**
	 * The ids of the relationships of the type, in file order.
	 */
	public final List findAll(String type)
	{
		List ids = new ArrayList();
		for (Object o : relationships)
			if (type.equals(((XPOIRelationship) o).getType()))
				ids.add(((XPOIRelationship) o).getId());
		return ids;
	}

	/**
	 * The target as written in the relationship with this id, or null.
	 */
	public final String getTargetById(String id)
	{
		XPOIRelationship relationship = getRelationship(id);
		return relationship != null ? relationship.getTarget() : null;
	}

	public final void add(XPOIRelationship relationship)
	{
		relationships.add(relationship);
	}

	/**
	 * Adds a relationship under the next free id "rIdN".
	 */
	public final XPOIRelationship createRelationship(String type, String target, boolean external)
	{
		int highest = 0;
		for (Object o : relationships)
		{
			String id = ((XPOIRelationship) o).getId();
			if (id != null && id.startsWith("rId"))
			{
				try
				{
					highest = Math.max(highest, Integer.parseInt(id.substring(3)));
				}
				catch (NumberFormatException e)
				{
					// an id of another form takes no number
				}
			}
		}
		return addRelationship(highest + 1, type, target, external);
	}

	/**
	 * Adds a relationship under the id "rId" + number, or under the next free number when another
	 * part holds that id (a new sheet numbered after the sheets meets the styles' "rId2").
	 */
	public final XPOIRelationship addRelationship(int number, String type, String target, boolean external)
	{
		while (getRelationship("rId" + number) != null)
			number++;
		XPOIRelationship relationship = XPOIRelationship.createWithId("rId" + number);
		relationship.setType(type);
		relationship.setTarget(target);
		relationship.setExternalTargetMode(external);
		relationships.add(relationship);
		return relationship;
	}

	public final void removeRelationship(String id)
	{
		relationships.remove(getRelationship(id));
	}

	/**
	 * Removes the relationship; with deletePart set, the file of its part goes too.
	 */
	public final void removeRelationship(String id, boolean deletePart)
	{
		XPOIRelationship relationship = getRelationship(id);
		if (deletePart && relationship != null && !relationship.isExternalTargetMode()
				&& insidePackage(resolve(relationship)))
			new File(resolve(relationship)).delete();
		relationships.remove(relationship);
	}

	/**
	 * Whether the resolved path lies within the package root folder.
	 */
	private boolean insidePackage(String path)
	{
		File root = baseFolder();
		while (root != null && !new File(root, "[Content_Types].xml").exists())
			root = root.getParentFile();
		File top = new File(PathUtil.normalizePath((root != null ? root : baseFolder()).getAbsolutePath()));
		for (File f = new File(path).getParentFile(); f != null; f = f.getParentFile())
			if (f.equals(top))
				return true;
		return false;
	}

	/**
	 * The number for a new header part: one past the highest headerN.xml target.
	 */
	public final int nextHeaderNumber()
	{
		return nextNumber(HEADER_NUMBER);
	}

	public final int nextFooterNumber()
	{
		return nextNumber(FOOTER_NUMBER);
	}

	private int nextNumber(Pattern pattern)
	{
		int highest = 0;
		for (Object o : relationships)
		{
			String target = ((XPOIRelationship) o).getTarget();
			Matcher m = target != null ? pattern.matcher(target) : null;
			if (m != null && m.find())
				highest = Math.max(highest, Integer.parseInt(m.group(1)));
		}
		return highest + 1;
	}

	/**
	 * Writes the relationships file.
	 */
	public final void save() throws IOException
	{
		PackageUtil.saveRelationships(this);
	}

	/**
	 * Writes the relationships as a .rels document.
	 */
	final void writeTo(OutputStream out) throws IOException
	{
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>".getBytes());
		out.write(("<Relationships xmlns=\"" + NAMESPACE + "\">").getBytes());
		for (Object o : relationships)
			((XPOIRelationship) o).writeTo(out);
		out.write("</Relationships>".getBytes());
	}
}
