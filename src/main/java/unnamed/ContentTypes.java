/*
 * Loads a package's content-type list from an XML file into one list of Default and Override
 * entries, and lets callers look up, add and remove entries in that list. The constructor
 * registers one element factory per entry kind and parses the file once; the other methods walk or
 * edit that same list, and getEntries returns it directly. getOutputStream only opens the target
 * file.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.container.XPOIDefaultContentType;
import org.apache.poi.commonxml.container.XPOIOverrideContentType;
import org.apache.poi.commonxml.model.XPOIStubObject;

public final class ContentTypes extends XmlObjectReader
{
   private List entries;
   /**
    * Prefixed to the file name with no separator, so it needs a trailing one, e.g. "/tmp/doc/"
    * gives "/tmp/doc/[Content_Types].xml".
    */
   private String basePath;

   public ContentTypes(){}

   public ContentTypes(String basePath, File ctFile) throws FileNotFoundException
   {
      this.basePath = basePath;

      registerHandler(new ContentTypesStubFactory(
               new QualifiedName("http://schemas.openxmlformats.org/package/2006/content-types", "Override")));

      registerHandler(new ContentTypesStubFactory(
               new QualifiedName("http://schemas.openxmlformats.org/package/2006/content-types", "Default")));

      FileInputStream in = null;
      try
      {
         in = new FileInputStream(ctFile);
         entries = parse(in);
      }
      finally{ EscherShapeUtils.closeInputStream(in); }
   }

   public final OutputStream getOutputStream() throws FileNotFoundException
   {
      return new FileOutputStream(basePath + "[Content_Types].xml");
   }

   public final List getEntries(){ return entries; }

   /**
    * Compares partName against each Override's part name and returns the
    * first match or null.
    */
   public final XPOIOverrideContentType getOverride(String partName)
   {
      XPOIOverrideContentType result = null;

      loop:
         for(Iterator i = entries.iterator(); i.hasNext();)
         {
            Object obj = i.next();
            if(!(obj instanceof XPOIOverrideContentType))
               continue;

            XPOIOverrideContentType entry = (XPOIOverrideContentType)obj;
            if(!partName.equals(entry.getPartName()))
               continue;

            result = entry;
            break loop;
         }

      return result;
   }

   /**
    * Removes the first matching Override only; an unknown part name changes nothing. The match is
    * removed after the loop, not through the live iterator.
    */
   public final void removeOverride(String partName)
   {
      Object entryToRemove = null;

      loop:
         for(Iterator i = entries.iterator(); i.hasNext();)
         {
            Object obj = i.next();
            if(!(obj instanceof XPOIOverrideContentType))
               continue;

            XPOIOverrideContentType override = (XPOIOverrideContentType)obj;
            if(!partName.equals(override.getPartName()))
               continue;

            entryToRemove = obj;
            break loop;
         }

      if(entryToRemove != null)
         entries.remove(entryToRemove);
   }

   /**
    * No duplicate check: a second Override for the same part is kept, and getOverride returns the
    * earlier one.
    */
   public final void addOverride(String partName, String contentType)
   {
      entries.add(new XPOIOverrideContentType(partName, contentType));
   }

   /**
    * Returns true only when a new Default is appended. With png already bound to image/png,
    * addDefault("png", "image/png") changes nothing and returns false, while addDefault("png",
    * "image/jpeg") throws IllegalStateException.
    */
   public final boolean addDefault(String extension, String contentType)
   {
      boolean result = false;

      loop:
         for(Iterator i = entries.iterator(); i.hasNext();)
         {
            Object obj = i.next();
            if(!(obj instanceof XPOIDefaultContentType))
               continue;

            XPOIDefaultContentType defType = (XPOIDefaultContentType)obj;
            if(!extension.equals(defType.getExtension()))
               continue;

            if(!contentType.equals(defType.getContentType()))
               throw new IllegalStateException("Extension "+extension+" already bound to "+defType.getContentType());

            // result means the binding already exists, hence the negated return value.
            result = true;
            break loop;
         }

      if(!result)
         entries.add(new XPOIDefaultContentType(extension, contentType));

      return !result;
   }
}
