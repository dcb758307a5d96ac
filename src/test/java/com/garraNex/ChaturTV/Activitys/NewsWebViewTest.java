/*
 * Checks that two web-view screens each load the URL passed in their launch intent: NewsWebView
 * reads the "all" extra into newsWebView, and WebWiewActivity reads "uri" into webView. Each
 * activity is built and set up by Robolectric, and the shadow WebView's last loaded URL is
 * compared with the extra.
 */
package com.garraNex.ChaturTV.Activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.garraNex.ChaturTV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NewsWebView loads its "all" extra and WebWiewActivity its "uri" extra. */
@RunWith(RobolectricTestRunner.class)
public class NewsWebViewTest {

    @Test
    public void eachPageLoadsItsExtra() {
        Intent news = new Intent(RuntimeEnvironment.getApplication(), NewsWebView.class)
                .putExtra("all", "http://127.0.0.1/reviews/m01");
        NewsWebView n = Robolectric.buildActivity(NewsWebView.class, news).setup().get();
        // getLastLoadedUrl records the URL of the most recent loadUrl call, so a match means the
        // extra reached loadUrl during setup.
        assertEquals("http://127.0.0.1/reviews/m01", shadowOf((WebView) n.findViewById(R.id.newsWebView)).getLastLoadedUrl());

        Intent ad = new Intent(RuntimeEnvironment.getApplication(), WebWiewActivity.class)
                .putExtra("uri", "http://127.0.0.1/tracker");
        WebWiewActivity w = Robolectric.buildActivity(WebWiewActivity.class, ad).setup().get();
        assertEquals("http://127.0.0.1/tracker", shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
