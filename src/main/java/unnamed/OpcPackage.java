/*
 * Opens a package either from a file through AsyncOoxmlFile or from a stream through
 * StreamStorage, and routes part access and relationship lookups through a root PackagePart built
 * over that storage. Both constructors set partSource before initialize, because initialize builds
 * the root part from it and loadProperties then reads content types and property parts through it.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class OpcPackage extends PackageBase
{
   public StorageBase partSource;
   private PackagePart container;

   public OpcPackage(File file, PackageContext config) throws IOException
   {
      super(BufferSizes.resolveBasePath(config.rootPath));

      partSource = new AsyncOoxmlFile(file.getAbsolutePath(), new File(name).getAbsolutePath());
      initialize(config);
   }

   public OpcPackage(InputStream in, PackageContext config)
   {
      super(BufferSizes.resolveBasePath(config.rootPath));
      partSource = new StreamStorage(in, config.rootPath);
      // The stream is preloaded before initialize reads any part from it.
      partSource.preload();

      initialize(config);
   }

   private void initialize(PackageContext config)
   {
      // container must exist before loadProperties, which finds property parts through the
      // overridden findRelationshipByType.
      container = new PackagePart(name, partSource);

      this.config = config;
      new File(this.config.rootPath + "/cash/").mkdir();
      loadProperties();
   }

   @Override
   public final ContentTypes readContentTypes() throws FileNotFoundException
   {
      return new ContentTypes(name, partSource.resolveFile(PathUtil.joinPath(name, "[Content_Types].xml")));
   }

   @Override
   public final PackageItem findRelationshipByType(String type){ return container.findRelationshipByType(type); }
   @Override
   public final InputStream open() throws FileNotFoundException { return container.open(); }
   @Override
   public final List findRelationships(String relSchema){ return container.findRelationships(relSchema); }
   @Override
   public final PackageItem findRelationshipById(String partName){ return container.findRelationshipById(partName); }
   public final void close(){ partSource.close(); }
}
