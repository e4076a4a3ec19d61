package unnamed;

/**
 * Define callbacks for asynchronous calls.
 *
 */
public interface AsyncCallback {
	/**
	 * Issued when an asynchronous method completes successfully.
	 */
	public abstract void onSuccess(Object result);
	
	/**
	 * Issued when an asynchronous method fails to complete successfully.
	 * @param e the exception that was passed back
	 */
	public abstract void onError(Exception e);
}
