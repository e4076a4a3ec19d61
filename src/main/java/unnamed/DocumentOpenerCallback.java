package unnamed;

/**
 * Our callback that finishes the dispatcher after the "Not Supported" dialog has been shown.
 */
final class DocumentOpenerCallback implements Callback7
{
    /**
     * The opener
     */
    private DocumentOpener opener;

    DocumentOpenerCallback(DocumentOpener opener)
    {
        this.opener = opener;
    }

    @Override
    public void onComplete()
    {
        opener.activity.finish();
    }
}
