/*
 * Shows the terms page in a WebView, keeping it hidden behind a progress bar for a fixed 1.5
 * seconds before swapping the two.
 */
package com.garraNex.ChaturTV.Activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.garraNex.ChaturTV.R;

public class TermsAndConditions extends AppCompatActivity {

    ProgressBar pd;
    private WebView termsWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        termsWebView=findViewById(R.id.termsWebView);
        pd=findViewById(R.id.pro);
        termsWebView.setVisibility(View.GONE);
        pd.setVisibility(View.VISIBLE);
        termsWebView.getSettings().setJavaScriptEnabled(true);
        termsWebView.loadUrl("https://developer-blog.example/terms-and-conditions.html");
        // With a WebViewClient set, links open inside this view instead of being passed to a
        // browser; setting it after loadUrl still covers later navigation.
        termsWebView.setWebViewClient(new WebViewClient());

        // The swap runs on a timer, not on page-load completion, so a slow page can appear
        // half-loaded; the handler posts to this thread's looper.
        Handler handler =new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                termsWebView.setVisibility(View.VISIBLE);
                pd.setVisibility(View.GONE);
            }
        },1500);
    }
}
