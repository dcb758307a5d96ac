package com.garraNex.ChaturTV.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** J13: the News tab (bottom bar) loads the remote "hunkapplink" page. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void loadsTheRemoteNewsLink() {
        Map<String, Object> code = new HashMap<>();
        code.put("codeVer", "38");
        code.put("hunkapplink", "http://127.0.0.1/news");
        TestSupport.putDoc("code", "1X8KEdD5BdDFnCBHFGFL", code);
        TestSupport.putDoc("AdsPlugins", "IGvRwHVAhrO1V4cuITit", Collections.singletonMap("player_a", "a"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.bottom_fav);
        TestSupport.settle();

        WebView web = main.findViewById(R.id.newsWebView);
        assertEquals("http://127.0.0.1/news", shadowOf(web).getLastLoadedUrl());
    }
}
