/*
 * Implementations copy values from a style they hold onto the style passed in.
 */
package unnamed;

interface BorderUpdate {

	void apply(CellStyle source);
}
