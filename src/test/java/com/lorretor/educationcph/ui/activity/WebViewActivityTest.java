package com.lorretor.educationcph.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorretor.educationcph.AppTest;
import com.lorretor.educationcph.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTest {

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString();
    }

    static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    @Test
    public void thePlayerLoadsTheCourseStartsItAndClosesBlank() {
        String url = server.baseUrl() + "/play/1005.html";
        Activity player = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", url).putExtra("courseName", "灭火器的使用")).setup().get();
        assertEquals("灭火器的使用", title(player));
        assertEquals(url, web(player).getLastLoadedUrl());
        WebView view = player.findViewById(R.id.webView);
        assertTrue(view.getSettings().getJavaScriptEnabled() && view.getSettings().getDomStorageEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("javascript:goToPlay()", web(player).getLastLoadedUrl());
        player.onBackPressed();
        assertEquals("about:blank", web(player).getLastLoadedUrl());
        assertTrue(player.isFinishing());
    }
}
