/*
 * Follows complex fields through runs read in order, keeping a stack of open fields linked by
 * parent ids: currentField is the innermost open field, and closing it makes its parent current
 * again. Each run passed in is tagged with its field's id and a role: 0 begin, 1 separator, 2 end,
 * 3 instruction text, 4 result text. Every field is kept in fieldsById for getField and getParent,
 * and extractHyperlink reads a link target out of a field's instruction.
 */
package unnamed;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.xwpf.usermodel.HyperLink;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.fields.XComplexFieldCharacter;

public final class FieldMarkTracker
{

	/**
	 * Rises by one for each opened field and is never reused, so ids are unique within one
	 * tracker.
	 */
	private int nextId;
    private HashMap fieldsById;
    private FieldMark currentField;
    /**
     * Captures the shortest text between the first pair of double quotes after HYPERLINK.
     */
    private static Pattern quotedLinkPattern = Pattern.compile("HYPERLINK \"(.*?)\"");
    /**
     * Used when no quoted target exists; it takes everything after the keyword and space up to the
     * end of the line.
     */
    private static Pattern unquotedLinkPattern = Pattern.compile("HYPERLINK (.*)");
    private boolean dirty;

    public FieldMarkTracker()
    {
        nextId = 0;
        fieldsById = new HashMap();
        dirty = false;
    }

    /**
     * Returns null unless the body contains the keyword followed by a space; the body must not be
     * null. For example, HYPERLINK "target" \l x gives target, and HYPERLINK target gives target.
     */
    public static String extractHyperlink(FieldMark field)
    {
        String s = null;
        String body;
        body = field.getBody();
        if(body.contains("HYPERLINK "))
        {
        	Matcher matcher = quotedLinkPattern.matcher(body);
        	if(matcher.find())
        	{
        		Matcher matcher2 = matcher;
        		s = matcher2.group(1);
        	}
        	if(s == null)
        	{
        		Matcher matcher1 = unquotedLinkPattern.matcher(body);
        		if(matcher1.find())
        		{
        			Matcher matcher3 = matcher1;
        			s = matcher3.group(1);
        		}
        	}
        }
        return s;
    }
    /** Marks that a picture was read into the container's runs since the tracker was made. */
    public final void setDirty(boolean changed)
    {
        dirty = changed;
    }

    public final FieldMark getField(int fieldId)
    {
        return (FieldMark)fieldsById.get(Integer.valueOf(fieldId));
    }

    /**
     * A top-level field gives null, since no field is stored under -1.
     */
    public final FieldMark getParent(FieldMark field)
    {
        if(field == null)
        {
            throw new IllegalArgumentException("NULL fieldMark coundn't have a parent");
        } else
        {
            FieldMark fieldmark = (FieldMark)fieldsById.get(Integer.valueOf(field.parentId));
            return fieldmark;
        }
    }

    /**
     * Opens a field inside the current one, if any. A '[field id: n]' marker is appended to the
     * parent's body, or to its content once its separator was seen; for example, body 'IF '
     * becomes 'IF [field id: 5]'. A parent part that is still null gets an empty string instead.
     */
    public final FieldMark openField2(XCharacterRun centity)
    {
        String text = centity.getText();
        FieldMark newField = new FieldMark(nextId++, (byte)0);
        if(currentField != null)
        {
            newField.parentId = currentField.id;
            if(!currentField.separated)
            {
                AppLog.debug("openField() SubField in BODY is detected! Text: " + text + ", body text: " + currentField.body);
                currentField.body = currentField.body == null ? "" : (new StringBuilder()).append(currentField.body).append("[field id: ").append(newField.id).append("]").toString();
            } else
            {
                currentField.content = currentField.content == null ? "" : (new StringBuilder()).append(currentField.content).append("[field id: ").append(newField.id).append("]").toString();
            }
        }
        currentField = newField;
        currentField.separated = false;
        fieldsById.put(Integer.valueOf(newField.id), newField);
        centity.setFieldId(newField.id);
        centity.setFieldRole(0);
        return newField;
    }

    public final void attachLink(HyperLink centity)
    {
        if(currentField != null)
            centity.setFieldId(currentField.id);
    }

    /**
     * Runs outside any field stay untagged. Inside one, text before the separator builds body with
     * role 3, and text after it builds content with role 4; runs with null text are still tagged.
     */
    public final void appendBody(XCharacterRun centity)
    {
        if(currentField != null)
        {
            centity.setFieldId(currentField.id);
            if(currentField.separated)
            {
                String s = centity.getText();
                if(s != null)
                    currentField.content = currentField.content == null ? s : (new StringBuilder(String.valueOf(currentField.content))).append(s).toString();
                centity.setFieldRole(4);
            } else
            {
                String s = centity.getText();
                if(s != null)
                    currentField.body = currentField.body == null ? s : (new StringBuilder(String.valueOf(currentField.body))).append(s).toString();
                centity.setFieldRole(3);
            }
        }
    }

    /**
     * Takes a run as it is read: a field character (w:fldChar) begins, separates or ends the
     * current field; any other run inside a field becomes part of its code or its result.
     */
    public final void register(XCharacterRun run)
    {
        XComplexFieldCharacter fieldCharacter = run.getFieldCharacter();
        // A run without a field character gets a null type, which no equals check matches, so it
        // goes to appendBody.
        String type = fieldCharacter != null ? fieldCharacter.getAttribute("fldCharType") : null;
        if("begin".equals(type))
            openField2(run);
        else if("separate".equals(type))
            separateField(run);
        else if("end".equals(type))
            closeField(run);
        else
            appendBody(run);
    }

    /**
     * A separator with no open field throws, so begin must come first.
     */
    public final FieldMark separateField(XCharacterRun centity)
    {
        if(currentField == null)
        {
            throw new IllegalStateException("fieldSeparator is found, but there was no related fieldStart there");
        } else
        {
            currentField.separated = true;
            centity.setFieldId(currentField.id);
            centity.setFieldRole(1);
            return currentField;
        }
    }

    /**
     * Pops the innermost field and returns it with the end run tagged role 2. For example, begin
     * A, begin B, end leaves A current, and a second end leaves none.
     */
    public final FieldMark closeField(XCharacterRun centity)
    {
        if(currentField == null)
        {
            throw new IllegalStateException("fieldStop is found, but there was no related fieldStart there");
        } else
        {
        	FieldMark retVal = currentField;
            if(retVal.parentId != -1)
                currentField = (FieldMark)fieldsById.get(Integer.valueOf(retVal.parentId));
            else
                currentField = null;
            centity.setFieldId(retVal.id);
            centity.setFieldRole(2);
            return retVal;
        }
    }
}
