/*
 * Keeps, per qualified name, an ordered list of extension objects with the stub each was added
 * for.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIExtRoundtripObject;
import org.apache.poi.commonxml.model.XPOIStubObject;

public class RoundtripRegistry
{
   protected HashMap mappings;

   /**
    * Returns null if no mapping was ever added, otherwise a new list, empty when nothing matches.
    * A null stub selects every entry under the key.
    */
   final public List getExtObjects(QualifiedName key, XPOIStubObject stub)
   {
      List result = mappings == null ? null : new LinkedList();
      if(result != null)
      {
         List entries = (List)mappings.get(key);

         if(entries != null)
            for(Iterator i = entries.iterator(); i.hasNext();)
            {
               RoundtripEntry entry = (RoundtripEntry)i.next();

               if(stub == null || stub.equals(entry.stubObject))
                  result.add(entry.extObject);
            }
      }

      return result;
   }

   final public void addMapping(QualifiedName key, XPOIExtRoundtripObject ext, XPOIStubObject stub)
   {
      if(mappings == null)
         mappings = new HashMap();

      // Entries append in call order and duplicates are kept.
      if(!mappings.containsKey(key))
         mappings.put(key, new LinkedList());

      ((List)mappings.get(key)).add(new RoundtripEntry(this, ext, stub, (byte)0));
   }
}
