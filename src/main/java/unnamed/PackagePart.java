package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class PackagePart extends PackageItem
{
   private StorageBase partSource;

   public PackagePart(String placeHolderName, StorageBase partSource)
   {
      name = PathUtil.normalizePath(placeHolderName);
      this.partSource = partSource;

      File f = new File(name);
      String path;

      // e.g. a name "/pkg/word/document.xml" that is not a directory gives
      // "/pkg/word/_rels/document.xml.rels".
      if(f.exists() && f.isDirectory())
         path = PathUtil.joinPath(f.getAbsolutePath(), "_rels/.rels");
      else
         path = PathUtil.joinPath(f.getAbsoluteFile().getParentFile().getAbsolutePath(), "_rels/"+f.getName()+".rels");

      relationships = this.partSource.getPart(path);
   }

   @Override
   protected final void loadRelationships()
   {
      String relsPath = PathUtil.parentDir(name)+RELS_DIR+PathUtil.getFileName(name)+".rels";
      File relsFile = new File(relsPath);

      // Unlike the constructor, the path is built from the stored name and registered with the
      // storage, not fetched from it.
      relationships = partSource.registerFile(relsFile);
   }

   @Override
   public final void delete()
   {
      File file = partSource.resolveFile(name);
      if(file != null)
         file.delete();
   }

   public final StorageBase getPartSource(){ return partSource; }

   @Override
   public final File getFile()
   {
      return partSource.resolveFile(name);
   }

   @Override
   public final InputStream open() throws FileNotFoundException
   {
      if(ChecksumRegistry.instance.contains(name))
         return ChecksumRegistry.instance.lookup(name).openStream();
      else
         return new BomSkippingInputStream(new FileInputStream(partSource.resolveFile(name)));
   }
   
   @Override
   public final OutputStream openOutputStream() throws FileNotFoundException
   {
      return new FileOutputStream(partSource.resolveFile(name));
   }
}
