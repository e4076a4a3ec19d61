/*
 * Single callback asking a listener to refresh.
 */
package unnamed;

public interface RefreshListener
{
    public void onRefreshRequested();
}
