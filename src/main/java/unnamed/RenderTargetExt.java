/*
 * Extends RenderTarget without adding methods; implementers need only RenderTarget's four.
 */
package unnamed;

public interface RenderTargetExt extends RenderTarget
{
}
