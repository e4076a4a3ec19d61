/*
 * Splits a PDF form's XFA entry into named XML packets and uses them to map field values into the
 * form's XML data. The constructor fills an insertion-ordered map either from an array of name and
 * stream-reference pairs or by parsing one XML stream and reserialising each top-level element as
 * its own packet. collectFieldNames reads the preamble, datasets and postamble packets back
 * through getField, parses them as one document and gathers dotted tag paths under the data
 * element. The static helpers index a DOM by dotted path and let bindValues write each field's
 * value into its matched node or attribute.
 */
package unnamed;

import android.util.Pair;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public final class XfaForm
{

    /*
     * Resolves every external entity to empty content
     */
    private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver()
    {
        // Both parsers in this class install this resolver, so external entities expand to nothing
        // instead of being read.
        public InputSource resolveEntity( String publicId, String systemId )
        {
            return new InputSource( new StringReader( "" ) );
        }
    };

    AcroForm source;
    /**
     * Maps packet name to FieldEntry2 in insertion order; a repeated name replaces the earlier
     * entry but keeps its first position.
     */
    private Map fields;
    /*
     * Set when both a preamble and a postamble entry are present
     */
    public boolean hasXfaWrapper;
    /** Set once field values have been written into new datasets. */
    public boolean changed;

    /**
     * Accepts either form of the entry; any other object leaves the map empty.
     */
    public XfaForm( AcroForm acroForm, Object xfaObject )
    {
        super();

        source = acroForm;

        fields = new LinkedHashMap();

        if ( xfaObject instanceof PdfArray2 )
        {
            PdfArray2 array = (PdfArray2) xfaObject;
            // Entries come as name and stream pairs, so pair i sits at 2i and 2i+1; the loop bound
            // is the pair count.
            for ( int i = 0; i < array.items.size() / 2; i++ )
            {
                // Five items give pairs 0-1 and 2-3, and item 4 is ignored. A name that is neither
                // String nor PdfString2 stays null and is still used as the key.
                Object o = array.get( 2 * i );
                String name = null;
                if ( o instanceof String )
                {
                    name = (String) o;
                } else if ( o instanceof PdfString2 )
                {
                    name = ( (PdfString2) o ).value;
                }

                // getRaw gives the unresolved value, so only indirect references are accepted;
                // that reference goes into the entry, while get resolves the stream itself.
                o = array.getRaw( 2 * i + 1 );
                if ( o instanceof ObjectRef )
                {
                    Object arrayElement = array.get( 2 * i + 1 );
                    if ( arrayElement instanceof PdfObject )
                    {
                        PdfString pdfString = new PdfString( name );
                        PdfStream stream = (PdfStream) PdfValue.wrap( arrayElement );
                        PdfReference reference = new PdfReference( o );
                        fields.put( name, new FieldEntry2( pdfString, stream, reference ) );
                    }
                }
            }
        } else if ( xfaObject instanceof PdfObject )
        {
            // Any failure here, from parsing or from writeXml, is swallowed, leaving whatever
            // entries were added before it.
            try
            {
                PdfStream stream = (PdfStream) PdfValue.wrap( xfaObject );
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                builder.setEntityResolver( NO_EXTERNAL_ENTITIES );
                InputStream is = new ByteArrayInputStream( stream.data );
                Document document = builder.parse( is );
                Element dom = document.getDocumentElement();
                NodeList children = dom.getChildNodes();
                for ( int i = 0; i < children.getLength(); i++ )
                {
                    Node child = children.item( i );
                    // Only element children of the root become packets; text and comments between
                    // them are skipped.
                    if ( child instanceof Element )
                    {
                        Element childElement = (Element) child;
                        String name = childElement.getTagName();
                        if ( name != null && name.length() > 0 )
                        {
                            PdfString pdfString = new PdfString( name );
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            writeXml( childElement, out );
                            // Each packet gets a fresh stream whose dictionary holds only /Length,
                            // set to the reserialised byte count, and no reference.
                            PDFDict parms = new PDFDict( null );
                            byte[] data = out.toByteArray();
                            parms.put( "/Length", new Integer( data.length ) );
                            ByteInput data2 = new ByteInput( data, 0, data.length, parms );
                            PdfStream pdfStream = new PdfStream( data2 );
                            fields.put( name, new FieldEntry2( pdfString, pdfStream, null ) );
                        }
                    }
                }
            } catch ( Exception e )
            {
            }
        }
    }

    /**
     * Pairs each field's full name with the field, in the iterable's order; every element must be
     * a FormField.
     */
    static List toPairs( Iterable allFields )
    {
        List pairs = new ArrayList();

        Iterator i = allFields.iterator();
        while ( i.hasNext() )
        {
            FormField field = (FormField) i.next();

            String fullName = field.getFullName();
            pairs.add( new Pair( fullName, field ) );
        }

        return pairs;
    }

    /**
     * The search is iterative: when a level's first element child does not match and maxLevel is
     * above 1, it moves into that child and restarts one level lower, so only the first element
     * child of each level is descended into. It returns null when a level runs out of children.
     */
    private static Element findChild( Element element, String childName, int maxLevel )
    {
        outer:
        for ( ;; )
        {
            NodeList children = element.getChildNodes();
            for ( int i = 0; i < children.getLength(); i++ )
            {
                Node child = children.item( i );
                if ( child instanceof Element )
                {
                    Element childElement = (Element) child;

                    String name = element.getTagName();
                    if ( name != null && name.equals( childName ) )
                    {
                        return childElement;
                    }

                    if ( maxLevel > 1 )
                    {
                        element = childElement;
                        --maxLevel;
                        continue outer;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Searches depth-first, node before children, and returns the first node carrying an attribute
     * named path, or null.
     */
    private static Node findAttributeNode( Node node, String path )
    {
        if ( node.hasAttributes() )
        {
            // The cast holds because in DOM only elements report attributes.
            if ( ( (Element) node ).hasAttribute( path ) )
            {
                return node;
            }
        }

        // Check children nodes
        if ( node.hasChildNodes() )
        {
            NodeList children = node.getChildNodes();
            for ( int i = 0; i < children.getLength(); i++ )
            {
                Node item = children.item( i );
                Node attrNode = findAttributeNode( item, path );
                if ( attrNode != null )
                {
                    return attrNode;
                }
            }
        }
        return null;
    }

    /**
     * Indexes dom's descendants by dotted path, then resolves each pair's name to one node: by
     * exact path, then by bare tag name, then by an attribute of that name. The field writes at
     * the first hit, and names with no match are skipped.
     */
    static void bindValues( Document doc, Element dom, List pairs )
    {
        Map nodeNums = new HashMap();
        indexNodes( dom, "", nodeNums );

        // Walk through all possible pairs (form field and node)
        Iterator i = pairs.iterator();
        while ( i.hasNext() )
        {
            Pair pair = (Pair) i.next();
            List nodes = (List) nodeNums.get( pair.first );
            Node node = null;
            if ( nodes != null )
            {
                if ( nodes.size() == 1 )
                {
                    node = (Node) nodes.get( 0 );
                } else
                {
                    // If multiple matching nodes, choose nth 
                    FormField field = (FormField) pair.second;
                    String nodeNumStr = field.fieldName;
                    // Splitting on brackets turns item[2] into item and 2, selecting the third
                    // node. A name without brackets, or with several bracket pairs such as
                    // a[1].b[2], yields index 0, and a non-numeric index throws
                    // NumberFormatException out of this method.
                    String[] parts = nodeNumStr.split( "\\[|\\]" );
                    int nodeNum = 0;
                    if ( parts.length == 2 )
                    {
                        nodeNum = Integer.valueOf( parts[1] ).intValue();
                    }

                    // An index past the last matching node leaves node null and falls through to
                    // the name search.
                    if ( nodeNum < nodes.size() )
                    {
                        node = (Node) nodes.get( nodeNum );
                    }
                }
            }

            if ( node == null )
            {
                // Find node by last part of name only
                String nodeName = (String) pair.first;
                // form1.page.total[0] becomes total: the last dotted segment with any trailing
                // index removed.
                String[] parts = nodeName.split( "\\." );
                if ( parts.length > 1 )
                {
                    nodeName = parts[parts.length - 1];
                }

                Pattern pattern = Pattern.compile( "(.+)\\[[0-9]+\\]$" );
                Matcher matcher = pattern.matcher( nodeName );
                if ( matcher.matches() )
                {
                    nodeName = matcher.group( 1 );
                }

                // The tag is searched through the whole subtree and used only when exactly one
                // element has it, since several would be ambiguous.
                NodeList childList = dom.getElementsByTagName( nodeName );
                if ( childList != null && childList.getLength() == 1 )
                {
                    node = childList.item( 0 );
                }
            }

            FormField field = (FormField) pair.second;
            if ( node != null )
            {
                // Write value to node
                field.writeToNode( doc, node );
            } else
            {
                // Fall back to a node carrying the name as an attribute
                Node attrNode = findAttributeNode( dom, (String) pair.first );
                if ( attrNode != null )
                {
                    field.writeToAttribute( (Element) attrNode, (String) pair.first );
                }
            }
        }
    }

    /**
     * Mirrors the template tree as elements named after each field's or subform's name attribute;
     * unnamed ones add no element, so their children land directly in result. Only subforms are
     * descended into, so fields become empty elements, and a name attribute that is not a valid
     * XML name makes createElement throw DOMException.
     */
    static void buildSubforms( Document doc, Element result, Element dom )
    {
        NodeList nodes = dom.getChildNodes();
        for ( int i = 0; i < nodes.getLength(); i++ )
        {
            Node child = nodes.item( i );
            if ( child instanceof Element )
            {
                Element childElement = (Element) child;
                String name = childElement.getTagName();

                if ( name.equals( "field" ) || name.equals( "subform" ) )
                {
                    Element newChild;

                    String subformName = childElement.getAttribute( "name" );
                    if ( subformName != null && subformName.length() > 0 )
                    {
                        newChild = doc.createElement( subformName );
                        result.appendChild( newChild );
                    } else
                    {
                        newChild = result;
                    }

                    if ( name.equals( "subform" ) )
                    {
                        buildSubforms( doc, newChild, childElement );
                    }
                }
            }
        }
    }

    /**
     * Adds the dotted path of element and of each descendant to tagPaths, starting with element
     * itself. tagCounts counts bare tag names across the whole subtree, so two item elements under
     * different parents still count 2.
     */
    private void collectTagPaths( Element element, String parentName, Set tagPaths, Map tagCounts )
    {
        String tagName = element.getTagName();

        String path = null;
        if ( tagName != null && tagName.length() > 0 )
        {
            if ( parentName.length() > 0 )
            {
                path = parentName + "." + tagName;
            } else
            {
                path = tagName;
            }
        }
        tagPaths.add( path );

        Integer countInt = (Integer) tagCounts.get( tagName );
        int count = 1;
        if ( countInt == null )
        {
            // First occurrence
        } else
        {
            // Seen before so count++
            count = countInt.intValue() + 1;
        }
        tagCounts.put( tagName, new Integer( count ) );

        NodeList children = element.getChildNodes();
        for ( int i = 0; i < children.getLength(); i++ )
        {
            Node child = children.item( i );
            if ( child instanceof Element )
            {
                collectTagPaths( (Element) child, path, tagPaths, tagCounts );
            }
        }
    }

    /**
     * Fills the two caller sets and leaves them as far as they got when anything fails, because
     * every exception is caught at the end, including those thrown for missing parts. singleNames
     * gets the tag names that occur exactly once under the data element.
     */
    final void collectFieldNames( Set tagPaths, Set singleNames )
    {
        try
        {
            Map tagCounts = new HashMap();

            XdpParts parts = new XdpParts( this, (byte) 0 );
            // Reset before the lookup so that a failed call reports no wrapper.
            hasXfaWrapper = false;

            // Locate XDP elements
            parts.preamble = getField( "preamble" );
            if ( parts.preamble != null )
            {
                parts.postamble = getField( "postamble" );
                if ( parts.postamble != null )
                {
                    hasXfaWrapper = true;
                }
            } else
            {
                // Without a preamble entry, the packets are looked up under the XDP root tag names
                // instead; this route never sets hasXfaWrapper.
                parts.preamble = getField( "xdp:xdp" );
                if ( parts.preamble != null )
                {
                    parts.postamble = getField( "</xdp:xdp>" );
                }
            }

            if ( parts.preamble == null || parts.postamble == null )
            {
                throw new Exception( "no XDP header or footer" );
            }

            // Locate datasets
            parts.datasets = getField( "datasets" );
            if ( parts.datasets == null )
            {
                throw new Exception( "no XDP datasets" );
            }

            // Combine and parse
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver( NO_EXTERNAL_ENTITIES );

            // The three byte arrays are read back to back as one XML text, since only together do
            // they form a whole document.
            Vector v = new Vector();
            v.add( new ByteArrayInputStream( parts.preamble.content.data ) );
            v.add( new ByteArrayInputStream( parts.datasets.content.data ) );
            v.add( new ByteArrayInputStream( parts.postamble.content.data ) );

            InputStream is = new SequenceInputStream( v.elements() );
            parts.document = builder.parse( is );
            Element rootElement = parts.document.getDocumentElement();

            // Gather tag paths
            Element dom = findChild( rootElement, "xfa:datasets", 2 );
            if ( dom != null )
            {
                dom = findChild( dom, "xfa:data", 1 );
                if ( dom != null )
                {
                    collectTagPaths( dom, "", tagPaths, tagCounts );
                    // Keys are bare tag names, so singleNames holds names, not paths.
                    Iterator i = tagCounts.keySet().iterator();
                    while ( i.hasNext() )
                    {
                        String tagPath = (String) i.next();
                        int count = ( (Integer) tagCounts.get( tagPath ) ).intValue();
                        if ( count == 1 )
                        {
                            singleNames.add( tagPath );
                        }
                    }
                }
            }
        } catch ( Exception e )
        {
        }
    }

    /**
     * Reserialises the node indented, as UTF-8 without an XML declaration. Any failure is rethrown
     * unchanged through sneakyThrow, so a checked TransformerException escapes without a throws
     * clause; the constructor's catch still absorbs it.
     */
    static void writeXml( Node dom, OutputStream stream )
    {
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();

            Properties props = new Properties();
            props.setProperty( OutputKeys.INDENT, "yes" );
            props.setProperty( OutputKeys.METHOD, "xml" );
            props.setProperty( OutputKeys.OMIT_XML_DECLARATION, "yes" );
            props.setProperty( OutputKeys.VERSION, "1.0" );
            props.setProperty( OutputKeys.ENCODING, "UTF-8" );
            transformer.setOutputProperties( props );

            Source source = new DOMSource( dom );

            // Serialize the node to the stream
            Result result = new StreamResult( stream );
            transformer.transform( source, result );
        } catch ( Throwable e )
        {
            throw XfaForm.<RuntimeException>sneakyThrow( e );
        }
    }

    /**
     * Maps each descendant element's dotted path, relative to and excluding parent, to every
     * element sharing that path in document order. For example, two item elements under form1 give
     * form1.item holding both, which is the order bindValues indexes with [n].
     */
    private static void indexNodes( Node parent, String path, Map nodeIndex )
    {
        if ( parent == null )
        {
            return;
        }

        NodeList children = parent.getChildNodes();
        for ( int i = 0; i < children.getLength(); i++ )
        {
            Node child = children.item( i );
            if ( child instanceof Element )
            {
                Element childElement = (Element) child;

                StringBuffer fullPath = new StringBuffer();
                fullPath.append( path );
                if ( fullPath.toString().length() > 0 )
                {
                    fullPath.append( "." );
                }
                String name = childElement.getTagName();
                fullPath.append( name );

                List nodeIndices = (List) nodeIndex.get( fullPath.toString() );
                if ( nodeIndices == null )
                {
                    nodeIndices = new ArrayList();
                    nodeIndex.put( fullPath.toString(), nodeIndices );
                }

                nodeIndices.add( child );

                indexNodes( child, fullPath.toString(), nodeIndex );
            }
        }
    }

    /**
     * Retrieve entry with given name.
     * 
     * @param name Name of the entry.
     * @return FieldEntry2 object for the name, or null.
     */
    public final FieldEntry2 getField( String name )
    {
        // Exact key lookup on the names stored by the constructor.
        return (FieldEntry2) fields.get( name );
    }

    /*
     * Rethrows any throwable without declaring it
     */
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
    {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the throw,
        // and the erased cast leaves the original throwable untouched at runtime; the return type
        // lets callers write throw for flow analysis.
        throw (T) thrown;
    }
}
