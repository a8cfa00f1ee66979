package com.peltalix.duolasonghuo.ui.activity.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Opens the statement's links in the screen's own WebView instead of the system browser. */
public class LegalWebViewClient extends WebViewClient {

    public LegalWebViewClient(LegalStatementActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading keeps every link inside this WebView.
        view.loadUrl(url);
        return true;
    }
}
