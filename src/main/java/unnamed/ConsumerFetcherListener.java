/*
 * Hooks into signpost's provider callbacks. Before each token request it sets Accept-Language from
 * the context's configured locale; the other two callbacks do nothing.
 */
package unnamed;

import oauth.signpost.OAuthProviderListener;
import oauth.signpost.http.HttpRequest;
import oauth.signpost.http.HttpResponse;

/**
 * Gives the token requests of the OAuth handshake the same language header as the other requests
 * to the server.
 */
final class ConsumerFetcherListener implements OAuthProviderListener {

    private final OAuthConsumerFetcher fetcher;

    ConsumerFetcherListener(OAuthConsumerFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void prepareRequest(HttpRequest request) throws Exception {
        // Locale.toString gives forms such as en_US, with an underscore, and this string is sent
        // as is.
        request.setHeader("Accept-Language",
                OAuthConsumerFetcher.getContext(fetcher).getResources().getConfiguration().locale.toString());
    }

    /**
     * Nothing is added at submission; the header is set in prepareRequest only.
     */
    @Override
    public void prepareSubmission(HttpRequest request) throws Exception {
    }

    @Override
    public boolean onResponseReceived(HttpRequest request, HttpResponse response) throws Exception {
        // false: signpost reads the token from the response itself
        return false;
    }
}
