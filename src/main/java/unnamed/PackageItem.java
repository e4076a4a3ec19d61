/*
 * Represents one file-backed part of an unpacked package: its path, its file and, when present,
 * its relationships file. Relationship lookups delegate to a DocumentOutput and return null while
 * none is loaded. open prefers a stream registered in ChecksumRegistry under the part's name over
 * reading the file. Equality and hashing use only the name.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.poi.util.exceptions.StorageException;

public class PackageItem implements StreamSource
{
   /**
    * Joined between a directory and the rels file name, e.g. "/pkg/word" and "document.xml" give
    * "/pkg/word/_rels/document.xml.rels" on a system using "/".
    */
   protected static final String RELS_DIR = File.separator + "_rels" + File.separator;
   protected String name;
   private File file;
   protected DocumentOutput relationships;

   public PackageItem(){}

   public PackageItem(String filepath)
   {
      try
      {
         name = filepath;
         file = new File(filepath);
         File relsFile;

         if(file.isDirectory())
            relsFile = new File(file.getPath(), RELS_DIR+".rels");
         else
            relsFile = new File(file.getParent(), RELS_DIR+file.getName()+".rels");

         // Without an existing rels file, relationships stays null and every lookup returns null
         // until getRelationships loads one.
         if(relsFile.exists())
            relationships = new DocumentOutput(relsFile, true);
      }
      catch(IOException ioe){ throw new StorageException("Can't save stream, sdcard might be full", ioe); }
   }

   protected void loadRelationships()
   {
      if(file != null)
      {
         File relsFile = file.isDirectory() ? new File(file.getPath(), RELS_DIR+".rels") : new File(file.getParent(), RELS_DIR+file.getName()+".rels");
         try
         {
            // append is true when the rels file already exists. An IOException only prints a stack
            // trace and leaves relationships unchanged.
            boolean append = relsFile.exists();
            relationships = new DocumentOutput(relsFile, append);
         }
         catch(IOException ioe){ ioe.printStackTrace(); }
      }
   }

   public void delete()
   {
      if(file != null)
         file.delete();
   }

   public PackageItem findRelationshipByType(String type)
   {
      return relationships != null ? relationships.findByType(type) : null;
   }

   public final DocumentOutput getRelationships()
   {
      if(relationships == null)
         loadRelationships();

      return relationships;
   }

   public File getFile(){ return file; }

   @Override
   public InputStream open() throws FileNotFoundException
   {
      if(ChecksumRegistry.instance.contains(name))
         return ChecksumRegistry.instance.lookup(name).openStream();
      else
         return new BomSkippingInputStream(new FileInputStream(file));
   }

   public OutputStream openOutputStream() throws FileNotFoundException{ return new FileOutputStream(file); }
   public final String getTarget(String id){ return relationships != null ? relationships.getTargetById(id) : null; }
   public List findRelationships(String schema){ return relationships != null ? relationships.findAll(schema) : null; }
   public final String getName(){ return name; }
   public PackageItem findRelationshipById(String relId){ return relationships != null ? relationships.findById(relId) : null; }
   /**
    * With no separator, lastIndexOf returns -1 and the whole name is returned.
    */
   public final String getFileName(){ return name.substring(name.lastIndexOf(File.separator) + 1); }
   public final String getTargetById(String relId){ return relationships != null ? relationships.getTargetById(relId) : null; }

   @Override
   public boolean equals(Object obj)
   {
      boolean result;

      // Two items with the same name are equal even if their files differ, matching hashCode.
      if (obj instanceof PackageItem)
         result = name.equals(((PackageItem)obj).name);
      else
         result = super.equals(obj);

      return result;
   }

   @Override
   public int hashCode(){ return name.hashCode(); }
}
