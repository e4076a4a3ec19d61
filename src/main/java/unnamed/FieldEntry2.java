package unnamed;

/**
 * Named entry with its content stream and reference.
 */
public final class FieldEntry2
{

    /**
     * Entry name.
     */
    private PdfString name;

    /**
     * Content stream of the entry.
     */
    PdfStream content;

    /**
     * Reference to the entry's object; null when built from a parsed stream.
     */
    public PdfReference value;

    /**
     * Empty constructor.
     */
    FieldEntry2()
    {
    }

    /**
     * Create entry object.
     * 
     * @param name Name of the entry.
     * @param content Content stream of the entry.
     * @param value Reference to the entry's object.
     */
    FieldEntry2( PdfString name, PdfStream content, PdfReference value )
    {

        this.name = name;
        this.content = content;
        this.value = value;
    }
}
