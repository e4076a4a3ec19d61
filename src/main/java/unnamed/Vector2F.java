/*
 * Holds two float components, x and y, set by the constructor.
 */
package unnamed;

public final class Vector2F
{
	float x;
	float y;

	public Vector2F(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
}
