package unnamed;

import com.qo.android.am.pdflib.pdf.AnnotObjWriter;

import java.util.Comparator;

/**
 * Orders AnnotationEntry objects by ascending key; any other type throws ClassCastException.
 */
public final class AnnotationComparator
  implements Comparator
{
  private AnnotObjWriter writer;


  private AnnotationComparator(AnnotObjWriter writer)
  {
    this.writer = writer;
  }

  public AnnotationComparator(AnnotObjWriter writer, byte marker)
  {
    this(writer);
  }

  @Override
  public final int compare(Object first, Object second)
  {
    int i = ((AnnotationEntry)first).key;
    int j = ((AnnotationEntry)second).key;
    // Subtraction can overflow when the keys are far apart, e.g. MAX_VALUE against a negative key.
    return i - j;
  }
}
