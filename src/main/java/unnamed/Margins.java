/*
 * Declares header, footer and gutter distances as double values.
 */
package unnamed;

public interface Margins {

    double getHeader();

    double getFooter();

    double getGutter();
}
