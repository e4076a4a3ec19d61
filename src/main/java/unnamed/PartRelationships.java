/*
 * Relationship list that creates each target as a PackagePart over the same StorageBase, so
 * targets resolve through the storage that holds their source.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

import org.xmlpull.v1.XmlPullParserException;

public final class PartRelationships extends DocumentOutput
{
   private StorageBase partSource;

   public PartRelationships(StorageBase partSource, File linksFile, boolean append) throws FileNotFoundException, XmlPullParserException
   {
      super(linksFile, append);
      this.partSource = partSource;
   }

   @Override
   protected final PackageItem createPart(String fileName){ return new PackagePart(fileName, partSource); }
}
