/*
 * Keeps the fonts a document uses, keyed by name in insertion order, and links them to per-device
 * font descriptions stored in Android SharedPreferences. A table is built from a font table model
 * (fromArchive) or by pull-parsing font table XML (parse); fonts the preferences lack are saved
 * there as XML. indexOf gives a font's position and can pull a font in from the preferences, while
 * toArchive and write turn the table back into a model or into w:fonts XML. The helpers reach the
 * preferences through DocumentContext.getInstance, so a context with a host must exist first.
 */
package unnamed;

import android.content.SharedPreferences;

import com.qo.android.quickword.Quickword;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class FontTable2
{

    /**
     * LinkedHashMap keeps the order fonts were added, which indexOf and toArchive rely on for
     * positions.
     */
    private LinkedHashMap<String, FontInfo>      fontsByName = new LinkedHashMap();
    private static final String[] fallbackFonts =
    {
        "usb0", "usb1", "usb2", "usb3", "csb0", "csb1"
    };

    private FontTable2()
    {
    }

    /**
     * Adds each model entry in order, and saves to the preferences any font they do not yet hold.
     */
    private FontTable2(FontTableModel fontData)
    {
        FontTableEntry bag[] = fontData.getEntries();
        for(int i = 0; i < bag.length; i++)
        {
            FontTableEntry obj = bag[i];
            FontInfo fontInfo = new FontInfo(obj);
            add(fontInfo);
            if(!isAvailable(fontInfo.getFontName()))
                saveToPrefs(fontInfo);
        }

    }

    /**
     * Returns the default table from FontPreferences; it still needs the static DocumentContext
     * instance and its host to be set.
     */
    public static FontTable2 loadCurrent()
    {
        DocumentContext ctx = DocumentContext.getInstance();
        FontPreferences fontPrefs = ctx.getHost().fonts;
        return FontPreferences.loadDefaultFontTable();
    }

    /**
     * The document's fonts come first, and default fonts are added only under names not already
     * present, so a document entry is never replaced. For example, document {F1} with defaults
     * {F1, F2} gives {F1 from the document, F2}.
     */
    public static FontTable2 fromArchive(FontTableModel fontData)
    {
        FontTable2 res = new FontTable2(fontData);
        FontTable2 defFontTable = loadCurrent();
        if(defFontTable != null)
        {
            Iterator iter = defFontTable.fontsByName.values().iterator();
            do
            {
                if(!iter.hasNext())
                    break;
                FontInfo font = (FontInfo)iter.next();
                if(res.fontsByName.get(font.getFontName()) == null)
                    res.add(font);
            } while(true);
        }
        return res;
    }

    /**
     * Builds one FontInfo per font element, fills it from its child elements in document order,
     * and adds it at the closing font tag (event 3). Reading stops at end of document (event 1).
     * Any failure becomes a RuntimeException without the cause, the input is closed in every case,
     * and a null table argument makes a new table.
     */
    public static FontTable2 parse(FontTable2 fontTable, InputStream input)
    {
        if(fontTable == null)
            fontTable = new FontTable2();
        int type;
        XmlPullParser xmlParser;
        type = 0;
        FontInfo fontInfo;
        fontInfo = null;
        try
        {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            xmlParser = parserFactory.newPullParser();
            xmlParser.setInput(input, "UTF-8");
            do
            {
                if(type == 1)
                    break;
                type = xmlParser.next();
                switch(type)
                {
                case 2: // '\002'
                    String tagName = xmlParser.getName();
                    // The root fonts element carries no font data of its own.
                    if(!tagName.equals("fonts"))
                    {
                    	if(tagName.equals("font"))
                    	{
                    		fontInfo = new FontInfo();
                    		// Values are read by attribute position, not name: the first attribute
                    		// is taken as the font name, and likewise for the elements below.
                    		fontInfo.setFontName(xmlParser.getAttributeValue(0));
                    		continue;
                    	}
                    	if(tagName.equals("altName"))
                    	{
                    		fontInfo.setAltName(xmlParser.getAttributeValue(0));
                    		continue;
                    	}
                    	if(tagName.equals("panose1"))
                    	{
                    		fontInfo.setPanose1(xmlParser.getAttributeValue(0));
                    		continue;
                    	}
                    	if(tagName.equals("charset"))
                    	{
                    		fontInfo.setCharset(xmlParser.getAttributeValue(0));
                    		continue;
                    	}
                    	if(tagName.equals("family"))
                    	{
                    		fontInfo.setFamily(xmlParser.getAttributeValue(0));
                    		continue;
                    	}
                    	if(tagName.equals("pitch"))
                    	{
                    		fontInfo.setPitch(xmlParser.getAttributeValue(0));
                    		continue;
                    	}
                    	if(tagName.equals("notTrueType"))
                    	{
                    		fontInfo.markNotTrueType();
                    		continue;
                    	}
                    	if(tagName.equals("sig"))
                    	{
                    		// sig must carry at least six attributes, read in order.
                    		fontInfo.setSignature((new String[] {
                    				 xmlParser.getAttributeValue(0), xmlParser.getAttributeValue(1), xmlParser.getAttributeValue(2), xmlParser.getAttributeValue(3), xmlParser.getAttributeValue(4), xmlParser.getAttributeValue(5)
                    		}));
                    	}
                    }
                    break;

                case 3: // '\003'
                    String tagName1 = xmlParser.getName();
                    if(!tagName1.equals("font"))
                        break;
                    // fontInfo is the one made at the most recent opening font tag.
                    fontTable.add(fontInfo);
                    if(!isAvailable(fontInfo.getFontName()))
                    	saveToPrefs(fontInfo);
                    continue;
                }
                
            } while(true);
            
        }
        catch(Exception e)
        {
            throw new RuntimeException("Error XFontTable parseXML");
        }
        finally
        {
            if(input != null)
                try
                {
                    input.close();
                }
                catch(IOException e)
                {
                	AppLog.logError("IOException in parse2007FontTable() -- on input stream closed ", e);
                }
           
        }
        return fontTable;
    }

    private static boolean isAvailable(String fontName)
    {
    	DocumentContext ctx = DocumentContext.getInstance();
    	FontPreferences fontPrefs = ctx.getHost().fonts;
    	boolean res = FontPreferences.hasPreference(fontName);
    	return res;
    }

    /**
     * Writes the font's XML under its name and appends 'name;' to the qw_available_fonts list,
     * only when no entry exists yet, so repeated calls do not duplicate the list entry; commit
     * writes synchronously.
     */
    private static void saveToPrefs(FontInfo fontInfo)
    {
    	DocumentContext ctx = DocumentContext.getInstance();
        FontPreferences fontPrefs = ctx.getHost().fonts;
        SharedPreferences prefs = EscherShapeUtils.getPrefs(Quickword.getInstance(), "QOPrefs");
        String key = fontInfo.getFontName();
        if(!prefs.contains(key))
        {
            android.content.SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, fontInfo.toXml());
            editor.putString("qw_available_fonts", prefs.getString("qw_available_fonts", "") + key + ";");
            editor.commit();
        }
    }

    /**
     * Returns the insertion position. A name missing from the table but stored in the preferences
     * is parsed from there and appended, so it gets size - 1 and the table grows; otherwise the
     * result is -1. For example, table {A, B} with C stored in the preferences gives 2.
     */
    public final int indexOf(String fontName)
    {
        int index = 0;
        Iterator iter;
        for(iter = fontsByName.keySet().iterator(); iter.hasNext();)
        {
            String key = (String)iter.next();
            if(key.equals(fontName))
                return index;
            index++;
        }

        
        if(isAvailable(fontName))
        {
        	DocumentContext ctx = DocumentContext.getInstance();
            FontPreferences fontPrefs = ctx.getHost().fonts;
            add(FontInfo.parse(FontPreferences.getPreference(fontName)));
            index = fontsByName.size() - 1;
        } else
        {
            index = -1;
        }
        return index;
    }

    /**
     * Entries follow table order, so their positions match indexOf.
     */
    public final FontTableModel toArchive()
    {
        ArrayList entries = new ArrayList();
        for(Iterator iter = fontsByName.values().iterator(); iter.hasNext(); entries.add(((FontInfo)iter.next()).toFontData()));
        FontTableEntry arr[] = (FontTableEntry[])entries.toArray(new FontTableEntry[entries.size()]);
        return new FontTableModel(arr);
    }

    /**
     * Names come in table order, leaving out the two names tested below.
     */
    public final ArrayList getFontNames()
    {
        ArrayList names = new ArrayList();
        Iterator iter = fontsByName.values().iterator();
        do
        {
            if(!iter.hasNext())
                break;
            FontInfo fontInfo = (FontInfo)iter.next();
            if(!fontInfo.getFontName().equals("Symbol") && !fontInfo.getFontName().equals("Wingdings"))
                names.add(fontInfo.getFontName());
        } while(true);
        return names;
    }

    /**
     * A name already present gets its description replaced but keeps its position.
     */
    public final void add(FontInfo fontInfo)
    {
        fontsByName.put(fontInfo.getFontName(), fontInfo);
    }

    /**
     * Fonts are written in table order between the root tags, and the stream is then closed, so
     * the caller cannot write more to it; a close failure is only logged.
     */
    public final void write(OutputStream output)
        throws IOException
    {
        output.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>".getBytes());
        output.write("<w:fonts xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">".getBytes());
        for(Iterator i = fontsByName.values().iterator(); i.hasNext(); ((FontInfo)i.next()).write(output));
        output.write("</w:fonts>".getBytes());
        if(output != null)
            try
            {
                output.close();
            }
            catch(IOException e)
            {
            	AppLog.logError("IOException in marshall() -- on output stream closed ", e);
            }
    }
}
