package unnamed;

import java.util.HashMap;
import java.util.Objects;

public final class QualifiedName
{
   // Interned names, keyed by their namespace and local name
   private static HashMap cache = new HashMap();
   private final String localName, namespace;

   public QualifiedName(String namespace, String localName)
   {
      this.localName = localName;
      this.namespace = namespace;
   }

   private static int computeHash(String namespace, String localName)
   {
      // Null parts hash as 0, e.g. (null, "a") gives 0*31 + "a".hashCode() = 97.
      return (namespace != null ? namespace.hashCode() : 0) * 31
                        + (localName != null ? localName.hashCode() : 0);
   }

   /**
    * Returns the cached instance for this name, creating and storing one on first use; not
    * synchronized.
    */
   public static QualifiedName intern(String namespace, String localName)
   {
      QualifiedName key = new QualifiedName(namespace, localName);
      QualifiedName value = (QualifiedName)cache.get(key);

      if(value == null)
      {
         value = key;
         cache.put(key, value);
      }

      return value;
   }

   public final String getLocalName(){ return localName; }
   public final String getNamespace(){ return namespace; }

   @Override
   public final boolean equals(Object object)
   {
      boolean equals = false;

      if(object instanceof QualifiedName)
      {
         QualifiedName name = (QualifiedName)object;

         // Null localName or namespace parts compare equal only to null, as computeHash accepts nulls.
         if(Objects.equals(name.localName, localName) && Objects.equals(name.namespace, namespace))
            equals = true;
      }

      return equals;
   }

   @Override
   public final int hashCode()
   {
      return computeHash(namespace, localName);
   }

   @Override
   public final String toString(){ return "XPOIFullName: "+localName; }
}
