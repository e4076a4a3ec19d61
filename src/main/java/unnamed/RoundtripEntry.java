/*
 * Pairs an extension round-trip object with the stub object it belongs to, for the registry that
 * owns it. RoundtripRegistry reads the two fields directly when filtering.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIExtRoundtripObject;
import org.apache.poi.commonxml.model.XPOIStubObject;

final class RoundtripEntry
{
   private RoundtripRegistry owner;

   XPOIExtRoundtripObject extObject;
   XPOIStubObject stubObject;

   private RoundtripEntry(RoundtripRegistry owner, XPOIExtRoundtripObject extObject, XPOIStubObject stubObject)
   {
      this.owner = owner;
      this.extObject = extObject;
      this.stubObject = stubObject;
   }

   // Package-visible entry point for RoundtripRegistry; the last argument is ignored
   RoundtripEntry(RoundtripRegistry owner, XPOIExtRoundtripObject extObject, XPOIStubObject stubObject, byte ignored)
   {
      this(owner, extObject, stubObject);
   }
}
