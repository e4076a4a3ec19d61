package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Holds the /N, /R and /D entries of an appearance dictionary
 */
public class Appearance
{
	PDFDict dict;
	PdfValue normal;
	private PdfValue rollover, down;

	/**
	 * Creates a new instance of the {@code Appearance} from the dictionary
	 * provided. 
	 * @param  pdfDict  the appearance dictionary, may be null
	 */
	public Appearance(PDFDict pdfDict)
	{

		Object obj;

		// A null dictionary leaves all three entries null, and writeTo then emits an empty
		// dictionary.
		if (pdfDict != null)
			dict = pdfDict;

		if (pdfDict != null)
		{
			obj = pdfDict.getRaw("/N");

			if (obj != null)
				normal = PdfValue.wrap(obj);
		}

		if (pdfDict != null)
		{
			obj = pdfDict.getRaw("/R");

			if (obj != null)
				rollover = PdfValue.wrap(obj);
		}

		if (pdfDict != null)
		{
			obj = pdfDict.getRaw("/D");

			if (obj != null)
				down = PdfValue.wrap(obj);
		}
	}

	final void writeTo(DataOutput output, PdfStringWriter pdfStringWriter) throws IOException
	{

		// The opening "<<" is always written; "/N" follows only when /N is present.
		output.writeBytes("<<");
		if (normal != null)
		{
			output.writeBytes("/N ");
			normal.write(output, pdfStringWriter);
		}

		if (rollover != null)
		{
			output.writeBytes(" /R ");
			rollover.write(output, pdfStringWriter);
		}

		if (down != null)
		{
			output.writeBytes(" /D ");
			down.write(output, pdfStringWriter);
		}

		output.writeBytes(" >>");
	}
}
