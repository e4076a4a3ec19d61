/*
 * Notified around a whole replace-all run; ReplaceAllRunnable calls only onReplaceAllEnd.
 */
package unnamed;

public interface ReplaceAllListener
{
	void onReplaceAllBegin();
	void onReplaceAllEnd();
}
