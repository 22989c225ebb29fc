package is.dorrezo.android.landsnet.news;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import is.dorrezo.android.landsnet.BaseActivity;

/**
 * Shows the news article whose link Frettir puts under "keyNewsWebViewURL".
 */
public class NewsWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        // Links inside the article open here rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("keyNewsWebViewURL"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen, as in InfoDetailActivity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
