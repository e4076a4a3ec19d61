/*
 * Callback that receives a changed query string.
 */
package unnamed;

public abstract interface QueryListener
{
    public abstract void onQueryChanged(String paramString);
}
