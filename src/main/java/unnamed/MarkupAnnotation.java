/*
 * Holds the state and PDF output shared by markup annotations: title, creation date, opacity,
 * reply type, intent and an appearance-stream holder. The dictionary constructor reads these
 * entries and then calls the overridable typeFromName, typeForSubtype and isInteractive, so
 * subclass versions run before the subclass's own constructor body. writeBody emits the matching
 * dictionary keys. buildFormXObject wraps the text from the subclass's buildContent in a
 * compressed, optionally encrypted form XObject, numbered from the appearance holder's last
 * reference.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

class MarkupAnnotation extends Annotation
{
	/**
	 * 0 for a plain annotation, 1 for /Group and 2 for a /R reply. Any non-zero value keeps the
	 * annotation from printing.
	 */
	private int replyType;
	private ObjectRef inReplyTo;
	private Vector popups;
	protected int intent;
	protected Encoder styleHelper;
	protected PageRefState appearanceStream;
	
	protected MarkupAnnotation(int subtype, PDFDict data, ObjectRef objRef, int order, int pageIndex, AnnotationCache owner)
	{
		super(subtype, data, objRef, order, pageIndex, owner);
		Object obj = data.get("/T");
		if(obj instanceof PdfString2) title = ((PdfString2)obj).value;
		obj = data.get("/CreationDate");
		if(obj instanceof PdfString2) creationTime = parseDate(((PdfString2)obj).value);
		obj = data.get("/CA");
		// Stored as a percentage, truncated: a /CA of 0.333 becomes 33.
		if(obj instanceof Number) opacity = (int)(100 * ((Number)obj).doubleValue());
		obj = data.get("/RT");
		if(obj instanceof String)
		{
			String s = (String)obj;
			if(s.equals("/Group")) replyType = 1;
			else if(s.equals("/R")) replyType = 2;
			else replyType = 0;
		}
		else if(data.get("/IRT") instanceof PDFDict) this.replyType = 2;
		obj = data.get("/IT");
		if(obj instanceof String) intent = typeFromName((String)obj);
		
		// Strike-out text edits keep a reference to the edited object
		if(intent == 8)
		{
			// getRaw keeps the reference unresolved, so inReplyTo names the edited object rather
			// than its contents.
			obj = data.getRaw("/IRT");
			if(obj instanceof ObjectRef) this.inReplyTo = (ObjectRef)obj;
		}
		
		this.typeCode = typeForSubtype(subtype);
		this.styleHelper = Encoder.create(this);
		
		// appearanceStream is created here only for interactive annotations, so for the others it
		// stays null.
		if(isInteractive())
		{
			appearanceStream = new PageRefState(this);
			PageRefState state = appearanceStream;
			
			Object root = data.get("/AP");
			if(root instanceof PDFDict)
			{
				// Check for subdictionary
				Object stateName = data.get("/AS");
				// A name in /AS selects an entry of the /N subdictionary. Otherwise /N itself must
				// be a direct reference.
				if((stateName instanceof String) && (((String)stateName).startsWith("/")))
				{
					Object rdict = ((PDFDict)root).get("/N");
					if(rdict instanceof PDFDict)
					{
						rdict = ((PDFDict)rdict).getRaw((String)stateName);
						if(rdict instanceof ObjectRef) state.rootRef = (ObjectRef)rdict;
					}
				}
				else
				{
					Object normal = ((PDFDict)root).getRaw("/N");
					if(normal instanceof ObjectRef) state.rootRef = (ObjectRef)normal;
				}
			}
		}
	}
	
	protected MarkupAnnotation(int typeCode, String subject, Vector points, int order, int pageIndex, String title, int colorArgb, float borderWidth, AnnotationCache owner)
	{
		super(typeCode, subject, points, order, pageIndex, title, colorArgb, borderWidth, owner);
		this.styleHelper = Encoder.create(this);
		this.appearanceStream = new PageRefState(this);
	}
	
	/**
	 * /PolyLineDimension and /PolygonDimension give 6, and any unlisted name gives 0.
	 */
	protected int typeFromName(String label)
	{
		int result = 6;
		
		if(label.equals("/Replace")) result = 4;
		else if(label.equals("/StrikeOutTextEdit")) result = 8;
		else if(label.equals("/PolygonCloud")) result = 7;
		else if(!label.equals("/PolyLineDimension") && !label.equals("/PolygonDimension")) result = 0;
		
		return result;
	}
	
	@Override
	public Vector getShapes()
	{
		Vector results = new Vector(1);
		results.addElement(getScreenBounds());
		
		return results;
	}
	
	@Override
	public ObjectRef getLinkedRef()
	{
		return inReplyTo;
	}
	
	@Override
	public Rect3 getScreenBounds()
	{
		Rect3 result;
		Object source;
		
		// Replacements take the bounds of the annotation they belong to
		if(intent == 4)
		{
			source = owner.find(this);
			if(source != null) result = ((Annotation)source).getScreenBounds();
			else result = super.getScreenBounds();
		}
		else result = super.getScreenBounds();
		
		return result;
	}
	
	protected void updateBounds(float borderWidth, float zoom)
	{
		Rect3 bounds = getScreenBounds();
		int margin;
		
		// The margin is the zoom's excess over the border width, scaled and truncated: a zoom of 3
		// and a border of 1 give (int)8.33 = 8. It is negative, shrinking the box, when zoom is
		// below the border width.
		margin = (int)((zoom - borderWidth) * 4.1666665f);
		bounds.x -= margin;
		bounds.y -= margin;
		bounds.width += margin * 2;
		bounds.height += margin * 2;
		
		super.setBounds(bounds);
	}
	
	@Override
	public void setColor(int code)
	{
		super.setColor(code);
		// The appearance is regenerated only while the bit-0 state flag is clear.
		if(isVisible()) appearanceStream.resolveXObject();
	}
	
	@Override
	protected void writeBody(DataOutputStream out) throws IOException
	{
		super.writeBody(out);
		
		// Save title
		if(title != null && title.length() > 0)
		{
			out.writeBytes("/T");
			pdfWriter.writeString(title, out);
		}
		
		// Write creation date
		if(creationTime != 0)
		{
			out.writeBytes("/CreationDate");
			pdfWriter.writeNumber(creationTime, out);
		}
		
		// Write subject string
		if(subject != null && subject.length() > 0)
		{
			out.writeBytes("/Subj");
			pdfWriter.writeString(subject, out);
		}
		if(opacity != 100)
		{
			out.writeBytes("/CA ");
			// Written as a scaled value, the same way as the ExtGState entries in
			// buildFormXObject.
			out.writeBytes(formatScaled(opacity, 10));
		}
		
		// Add reference to form XObject
		if(appearanceStream != null && appearanceStream.rootRef != null)
		{
			out.writeBytes("/AP<</N ");
			out.writeBytes(appearanceStream.rootRef.toString());
			out.writeBytes(">>");
		}
	}
	
	@Override
	public void setChildren(Vector popups)
	{
		this.popups = popups;
	}
	
	@Override
	public void setChildRefs(ObjectRef[] results)
	{
		appearanceStream.setPages(results);
	}

	@Override
	public byte[] getAppearanceStream(int actionPage) throws IOException
	{
		// actionPage is not used; the form always covers the current bounds.
		return buildFormXObject(getBounds());
	}
	
	protected final byte[] buildFormXObject(Rect3 bounds) throws IOException
	{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buffer);
		
		// Get object reference
		ObjectRef objRef = appearanceStream.getLastPage();
		
		// Write form XObject referenced by the annotation
		out.writeBytes(Integer.toString(objRef.number));
		out.writeByte(' ');
		out.writeBytes(Integer.toString(objRef.generation));
		out.writeBytes(" obj\n");
		
		// Write dictionary
		out.writeBytes("<<");
		
		// Write object type
		out.writeBytes("/Type/XObject");
		
		// Write subtype
		out.writeBytes("/Subtype/Form");
		
		// Write format type
		out.writeBytes("/FormType 1");
		
		// Write transformation matrix
		out.writeBytes("/Matrix");
		out.writeByte('[');
		// The matrix translates by minus the bounds origin, so content drawn in bounds coordinates
		// starts at the form's origin.
		out.writeBytes("1.0 0.0 0.0 1.0 ");
		out.writeBytes(formatScaled(-bounds.x, 4));
		out.writeByte(' ');
		out.writeBytes(formatScaled(-bounds.y, 4));
		out.writeByte(']');
		
		// Write resource dictionary
		out.writeBytes("/Resources");
		out.writeBytes("<<");
		out.writeBytes(getProcSet());
		if(opacity != 100)
		{
			out.writeBytes("/ExtGState");
			out.writeBytes("<<");
			out.writeBytes("/R0");
			out.writeBytes("<<");
			out.writeBytes("/CA ");
			out.writeBytes(formatScaled(opacity, 10));
			out.writeBytes("/ca ");
			out.writeBytes(formatScaled(opacity, 10));
			out.writeBytes("/AIS false");
			out.writeBytes("/Type/ExtGState");
			out.writeBytes(">>");
			out.writeBytes(">>");
		}
		out.writeBytes(">>");
		
		if(opacity != 100) out.writeBytes("/Group<</S/Transparency>>");
		
		// Write bounds
		writeRect(out, "/BBox", bounds);
		
		// Write filter
		out.writeBytes("/Filter/FlateDecode");
		
		// Generate content and flate compress it
		byte[] temp = PathOps.compress(buildContent().getBytes());
		
		// Encrypt if required
		if(docContext.encrypted) temp = docContext.encrypt(temp, objRef.number, objRef.generation);
		
		// Write length
		out.writeBytes("/Length ");
		out.writeBytes(Integer.toString(temp.length));
		
		out.writeBytes(">>");
		
		// Write content
		out.writeBytes("stream\n");
		out.write(temp);
		out.write((int)'\n');
		out.writeBytes("endstream\n");
		
		out.writeBytes("endobj\n");
		
		out.flush();
		out.close();
		buffer.flush();
		buffer.close();
		
		return buffer.toByteArray();
	}
	
	@Override
	public ObjectRef[] getChildRefs()
	{
		// Resolve the references on first use
		if(appearanceStream.pages == null) appearanceStream.resolveXObject();
		
		return appearanceStream.pages;
	}

	protected String buildContent()
	{
		return "";
	}
	
	@Override
	public Vector getExtraElements()
	{
		return popups;
	}
	
	@Override
	public boolean isMarkupType()
	{
		return true;
	}
	
	protected String getProcSet()
	{
		return "/ProcSet[/PDF]";
	}
	
	protected int typeForSubtype(int subtype)
	{
		int result;
		
		// The switch reads the subtype field, not the argument: 13 gives 17, 14 gives 6 for intent
		// 4 and 5 otherwise, 17 gives 19, 18 gives 20, and anything else gives 0.
		switch(this.subtype)
		{
			case 13:
			{
				result = 17;
				break;
			}
			case 14:
			{
				result = intent == 4 ? 6 : 5;
				break;
			}
			case 17:
			{
				result = 19;
				break;
			}
			case 18:
			{
				result = 20; 
				break;
			}
			default: result = 0;
		}

		return result;
	}
	
	@Override
	public boolean isPrintable()
	{
		return (replyType == 0 && super.isPrintable());
	}
	
	@Override
	public int getLeadingInset()
	{
		// Returns the reply type code: 0, 1 or 2.
		return replyType;
	}
	
	@Override
	public int getExtraFlags()
	{
		int result;
		
		// The mode is reported only while bit 0 of stateFlags is set, which is exactly when
		// isVisible is false.
		if((stateFlags & 1) != 0)
		{
			PageRefState state = appearanceStream; 
			result = state.getMode();
		}
		else result = 0;
		
		return result;
	}
	
	protected boolean isVisible()
	{
		return (stateFlags & 1) == 0;
	}
}
