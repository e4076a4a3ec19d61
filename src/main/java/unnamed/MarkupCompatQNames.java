/*
 * Holds shared QualifiedName constants for the AlternateContent element and its Choice and
 * Fallback children, all in the markup-compatibility namespace.
 */
package unnamed;

public final class MarkupCompatQNames{
    public static final QualifiedName alternateContent = new QualifiedName("http://schemas.openxmlformats.org/markup-compatibility/2006","AlternateContent");
    public static final QualifiedName choice = new QualifiedName("http://schemas.openxmlformats.org/markup-compatibility/2006","Choice");
    public static final QualifiedName fallback = new QualifiedName("http://schemas.openxmlformats.org/markup-compatibility/2006","Fallback");
}
