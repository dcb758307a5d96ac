/*
 * Seeds the code document with a news URL in hunkapplink and opens the bottom item
 * R.id.bottom_fav, which shows the news fragment. The WebView's last loaded URL must equal that
 * link. codeVer "38" is the value under which MainActivityTest sees the terms dialog rather than
 * the update dialog.
 */
package com.garraNex.ChaturTV.Fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.garraNex.ChaturTV.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The News tab (bottom bar) loads the remote "hunkapplink" page. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void loadsTheRemoteNewsLink() {
        Map<String, Object> code = new HashMap<>();
        code.put("codeVer", "38");
        code.put("hunkapplink", "http://127.0.0.1/news");
        // The same fixed document id is used by MainActivityTest.putCode, so both read one code
        // document.
        TestSupport.putDoc("code", "1X8KEdD5BdDFnCBHFGFL", code);
        MainActivity main = TestSupport.openBottomTab(R.id.bottom_fav);

        WebView web = main.findViewById(R.id.newsWebView);
        assertEquals("http://127.0.0.1/news", shadowOf(web).getLastLoadedUrl());
    }
}
