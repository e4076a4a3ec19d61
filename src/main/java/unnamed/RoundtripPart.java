/*
 * Bundles a roundtrip container with the part name, content type and relationship id passed to the
 * constructor; the three strings are public and final.
 */
package unnamed;

import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;

public final class RoundtripPart {
    public final String contentType;
    public final String partName;
    private XSLFFullRoundtripContainer ractn;
    public final String relationId;

    public RoundtripPart(XSLFFullRoundtripContainer part, String partUri, String ct, String rid) {
        this.ractn = part;
        this.partName = partUri;
        this.contentType = ct;
        this.relationId = rid;
    }
}
