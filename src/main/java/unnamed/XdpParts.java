package unnamed;

import org.w3c.dom.Document;

/**
 * Holds parts of an XDP form definition.
 */
final class XdpParts
{
    /**
     * Back link to the form these parts were found in.
     */
    private XfaForm owner;
    /**
     * XDP leader.
     */
    FieldEntry2 preamble;

    /**
     * Parsed XDP document.
     */
    Document document;

    /**
     * XDP trailer.
     */
    FieldEntry2 postamble;

    /**
     * XDP datasets field.
     */
    FieldEntry2 datasets;

    private XdpParts( XfaForm xfaForm )
    {
        super();
        owner = xfaForm;
    }

    /**
     * The byte parameter is unused; it only makes this constructor distinct from the private one.
     */
    XdpParts( XfaForm xfaForm, byte b )
    {
        this( xfaForm );
    }
}
