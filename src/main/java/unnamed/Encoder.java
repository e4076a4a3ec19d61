/*
 * Wraps one annotation and turns it into bytes: create picks a concrete encoder by the
 * annotation's class, and toBytes runs the subclass's write into an in-memory stream and returns
 * the buffered array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A {@code Encoder} writes an annotation out as bytes
 *
 */
public abstract class Encoder
{
	Annotation source;

	Encoder(Annotation annotation)
	{
		source = annotation;
	}

	/**
	 * Free-text annotations get a PdfTextSection and shape annotations a ButtonBorderRenderer; any
	 * other class, or null, yields null, so callers must check.
	 */
	static Encoder create(Annotation annotation)
	{
		if (annotation instanceof FreeTextAnnotation)
			return new PdfTextSection(annotation);

		if (annotation instanceof ShapeAnnotation)
			return new ButtonBorderRenderer(annotation);

		return null;
	}

	protected abstract void write(DataOutputStream out) throws IOException;

	public abstract Vector split(Rect3 rect3, int flags, boolean isPrimary);

  	public final byte[] toBytes() {

        // Any exception from write makes the result null instead of a partial array.
        try
         {
            ByteArrayOutputStream buff = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(buff);
            write(dos);
            dos.flush();
            dos.close();
            return buff.toByteArray();
         }catch(Exception ex)
         {

         }
         return null;

    }

}
