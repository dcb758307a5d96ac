/*
 * Loads the intent's "uri" extra in a WebView with JavaScript on. The plain WebViewClient keeps
 * followed links inside this view rather than handing them to a browser app.
 */
package com.garraNex.ChaturTV.Activitys;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.garraNex.ChaturTV.R;

/**
 * Opens an ad's tracker link, passed as the String extra "uri".
 */
public class WebWiewActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_wiew);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("uri"));
    }
}
