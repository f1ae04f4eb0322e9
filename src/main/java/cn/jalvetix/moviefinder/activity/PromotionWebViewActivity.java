/*
 * Shows a promotion page in an embedded browser with JavaScript enabled. launch passes a title and
 * a URL. onCreate shows the title, falling back to the app name, and loads the URL after
 * patternUrl has added the user id and client details as query parameters. The WebViewClient keeps
 * followed links inside the same view and shows the loading view while each page loads.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;

public class PromotionWebViewActivity extends Activity{
    
    private WebView mWebBrowser;
    private View mLoading;
    private MovieFinderApp app;
    
    public static void launch(Activity startingActivity, String title, String url) {
        Intent intent = new Intent(startingActivity, PromotionWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.webview);

        app = (MovieFinderApp) getApplication();
        
        TextView titleView = (TextView) findViewById(R.id.more_head_title);
        String title = getIntent().getStringExtra("title");
        titleView.setText(title != null ? title : getText(R.string.app_name));
        
        mWebBrowser = (WebView)findViewById(R.id.web_browser);
        mWebBrowser.getSettings().setJavaScriptEnabled(true);

        String url = getIntent().getStringExtra("url");
        String patternedUrl = patternUrl(url);

        mWebBrowser.loadUrl(patternedUrl);
        // These callbacks run on the main thread after onCreate returns, so mLoading, found only
        // below, is set by the time they use it.
        mWebBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation in this view instead
                // of handing it to another browser.
                view.loadUrl(url);
                return true;
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                mLoading.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mLoading.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }
        });

        mLoading = findViewById(R.id.loading);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if ("release".equals("release")) {
            UmengUtil.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        if ("release".equals("release")) {
            UmengUtil.onPause(this);
        }
    }
    
    /**
     * Appends the same five parameters to every URL. A URL with no '?' gets "?uid=..." and one
     * that already has a query gets "&uid=...". Values are appended as they are, without URL
     * encoding. A null url becomes the text "null" followed by "?".
     */
    private String patternUrl(String url) {
        String uid = app.getUID();
        // These values are fixed in every request; the version and market come from static fields
        // of the application class.
        String app_id = "2";
        String client_agent = "Android";
        String client_version = MovieFinderApp.AppVersion;
        String partner = MovieFinderApp.Market;

        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append(url != null && url.indexOf('?') >= 0 ? "&" : "?");
        sb.append("uid=").append(uid).append("&");
        sb.append("app_id=").append(app_id).append("&");
        sb.append("client_agent=").append(client_agent).append("&");
        sb.append("client_version=").append(client_version).append("&");
        sb.append("market=").append(partner);

        return sb.toString();
    }

    
}
