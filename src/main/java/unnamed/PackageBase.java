/*
 * Holds the state shared by packages: configuration, parsed content types, document summary
 * properties and the cached main document. loadProperties reads the content types, then parses the
 * core and extended property parts into a single SummaryInformation. Subclasses supply part lookup
 * through findRelationshipByType and may replace readContentTypes. Saving hands the package to an
 * XmlPartWriter and then closes the output stream.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.commonxml.model.SummaryInformation;
import org.apache.poi.util.exceptions.StorageException;

public abstract class PackageBase extends PackageItem implements PackageSaver
{
   protected PackageContext config;
   private ContentTypes contentTypes;
   protected boolean keepOpen = false;
   private SummaryInformation summaryInfo;

   protected PackageItem mainDocument = null;

   public PackageBase(){}

   public PackageBase(PackageContext config){ this.config = config; } 

   public PackageBase(InputStream in, PackageContext config)
   {
      super(new BufferSizes(config.rootPath).saveStream(in));
      this.config = config;
      new File(this.config.rootPath + "/cash/").mkdir();
      loadProperties();
   }

   public PackageBase(String baseDir){ super(baseDir); }

   /**
    * Identity mapping from a reference to a registry key. getCachedObject applies it before each
    * lookup, so a subclass can override it to remap indexes.
    */
   public int mapIndex(int i){ return i; }

   protected Store getRegistry(){ return StoreInstance.instance; }

   public ContentTypes readContentTypes() throws FileNotFoundException
   {
      File file = new File(name+"[Content_Types].xml");
      return new ContentTypes(name, file);
   }

   /**
    * A null lookup result leaves mainDocument null, so the next call searches again; only a found
    * document is reused.
    */
   public final PackageItem getOfficeDocument()
   {
      if(mainDocument == null)
      {
         PackageItem doc = findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
         mainDocument = doc;
         return doc;
      }
      else
         return mainDocument;
   }

   public PackageContext getConfig(){ return config; }
   public final SummaryInfo getSummaryInfo(){ return summaryInfo; }

   public Object getCachedObject(int reference){ return getRegistry().get(mapIndex(reference)); }

   /**
    * Core properties are parsed before extended ones into the same object, and parseBody runs only
    * after both. Any IOException is rethrown as StorageException, so callers see an unchecked
    * exception.
    */
   protected final void loadProperties()
   {
      try
      {
         contentTypes = readContentTypes();
         summaryInfo = new SummaryInformation();

         PropertiesParser parser = new PropertiesParser();

         PackageItem coreProps = findRelationshipByType("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
         PackageItem extProps = findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");

         if(coreProps != null)
         {
            InputStream in = coreProps.open();
            parser.parse(in, summaryInfo);
            in.close();
         }

         if(extProps != null)
         {
            InputStream in = extProps.open();
            parser.parse(in, summaryInfo);
            in.close();
         }
      }
      catch(IOException e){ throw new StorageException("Can't save stream, sdcard might be full", e); }

      summaryInfo.parseBody();
   }

   public final void setContentTypes(ContentTypes contentTypes){ this.contentTypes = contentTypes; }
   @Override
   public final void save(Object composer, OutputStream out) throws IOException{ writeTo((XmlPartWriter)composer, out); }
   public final void setSummaryInfo(SummaryInformation summaryInfo){ this.summaryInfo = summaryInfo; }

   /**
    * Closes out after writing, so the caller cannot write more to it.
    */
   public final void writeTo(XmlPartWriter composer, OutputStream out) throws IOException
   {
      composer.write(this, out);
      out.close();
   }

   public final ContentTypes getContentTypes(){ return contentTypes; }
}
