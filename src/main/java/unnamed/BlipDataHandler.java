/*
 * Reads the picture bytes that a blip element points to and stores them on the enclosing XPOIBlip.
 * The embed attribute is looked up as a relationship id in the package item given at construction,
 * and the related entry is opened, buffered, copied into memory and handed to the parent. The blip
 * node is returned even when no data is stored.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIBlip;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class BlipDataHandler extends ElementHandler
{
    private DrawingParser      drawing;
    private PackageItem relations;



    BlipDataHandler(DrawingParser drawing, PackageItem relations)
    {
        this.drawing = drawing;
        this.relations = relations;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.blip;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        XPOIStubObject blipNode = new XPOIStubObject();
        blipNode.parseStart(xmlParser);
        // With no parent there is nowhere to put the data, so no entry is opened.
        if (parent != null)
        {
            String relId = blipNode.getAttribute("embed");
            byte[] blipRawData = null;
            InputStream in = null;
            BufferedInputStream bufIn = null;

            try
            {
                try
                {
                    PackageItem relation = this.relations.findRelationshipById(relId);
                    if (relation != null)
                    {
                        in = relation.open();
                        bufIn = new BufferedInputStream(in, 8192);
                    }
                    else
                    {
						// An unknown embed id returns the node without data; the finally block
						// still runs.
						return blipNode;
					}

                    // extract the blip data

                    ByteArrayOutputStream blipOut = new ByteArrayOutputStream();
                    // The stream is read until it ends, so the whole entry is captured.
                    byte[] chunk = new byte[8192];
                    // A 20000-byte entry, for example, may arrive as reads of 8192, 8192 and 3616
                    // bytes.
                    for (int n; (n = bufIn.read(chunk)) != -1;)
                    {
                        blipOut.write(chunk, 0, n);
                    }
                    // The bytes are kept only if the parent is an XPOIBlip; for any other parent
                    // they are read and dropped.
                    blipRawData = blipOut.toByteArray();

                    // put the blip data in the parent node

                    if (parent instanceof XPOIBlip)
                    {
                        ((XPOIBlip) parent).setData(blipRawData);
                    }
                }
                catch (IOException ioe1)
                {
                    // Read failures are printed and swallowed, so the node is still
                    // returned and parsing continues.
                    ioe1.printStackTrace();
                }
            }
            finally
            {
                // Both the buffer and the underlying stream go to the close helper, buffer first.
                EscherShapeUtils.closeInputStream(bufIn);
                EscherShapeUtils.closeInputStream(in);
            }
        }
        return blipNode;
    }
}
