package unnamed;

import android.content.Context;
import android.text.ClipboardManager;

import com.qo.android.quickword.QWImageSpan;
import com.qo.android.quickword.Quickword;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XPicture;

/**
 * Holds the clipboard content of the document.<br><br>
 * 
 * The content is kept in sync with the system text clipboard and can be saved to and loaded from a file on disk.<br><br>
 * 
 */
public final class ClipboardTextHandler extends ParagraphList
{
	/**
	 * The Quickword application instance in which the clipboard is 
	 * operating.<br><br>
	 * 
	 */
	private transient Context context;
	
	/**
	 * The temporary directory path handed to the clipboard model.<br><br>
	 * 
	 */
	private String path;
	
	/**
	 * Whether the clipboard has been marked as used.<br><br>
	 * 
	 */
	private boolean dirty;

	/**
	 * The last text seen by the clipboard<br><br>
	 * 
	 */	
	private String lastText = "";

	/**
	 * The last paragraph was copied whole, so the copied text ends with its break.<br><br>
	 *
	 */
	private boolean endsWithBreak;
	

    private final FormulaValidator pendingBuffer;
    
	/**
	 * Constructs a new instance of the {@link ClipboardTextHandler} class.<br><br>
	 * 
	 */
	public ClipboardTextHandler()
	{
		context = Quickword.getInstance();
		editorState = ((Quickword) context).getProgressReporter();
		path = DiskCache.getTempDirectory();
		this.model = new ClipboardModel(this.editorState, this.path, this);
		this.pendingBuffer = null;
	}
	
	/**
	 * Returns the {@link ClipboardManager} object that can be used to read and write the text clipboard.<br><br>
	 * 
     * @return
     * 			The {@link ClipboardManager} object.<br><br>
     */
    private ClipboardManager getClipboard()
    {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Returns the current text clipboard content.<br><br>
     * 
     * @return
     * 			The clipboard content, an empty string if there is no text, or {@code null} if there is no clipboard manager.<br><br>
     */
    private CharSequence getClipboardText()
    {
        ClipboardManager m = getClipboard();
        if (m == null)
        {
            return null;
        }
        else if (m.hasText())
        {
            return m.getText();
        }

        return "";
    }
    
    /**
     * Causes the clipboard content to be truncated to a maximum length.<br><br>
     * 
     * @param charSequence
     * 			The clipboard content.<br><br>
     * 
     * @return
     * 			The clipboard content
     */
    private static CharSequence truncate(final CharSequence charSequence)
    {
    	return charSequence.length() > 10000 ? charSequence.subSequence(0, Math.min(charSequence.length(), 10000)) :  charSequence;
    }
    
    /**
     * Serializes the clipboard paragraphs as text.<br><br>
     * 
     * @return The clipboard content as text
     * 
     * @throws IOException
     * 			Thrown if the content cannot be written.
     */
    private String serializeContent() throws IOException
    {
        final ByteArrayOutputStream byteArrayOutputStream = 
        				new ByteArrayOutputStream(10000);

        new BomBodyWriter().write(this, byteArrayOutputStream);

        String result = byteArrayOutputStream.toString();
        
        // Strip the first character and, unless the last paragraph was copied with its break,
        // the last two characters.
        if (result != null && result.length() > 2)
        {
        	result = result.substring(1, endsWithBreak ? result.length() : result.length() - 2);
        }
        
        return result;
    }
    
    /**
     * Returns whether the current clipboard contains any content.<br><br>
     * 
     * @return The clipboard has content.<br><br>
     */
    private boolean hasContent()
    {
    	boolean hasContent = false;
    	
    	try
    	{
	    	CharSequence result = serializeContent();
	        
	        if (result != null && result.length() > 0)
	        {
	        	hasContent = true;
	        }
    	}
    	catch (IOException e)
    	{
    		AppLog.logException(e);
    	}
    	
    	return hasContent;
    }

    public final void markDirty()
    {
    	dirty = true;
    }

    /**
     * Pastes the clipboard content into the document.<br><br>
     * 
     * @param fontRendering
     * 			The character properties to use for the pasted text.<br><br>
     * 
     * @throws IOException
     * 			Thrown when the clipboard content cannot be read.<br><br>
     */
    public final void paste(XCharacterProperties fontRendering) throws IOException
    {
    	if (getClipboard() != null)
    	{
	        PlainTextReader reader = null;
	
	        CharSequence source = getClipboardText();
	        
	        if (source == null)
	        {
	        	lastText = "";
	            reset();
	            
	        	return;
	        }

	        String text = source.toString();

	        // Don't paste from external source if no changes has been done with 
	        // system clipboard.
	        if (!truncate(lastText).equals(truncate(text)))
	        {
	            reset();
	
	            final ByteArrayInputStream is = new ByteArrayInputStream(text.getBytes());
	            final InputStreamReader r = new InputStreamReader(is);
	            source.length();
	            reader = new PlainTextReader(r, fontRendering, this.model);
	    
	            reader.readInto(this);
	            
	            lastText = "";
	        }
	    }
    }

    /**
     * Resets the clipboard to its initial, empty state.<br><br>
     * 
     */
    public final void reset()
    {
        paragraphIndices.clear();
        this.iterIndex = 0;
        this.dirty = false;
        this.endsWithBreak = false;
    }

    /**
     * Marks the last paragraph as copied whole, with its break.<br><br>
     *
     */
    public final void appendParagraphBreak()
    {
        endsWithBreak = true;
    }
    
    /**
     * Returns whether the clipboard is empty.<br><br>
     * 
     * @return Whether the clipboard is empty.<br><br>
     */
    public final boolean isEmpty()
    {
        CharSequence result = getClipboardText();
        boolean retVal = (result != null && result.length() > 0);
        
        if (!retVal)
        {
            retVal = hasContent();
            
            if (retVal == false)
            {
                all: for (int i = 0; i < this.getBlockCount(); i++)
                {
                    for (Object item : this.getParagraph(i).getRuns())
                    {
                        XCharacterRun run = (XCharacterRun) item;
                        InternalObjectData od = run.getInternalObjectData();
                        if (od == null)
                        {
                            XCharacterProperties fr = run.getProperties();
                            if (fr != null)
                            {
                                QWImageSpan imageSpan = (QWImageSpan) fr.imageSpan;
                                if (imageSpan != null)
                                    od = imageSpan.getPicture();
                            }
                        }
                        
                        if ((od == null ? null : od.getImagePath()) != null)
                        {
                            retVal = true;
                            break all;
                        }
                        else if (run.getInternalObjectData() != null && ((XPicture) run.getInternalObjectData()).hasChartObject())
                        {
                            retVal = true;
                            break all;
                        }
                    }
                }
            }
        }
        retVal = !retVal;
        
        return retVal;
    }

    /**
     * Writes the clipboard contents to the external clipboard manager.<br><br>
     * 
     * @throws IOException
     * 			Thrown if the content cannot be serialized.<br><br>
     */
    public final void copy() throws IOException
    {
        CharSequence text = serializeContent();

        try
        {
            if (text == null)
            {
                text = "";
            }

            getClipboard().setText(text.toString().replaceAll("\b", "").replaceAll("\u0001", ""));
        }
        catch (Throwable th)
        {
            AppLog.logError("Can't set text to system clipboard", th);
        }

        lastText = getClipboardText().toString();
    }

    /**
     * Loads the contents of the clipboard from disk into memory.<br><br>
     * 
     */
    public final void load()
    {
        FileInputStream is = null;
        
        try
        {
            final File file = new File(DiskCache.getClipboardPath());

            if (file.exists())
            {
                is = new FileInputStream(file);
                new DocumentBodyProcessor(is).processDocument(this);
                this.lastText = serializeContent();
            }
        }
        catch (final FileNotFoundException e)
        {
            // Do nothing.
        }
        catch (final Exception e)
        {
            AppLog.logException(e);
        }
        finally
        {
            try
            {
                if (is != null)
                {
                    is.close();
                }
            }
            catch (final IOException e)
            {
                AppLog.logException(e);
            }
        }
    }

    /**
     * Serializes the current clipboard content to disk.<br><br>
     * 
     */
    public final void save()
    {
        OutputStream os = null;

        try
        {
            os = new FileOutputStream(DiskCache.getClipboardPath(), false);
        	new ClipboardWriter().write((Object) this, os);
        }
        catch (final IOException e)
        {
            AppLog.logException(e);
        }
        finally
        {
            try
            {
                if (os != null)
                {
                    os.close();
                }
            }
            catch (final IOException e)
            {
                AppLog.logException(e);
            }
        }
    }
}
