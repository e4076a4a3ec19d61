/*
 * Compares annotation entries for sorting by subtracting their object numbers, so the lower number
 * sorts first. Both constructors store the writer in a field, but compare never reads it.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.AnnotObjWriter;

import java.util.Comparator;

/**
 * Orders AnnotationEntry objects by ascending object number; any other type throws ClassCastException.
 */
public final class AnnotationComparator
  implements Comparator
{
  private AnnotObjWriter writer;


  private AnnotationComparator(AnnotObjWriter writer)
  {
    this.writer = writer;
  }

  /**
   * The marker byte is ignored; this overload only forwards the writer to the private constructor.
   */
  public AnnotationComparator(AnnotObjWriter writer, byte marker)
  {
    this(writer);
  }

  @Override
  public final int compare(Object first, Object second)
  {
    int i = ((AnnotationEntry)first).number;
    int j = ((AnnotationEntry)second).number;
    // Negative when first has the smaller number, e.g. 3 and 7 give -4; equal numbers give zero.
    return i - j;
  }
}
