/*
 * A Callable base class that carries a public argument array for subclasses.
 */
package unnamed;

import java.util.concurrent.Callable;

public abstract class ArgsCallable implements Callable
{
	public Object[] args;
}
