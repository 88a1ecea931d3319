/*
 * Adds nothing to WelderexWebViewClient; the constructor only calls the parent's, so all page
 * handling is inherited.
 */
package welderex.hub;

/**
 * Local page client of the review cards: the card HTML is handed over with loadHtml and shown at
 * http://localhost/word_detail.php; the page's other local files are served as by
 * WelderexWebViewClient.
 */
public class LocalHtmlWebViewClient extends WelderexWebViewClient {

    public LocalHtmlWebViewClient() {
        super();
    }
}
