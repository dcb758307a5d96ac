package com.garraNex.ChaturTV.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.garraNex.ChaturTV.R;

/**
 * The news tab: a WebView on the remote "hunkapplink" page, which is null until the remote
 * config has arrived (then nothing loads).
 */
public class NewsFragment extends Fragment {

    String link;
    WebView newsWebView;

    public NewsFragment() {
        // Required empty public constructor
    }

    public NewsFragment(String link) {
        this.link = link;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        newsWebView = view.findViewById(R.id.newsWebView);
        newsWebView.getSettings().setJavaScriptEnabled(true);
        newsWebView.setWebViewClient(new WebViewClient());
        if (link != null) {
            newsWebView.loadUrl(link);
        }
        return view;
    }
}
