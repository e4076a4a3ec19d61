/*
 * A callback that receives a PageMargins value whenever the margins change.
 */
package unnamed;

public interface MarginsListener
{
    void onMarginsChanged(PageMargins pageMargins);
}
