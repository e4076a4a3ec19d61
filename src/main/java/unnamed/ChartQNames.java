/*
 * Holds one shared QualifiedName constant for the chart element in the DrawingML chart namespace.
 */
package unnamed;

public final class ChartQNames{
    public static final QualifiedName chart = new QualifiedName("http://schemas.openxmlformats.org/drawingml/2006/chart", "chart");
}
