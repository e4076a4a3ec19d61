/*
 * One mesh vertex: decoded x, y position and its colour.
 */
package unnamed;

public final class Vertex
{
    float x;
    ColorValue3 color;
    float y;
}
