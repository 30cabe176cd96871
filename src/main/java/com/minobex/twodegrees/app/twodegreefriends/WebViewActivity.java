/*
 * Shows a document in a WebView by passing the "URL" extra to the Google Docs viewer. The header
 * title is chosen from the "url_type" extra. onCreate configures and starts loading the web view
 * before it sets the title. CustomWebViewClient starts a loading indicator when it is constructed,
 * stops it when a page finishes, and keeps every followed link inside the same WebView.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;
import com.minobex.twodegrees.databinding.ActivityWebviewBinding;

public class WebViewActivity extends BaseActivity {

    private ActivityWebviewBinding webviewBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webviewBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_webview);
        initViews();
        getIntentExtras();
    }

    private void getIntentExtras(){
        //receive the extras
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Recognized values are "privacy_policy", "terms_and_service" and "map", the last
            // taking its title from the "title" extra. Any other value shows the FAQ title, and a
            // bundle without "url_type" leaves the header unchanged.
            if (bundle.containsKey("url_type") ){
                TextView headerTV = webviewBinding.header.findViewById(R.id.headerTitle);
                if (TextUtils.equals(bundle.getString("url_type"),"privacy_policy")){
                    headerTV.setText( getString(R.string.privacy_policy));
                }else if(TextUtils.equals(bundle.getString("url_type"),"terms_and_service")) {
                    headerTV.setText( getString(R.string.terms_of_service));
                }else if(TextUtils.equals(bundle.getString("url_type"),"map")){
                    headerTV.setText(bundle.getString("title"));
                }else{
                    headerTV.setText( getString(R.string.faq));
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initViews() {
        View loginTV = webviewBinding.header
                .findViewById(R.id.login_header_title_tv);
        loginTV.setVisibility(View.GONE);
        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new CustomWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        final Bundle bundle = getIntent().getExtras();
        final String URL = bundle.getString("URL");

        if (bundle!= null && bundle.containsKey("url_type") &&
                TextUtils.equals(bundle.getString("url_type"),"map")){
            // The zoom controls requested above appear only once built-in zoom is enabled, which
            // happens only for the map type.
            webView.getSettings().setBuiltInZoomControls(true);
        }
        // The document address is appended as-is as the viewer's url parameter.
        webView.loadUrl("https://docs.google.com/viewer?url=" + URL);
    }

    public void onClickHeaderBackBtn(View view){
        finish();
    }

    private class CustomWebViewClient extends WebViewClient {

        /**
         * Constructed in initViews before loadUrl, so the loading indicator is already showing
         * during the first load.
         */
        CustomWebViewClient(){
            friendsTextLoaders = new String[1];
            friendsTextLoaders[0] = getResources().getString(R.string.loading);
            loadFriendsProgress();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in this view and returning true keeps navigation inside the WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Every finished page stops the indicator, including pages reached through followed
            // links.
            cancelFriendsProgress();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }
}
